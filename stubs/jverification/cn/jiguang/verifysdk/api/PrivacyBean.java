/*
 * Stand-in for JVerification (cn.jiguang.verifysdk.api), the one-click login SDK, written for this
 * project: one agreement linked on the login page.
 */
package cn.jiguang.verifysdk.api;

public class PrivacyBean {

    private final String mName;
    private final String mUrl;
    private final String mSeparator;

    public PrivacyBean(String name, String url, String separator) {
        mName = name;
        mUrl = url;
        mSeparator = separator;
    }
}
