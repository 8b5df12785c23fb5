/*
 * Serializable record of one center's name and its contact's name, email and number, all kept as
 * strings.
 */
package com.norsavio.touchlibrary.priorities.models;

import java.io.Serializable;

/**
 * A priority banking center with its contact person.
 */
public class PriorityCenter implements Serializable {
    public String CenterName;
    public String ContactName;
    public String ContactEmail;
    public String ContactNo;
}
