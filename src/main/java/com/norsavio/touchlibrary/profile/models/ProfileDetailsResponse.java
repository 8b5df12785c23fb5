/*
 * Holds one nested Address behind a getter with no setter, so callers can read it but not replace
 * it. getAddress answers null when the answer carried no address.
 */
package com.norsavio.touchlibrary.profile.models;

import java.io.Serializable;

/**
 * The customer's address of one kind (present or permanent), as the profile answer gives it.
 */
public class ProfileDetailsResponse implements Serializable {
    private Address address;

    public Address getAddress() {
        return address;
    }

    public static class Address implements Serializable {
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
