/*
 * Plain holder of three string report fields returned by a bKash wallet inquiry.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * What a bKash inquiry reports back.
 */
public class BkashInqueryDataResponse {
    public String reportFiledNumberOne;
    public String reportFiledNumberTwo;
    public String reportFiledNumberThree;
}
