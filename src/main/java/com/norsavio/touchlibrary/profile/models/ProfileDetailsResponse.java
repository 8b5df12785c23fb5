package com.norsavio.touchlibrary.profile.models;

/**
 * Answer of api/profile/getProfiledetail: the customer's address of the asked type.
 */
public class ProfileDetailsResponse {

    public Address address;

    public Address getAddress() {
        return address;
    }

    public static class Address {
        public String address1;
        public String thana;
        public String district;
        public String city;
        public String country;
        public String mobile;
        public String phone;
        public String email;
    }
}
