/*
 * Chooses which destination-account screen to show from the transfer type named in the launching
 * intent, and puts that fragment in content_frame. Own-account transfers get
 * DestinationOwnAccountsFragmentTab; most other known types get a beneficiary list set up for that
 * type. The activity passes each activity result on to the fragment it created. A static Bundle
 * carries the chosen destination from the fragment back to the result it returns.
 */
package com.norsavio.touchlibrary.transfer;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;

public class DestinationAccountsActivity extends AutoLogoutHandler {
    /**
     * Kept so that onActivityResult can pass results on to the current fragment.
     */
    Fragment mFragment;
    /**
     * Static, so it is shared with DestinationOwnAccountsFragmentTab, which writes the chosen
     * account here and reads it back to build the result. A value set by one instance stays
     * visible to later instances until overwritten.
     */
    public static Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transfer_destinaiton);
        ActionBar ab = getSupportActionBar();
        if (ab != null) ab.setDisplayHomeAsUpEnabled(true);
        Fragment fragment;
        // Enum.valueOf throws if the extra is missing (null) or names no constant, so the
        // launching intent must carry a valid TransferTypeConstant name.
        TransferTypeConstant transferType = TransferTypeConstant.valueOf(getIntent().getStringExtra(TransferBundleKeys.TransferType.name()));
        switch (transferType) {

            case OWN_AC:
            // Both own-account types share the own-accounts fragment, and that fragment always
            // tags its result as OWN_AC.
            case JBL_TO_JBL:

                fragment = new DestinationOwnAccountsFragmentTab();
                break;
            case OTHER_ACCOUNT:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.OTHER_ACCOUNT);

                break;
            case JBL_OWN_TO_OWN:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.JBL_OWN_TO_OWN);

                break;
            case ADD_MONEY:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.ADD_MONEY);

                break;
            case EFT:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.EFT);

                break;
            case NPSB:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.NPSB);

                break;
            case RTGS:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.RTGS);

                break;
            case BKASH:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.BKASH);

                break;
            case ITCLBKASH:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.ITCLBKASH);

                break;
            case NAGAD:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.NAGAD);

                break;

            case ROCKET:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.ROCKET);

                break;

            case FIRSTCASH:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.FIRSTCASH);

                break;

            case TAP:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.TAP);

                break;
            case UPAY:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.UPAY);

                break;
            case CARD_PAY:
            // CARD_PAY falls through, so both card types open the list built for CREDIT_CARD_BILL.
            case CREDIT_CARD_BILL:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.CREDIT_CARD_BILL);

                break;
            case OWN_BANK_CREDIT_CARD:

                fragment = DestinationBeneficiaryAccountListFragmentTab.newInstance(TransferTypeConstant.OWN_BANK_CREDIT_CARD);

                break;
            default:
                // Any type not listed above gets an empty Fragment, so the frame shows nothing.
                fragment =  new Fragment();

        }

        mFragment = fragment;
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(mFragment != null) {
            // Needed because fragments such as AddUpayBeneficiaryFragmentTab start requests on the
            // activity, so their results arrive here first.
            mFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
