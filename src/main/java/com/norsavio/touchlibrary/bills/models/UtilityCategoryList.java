/*
 * Holds one category entry as a public code and name string.
 */
package com.norsavio.touchlibrary.bills.models;

public class UtilityCategoryList {

    public String catgorY_CODE;
    public String catgorY_NM;

}
