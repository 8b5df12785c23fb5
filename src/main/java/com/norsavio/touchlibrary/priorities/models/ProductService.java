/*
 * Serializable, so a page fragment can keep it in its arguments Bundle.
 */
package com.norsavio.touchlibrary.priorities.models;

import java.io.Serializable;

/**
 * One priority banking product or service: its tab title and its description (HTML).
 */
public class ProductService implements Serializable {
    public String Title;
    public String Description;
}
