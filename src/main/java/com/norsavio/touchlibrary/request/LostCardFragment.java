/*
 * Collects a lost-card report: card type from two radio buttons, a card number and an instruction,
 * then submits it through a RequestManager. The fragment is its own result listener: didError
 * shows an alert, and didSubmit shows a toast and closes the host activity. The manager is created
 * in onCreateView after the views are wired, before any submit can be clicked.
 */
package com.norsavio.touchlibrary.request;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.LostCardListenerOn;
import com.norsavio.touchlibrary.request.params.LostCardRequestParams;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class LostCardFragment extends Fragment implements LostCardListenerOn {
    private RadioButton debitRadio;
    private RadioButton creditRadio;
    private EditText cardNoeditText;
    private EditText instructionEditText;
    private Button submitButton;
    private RequestManager requestManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_lost_card_fragment, container, false);
        // Sets the host action bar title for this form.
        ActivityUtility.setActionBarTitle(getContext(), getString(R.string.request_to_lost_card));
        findView(view);
        // Created here so requestManager exists before the submit button can be pressed.
        requestManager = new RequestManager(getActivity(), AppBaseController.get().getUserSettings());
      return view;
    }

    private void findView(View view) {
        debitRadio = view.findViewById(R.id.debitRadio);
        creditRadio = view.findViewById(R.id.creditRadio);
        cardNoeditText = view.findViewById(R.id.cardNoeditText);
        instructionEditText = view.findViewById(R.id.instructionEditText);

        submitButton = view.findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppBaseController.get().getUserSettings();
                String cardTypes = null;
                // Debit is checked before Credit; if neither is selected, an error alert is shown
                // and no request is sent.
                if (debitRadio.isChecked()) {
                    cardTypes = "Debit";
                } else if (creditRadio.isChecked()) {
                    cardTypes = "Credit";
                } else {
                    didError("Card Type not selected.");

                    return;
                }

                LostCardRequestParams params = new LostCardRequestParams();
                // Card number and instruction are sent as typed, with no checks in this fragment.
                params.CardNo = cardNoeditText.getText().toString();
                params.Instruction = instructionEditText.getText().toString();
                params.CardType = cardTypes;

                // LostCardFragment.this is passed because plain this here would be the anonymous
                // click listener, not the LostCardListenerOn.
                requestManager.requestForLostCard(LostCardFragment.this, params);
            }
        });
    }

    @Override
    public void didError(String message) {
        // Failures from the manager and the missing card type both end up in this alert.
        AlertMessage.show(getActivity(), message, false);
    }

    @Override
    public void didSubmit(String title, String message) {
        // Only the message is shown in the toast; finishing the activity then leaves the form
        // after a successful submit.
        Toast.makeText(getActivity(),message,Toast.LENGTH_SHORT).show();
        getActivity().finish();

    }

}
