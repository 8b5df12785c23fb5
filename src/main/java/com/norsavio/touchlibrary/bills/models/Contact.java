package com.norsavio.touchlibrary.bills.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact picked for top-up: display name and its mobile numbers.
 */
public class Contact {
    private String displayName;
    private List<String> mobileNumbers = new ArrayList<>();

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getMobileNumbers() {
        return mobileNumbers;
    }

    public void addMobileNumber(String mobileNumber) {
        mobileNumbers.add(mobileNumber);
    }
}
