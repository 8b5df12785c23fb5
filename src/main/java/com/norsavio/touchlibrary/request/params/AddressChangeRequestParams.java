/*
 * Carries the fields of an address-change request and checks them before sending: both address
 * lines must be non-empty, and a mobile number, when given, must pass UIUtility.isValidPhone.
 */
package com.norsavio.touchlibrary.request.params;

import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.utils.UIUtility;

public class AddressChangeRequestParams {
    public String BranchId;
    public String AccountNumber;
    public String address1;
    public String address2;
    public String city;
    public String division;
    public String district;
    public String zipcode;
    public String country;
    public String mobile;
    public String phone;
    public String email;
    public String fax;
    public String telex;

    /**
     * Stops at the first failure, reports it through the listener and returns false. address1,
     * address2 and mobile must be non-null before calling, since each is dereferenced; an empty
     * mobile is accepted.
     */
    public boolean validate(OnErrorListener listener) {
        if (address1.isEmpty()) {
            listener.didError("Address1  is required.");
            return false;
        }

        if (address2.isEmpty()) {
            listener.didError("Address2  is required.");
            return false;
        }

        if (!mobile.isEmpty() && !UIUtility.isValidPhone(mobile)) {
            listener.didError("Invalid Mobile");
            return false;
        }

        return true;
    }
}
