/*
 * Carries one product type's JSON fields through Gson: its id, its name, a leaf flag and its
 * parent's id and name. The parent name's key is camel-case, unlike the other lowercase keys.
 */
package com.norsavio.touchlibrary.products.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BankProductType implements Serializable {
    @SerializedName("typeid")
    public int TypeId;

    @SerializedName("typename")
    public String TypeName;

    @SerializedName("isleaf")
    public boolean IsLeaf;

    @SerializedName("parentid")
    public int ParentId;

    @SerializedName("parentName")
    public String ParentName;
}
