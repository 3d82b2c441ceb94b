/*
 * Parses a list of avatars, each with a name and an avatar string, on top of BaseBean. The list is
 * a concrete ArrayList, and both classes implement Serializable.
 */
package com.bw.diary.net.okhttputil.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class UserAvatarListBean extends BaseBean implements Serializable {

    public ArrayList<AvatarListDTO> avatarList;

    public static class AvatarListDTO implements Serializable {
        public String name;
        public String avatar;
    }
}
