/*
 * Shows the USD figures of one card. newInstance stores a parcelable JBLCardDetails in the
 * fragment arguments under "ARG_CARD_DETAILS", and onCreateView inflates the layout. onViewCreated
 * then looks up fifteen text views and two layouts, hides both layouts when the bank-name string
 * resource is "JBL", and copies fifteen USD fields from the stored details into the text views.
 * Nothing is fetched here: all values come from the arguments.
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

public class CardInfoUSDpartFragment extends Fragment {


    /**
     * Each view shows one USD value from JBLCardDetails and is written only once, in
     * onViewCreated.
     */
    private TextView  usdLimitTxtView,
            usdOutstandingTxtView,
            usdAvailableBalanceTxtView,
            usdMinimumPaymentAmountTxtView,
            usdPaymentDateTxtView,
            usdCustomerLimitTxtView,
            usdOpeningBalanceTxtView,
            usdCurrentBalanceTxtView,
            usdTravelQuotaAvailableTxtView,
            usdTravelQuotaUsageTxtView,
            usdTravelQuotaLimitTxtView,
            usdRewardBalanceTxtView,
            usdRewardPointsEarnedTxtView,
            usdRewardPointRedemmedTxtView,
            usdRewardClosingBalanceTxtView;
    /**
     * Extra-information sections that are hidden for one bank-name configuration and left as the
     * layout defines them otherwise.
     */
    private LinearLayout othersInfoLayout,usdOthersInfoLayout;

    /**
     * The framework rebuilds fragments through this no-argument constructor, so the card data has
     * to travel in the arguments set by newInstance and not in constructor parameters.
     */
    public CardInfoUSDpartFragment() {
        // Required empty public constructor
    }


    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_card_info_u_s_dpart, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        // All lookups must finish before the setText calls below, and every id has to exist in
        // fragment_card_info_u_s_dpart.
        usdLimitTxtView = view.findViewById(R.id.usdLimitTxtView);
        usdOutstandingTxtView = view.findViewById(R.id.usdOutstandingTxtView);
        usdAvailableBalanceTxtView = view.findViewById(R.id.usdAvailableBalanceTxtView);
        usdMinimumPaymentAmountTxtView = view.findViewById(R.id.usdMinimumPaymentAmountTxtView);
        usdPaymentDateTxtView = view.findViewById(R.id.usdPaymentDateTxtView);
        usdCustomerLimitTxtView = view.findViewById(R.id.usdCustomerLimitTxtView);
        usdOpeningBalanceTxtView = view.findViewById(R.id.usdOpeningBalanceTxtView);
        usdCurrentBalanceTxtView = view.findViewById(R.id.usdCurrentBalanceTxtView);
        usdTravelQuotaAvailableTxtView = view.findViewById(R.id.usdTravelQuotaAvailableTxtView);
        usdTravelQuotaUsageTxtView = view.findViewById(R.id.usdTravelQuotaUsageTxtView);
        usdTravelQuotaLimitTxtView = view.findViewById(R.id.usdTravelQuotaLimitTxtView);
        usdRewardBalanceTxtView = view.findViewById(R.id.usdRewardBalanceTxtView);
        usdRewardPointsEarnedTxtView = view.findViewById(R.id.usdRewardPointsEarnedTxtView);
        usdRewardPointRedemmedTxtView = view.findViewById(R.id.usdRewardPointRedemmedTxtView);
        usdRewardClosingBalanceTxtView = view.findViewById(R.id.usdRewardClosingBalanceTxtView);

        othersInfoLayout = view.findViewById(R.id.othersInfoLayout);
        usdOthersInfoLayout = view.findViewById(R.id.usdOthersInfoLayout);

        // The bank name comes from a string resource, so hiding depends on which resources are
        // built in. equals is exact and case-sensitive, so "jbl" would not hide anything.
        String verifiedBankName = getString(R.string.verifid_bank_name);
        if (verifiedBankName.equals("JBL")) {
            othersInfoLayout.setVisibility(View.GONE);
            usdOthersInfoLayout.setVisibility(View.GONE);
        }

        // This expects arguments set by newInstance, which come back with the fragment when it is
        // recreated. Without arguments, getArguments() returns null and this line throws.
        JBLCardDetails jblCardDetails = getArguments().getParcelable("ARG_CARD_DETAILS");

        // With null details, each text view keeps whatever text the layout gives it.
        if (jblCardDetails != null) {
            usdLimitTxtView.setText(jblCardDetails.crediT_LIMIT_USD);
            usdOutstandingTxtView.setText(jblCardDetails.totaL_OUTSTANDING_USD);
            usdAvailableBalanceTxtView.setText(jblCardDetails.availablE_BALANCE_USD);
            usdMinimumPaymentAmountTxtView.setText(jblCardDetails.miN_PAYMENT_USD);
            usdPaymentDateTxtView.setText(jblCardDetails.paymenT_DATE_USD);
            usdCustomerLimitTxtView.setText(jblCardDetails.customeR_LIMIT_USD);
            usdOpeningBalanceTxtView.setText(jblCardDetails.openinG_BALANCE_USD);
            usdCurrentBalanceTxtView.setText(jblCardDetails.currenT_BALANCE_USD);
            usdTravelQuotaAvailableTxtView.setText(jblCardDetails.traveL_QUOTA_AVAILABLE_LIMIT_USD);
            usdTravelQuotaUsageTxtView.setText(jblCardDetails.traveL_QUOTA_USAGE_LIMIT_USD);
            usdTravelQuotaLimitTxtView.setText(jblCardDetails.traveL_QUOTA_LIMIT_USD);
            // The reward opening balance goes into the view named usdRewardBalanceTxtView.
            usdRewardBalanceTxtView.setText(jblCardDetails.rewarD_OPENING_BALANCE_USD);
            usdRewardPointsEarnedTxtView.setText(jblCardDetails.rewarD_POINTS_EARND_USD);
            usdRewardPointRedemmedTxtView.setText(jblCardDetails.rewarD_POINTS_REDEAMED_USD);
            usdRewardClosingBalanceTxtView.setText(jblCardDetails.rewarD_POINT_CLOSING_BALANCE_USD);

        }

    }

    /**
     * The only shown way to supply the card details. The same key is read back in onViewCreated,
     * so both places must use the same string.
     */
    public static CardInfoUSDpartFragment newInstance(JBLCardDetails jblCardDetails) {
        CardInfoUSDpartFragment fragment = new CardInfoUSDpartFragment();
        Bundle args = new Bundle();
        args.putParcelable("ARG_CARD_DETAILS", jblCardDetails);
        fragment.setArguments(args);
        return fragment;
    }


}
