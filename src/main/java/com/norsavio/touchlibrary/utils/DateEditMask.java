/*
 * Adds no behaviour: the constructor only hands the EditText to the eKYC mask it extends.
 */
package com.norsavio.touchlibrary.utils;

import android.widget.EditText;

/**
 * The eKYC DD/MM/YYYY date mask, under the banking library's name.
 */
public class DateEditMask extends bd.com.leads.verifid.utilities.DateEditMask {

    public DateEditMask(EditText inputEditText) {
        super(inputEditText);
    }
}
