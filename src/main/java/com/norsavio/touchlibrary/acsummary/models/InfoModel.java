/*
 * Holds a title and info pair that the constructor sets once and that never changes; concrete row
 * types extend this abstract base.
 */
package com.norsavio.touchlibrary.acsummary.models;

/**
 * One title/info row of the account info, balance and repayment tabs.
 */
public abstract class InfoModel {

    private final String title;
    private final String info;

    public InfoModel(String title, String info) {
        this.title = title;
        this.info = info;
    }

    public String getTitle() {
        return title;
    }

    public String getInfo() {
        return info;
    }
}
