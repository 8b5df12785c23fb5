/*
 * Hosts a single request screen, chosen from the "providerId" string in the launching intent. It
 * turns on the action bar's up arrow and then compares the id against the request type codes in a
 * fixed order. It picks the fragment for the first code that matches and sets a screen title
 * unless the bank name resource equals "JBL". The chosen fragment is placed in content_frame, and
 * pressing the up arrow closes the activity.
 */
package com.norsavio.touchlibrary.request;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.AccOpening.AccountOpeningJBL.Fragments.NewPrepaidCardFragment;
import com.norsavio.touchlibrary.more.FormCFragment;
import com.norsavio.touchlibrary.request.jbl.AChalanFragment;
import com.norsavio.touchlibrary.request.jbl.AtmPinChangeFragment;
import com.norsavio.touchlibrary.request.jbl.CardBlockServiceFragment;
import com.norsavio.touchlibrary.request.jbl.ClosureAccountListFragment;
import com.norsavio.touchlibrary.request.models.RequestTypeCode;
import com.norsavio.touchlibrary.request.params.DisputeRequestFragment;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

public class RequestActivity extends AutoLogoutHandler
{

    /**
     * Holds whichever screen onCreate picked; an id that matches no code leaves a plain empty
     * Fragment here.
     */
    private Fragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_request);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // This lets the action bar show a home button, which onOptionsItemSelected turns into
            // finish().
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        final Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with "providerId". If there are no extras,
        // getExtras returns null and this line throws; if the key is missing, the contains checks
        // below throw.
        final String providerID = extras.getString("providerId");


        // This is a substring test: a branch is taken when the code's text contains providerID,
        // not only when the two are equal. Because the first match wins, the order of these
        // branches decides which screen opens when an id fits more than one code.
        if(RequestTypeCode.STOP_CHEQUE.toString().contains(providerID)) {

            // For the "JBL" bank name the activity leaves the title alone. Some fragments set
            // their own, as the positive pay form does through ActivityUtility.
            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.stop_cheque));

            // Stop cheque opens an account summary group screen first, not a request form.
            fragment = new StopChequeAccountSummaryGroupFragment();
            }
        else if(RequestTypeCode.ORDER_CHEQUE.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.order_cheque));

            // Order cheque goes straight to its request form.
            fragment = new OrderCheqheRequestFragmentCustomerRequestListener();
        }

        else if(RequestTypeCode.STATEMENTS.toString().contains(providerID)){

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.statements));

            fragment = new StatementRequestFragmentCustomerRequestListener();
        }

        else if(RequestTypeCode.CHANGE_ADDRESS.toString().contains(providerID)){

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.change_address));

            fragment = new AddressChangeRequestFragmentCustomerRequestListener();
        }
        else if(RequestTypeCode.POSITIVE_PAY.toString().contains(providerID)){

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.positive_pay));

            // Positive pay opens PositivePayGroupFragment, not the
            // PositivePayRequestFragmentCustomerRequestListener form directly.
            fragment = new PositivePayGroupFragment();
        }
        else if(RequestTypeCode.PAY_ORDER.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.pay_order));

            fragment = new PayOrderFragment();
        }
        else if(RequestTypeCode.PAPER_CERTIFICATE.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.paper_certificate));

            fragment = new PaperCertificateFragment();
        }
        else if(RequestTypeCode.TAX_DOCUMENT_UPLOAD.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.tax_document_upload));

            fragment = new TaxDocumentFragment();
        }
        else if(RequestTypeCode.JBL_ATM_PIN_CHANGE.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.request_log_jbl_atm_pin_change));

            // The JBL-prefixed codes still go through the same bank name check, so their titles
            // also appear only when the name is not "JBL".
            fragment = new AtmPinChangeFragment();
        }
        else if(RequestTypeCode.JBL_A_CHALAN.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.request_log_jbl_a_chalan));

            fragment = new AChalanFragment();
        }
        else if(RequestTypeCode.CARD_BLOCK.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.card_block));

            fragment = new CardBlockServiceFragment();
        }
        else if(RequestTypeCode.ACCOUNT_CLOSURE.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.account_closure));

            fragment = new ClosureAccountListFragment();
        }
        else if(RequestTypeCode.FORM_C.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.menu_title_c_form));

            // The Form C screen comes from the "more" package but is routed here like any other
            // request code.
            fragment = new FormCFragment();
        }

        else if(RequestTypeCode.DISPUTE.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.dispute_request));

            fragment = new DisputeRequestFragment();
        }

        else if(RequestTypeCode.NEW_PREPAID_CARD.toString().contains(providerID)) {

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.new_prepaid_card_jbl));

            fragment = new NewPrepaidCardFragment();
        }
        else if(RequestTypeCode.COMPLAIN.toString().contains(providerID)){

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.complain));

            fragment = new ComplainFragment();
        }
        else if(RequestTypeCode.JBL_REQUEST_LOG.toString().contains(providerID)){

            if(!getString(R.string.verifid_bank_name).equals("JBL"))
                getSupportActionBar().setTitle(getString(R.string.request_log_jbl));

            // The request log is the last code tested, so it can be shadowed by any earlier code
            // whose text contains the same id.
            fragment = new JBLRequestLogFragment();
        }
        else {

            // For an unknown id the screen stays blank and no title is set.
            fragment = new Fragment();
        }

        // This runs on every onCreate, whether or not there is saved state, so a recreated
        // activity swaps in a new instance of the chosen fragment.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow closes the activity rather than going to a parent screen.
        if (item.getItemId() == android.R.id.home) {
            // handle close button click here
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
