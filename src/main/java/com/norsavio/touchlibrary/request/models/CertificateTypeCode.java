/*
 * Enum of certificate types, each pairing a string resource for its display title with a numeric
 * certificate id.
 */
package com.norsavio.touchlibrary.request.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;

public enum CertificateTypeCode {
    /**
     * Ids 1 to 5 are set explicitly, so unlike ordinal() they stay fixed if the constants are
     * reordered.
     */
    SOLVENCY(R.string.solvency, 1),
    BENEFICIARYOWNERS(R.string.beneficiary_owners, 2),
    TAX(R.string.tax, 3),
    VAT(R.string.vat, 4),
    IT(R.string.it, 5);

    private final int stringResId;
    private final int certificateId;

    CertificateTypeCode(int stringResId, int certificateId) {
        this.stringResId = stringResId;
        this.certificateId = certificateId;
    }

    public int getCertificateId() {
        return certificateId;
    }

    public String getTitle(Context context) {
        return context.getString(stringResId);
    }
}
