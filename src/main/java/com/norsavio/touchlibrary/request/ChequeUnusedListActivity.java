/*
 * Lists the unused leaves of one cheque book for a bank account and lets the user act on a leaf in
 * one of two modes, chosen by the "SOURCE" intent extra: positive pay or stop cheque. onCreate
 * reads the account and cheque-book model from the intent, attaches the matching adapter and asks
 * AccountManager for the unused leaves. didLoadUnusedCheckList refills the list shared by both
 * adapters and updates the used count. A row action opens the stop or positive-pay dialog, and
 * that dialog's success callback dismisses it, shows the message and fetches the list again.
 */
package com.norsavio.touchlibrary.request;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.BankAccount;
import com.norsavio.touchlibrary.acsummary.models.ChequeBookJsonModel;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.listeners.OnDeleteListener;
import com.norsavio.touchlibrary.listeners.OnStopCheckListener;
import com.norsavio.touchlibrary.request.adapters.PositivePayChequeListAdapter;
import com.norsavio.touchlibrary.request.adapters.UnusedChequeLeafListAdapter;
import com.norsavio.touchlibrary.request.listeners.OnCustomerRequestListener;
import com.norsavio.touchlibrary.request.models.UnusedChequeLeaf;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.utils.DrawableUtils;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the unused-leaf result from AccountManager and row actions from the adapters through
 * onStopCheck. It also implements the generic delete and request callbacks.
 */
public class ChequeUnusedListActivity extends AutoLogoutHandler implements AccountManager.OnFetchUnusedCheckBookDetailsListener,OnDeleteListener,OnCustomerRequestListener,OnStopCheckListener {
    /**
     * Both adapters are built over this one list object, so it is refilled in place and never
     * replaced.
     */
    private final List<UnusedChequeLeaf> mChequeLeaves = new ArrayList<>();
    ChequeBookJsonModel mChequeBookJsonModel;
    private TextView usedLeafTv;
    private SwipeMenuListView chequeLeafListView;
    private UnusedChequeLeafListAdapter mAdapter;
    private PositivePayChequeListAdapter pAdapter;
    private PositivePayDialogFragment mPositivePayDialog;
    private AccountManager accountManager;
    private StopChequeDialogFragment mStopChequeDialog;
    private BankAccount mBankAccount;
    /**
     * When this holds "POSITIVE_PAY", rows open the positive-pay dialog. Any other value opens the
     * stop-cheque dialog.
     */
    String source = "";

