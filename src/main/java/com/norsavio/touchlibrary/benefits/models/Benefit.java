/*
 * Holds one benefit as the server sends it. Gson fills the fields, and the class is Serializable
 * so it can travel in a bundle to the details screen.
 */
package com.norsavio.touchlibrary.benefits.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Benefit implements Serializable {

    @SerializedName("Benefitid")
    public int BenefitId;

    @SerializedName("Companyname")
    public String CompanyName;

    @SerializedName("Logourl")
    public String LogoUrl;

    @SerializedName("Discountamount")
    public int DiscountAmount;

    @SerializedName("Discountinfo")
    public String DiscountInfo;

    @SerializedName("Address")
    public String Address;

    @SerializedName("Contact")
    public String Contact;

    @SerializedName("Weburl")
    public String WebUrl;

    /**
     * These two fields have no annotation, so Gson matches them by their own names, Accountno and
     * Branchid.
     */
    public String Accountno;
    public String Branchid;

    @SerializedName("Typeid")
    public int TypeId;

    /**
     * Filled from a nested object under the Type key.
     */
    @SerializedName("Type")
    BenefitType Type;
}
