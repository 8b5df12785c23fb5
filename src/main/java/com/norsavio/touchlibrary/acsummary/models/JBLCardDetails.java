/*
 * Carries one card's details as public string fields and lets Android pass it between components
 * as a Parcelable. The details are identity, dates, contact data and parallel BDT and USD amount
 * sets. The Parcel constructor and writeToParcel work as a pair. writeToParcel writes each field
 * as a string in one fixed sequence, and the constructor reads them back in exactly that sequence,
 * so a new field must go in at the same position in both methods. CREATOR is the hook the platform
 * calls to rebuild instances, and it forwards to the Parcel constructor.
 */
package com.norsavio.touchlibrary.acsummary.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JBLCardDetails implements Parcelable {

    /**
     * Declared first but read and written last; the Parcel sequence decides where each field sits
     * in the stream, not the declaration order.
     */
    public String carD_CURRENCY_TYPE;

    /**
     * First value in the Parcel sequence, so the constructor's first readString lands here.
     */
    public String ccS_CODE;
    public String carD_PA_NO;
    public String carD_AC_NO;
    public String carD_PA_TITLE;
    public String expirY_DT;
    public String issuE_DT;
    public String phone;
    public String datE_OF_BIRTH;
    /**
     * These nine BDT fields, through crediT_LIMIT_BDT, form the first currency block; the USD
     * block right after uses the same nine names in the same order.
     */
    public String currencY_ID_BDT;
    public String currencY_NM_BDT;
    public String exchangE_RATE_BDT;
    public String availablE_BALANCE_BDT;
    public String totaL_OUTSTANDING_BDT;
    public String miN_PAYMENT_BDT;
    public String statemenT_DTAE_BDT;
    public String paymenT_DATE_BDT;
    public String crediT_LIMIT_BDT;
    /**
     * Mirrors the nine BDT fields above, in the same order, for USD.
     */
    public String currencY_ID_USD;
    public String currencY_NM_USD;
    public String exchangE_RATE_USD;
    public String availablE_BALANCE_USD;
    public String totaL_OUTSTANDING_USD;
    public String miN_PAYMENT_USD;
    public String statemenT_DTAE_USD;
    public String paymenT_DATE_USD;
    public String crediT_LIMIT_USD;
    /**
     * Further USD fields; their BDT counterparts are declared after them.
     */
    public String customeR_LIMIT_USD;
    public String openinG_BALANCE_USD;
    public String currenT_BALANCE_USD;
    public String traveL_QUOTA_AVAILABLE_LIMIT_USD;
    public String traveL_QUOTA_USAGE_LIMIT_USD;
    public String traveL_QUOTA_LIMIT_USD;
    public String rewarD_OPENING_BALANCE_USD;
    public String rewarD_POINTS_EARND_USD;
    public String rewarD_POINTS_REDEAMED_USD;
    public String rewarD_POINT_CLOSING_BALANCE_USD;
    /**
     * These are the BDT counterparts of the further USD fields, but in a different order. Customer
     * limit comes third here instead of first, and the three travel-quota fields run limit, usage,
     * available rather than the reverse. The Parcel methods follow this declaration order, so pair
     * the two currencies by name, not by position.
     */
    public String openinG_BALANCE_BDT;
    public String currenT_BALANCE_BDT;
    public String customeR_LIMIT_BDT;
    public String traveL_QUOTA_LIMIT_BDT;
    public String traveL_QUOTA_USAGE_LIMIT_BDT;
    public String traveL_QUOTA_AVAILABLE_LIMIT_BDT;
    public String rewarD_OPENING_BALANCE_BDT;
    public String rewarD_POINTS_EARND_BDT;
    public String rewarD_POINTS_REDEAMED_BDT;
    public String rewarD_POINT_CLOSING_BALANCE_BDT;
    public String email;
    public String producT_NM;

    public String carD_TYPE;

    /**
     * Leaves every field null; callers fill the public fields directly.
     */
    public JBLCardDetails(){}

    /**
     * Called through CREATOR. Each readString takes the next string in the Parcel, so this
     * sequence must match writeToParcel line for line. A swapped pair would put one value into the
     * other's field without any error. A field written as null comes back as null.
     */
    protected JBLCardDetails(Parcel in) {
        ccS_CODE = in.readString();
        carD_PA_NO = in.readString();
        carD_AC_NO = in.readString();
        carD_PA_TITLE = in.readString();
        expirY_DT = in.readString();
        issuE_DT = in.readString();
        phone = in.readString();
        datE_OF_BIRTH = in.readString();
        currencY_ID_BDT = in.readString();
        currencY_NM_BDT = in.readString();
        exchangE_RATE_BDT = in.readString();
        availablE_BALANCE_BDT = in.readString();
        totaL_OUTSTANDING_BDT = in.readString();
        miN_PAYMENT_BDT = in.readString();
        statemenT_DTAE_BDT = in.readString();
        paymenT_DATE_BDT = in.readString();
        crediT_LIMIT_BDT = in.readString();
        currencY_ID_USD = in.readString();
        currencY_NM_USD = in.readString();
        exchangE_RATE_USD = in.readString();
        availablE_BALANCE_USD = in.readString();
        totaL_OUTSTANDING_USD = in.readString();
        miN_PAYMENT_USD = in.readString();
        statemenT_DTAE_USD = in.readString();
        paymenT_DATE_USD = in.readString();
        crediT_LIMIT_USD = in.readString();
        customeR_LIMIT_USD = in.readString();
        openinG_BALANCE_USD = in.readString();
        currenT_BALANCE_USD = in.readString();
        traveL_QUOTA_AVAILABLE_LIMIT_USD = in.readString();
        traveL_QUOTA_USAGE_LIMIT_USD = in.readString();
        traveL_QUOTA_LIMIT_USD = in.readString();
        rewarD_OPENING_BALANCE_USD = in.readString();
        rewarD_POINTS_EARND_USD = in.readString();
        rewarD_POINTS_REDEAMED_USD = in.readString();
        rewarD_POINT_CLOSING_BALANCE_USD = in.readString();
        openinG_BALANCE_BDT = in.readString();
        currenT_BALANCE_BDT = in.readString();
        customeR_LIMIT_BDT = in.readString();
        traveL_QUOTA_LIMIT_BDT = in.readString();
        traveL_QUOTA_USAGE_LIMIT_BDT = in.readString();
        traveL_QUOTA_AVAILABLE_LIMIT_BDT = in.readString();
        rewarD_OPENING_BALANCE_BDT = in.readString();
        rewarD_POINTS_EARND_BDT = in.readString();
        rewarD_POINTS_REDEAMED_BDT = in.readString();
        rewarD_POINT_CLOSING_BALANCE_BDT = in.readString();
        email = in.readString();
        producT_NM = in.readString();
        carD_TYPE = in.readString();
        carD_CURRENCY_TYPE = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all fifty string fields in the sequence the Parcel constructor reads them. flags
        // is unused because no field is itself a Parcelable.
        dest.writeString(ccS_CODE);
        dest.writeString(carD_PA_NO);
        dest.writeString(carD_AC_NO);
        dest.writeString(carD_PA_TITLE);
        dest.writeString(expirY_DT);
        dest.writeString(issuE_DT);
        dest.writeString(phone);
        dest.writeString(datE_OF_BIRTH);
        dest.writeString(currencY_ID_BDT);
        dest.writeString(currencY_NM_BDT);
        dest.writeString(exchangE_RATE_BDT);
        dest.writeString(availablE_BALANCE_BDT);
        dest.writeString(totaL_OUTSTANDING_BDT);
        dest.writeString(miN_PAYMENT_BDT);
        dest.writeString(statemenT_DTAE_BDT);
        dest.writeString(paymenT_DATE_BDT);
        dest.writeString(crediT_LIMIT_BDT);
        dest.writeString(currencY_ID_USD);
        dest.writeString(currencY_NM_USD);
        dest.writeString(exchangE_RATE_USD);
        dest.writeString(availablE_BALANCE_USD);
        dest.writeString(totaL_OUTSTANDING_USD);
        dest.writeString(miN_PAYMENT_USD);
        dest.writeString(statemenT_DTAE_USD);
        dest.writeString(paymenT_DATE_USD);
        dest.writeString(crediT_LIMIT_USD);
        dest.writeString(customeR_LIMIT_USD);
        dest.writeString(openinG_BALANCE_USD);
        dest.writeString(currenT_BALANCE_USD);
        dest.writeString(traveL_QUOTA_AVAILABLE_LIMIT_USD);
        dest.writeString(traveL_QUOTA_USAGE_LIMIT_USD);
        dest.writeString(traveL_QUOTA_LIMIT_USD);
        dest.writeString(rewarD_OPENING_BALANCE_USD);
        dest.writeString(rewarD_POINTS_EARND_USD);
        dest.writeString(rewarD_POINTS_REDEAMED_USD);
        dest.writeString(rewarD_POINT_CLOSING_BALANCE_USD);
        dest.writeString(openinG_BALANCE_BDT);
        dest.writeString(currenT_BALANCE_BDT);
        dest.writeString(customeR_LIMIT_BDT);
        dest.writeString(traveL_QUOTA_LIMIT_BDT);
        dest.writeString(traveL_QUOTA_USAGE_LIMIT_BDT);
        dest.writeString(traveL_QUOTA_AVAILABLE_LIMIT_BDT);
        dest.writeString(rewarD_OPENING_BALANCE_BDT);
        dest.writeString(rewarD_POINTS_EARND_BDT);
        dest.writeString(rewarD_POINTS_REDEAMED_BDT);
        dest.writeString(rewarD_POINT_CLOSING_BALANCE_BDT);
        dest.writeString(email);
        dest.writeString(producT_NM);
        dest.writeString(carD_TYPE);
        dest.writeString(carD_CURRENCY_TYPE);

    }

    /**
     * Returns 0 because no field holds a file descriptor, which is the only special content this
     * mask reports.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable requires a static field with exactly this name. The platform looks it up and
     * calls createFromParcel to rebuild an object from a Parcel.
     */
    public static final Creator<JBLCardDetails> CREATOR = new Creator<JBLCardDetails>() {
        @Override
        public JBLCardDetails createFromParcel(Parcel in) {
            return new JBLCardDetails(in);
        }

        @Override
        public JBLCardDetails[] newArray(int size) {
            return new JBLCardDetails[size];
        }
    };
}
