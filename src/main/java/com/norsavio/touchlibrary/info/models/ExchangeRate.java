/*
 * Holds one currency's rates as strings; Gson maps the four annotated keys, while Currency and
 * Date are matched by their own field names.
 */
package com.norsavio.touchlibrary.info.models;

import com.google.gson.annotations.SerializedName;

public class ExchangeRate {
    public String Currency;
    @SerializedName("Bcselling")
    public String BCSelling;
    @SerializedName("Buyingcash")
    public String BuyingCash;
    @SerializedName("Sellingcash")
    public String SellingCash;
    @SerializedName("Ttclean")
    public String TTClean;
    public String Date;
}
