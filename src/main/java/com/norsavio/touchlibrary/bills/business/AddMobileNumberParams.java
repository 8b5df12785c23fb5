/*
 * Holds the input for adding a mobile number and checks it before use. isValidate reports only the
 * first problem it finds to the OnErrorListener and returns false. It checks, in order, that a
 * number is present, that it has a minimum length, and that it has the required prefix for two
 * provider codes.
 */
package com.norsavio.touchlibrary.bills.business;

import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class AddMobileNumberParams {


    public String mobileNumber;
    public String numberType;
    public int providerCode;


    public boolean isValidate(OnErrorListener errorListener){
        if(mobileNumber==null || mobileNumber.equals("")){
            errorListener.didError("Mobile number required");
            return false;
        }
        // Only a lower bound is checked, so a 12-character string passes this step.
        if(mobileNumber.length()<11){
            errorListener.didError("Length of Mobile number should be 11");
            return false;
        }
        // Any provider code other than these two skips the prefix check and passes. With the
        // AIRTEL code, "01712345678" fails because it lacks "016".
        if (providerCode == UtilityServiceProviderType.AIRTEL.getProviderCode()) {

            if (!mobileNumber.startsWith("016")) {
                errorListener.didError("Please type a Airtel mobile number.");
                return false;
            }

        } else  if (providerCode == UtilityServiceProviderType.BANGLALINK.getProviderCode()) {
            if (!mobileNumber.startsWith("019")) {
                errorListener.didError("Please type a Banglalink mobile number.");
                return false;
            }
        }
        return true;
    }
}
