/*
 * Holds contact details as a serializable object, with Gson mapping each lowercase JSON key onto a
 * capitalized public string field.
 */
package com.norsavio.touchlibrary.info.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class About implements Serializable {
    @SerializedName("localNumber")
    public String LocalNumber;
    @SerializedName("mailAddress")
    public String MailAddress;
    @SerializedName("international")
    public String International;
    @SerializedName("officeAddress")
    public String OfficeAddress;

}
