/*
 * Holds the form fields for a product application. ProductsManager.apply calls validate on them
 * and returns without sending anything when it returns false.
 */
package com.norsavio.touchlibrary.products.business;

import com.norsavio.touchlibrary.listeners.OnErrorListener;

public class ApplyProductParams
{
    public String Name;
    public String ContactNo;
    public String Email;
    public String BranchId;

    /**
     * Checks the fields in a fixed order and reports only the first one that is null or empty. A
     * value made of spaces counts as filled.
     */
    public boolean validate(OnErrorListener listener)
    {
        if(Name == null || Name.equals("")) {
            listener.didError("Name is required");
            return false;
        }

        if(ContactNo == null || ContactNo.equals("")) {
            listener.didError("Contact Number is required");
            return false;
        }

        if(Email == null || Email.equals(""))
        {
            listener.didError("Email is required");
            return false;
        }

        if (BranchId == null || BranchId.equals(""))
        {
            listener.didError("Branch is required");
            return false;
        }

        return true;
    }
}
