/*
 * Shows a two-field complaint form, subject and description, and sends it through RequestManager
 * when the button is tapped. Whether the request fails or succeeds, the callback shows an alert
 * and empties both fields. The action bar is set up differently depending on the bank-name string
 * resource.
 */
package com.norsavio.touchlibrary.request;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.request.business.RequestManager;
import com.norsavio.touchlibrary.request.listeners.ComplainRequestListenerOn;
import com.norsavio.touchlibrary.request.params.ComplainRequestParams;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class ComplainFragment extends Fragment  implements ComplainRequestListenerOn {

    private EditText subjectEditText;
    private EditText descriptionEditText;
    private Button submitButton;
    private RequestManager requestManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.request_complain_fragment, container, false);
        Toolbar actionbar = (Toolbar) view.findViewById(R.id.custom_action_bar);
        // In this branch the layout's toolbar becomes the activity's action bar, which needs the
        // host activity to be an AppCompatActivity because of the cast below.
        if(getString(R.string.verifid_bank_name).equals("JBL")){
            actionbar.setVisibility(View.VISIBLE);
            AppCompatActivity activity = (AppCompatActivity) getActivity();
            activity.setSupportActionBar(actionbar);
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayHomeAsUpEnabled(true);
                actionBar.setHomeButtonEnabled(true);
                actionBar.setTitle(Html.fromHtml("<font color='#0c8854'>"+getString(R.string.complain)+"</font>"));
                actionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
                actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#FFFFFF")));
            }
        }
        else{
            // For any other bank name the layout toolbar is left as inflated and only the title is
            // set, through ActivityUtility.
            ActivityUtility.setActionBarTitle(getContext(), getString(R.string.request_to_complain));
        }
        findViews(view);
        // requestManager is assigned after findViews has installed the click listener. This works
        // because the listener reads the field only when tapped.
        requestManager = new RequestManager(getActivity(), AppBaseController.get().getUserSettings());
        return view;

    }

    private void findViews(View view) {
        subjectEditText = (EditText) view.findViewById(R.id.subjectEditText);
        descriptionEditText = (EditText) view.findViewById(R.id.descriptionEditText);
        submitButton = (Button) view.findViewById(R.id.submitButton);

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is validated here. Empty subject or description text is sent as empty
                // strings.
                ComplainRequestParams params = new ComplainRequestParams();
                params.Subject = subjectEditText.getText().toString();
                params.Description = descriptionEditText.getText().toString();
                requestManager.complainRequest(ComplainFragment.this, params);
            }
        });
    }

    @Override
    public void didError(String errorMessage) {
        // The form is cleared on error as well as on success, so a failed request also discards
        // what was typed.
        AlertMessage.show(getActivity(), errorMessage, false);
        clearUI();
    }

    @Override
    public void didSubmit(String whichFragment, String successMessage) {
        AlertMessage.show(getContext(), successMessage, true);
        clearUI();
    }

    private void clearUI() {
        subjectEditText.setText("");
        descriptionEditText.setText("");
    }
}
