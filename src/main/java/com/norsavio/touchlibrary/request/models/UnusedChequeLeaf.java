/*
 * Serializable holder of one cheque leaf's number, prefix and status, all as strings.
 */
package com.norsavio.touchlibrary.request.models;

import java.io.Serializable;

public class UnusedChequeLeaf implements Serializable {
    public String _LEAF_NO;
    public String _CHQ_PREFIX;
    public String _STATUS;
}
