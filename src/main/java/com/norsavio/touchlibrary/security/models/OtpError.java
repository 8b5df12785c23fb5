/*
 * Holds an error value and its description, both visible only within the package.
 */
package com.norsavio.touchlibrary.security.models;

public class OtpError {
    String error_description;
    String error;
}
