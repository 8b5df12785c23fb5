/*
 * Shows the privacy policy either from an HTML asset bundled with the app or as text fetched from
 * the server, depending on a bank-name string resource. For the server path the fragment passes
 * itself to InfoManager as the listener, so the result arrives later in didFetchPrivacy or
 * didError, after onCreateView has already set the view fields those callbacks use.
 */
package com.norsavio.touchlibrary.info;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.info.business.InfoManager;
import com.norsavio.touchlibrary.info.models.Privacy;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class PrivacyFragment extends Fragment implements InfoManager.OnFetchPrivacyListener {

    private PDFView pdfView;
    private TextView privaryPolicyTextView;
    private WebView rakub_privacy_policy;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle state) {
        View rootView = inflater.inflate(R.layout.info_privacy_fragment, parent, false);
        privaryPolicyTextView = (TextView) rootView.findViewById(R.id.privaryPolicyTextView);
        rakub_privacy_policy = (WebView) rootView.findViewById(R.id.rakub_privacy_policy);
        pdfView = (PDFView) rootView.findViewById(R.id.pdfView);

        InfoManager infoManager = new InfoManager(getActivity(), AppBaseController.get().getUserSettings());

        // For "RAKUB" the policy comes from the local asset with no network call, so the text view
        // is hidden and the web view shown.
        if (getString(R.string.verifid_bank_name).equals("RAKUB")) {
            privaryPolicyTextView.setVisibility(View.GONE);
            rakub_privacy_policy.setVisibility(View.VISIBLE);
            rakub_privacy_policy.loadUrl("file:///android_asset/privacy_policy_of_rakub.html");
        } else {
            // Asynchronous: it returns at once, and the text is set later in didFetchPrivacy.
            infoManager.fetchPrivacyPolicy(this);
        }
        return rootView;
    }

    @Override
    public void didError(String message) {
        // Receives both server-reported failures and parsing or network errors from InfoManager.
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void didFetchPrivacy(Privacy message) {
        // The Privacy object is the first record of the server's Result list, as chosen by
        // InfoManager.
        privaryPolicyTextView.setText(message.Text);
    }
}
