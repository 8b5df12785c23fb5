/*
 * Holds a single category as a code and name pair, rather than a collection. Both values are set
 * by the constructor and then read or replaced through the accessors or directly through the
 * public fields.
 */
package com.norsavio.touchlibrary.bills.models;

public class IvacCenterCategoryList {

    public String catgorY_CODE;
    public String catgorY_NM;

    public IvacCenterCategoryList(String catgorY_CODE, String catgorY_NM) {
        this.catgorY_CODE = catgorY_CODE;
        this.catgorY_NM = catgorY_NM;
    }

    public String getCatgorY_CODE() {
        return catgorY_CODE;
    }

    public void setCatgorY_CODE(String catgorY_CODE) {
        this.catgorY_CODE = catgorY_CODE;
    }

    public String getCatgorY_NM() {
        return catgorY_NM;
    }

    public void setCatgorY_NM(String catgorY_NM) {
        this.catgorY_NM = catgorY_NM;
    }
}
