/*
 * One benefit category read by Gson from lowercase JSON keys, Serializable so it can be passed in
 * a bundle to the benefit list screen.
 */
package com.norsavio.touchlibrary.benefits.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BenefitType implements Serializable {

    @SerializedName("typeid")
    public int TypeId;

    @SerializedName("typename")
    public String TypeName;

    @SerializedName("logo")
    public String Logo;


}
