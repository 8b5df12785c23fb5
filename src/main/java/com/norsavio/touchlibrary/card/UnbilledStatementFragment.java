/*
 * Shows a credit card's unbilled transactions. When the view is created, it loads the user's
 * tagged cards into a spinner, and picking a card stores that card's getHasH_CARD_NO value in
 * hashCardNumber. The submit button then requests that card's unbilled transactions and lists them
 * in a RecyclerView. Both server calls report back through listener objects held in final fields.
 * A non-cancelable progress dialog covers the wait for transactions until one of that listener's
 * callbacks dismisses it.
 */
package com.norsavio.touchlibrary.card;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement;
import com.norsavio.touchlibrary.card.adapter.CardStatementAdapter;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.request.adapters.CardListSpinnerAdapter;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

public class UnbilledStatementFragment extends Fragment {

    private AccountManager accountManager;
    private Spinner spnrAccountList;
    /**
     * Empty until a card is picked; while it stays empty, the submit button shows an alert instead
     * of fetching.
     */
    private String hashCardNumber = "";
    private Button submitButton;
    JBLCardList jblCardListAccount;
    private RecyclerView unbilledStatementRecyclerView;
    private CardStatementAdapter adapter;
    private LinearLayout unbilled_header_layout;
    private ProgressDialog progressDialog;

    public UnbilledStatementFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_unbilled_statement, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        unbilledStatementRecyclerView = view.findViewById(R.id.unbilledStatementRecyclerView);
        spnrAccountList = view.findViewById(R.id.spnrAccountList);
        submitButton = view.findViewById(R.id.submitButton);
        unbilled_header_layout = view.findViewById(R.id.unbilled_header_layout);
        accountManager = new AccountManager(getActivity(), AppBaseController.get().getUserSettings());
        // cardListener is already set here because field initializers run when the fragment is
        // constructed, before onViewCreated.
        accountManager.fetchGetCardTaggedListDetails(cardListener, "");
        submitButton.setOnClickListener(v -> {
            if (hashCardNumber.isEmpty()) {
                AlertMessage.show(requireContext(), "Select Card", false);
            }else {
                // A new dialog is made on each submit, and setCancelable(false) keeps it up until
                // a listener callback dismisses it.
                progressDialog = new ProgressDialog(requireContext());
                progressDialog.setMessage("Fetching data...");
                progressDialog.setCancelable(false);
                progressDialog.show();
                accountManager.fetchCreditCardUnbilledTransactions(listener, hashCardNumber);
            }
        });


    spnrAccountList.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
            // Any exception while reading the selection is printed and leaves hashCardNumber at
            // its previous value.
            try {
                jblCardListAccount = (JBLCardList) adapterView.getSelectedItem();
                hashCardNumber = jblCardListAccount.getHasH_CARD_NO();
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
    });
}

    private final AccountManager.OnFetchCreditCardUnbilledTransactionsListener listener = new AccountManager.OnFetchCreditCardUnbilledTransactionsListener() {
        @Override
        public void didError(String msg) {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            AlertMessage.show(requireContext(), msg, false);
        }

        @Override
        public void didGetCardUnbilledTransactionsList(List<? extends JBLCardsStatement> jblCardsStatementList) {

            // Show the header layout
            unbilled_header_layout.setVisibility(View.VISIBLE);

            // RecyclerView Setup
            unbilledStatementRecyclerView.setHasFixedSize(true);
            unbilledStatementRecyclerView.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false));
            // Each result builds a new adapter over the cast list and replaces the old one, so a
            // second submit shows only the latest result's rows.
            adapter = new CardStatementAdapter(requireContext(), (List<JBLCardsStatement>) jblCardsStatementList);

            unbilledStatementRecyclerView.setAdapter(adapter);
        // No null check is needed here, because the submit handler creates progressDialog just
        // before it starts this fetch.
        progressDialog.dismiss();
        }
    };

    private final AccountManager.OnFetchGetCardTaggedListListener cardListener = new AccountManager.OnFetchGetCardTaggedListListener() {
        @Override
        public void didGetCardTaggedList(List<? extends JBLCardList> CardListData) {

            // The unchecked cast lets the wildcard list be handed to CardListSpinnerAdapter, which
            // is then wrapped with the select_bank_account text.
            CardListSpinnerAdapter mSpinnerAdapter = new CardListSpinnerAdapter(getActivity(),
                    (List<JBLCardList>) CardListData);
            NothingSelectedSpinnerAdapter mNothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(
                    getActivity(), mSpinnerAdapter, getString(R.string.select_bank_account));
            spnrAccountList.setAdapter(mNothingSelectedSpinnerAdapter);
        }

        @Override
        public void didError(String msg) {
            // When loading the cards fails, only an alert is shown, and the spinner gets no
            // adapter from this call.
            AlertMessage.show(requireContext(), msg, false);
        }
    };
}
