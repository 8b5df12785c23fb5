/*
 * Read-only model of a document type. Gson fills the private fields from the capitalised JSON keys
 * named in SerializedName, and callers read them only through the getters. toString returns the
 * type name, so an adapter that displays items by toString, such as ArrayAdapter, shows each type
 * by its name.
 */
package com.norsavio.touchlibrary.request.models;

import com.google.gson.annotations.SerializedName;

/**
 * One tax document type the server accepts. Each ParamN is the label of an input the type asks
 * for (a label containing "Date" asks for a date), or null when not asked.
 */
public class TaxDocument {

    /**
     * The JSON keys differ from the field names in case, so every field needs its annotation.
     */
    @SerializedName("DocTypeID")
    private String docTypeID;
    @SerializedName("DocTypeNM")
    private String docTypeNM;
    @SerializedName("Param1")
    private String param1;
    @SerializedName("Param2")
    private String param2;
    @SerializedName("Param3")
    private String param3;
    @SerializedName("Param4")
    private String param4;
    @SerializedName("Param5")
    private String param5;
    @SerializedName("Param6")
    private String param6;
    @SerializedName("Param7")
    private String param7;
    @SerializedName("Param8")
    private String param8;
    @SerializedName("Param9")
    private String param9;
    @SerializedName("Param10")
    private String param10;

    public String getDocTypeID() { return docTypeID; }
    public String getDocTypeNM() { return docTypeNM; }
    public String getParam1() { return param1; }
    public String getParam2() { return param2; }
    public String getParam3() { return param3; }
    public String getParam4() { return param4; }
    public String getParam5() { return param5; }
    public String getParam6() { return param6; }
    public String getParam7() { return param7; }
    public String getParam8() { return param8; }
    public String getParam9() { return param9; }
    public String getParam10() { return param10; }

    /**
     * Gives the display name only; two types with the same name print alike, so identify a chosen
     * type by getDocTypeID.
     */
    @Override
    public String toString() {
        return docTypeNM;
    }
}
