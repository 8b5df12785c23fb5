/*
 * Maps each bank type to the string resources that label earnings and their rate. Islamic banks
 * show profit wording, while conventional banks and NBFIs share interest wording.
 */
package com.norsavio.touchlibrary.appconfigs.models;

import android.content.Context;

import com.norsavio.touchlibrary.R;

public enum BankType {
    ISLAMIC(R.string.profit, R.string.rate_of_profit),
    CONVENTIONAL(R.string.interest, R.string.rate_of_interest),
    NBFI(R.string.interest, R.string.rate_of_interest);

    private final int interestTextResId;
    private final int rateOfInterestTextResId;
    
    BankType(int interestTextResId, int rateOfInterestTextResId) {
        this.interestTextResId = interestTextResId;
        this.rateOfInterestTextResId = rateOfInterestTextResId;
    }

    /**
     * Resolves the resource through the given context, so the text follows that context's locale.
     */
    public String getInterestText(Context context) {
        return context.getString(this.interestTextResId);
    }

    public String getRateOfInterestText(Context context) {
        return context.getString(this.rateOfInterestTextResId);
    }
}
