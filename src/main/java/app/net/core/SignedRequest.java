/*
 * Builds the signed parameters for one request inside its constructor: a random nonce, a fixed API
 * path, an app code read from the ESAPPCODE metadata, a local timestamp and an ECDSA signature
 * over these values. signData loads a Base64 PKCS#8 EC private key through loadPrivateKey and
 * signs with SHA256withECDSA, and the constructor Base64-encodes the result. toJson serialises the
 * getter values for sending. A failure anywhere in the constructor is printed and leaves the
 * fields not yet set as null, so callers should check getSignature before using it.
 */
package app.net.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;

import com.alibaba.fastjson.JSON;

import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class SignedRequest {


    /******       user  config START    ******/
    //私钥
    private final static String signingKey = "YOUR_PRIVATE_KEY";
    /******       user  config END    ******/
    private String requestId;
    private String nonce;
    private String timestamp;
    private String signature;
    //接口路径
    private String apiPath;
    //openapi key
    private String appCode;

    public SignedRequest(Context context, String requestId) {
        try {
            this.requestId = requestId;
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // The nonce is a UUID with its dashes removed, which leaves 32 hex characters.
            this.nonce = UUID.randomUUID().toString().replaceAll("-", "");
            this.apiPath = "mno/es2/getMobile";
            this.appCode = applicationInfo.metaData.getString("ESAPPCODE");
            applicationInfo.metaData.getString("PRIVATEKEY");
            //时间戳
            this.timestamp = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new java.util.Date(System.currentTimeMillis()));
            //加密算法
            String cs = apiPath + "&" + appCode + "&" + timestamp + "&" + requestId;
            // The signed text is apiPath&appCode&timestamp&requestId. The timestamp is 17 digits
            // of device local time down to milliseconds, so changing any of these four after
            // construction invalidates the signature.
            timber.log.Timber.i(">>>>>cs : " + cs);
            // Base64.DEFAULT wraps lines and adds a trailing newline, so the stored signature
            // contains line breaks. If signData returns null, encodeToString throws and the catch
            // below leaves signature null.
            this.signature = Base64.encodeToString(signData(cs.getBytes(), signingKey), Base64.DEFAULT);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * @Title: loadPrivateKey
     * @Description 加载私钥
     * @param keyString
     * @return PrivateKey
     */
    public static PrivateKey loadPrivateKey(String keyString) throws NoSuchAlgorithmException {
        // The key text is decoded from Base64 into PKCS#8 bytes for an EC KeyFactory. An invalid
        // key spec is logged and gives null, but text that isn't valid Base64 makes Base64.decode
        // throw IllegalArgumentException to the caller.
        byte[] privateKeyBytes = Base64.decode(keyString, Base64.DEFAULT);
        PKCS8EncodedKeySpec pkcs8EncodedKeySpec = new PKCS8EncodedKeySpec(privateKeyBytes);
        KeyFactory keyFactory = KeyFactory.getInstance("EC");
        PrivateKey privateKey = null;
        try {
            privateKey = keyFactory.generatePrivate(pkcs8EncodedKeySpec);
        } catch (Exception e) {
            timber.log.Timber.i("无效的ECC私钥" + e);
        }
        return privateKey;
    }

    /**
     * @Title: signData
     * @Description 使用ECDSA私钥进行签名
     * @param: data 要签名的数据
     * @param: keyString
     * @return byte[]
     */
    public static byte[] signData(byte[] data, String keyString) {
        // Returns null instead of throwing on any failure, including a null key from
        // loadPrivateKey, which makes initSign fail inside this same catch.
        byte[] signResult = null;
        try {
            PrivateKey privateKey = loadPrivateKey(keyString);
            Signature privateSignature = Signature.getInstance("SHA256withECDSA");
            privateSignature.initSign(privateKey);
            privateSignature.update(data);
            signResult = privateSignature.sign();
        } catch (Exception e) {
            timber.log.Timber.i("数据加密失败" + e);
        }
        return signResult;
    }


    public String getApiPath() {
        return apiPath;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getNonce() {
        return nonce;
    }

    public String getSignature() {
        return signature;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setApiPath(String apiPath) {
        this.apiPath = apiPath;
    }

    public void setAppCode(String appCode) {
        this.appCode = appCode;
    }

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * fastjson builds the JSON from the getters, so it holds apiPath, appCode, nonce, requestId,
     * signature and timestamp. Under fastjson's default settings, null values are left out.
     */
    public String toJson() {
        return JSON.toJSONString(this);
    }
}
