/*
 * Exposes the capitalized public fields Id and Title, which can be written directly and are also
 * read through getters.
 */
package com.norsavio.touchlibrary.bills.models;

/**
 * One fund transfer / utility transaction type of the history screen.
 */
public class BillTypeList {
    public String Id;
    public String Title;

    public String getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }
}
