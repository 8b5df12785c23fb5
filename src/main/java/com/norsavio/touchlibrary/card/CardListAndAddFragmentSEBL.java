/*
 * Lists the user's tagged cards and opens a detail screen for the one tapped. When the view is
 * created, and only if user settings exist, it asks an AccountManager for the tagged-card list and
 * passes itself as the result listener. didGetCardTaggedList builds a vertical RecyclerView with a
 * JBLCardRecyclerAdapter. A tap packs the card's hash number, its number and the whole list into
 * extras for SEBLCardDetailsParentActivity. Both callbacks do nothing once the fragment is no
 * longer added.
 */
package com.norsavio.touchlibrary.card;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.adapters.CardClickListener;
import com.norsavio.touchlibrary.acsummary.adapters.JBLCardRecyclerAdapter;
import com.norsavio.touchlibrary.acsummary.business.AccountManager;
import com.norsavio.touchlibrary.acsummary.models.JBLCardList;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CardListAndAddFragmentSEBL extends Fragment implements AccountManager.OnFetchGetCardTaggedListListener {
    private AccountManager accountManager = null;
    private RecyclerView  recyclerviewCardTaggedList;
    private JBLCardRecyclerAdapter jblCardRecyclerAdapter;
    /**
     * Starts empty, then is replaced by the fetched list. The click listener sends this same
     * object to the detail screen.
     */
    private List<JBLCardList> cardList;
    public CardListAndAddFragmentSEBL() {

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_card_list_and_add_s_e_b_l, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerviewCardTaggedList = view.findViewById(R.id.recyclerviewCardTaggedList);

        cardList = new ArrayList<>();


        // With no user settings, no request is made and the list stays blank.
        UserSettings userSettings = AppBaseController.get().getUserSettings();
        if (userSettings != null) {
            accountManager = new AccountManager(requireContext(), userSettings);
            accountManager.fetchGetCardTaggedListDetails(this,"");
        }

    }

    /**
     * Each call builds a new layout manager and a new adapter around the given list instead of
     * updating the old adapter.
     */
    private void setRecyclerData(List<JBLCardList> cardLists) {
        cardList = cardLists;
        recyclerviewCardTaggedList.setHasFixedSize(true);


        recyclerviewCardTaggedList.setLayoutManager(new LinearLayoutManager(requireActivity(), LinearLayoutManager.VERTICAL, false));



        jblCardRecyclerAdapter = new JBLCardRecyclerAdapter(
                requireContext(), cardList, accountClickListener);
        recyclerviewCardTaggedList.setAdapter(jblCardRecyclerAdapter);
    }

    /**
     * Field initializer, so the listener exists before setRecyclerData hands it to the adapter.
     */
    private final CardClickListener accountClickListener = new CardClickListener() {
        @Override
        public void onAccountClicked(JBLCardList jblCardList) {

            Bundle bundle = new Bundle();
            // Sent under "id" and "name", the keys that SEBLCardDetailsParentActivity reads back.
            bundle.putString("id", jblCardList.getHasH_CARD_NO());
            bundle.putString("name", jblCardList.getCarD_PA_NO());
            // The cast works only when the list object passed to setRecyclerData is Serializable,
            // as an ArrayList is.
            bundle.putSerializable("jblCardList", (Serializable) cardList);



            Intent intent = new Intent(requireContext(), SEBLCardDetailsParentActivity.class);

            intent.putExtras(bundle);

            startActivity(intent);

        }
    };

    @Override
    public void didGetCardTaggedList(List<? extends JBLCardList> cardList) {
        // requireContext and requireActivity throw once the fragment is detached, so late results
        // are dropped.
        if (!isAdded()) return;
        // Unchecked cast from the wildcard list to List<JBLCardList>. The elements are already
        // JBLCardList or subtypes.
        setRecyclerData((List<JBLCardList>) cardList);

    }

    @Override
    public void didError(String message) {
        if (!isAdded()) return;
        AlertMessage.show(requireContext(), message, false);

    }






}
