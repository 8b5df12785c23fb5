/*
 * Serializable address record whose field names, mixed case and underscores included, match the
 * JSON keys as they are, since no annotations rename them.
 */
package com.norsavio.touchlibrary.profile.models;

import java.io.Serializable;

/**
 * One of the customer's addresses with its contacts, as the full profile answer lists them.
 */
public class FullDetailsResponse implements Serializable {
    public String address1;
    public String city;
    public String countryName;
    public String districtName;
    public String thanaName;
    public String upozila_citycorp_nm;
    public String union_muni_nm;
    public String email;
    public String mobile;
    public String phone;
}
