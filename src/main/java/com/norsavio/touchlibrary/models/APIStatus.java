/*
 * Seven fixed outcome names that are matched against the server's status text.
 */
package com.norsavio.touchlibrary.models;

/**
 * Outcome the bank server reports in every answer; Gson reads it by name.
 */
public enum APIStatus {
    OK, FAILED, OTP, OTPFAILED, SUCCESS, UNAUTH, UNAUTHORIZED_DEVICE
}
