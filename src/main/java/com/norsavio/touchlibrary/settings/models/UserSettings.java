/*
 * Holder of token and user profile values in public fields that callers read and write directly;
 * only userName also has a setter. expires_in is a whole number, while issued and expires are
 * strings.
 */
package com.norsavio.touchlibrary.settings.models;

public class UserSettings {
        public  String access_token;
        public  String token_type;

        public int expires_in;
        public  String userName;

        public  String deviceIMEI;
        public  String auth2FAProvider;
        public  String issued;
        public  String expires;
        public  String customerId;
        public  String branchId;
        public  String customerTypeID;
        public  String customerTypeNM;
        public  String fullName;
        public  boolean isquesEnable;
        public boolean isTPINMendatory;

        public boolean isFirstLogin;

        public void setUserName(String userName) {
                this.userName = userName;
        }

}
