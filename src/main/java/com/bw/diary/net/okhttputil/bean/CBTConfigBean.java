/*
 * Response mapping string keys to SaveDiaryCBTBean.QuestionDTO entries, plus BaseBean status.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.HashMap;

public class CBTConfigBean extends BaseBean{

    public HashMap<String, SaveDiaryCBTBean.QuestionDTO> cbtconfig;
}
