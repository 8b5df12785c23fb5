/*
 * Callback that receives a fetched list of Country objects and also carries every method of
 * OnErrorListener, which it extends.
 */
package com.norsavio.touchlibrary.transfer.listeners;

import com.norsavio.touchlibrary.listeners.OnErrorListener;
import com.norsavio.touchlibrary.transfer.models.Country;

import java.util.List;

public interface OnFetchCountryListListener extends OnErrorListener {
    void didFetchCountryList(List<Country> countryList);
}
