/*
 * Wraps one TransferTypeConstant as a clickable, non-section Itemable so it can sit in an item
 * list. Status code and name are passed straight through to the constant, so a null constant makes
 * both throw. getTitle returns null; the readable name comes from getTypeName, given a Context.
 */
package com.norsavio.touchlibrary.transfer.models;

import android.content.Context;

import com.norsavio.touchlibrary.commons.models.Itemable;

public class TransferType implements Itemable {

    TransferTypeConstant transferTypeConstant;

    public TransferType(TransferTypeConstant transferTypeConstant) {
        this.transferTypeConstant = transferTypeConstant;
    }

    @Override
    public boolean isSection() {
        return false;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    public int getStatusCode() {
        return transferTypeConstant.getStatusCode();
    }

    public String getTypeName(Context context) {
        return transferTypeConstant.getTypeName(context);
    }

    public TransferTypeConstant getEnum() {
        return transferTypeConstant;
    }

}
