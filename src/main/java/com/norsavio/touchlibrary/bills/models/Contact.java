/*
 * Collects a contact's display name and mobile numbers, added one at a time through
 * addMobileNumber. It passes between screens as a Parcelable: writeToParcel writes the name and
 * then the list, and the Parcel constructor reads them back in that order.
 */
package com.norsavio.touchlibrary.bills.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A phone contact picked for top-up: display name and its mobile numbers.
 */
public class Contact implements Parcelable {
    private String displayName;
    /**
     * Starts empty, so addMobileNumber works on a new Contact; duplicate numbers are kept.
     */
    private List<String> mobileNumbers = new ArrayList<>();

    public Contact() {
    }

    protected Contact(Parcel in) {
        displayName = in.readString();
        // createStringArrayList replaces the list made by the field initializer.
        mobileNumbers = in.createStringArrayList();
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel(Parcel in) {
            return new Contact(in);
        }

        @Override
        public Contact[] newArray(int size) {
            return new Contact[size];
        }
    };

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the live list, so any change a caller makes alters this contact.
     */
    public List<String> getMobileNumbers() {
        return mobileNumbers;
    }

    public void addMobileNumber(String mobileNumber) {
        mobileNumbers.add(mobileNumber);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(displayName);
        dest.writeStringList(mobileNumbers);
    }
}
