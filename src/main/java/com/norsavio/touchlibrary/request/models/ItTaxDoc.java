/*
 * Empty class with no fields or methods; an instance carries nothing but its type.
 */
package com.norsavio.touchlibrary.request.models;

public class ItTaxDoc {
}
