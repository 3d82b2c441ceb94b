package com.bw.base.bean;

import java.io.Serializable;

/**
 * Serializable response holder. Its public fields carry no checks.
 */
public class AgoraTokenBean implements Serializable {


    /**
     * result : true
     * code : 0
     * agoraToken : <AGORA_TOKEN>
     * agoraUid : 123456
     * errormsg :
     */

    public boolean result;
    public int code;
    public String agoraToken;
    public int agoraUid;
    public String errormsg;
}
