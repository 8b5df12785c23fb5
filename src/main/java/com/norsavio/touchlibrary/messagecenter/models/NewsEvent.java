/*
 * Serializable holder of one news item's three text fields, each public and read or written
 * directly.
 */
package com.norsavio.touchlibrary.messagecenter.models;

import java.io.Serializable;

/**
 * One news item as the server lists it: its title, the page to open, and its date.
 */
public class NewsEvent implements Serializable {
    public String Title;
    public String Url;
    public String Date;
}