    /**
     * Needs accountManager, mBankAccount and mChequeBookJsonModel to be set first. It asks for the
     * unused leaves between the book's start and end leaf numbers under its prefix, and the answer
     * arrives in didLoadUnusedCheckList.
     */
    private void fetchedUnusedCheque() {
        accountManager.loadChequeUnusedList(this, mBankAccount.accountNo(),mBankAccount.branchId(), mChequeBookJsonModel.CHQ_PREFIX,
                mChequeBookJsonModel.START_LEAF_NO, mChequeBookJsonModel.END_LEAF_NO);
    }
    /**
     * Builds a single swipe action, a 50dp-wide stop-icon button, so its index in the menu is 0.
     */
    SwipeMenuCreator menuCreator = new SwipeMenuCreator() {
        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem deleteItem;
            // create "delete" item
            deleteItem = new SwipeMenuItem(getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
            // set item width
            deleteItem.setWidth((int) DrawableUtils.dp2px(getApplicationContext(), 50));
            // set a icon
            deleteItem.setIcon(R.drawable.ic_stop);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };

    /**
     * Opens the stop-cheque dialog for one leaf. Its success comes back through
     * mStopChequeListener. Both dialogs use the same fragment tag.
     */
    public void doYouWantToDeleteUnusedCheck(UnusedChequeLeaf unusedChequeLeaf){
        FragmentManager fm = getSupportFragmentManager();

        mStopChequeDialog = StopChequeDialogFragment.newInstance(mBankAccount, unusedChequeLeaf, mChequeBookJsonModel);
        mStopChequeDialog.setListener(mStopChequeListener);
        mStopChequeDialog.show(fm, "tag");
    }
    /**
     * Opens the positive-pay dialog for one leaf. Its success comes back through
     * mPositivePayListener.
     */
    public void doYouWantToSelectThisCheque(UnusedChequeLeaf unusedChequeLeaf){
        FragmentManager fm = getSupportFragmentManager();
        mPositivePayDialog = PositivePayDialogFragment.newInstance(mBankAccount, unusedChequeLeaf, mChequeBookJsonModel);
        mPositivePayDialog.setListener(mPositivePayListener);
        mPositivePayDialog.show(fm, "tag");
    }

    private final StopChequeDialogFragment.OnStopChequeDialogListener mStopChequeListener = new StopChequeDialogFragment.OnStopChequeDialogListener() {
        @Override
        public void onStopCheque(String successMessage) {
            // The order is dismiss, then alert, then refetch. Reloading removes the leaf that was
            // just stopped and recomputes the used count.
            mStopChequeDialog.getDialog().dismiss();
            AlertMessage.show(ChequeUnusedListActivity.this, successMessage, true);
            fetchedUnusedCheque();
        }
    };


    private final SwipeMenuListView.OnMenuItemClickListener listMenuItemClickListener = new SwipeMenuListView.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
            // Only index 0 is handled, and it always opens the stop-cheque dialog whatever the
            // source mode, unlike onStopCheck, which checks the mode.
            if (index == 0)
                doYouWantToDeleteUnusedCheck(mChequeLeaves.get(position));
            return false;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unused_cheque_details_list_fragment);
        Bundle bundle = getIntent().getExtras();
        // The intent must carry extras with a "SOURCE" value, because source.equals is called on
        // it just below.
        source = bundle.getString("SOURCE");
        chequeLeafListView = (SwipeMenuListView) findViewById(R.id.chequeLeafListView);
        chequeLeafListView.setOnMenuItemClickListener(listMenuItemClickListener);
        mAdapter = new UnusedChequeLeafListAdapter(this, mChequeLeaves);
        pAdapter = new PositivePayChequeListAdapter(this, mChequeLeaves);
        mAdapter.setOnStopCheckListener(this);
        pAdapter.setOnStopCheckListener(this);

        // Both adapters are created and given this activity as their row listener, but only the
        // one for the current mode is attached.
        if(source.equals("POSITIVE_PAY"))
            chequeLeafListView.setAdapter(pAdapter);
        else
            chequeLeafListView.setAdapter(mAdapter);

        TextView startLeafTv = (TextView) findViewById(R.id.startLeafTv);
        TextView endLeafTv = (TextView) findViewById(R.id.endLeafTv);
        TextView issuedDateTv = (TextView) findViewById(R.id.issuedDateTv);
        TextView totalLeafTv = (TextView) findViewById(R.id.totalLeafTv);
        usedLeafTv = (TextView) findViewById(R.id.usedLeafTv);
        Toolbar actionbar = (Toolbar)findViewById(R.id.custom_action_bar);

