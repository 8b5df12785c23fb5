/*
 * Holds the inputs of a forgotten-password request (branch, account, customer id, contact details,
 * imei, date of birth and OTP) and checks them before use. validate reports a failing rule through
 * the error listener and returns whether the form may go on. The date getters turn the stored Date
 * into request strings.
 */
package com.norsavio.touchlibrary.security.models;

import android.content.Context;
import android.text.TextUtils;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.transfer.models.BankBranch;
import com.norsavio.touchlibrary.utils.Validator;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ForgetPasswordModel implements Serializable {
    private String customerId;
    private BankBranch branch;

    private String accountNumber;
    private String mobileNumber;
    private String email;
    private String imei;
    private  Date dob;
    private String otp;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public BankBranch getBranch() {
        return branch;
    }

    public void setBranch(BankBranch branch) {
        this.branch = branch;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public void setMobileNumber(String mobileNumber) {
        this.mobileNumber = mobileNumber;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }


    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    /**
     * Checks run in order: branch set, account number non-empty, then email. customerId,
     * accountNumber and email must be non-null strings, since isEmpty is called on each.
     */
    public boolean validate(Context context, OnErrorListener errorListener) {

        if (branch == null) {
            errorListener.didError(context.getString(R.string.select_bank_branch));
            return false;
        }
        if (accountNumber.isEmpty()) {
            errorListener.didError(context.getString(R.string.account_no_required));
            return false;
        }
        if (customerId.isEmpty())
        {
            errorListener.didError(context.getString(R.string.add_customer_id));
        }
        // A non-empty email decides the result through Validator.isValidEmail. An empty one passes
        // only when the bank short name is "RAKUB"; otherwise email_required is reported and false
        // is returned.
        if (!email.isEmpty()) {

            return Validator.isValidEmail(context, errorListener, email);
        } else {
            if(!"RAKUB".equals(AppBaseController.get().bankShortNmae())){
                errorListener.didError(context.getString(R.string.email_required));
                return false;
            }
            return true;
        }

    }

    /**
     * dob must be set first. For 5 March 1990 this gives "1990-03-05", and getDobFSIBL gives
     * "05-Mar-1990". The English locale keeps month names and digits fixed whatever the device
     * language.
     */
    public String getDob() {
        return new SimpleDateFormat("yyyy-MM-dd",new Locale("en")).format(dob);
    }
    public String getDobFSIBL() {
        return new SimpleDateFormat("dd-MMM-yyyy",new Locale("en")).format(dob);
    }
    public void setDob(Date dob) {
        this.dob = dob;
    }

    /**
     * Returns an empty string rather than null when no OTP has been set.
     */
    public String getOTP(){
        return TextUtils.isEmpty(otp)?"":otp;
    }

    public void setOtp(String pin){
        this.otp = pin;
    }
}
