/*
 * A plain holder for the seven values of a one-key login result. Each value has a getter and a
 * setter with no checks, so any field stays null until it is set. The fields match seven of the
 * nine form fields that requestOneKeyLogin sends; deviceModel and appSignId are not among them.
 */
package app.net.core;

public class OneKeyLoginResult {

    private String appName;
    private String deviceInfo;
    private String packageId;
    private String phoneNum;
    private String platform;
    private String token;
    private String transId;

    public String getToken() {
        return token;
    }

    public String getDeviceInfo() {
        return deviceInfo;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getTransId() {
        return transId;
    }

    public String getPackageId() {
        return packageId;
    }

    public String getPlatform() {
        return platform;
    }

    public String getAppName() {
        return appName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setDeviceInfo(String deviceInfo) {
        this.deviceInfo = deviceInfo;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setTransId(String transId) {
        this.transId = transId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }
}
