/*
 * Section header that groups beneficiaries under one payer account. The adapter shows its
 * AccountNo in a disabled header row.
 */
package com.norsavio.touchlibrary.instruction.models;

import com.norsavio.touchlibrary.commons.models.Itemable;

import java.util.List;

public class Instruction implements Itemable {

    public String AccountNo;
    public List<Beneficiary> Beneficiaries;

    @Override
    public String toString() {
        return AccountNo;
    }

    @Override
    public String getTitle() {
        return null;
    }

    @Override
    public boolean isSection() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return false;
    }
}
