package com.norsavio.touchlibrary.profile.models;

/**
 * One address of api/profile/GetFullAddressDetail (permanent first, then residence).
 */
public class FullDetailsResponse {

    public String address1;
    public String thanaName;
    public String districtName;
    public String city;
    public String countryName;
    public String mobile;
    public String phone;
    public String email;
    public String upozila_citycorp_nm;
    public String union_muni_nm;
}
