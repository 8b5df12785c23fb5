/*
 * Declares no methods, so implementing it adds only a marker type.
 */
package com.norsavio.touchlibrary.bills.listeners;

public interface TransferLimitInterface {

}
