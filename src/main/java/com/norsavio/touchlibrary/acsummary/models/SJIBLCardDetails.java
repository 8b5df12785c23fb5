/*
 * Carries one card's details between screens as a Parcelable. writeToParcel writes the seventeen
 * string fields in a fixed order, and the Parcel constructor, reached through CREATOR, reads them
 * back in that same order. The fields are public and set directly, and their names keep their
 * casing as they stand.
 */
package com.norsavio.touchlibrary.acsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One card's details as the SJIBL card screens show them; amounts and dates stay raw strings.
 */
public class SJIBLCardDetails implements Parcelable {

    public String carD_PA_NO;
    public String carD_AC_NO;
    public String carD_PA_TITLE;
    public String carD_TYPE;
    public String carD_STATUS_FLAG;
    public String expirY_DT;
    public String email;
    public String phone;
    public String datE_OF_BIRTH;
    public String crediT_LIMIT_BDT;
    public String totaL_OUTSTANDING_BDT;
    public String availablE_BALANCE_BDT;
    public String paymenT_DATE_BDT;
    public String crediT_LIMIT_USD;
    public String totaL_OUTSTANDING_USD;
    public String availablE_BALANCE_USD;
    public String paymenT_DATE_USD;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public SJIBLCardDetails() {}

    /**
     * Must read the fields in exactly the order writeToParcel writes them. A reordered or added
     * field on one side only shifts every later value into the wrong field.
     */
    protected SJIBLCardDetails(Parcel in) {
        carD_PA_NO = in.readString();
        carD_AC_NO = in.readString();
        carD_PA_TITLE = in.readString();
        carD_TYPE = in.readString();
        carD_STATUS_FLAG = in.readString();
        expirY_DT = in.readString();
        email = in.readString();
        phone = in.readString();
        datE_OF_BIRTH = in.readString();
        crediT_LIMIT_BDT = in.readString();
        totaL_OUTSTANDING_BDT = in.readString();
        availablE_BALANCE_BDT = in.readString();
        paymenT_DATE_BDT = in.readString();
        crediT_LIMIT_USD = in.readString();
        totaL_OUTSTANDING_USD = in.readString();
        availablE_BALANCE_USD = in.readString();
        paymenT_DATE_USD = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString and readString carry null through, so fields that were never set are still
        // null after unparceling.
        dest.writeString(carD_PA_NO);
        dest.writeString(carD_AC_NO);
        dest.writeString(carD_PA_TITLE);
        dest.writeString(carD_TYPE);
        dest.writeString(carD_STATUS_FLAG);
        dest.writeString(expirY_DT);
        dest.writeString(email);
        dest.writeString(phone);
        dest.writeString(datE_OF_BIRTH);
        dest.writeString(crediT_LIMIT_BDT);
        dest.writeString(totaL_OUTSTANDING_BDT);
        dest.writeString(availablE_BALANCE_BDT);
        dest.writeString(paymenT_DATE_BDT);
        dest.writeString(crediT_LIMIT_USD);
        dest.writeString(totaL_OUTSTANDING_USD);
        dest.writeString(availablE_BALANCE_USD);
        dest.writeString(paymenT_DATE_USD);
    }

    @Override
    public int describeContents() {
        // No field holds a file descriptor, so no special content flags apply.
        return 0;
    }

    /**
     * Android's Parcelable machinery finds this static field by the name CREATOR to rebuild
     * instances; renaming it breaks unparceling.
     */
    public static final Creator<SJIBLCardDetails> CREATOR = new Creator<SJIBLCardDetails>() {
        @Override
        public SJIBLCardDetails createFromParcel(Parcel in) {
            return new SJIBLCardDetails(in);
        }

        @Override
        public SJIBLCardDetails[] newArray(int size) {
            // Returns an array of nulls of the requested size, which Parcel fills when it reads
            // arrays of this type.
            return new SJIBLCardDetails[size];
        }
    };
}
