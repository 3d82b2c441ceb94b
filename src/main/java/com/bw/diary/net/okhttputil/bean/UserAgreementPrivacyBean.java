/*
 * Parses the user agreement, renewal and privacy links, nested under agreementprivacy on top of
 * the BaseBean fields.
 */
package com.bw.diary.net.okhttputil.bean;

public class UserAgreementPrivacyBean extends BaseBean {

    public AgreementprivacyDTO agreementprivacy;

    public static class AgreementprivacyDTO {

        public String userAgreementLink;
        public String renewalLink;
        public String privacyLink;
    }
}
