/*
 * Fragment that fills a fixed set of text views with the BDT-denominated figures of one card. The
 * card details travel in the fragment's arguments Bundle under ARG_CARD_DETAILS: newInstance
 * writes them, and onViewCreated reads them back after the layout is inflated. The arguments are
 * kept by the framework, so the same figures are shown again when the fragment is recreated. A
 * build-time string resource decides whether the two extra info sections are hidden.
 */
package com.norsavio.touchlibrary.card;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.models.JBLCardDetails;

/**
 * Shows the BDT side of one card's details; create it through newInstance.
 */
public class CardInfoBDTpartFragment extends Fragment {

    /**
     * Each view is looked up once in onViewCreated and then set a single time from the card
     * details. None of them is updated later.
     */
    private TextView  bdtLimitTxtView,
            bdtOutstandingTxtView,
            bdtAvailableBalanceTxtView,
            bdtMinimumPaymentAmountTxtView,
            bdtPaymentDateTxtView,
            bdtCustomerLimitTxtView,
            bdtOpeningBalanceTxtView,
            bdtCurrentBalanceTxtView,
            bdtTravelQuotaAvailableTxtView,
            bdtTravelQuotaUsageTxtView,
            bdtTravelQuotaLimitTxtView,
            bdtRewardBalanceTxtView,
            bdtRewardPointsEarnedTxtView,
            bdtRewardPointRedemmedTxtView,
            bdtRewardClosingBalanceTxtView;
    private LinearLayout othersInfoLayout,bdtOthersInfoLayout;

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; the data
     * comes back through getArguments, not through this constructor.
     */
    public CardInfoBDTpartFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_card_info_b_d_tpart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // The lookups have to happen here, after onCreateView has inflated the layout; earlier in
        // the lifecycle there is no view to search.
        bdtLimitTxtView = view.findViewById(R.id.bdtLimitTxtView);
        bdtOutstandingTxtView = view.findViewById(R.id.bdtOutstandingTxtView);
        bdtAvailableBalanceTxtView = view.findViewById(R.id.bdtAvailableBalanceTxtView);
        bdtMinimumPaymentAmountTxtView = view.findViewById(R.id.bdtMinimumPaymentAmountTxtView);
        bdtPaymentDateTxtView = view.findViewById(R.id.bdtPaymentDateTxtView);
        bdtCustomerLimitTxtView = view.findViewById(R.id.bdtCustomerLimitTxtView);
        bdtOpeningBalanceTxtView = view.findViewById(R.id.bdtOpeningBalanceTxtView);
        bdtCurrentBalanceTxtView = view.findViewById(R.id.bdtCurrentBalanceTxtView);
        bdtTravelQuotaAvailableTxtView = view.findViewById(R.id.bdtTravelQuotaAvailableTxtView);
        bdtTravelQuotaUsageTxtView = view.findViewById(R.id.bdtTravelQuotaUsageTxtView);
        bdtTravelQuotaLimitTxtView = view.findViewById(R.id.bdtTravelQuotaLimitTxtView);
        bdtRewardBalanceTxtView = view.findViewById(R.id.bdtRewardBalanceTxtView);
        bdtRewardPointsEarnedTxtView = view.findViewById(R.id.bdtRewardPointsEarnedTxtView);
        bdtRewardPointRedemmedTxtView = view.findViewById(R.id.bdtRewardPointRedemmedTxtView);
        bdtRewardClosingBalanceTxtView = view.findViewById(R.id.bdtRewardClosingBalanceTxtView);

        othersInfoLayout = view.findViewById(R.id.othersInfoLayout);
        bdtOthersInfoLayout = view.findViewById(R.id.bdtOthersInfoLayout);

        // The bank name comes from a string resource, so each build's resources decide this. Only
        // the exact value JBL hides both other-info sections, and any other value leaves them as
        // the layout defines them.
        String verifiedBankName = getString(R.string.verifid_bank_name);
        if (verifiedBankName.equals("JBL")) {
            othersInfoLayout.setVisibility(View.GONE);
            bdtOthersInfoLayout.setVisibility(View.GONE);
        }

        // getArguments() is null when the fragment was made with the bare constructor instead of
        // newInstance, and this line would then throw. The key must match the one newInstance
        // writes.
        JBLCardDetails jblCardDetails = getArguments().getParcelable("ARG_CARD_DETAILS");

        // Missing card details leave every text view showing whatever the layout defines.
        if (jblCardDetails != null) {
            // Values are shown exactly as received with no formatting. A null field shows as empty
            // text, because TextView treats a null text as empty.
            bdtLimitTxtView.setText(jblCardDetails.crediT_LIMIT_BDT);
            bdtOutstandingTxtView.setText(jblCardDetails.totaL_OUTSTANDING_BDT);
            bdtAvailableBalanceTxtView.setText(jblCardDetails.availablE_BALANCE_BDT);
            bdtMinimumPaymentAmountTxtView.setText(jblCardDetails.miN_PAYMENT_BDT);
            bdtPaymentDateTxtView.setText(jblCardDetails.paymenT_DATE_BDT);
            bdtCustomerLimitTxtView.setText(jblCardDetails.customeR_LIMIT_BDT);
            bdtOpeningBalanceTxtView.setText(jblCardDetails.openinG_BALANCE_BDT);
            bdtCurrentBalanceTxtView.setText(jblCardDetails.currenT_BALANCE_BDT);
            bdtTravelQuotaAvailableTxtView.setText(jblCardDetails.traveL_QUOTA_AVAILABLE_LIMIT_BDT);
            bdtTravelQuotaUsageTxtView.setText(jblCardDetails.traveL_QUOTA_USAGE_LIMIT_BDT);
            bdtTravelQuotaLimitTxtView.setText(jblCardDetails.traveL_QUOTA_LIMIT_BDT);
            bdtRewardBalanceTxtView.setText(jblCardDetails.rewarD_OPENING_BALANCE_BDT);
            bdtRewardPointsEarnedTxtView.setText(jblCardDetails.rewarD_POINTS_EARND_BDT);
            bdtRewardPointRedemmedTxtView.setText(jblCardDetails.rewarD_POINTS_REDEAMED_BDT);
            bdtRewardClosingBalanceTxtView.setText(jblCardDetails.rewarD_POINT_CLOSING_BALANCE_BDT);

        }

    }

    /**
     * Use this instead of the constructor, so the details go into the arguments Bundle and survive
     * recreation of the fragment.
     */
    public static CardInfoBDTpartFragment newInstance(JBLCardDetails jblCardDetails) {
        CardInfoBDTpartFragment fragment = new CardInfoBDTpartFragment();
        Bundle args = new Bundle();
        // The card details must be Parcelable to go into the Bundle; the key is read back in
        // onViewCreated.
        args.putParcelable("ARG_CARD_DETAILS", jblCardDetails);
        fragment.setArguments(args);
        return fragment;
    }

}
