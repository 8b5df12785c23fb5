/*
 * Serializable holder of a request's status, type and date as strings, all null until set.
 */
package com.norsavio.touchlibrary.request.models;

import java.io.Serializable;

public class CustomerRequest implements Serializable {
    public String status, requestType , requestDate ;

}
