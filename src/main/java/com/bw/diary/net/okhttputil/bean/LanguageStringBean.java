/*
 * Response carrying a string-to-string languageConfig map beside BaseBean's status fields.
 */
package com.bw.diary.net.okhttputil.bean;

import java.util.HashMap;

public class LanguageStringBean extends BaseBean{

    public HashMap<String, String> languageConfig;
}
