/*
 * Callback that hands back the RequestTypeCode of a clicked request item.
 */
package com.norsavio.touchlibrary.request.listeners;

import com.norsavio.touchlibrary.request.models.RequestTypeCode;

public interface OnItemClickListener {
    void onItemClick(RequestTypeCode requestTypeCode);
}
