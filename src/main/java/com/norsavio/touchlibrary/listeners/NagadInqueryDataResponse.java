/*
 * Plain holder of three string report fields returned by a Nagad wallet inquiry.
 */
package com.norsavio.touchlibrary.listeners;

/**
 * What a Nagad inquiry reports back.
 */
public class NagadInqueryDataResponse {
    public String reportFiledNumberOne;
    public String reportFiledNumberTwo;
    public String reportFiledNumberThree;
}