        // The bank account must be read before the title is set, because every title branch uses
        // its account number.
        mBankAccount = (BankAccount) getIntent().getExtras().getSerializable(BundleKeys.BANK_ACCOUNT.name());
        // The bank-name string resource picks one of three title styles. The first uses the
        // existing action bar. The second installs the layout's toolbar as the action bar, with a
        // colored title, a custom up icon and a white background. The third hides that toolbar.
        if (getApplicationContext().getString(R.string.verifid_bank_name).equals("CitizensBank")) {
            ActionBar actionBar = getSupportActionBar();
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("A/C No: " + mBankAccount.accountNo());
        }else if(getString(R.string.verifid_bank_name).equals("JBL")){
            actionbar.setVisibility(View.VISIBLE);
            setSupportActionBar(actionbar);
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                final String accountNumberText = "A/C No: " + mBankAccount.accountNo();
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>"+accountNumberText+"</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        else{
            actionbar.setVisibility(View.GONE);
            ActionBar actionBar = getSupportActionBar();
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            // Here the title joins the branch id and account number with no separator. For
            // example, branch "12" and account "345" give "A/C No: 12345".
            actionBar.setTitle("A/C No: " + mBankAccount.branchId() + mBankAccount.accountNo());
        }
        // The cheque-book model has to be loaded before the leaf labels below and before the first
        // fetch, which reads its prefix and leaf range.
        mChequeBookJsonModel = (ChequeBookJsonModel) getIntent().getExtras().getSerializable(BundleKeys.ChequeBook.name());

        // Hide the cheque prefix before the leaf numbers for JBL
        if (getString(R.string.verifid_bank_name).equals("JBL")){
            startLeafTv.setText(mChequeBookJsonModel.START_LEAF_NO);
            endLeafTv.setText(mChequeBookJsonModel.END_LEAF_NO);
        }else {
            // Outside that bank, the labels show the prefix, a space and the leaf number. For
            // example, prefix "AB" and leaf "1001" read "AB 1001".
            startLeafTv.setText(mChequeBookJsonModel.CHQ_PREFIX + " " + mChequeBookJsonModel.START_LEAF_NO);
            endLeafTv.setText(mChequeBookJsonModel.CHQ_PREFIX + " " + mChequeBookJsonModel.END_LEAF_NO);
        }

        // TOTAL_LEAVES_NO is a string that is shown as-is here. It is parsed as an integer later,
        // when the list arrives.
        totalLeafTv.setText(mChequeBookJsonModel.TOTAL_LEAVES_NO);
        issuedDateTv.setText(mChequeBookJsonModel.ISSUE_DATE);
        // The manager must exist before fetchedUnusedCheque, which calls it immediately.
        accountManager = new AccountManager(this,AppBaseController.get().getUserSettings());
        fetchedUnusedCheque();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(getIntent().getExtras().getString("SOURCE").equals("POSITIVE_PAY")){
        }
        else{
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up/home button closes this activity.
        switch (item.getItemId()){
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(this, errorMessage, false);
    }

    @Override
    public void didLoadUnusedCheckList(List<? extends UnusedChequeLeaf> chequeLeaves) {
        // The shared list is cleared and refilled rather than reassigned, so both adapters see the
        // new rows. For example, a total of "25" with 20 unused leaves returned shows 5 as used. A
        // non-numeric total makes parseInt throw.
        mChequeLeaves.clear();
        mChequeLeaves.addAll(chequeLeaves);
        // Both adapters are invalidated, including the detached one, so each stays in step with
        // the shared list.
        mAdapter.notifyDataSetInvalidated();
        pAdapter.notifyDataSetInvalidated();
        // The "used" label shows the book's total leaves less the unused ones in this list.
        usedLeafTv.setText("" + (Integer.parseInt(mChequeBookJsonModel.TOTAL_LEAVES_NO) - chequeLeaves.size()));
    }

    @Override
    public void onDelete(String msg) {
        // Only shows the message. The list is not reloaded here.
        AlertMessage.show(this,msg, true);
    }

    @Override
    public void didSendOTP(String successMessage, String otpSentTo) {

    }

    @Override
    public void didSubmit(String whichFragment, String message) {
        // Shows the message without refetching, unlike the two dialog callbacks.
        AlertMessage.show(this, message, true);
    }

    private final PositivePayDialogFragment.OnStopChequeDialogListener mPositivePayListener = new PositivePayDialogFragment.OnStopChequeDialogListener() {
        @Override
        public void onStopCheque(String successMessage) {
            // Follows the same dismiss, alert and refetch sequence as the stop-cheque callback,
            // but for the positive-pay dialog.
            mPositivePayDialog.getDialog().dismiss();
            AlertMessage.show(ChequeUnusedListActivity.this, successMessage, true);
            fetchedUnusedCheque();
        }
    };

    @Override
    public void onStopCheck(UnusedChequeLeaf unusedChequeLeaf) {
        // Row actions from either adapter come here and are routed by source mode, so the same row
        // tap opens different dialogs in each mode.
        if(source.equals("POSITIVE_PAY")){
            doYouWantToSelectThisCheque(unusedChequeLeaf);
        }else{
            doYouWantToDeleteUnusedCheck(unusedChequeLeaf);
        }
    }
}
