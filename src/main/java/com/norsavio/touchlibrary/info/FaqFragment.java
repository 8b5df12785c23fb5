/*
 * Lists FAQ entries loaded through InfoManager. onCreateView keeps the list view and starts the
 * load with this fragment as listener. didFetchFAQs installs a two-line adapter over the result,
 * and didError shows an alert.
 */
package com.norsavio.touchlibrary.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.info.business.InfoManager;
import com.norsavio.touchlibrary.info.models.FAQ;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;

/**
 * The frequently asked questions, each with its answer.
 */
public class FaqFragment extends Fragment implements InfoManager.OnFetchFAQListener {

    private ListView faqListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View rootView = inflater.inflate(R.layout.info_faq_fragment, parent, false);
        faqListView = rootView.findViewById(R.id.faqListView);
        new InfoManager(getActivity(), AppBaseController.get().getUserSettings()).LoadFAQs(this);
        return rootView;
    }

    @Override
    public void didFetchFAQs(List<FAQ> faqs) {
        // Passing text1 as the field id lets super.getView inflate or recycle simple_list_item_2
        // rows and set text1 to the item's toString before it is overwritten. Each load replaces
        // the earlier adapter.
        faqListView.setAdapter(new ArrayAdapter<FAQ>(getContext(), android.R.layout.simple_list_item_2, android.R.id.text1, faqs) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Both lines are set on every call, because a recycled row still shows the
                // previous entry's question and answer.
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(android.R.id.text1)).setText(getItem(position).Question);
                ((TextView) view.findViewById(android.R.id.text2)).setText(getItem(position).Answer);
                return view;
            }
        });
    }

    @Override
    public void didError(String message) {
        AlertMessage.show(getActivity(), message, false);
    }
}
