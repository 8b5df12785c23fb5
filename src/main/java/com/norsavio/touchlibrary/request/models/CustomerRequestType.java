/*
 * Pairs a RequestTypeCode with a display title so it can be used as an Itemable list entry.
 */
package com.norsavio.touchlibrary.request.models;

import com.norsavio.touchlibrary.commons.models.Itemable;

public class CustomerRequestType implements Itemable {

    private final RequestTypeCode requestTypeCode;
    private final String requestTitle;

    public CustomerRequestType(RequestTypeCode requestTypeCode, String requestTitle) {
        this.requestTypeCode = requestTypeCode;
        this.requestTitle = requestTitle;
    }

    public RequestTypeCode getRequestTypeCode() {
        return requestTypeCode;
    }

    public String getRequestTitle() {
        return requestTitle;
    }

    /**
     * The Itemable methods return fixed values whatever the fields hold: a null title, not a
     * section and not clickable. The stored title is read only through getRequestTitle.
     */
    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public boolean isClickable() {
        return false;
    }

    @Override
    public String toString() {
        return null;
    }
}
