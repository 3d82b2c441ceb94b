/*
 * Shared string constants: two key names, plus the web addresses of the user agreement and privacy
 * policy pages.
 */
package app.util;

public class AppConstants {
    public static final String USER_BEAN = "USERBEAN";
    public static final String USER_PRIVACY = "USER_PRIVACY";

    public static final String AGREEMENT_URL = "http://www.journal.example/agreement.html"; // 用户协议 URL
    public static final String PRIVACY_URL = "http://www.journal.example/privacy.html"; // 隐私政策 URL
}
