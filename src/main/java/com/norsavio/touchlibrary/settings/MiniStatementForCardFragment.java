/*
 * Lets the user pick one of their tagged cards and view at most twenty statement entries for it.
 * onViewCreated creates an AccountManager and requests the tagged card list. The fragment passes
 * itself as the listener, so didGetCardTaggedList fills the spinner. Picking a card stores its
 * hasH_CARD_NO in cardID. The button shows the progress bar, checks cardID and asks the same
 * manager for the statement. didGetCardStatementList or didError then hides the progress bar, so
 * both requests share one progress bar and one error callback.
 */
package com.norsavio.touchlibrary.settings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.JBLCardStatementAdapter;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;
import com.norsavio.touchlibrary.acsummary.models.JBLCardsStatement;
import com.norsavio.touchlibrary.commons.adapters.NothingSelectedSpinnerAdapter;
import com.norsavio.touchlibrary.request.adapters.CardListSpinnerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MiniStatementForCardFragment extends Fragment implements AccountManager.OnFetchGetCardTaggedListListener, AccountManager.OnFetchGetCardStatementListListener{

    Spinner sourceCardSpinnerView;
    Button showCardStatementSubmitButton;
    JBLCardList selectedCard;
    RecyclerView miniStatementCardListView;
    JBLCardStatementAdapter adapter;


    /**
     * Created once per view and used both for the card list request and for every statement
     * request.
     */
    private AccountManager accountManager;
    ProgressBar progressBar;
    /**
     * An empty string means no card has been picked, and the button handler checks for this before
     * requesting.
     */
    String cardID = "";
    LinearLayout miniStatementCardRootLayout;

    public MiniStatementForCardFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_mini_statement_for_card, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        miniStatementCardRootLayout = view.findViewById(R.id.miniStatementCardRootLayout);
        sourceCardSpinnerView = view.findViewById(R.id.sourceCardSpinnerView);
        showCardStatementSubmitButton = view.findViewById(R.id.showCardStatementSubmitButton);
        miniStatementCardListView = view.findViewById(R.id.miniStatementCardListView);
        progressBar = view.findViewById(R.id.progressBar);

        accountManager = new AccountManager(requireContext(), AppBaseController.get().getUserSettings());
        // The empty second argument is passed through unchanged to the card list request.
        accountManager.fetchGetCardTaggedListDetails(this, "");

        sourceCardSpinnerView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int pos, long l) {
                selectedCard = (JBLCardList) parent.getSelectedItem();
                // A null selection leaves cardID at its previous value instead of clearing it.
                if (selectedCard != null){
                    cardID = selectedCard.hasH_CARD_NO;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        showCardStatementSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shown first and then hidden again straight away when no card is selected.
                progressBar.setVisibility(View.VISIBLE);
                if (cardID.isEmpty()){
                    Snackbar.make(miniStatementCardRootLayout, "Select A Card", Snackbar.LENGTH_LONG).show();
                    progressBar.setVisibility(View.GONE);
                    return;
                }

                // Passes this fragment so that the result arrives in didGetCardStatementList or
                // didError.
                if (accountManager != null){
                    accountManager.fetchGetCardStatementListDetails(MiniStatementForCardFragment.this, cardID);
                }
            }
        });

    }

    @Override
    public void didGetCardTaggedList(List<? extends JBLCardList> cardTaggedList) {

        // Replaces the spinner's adapter each time a card list arrives, with the select_card text
        // as its prompt.
        CardListSpinnerAdapter accountListAdapter = new CardListSpinnerAdapter(requireContext(), (List<JBLCardList>) cardTaggedList);
        NothingSelectedSpinnerAdapter nothingSelectedSpinnerAdapter = new NothingSelectedSpinnerAdapter(requireContext(), accountListAdapter,getString(R.string.select_card));
        sourceCardSpinnerView.setAdapter(nothingSelectedSpinnerAdapter);

    }

    @Override
    public void didError(String error) {
        // Serves failures of both requests, so a failed card list fetch leaves the spinner without
        // items.
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void didGetCardStatementList(List<? extends JBLCardsStatement> statements) {
        progressBar.setVisibility(View.GONE);

        // The layout manager is set again on every result, vertical and not reversed.
        miniStatementCardListView.setHasFixedSize(true);
        miniStatementCardListView.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false));

        // Show at most the first 20 statement entries
        List<JBLCardsStatement> results = new ArrayList<>();
        // Caps the copy at twenty, so 50 entries give 20 rows and 4 entries give 4 rows.
        for (int i = 0; i < Math.min(statements.size(), 20); i++) {
            results.add(statements.get(i));
        }

        // A new adapter per result replaces the rows from any earlier card.
        adapter = new JBLCardStatementAdapter(requireContext(), results);
        miniStatementCardListView.setAdapter(adapter);
    }
}
