/*
 * Holds one bank product as Gson reads it from JSON, with each @SerializedName tying a lowercase
 * key to a field and a nested BankProductType. The record fields below carry no annotation, so
 * Gson matches them by their exact Java names.
 */
package com.norsavio.touchlibrary.products.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankProduct implements Serializable {
    @SerializedName("productid")
    public int ProductId;

    @SerializedName("productcode")
    public String ProductCode;

    @SerializedName("title")
    public String Title;

    @SerializedName("typeid")
    public String TypeId;

    @SerializedName("shortdesc")
    public String ShortDesc;

    @SerializedName("longdesc")
    public String LongDesc;

    @SerializedName("")
    public BankProductType Type;

    @SerializedName("rating")
    public float Rating;

    @SerializedName("weburl")
    public String WebUrl;

    public String authStatus;

    public String createBy;

    public String createDt;

    public String makeBy;

    public String makeDt;

    public String authBy;

    public String authDt;

    public String remark;
}
