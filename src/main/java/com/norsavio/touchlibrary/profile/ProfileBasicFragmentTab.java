/*
 * Shows a user's basic profile: customer id, names, birth date, national or smart id, and TIN.
 * onCreateView inflates the layout and, only when the bank-name string resource equals "JBL",
 * shows its own app bar and makes that toolbar the activity's action bar. It then shows a waiting
 * dialog and asks ProfileManager for personal info. ProfileManager reports back through
 * didLoadPersonalInfo or didError, and each one dismisses the dialog. The JBL branch casts the
 * host to AppCompatActivity, so the fragment must sit in one.
 */
package com.norsavio.touchlibrary.profile;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.profile.Business.ProfileManager;
import com.norsavio.touchlibrary.profile.models.ProfileBasicJsonModel;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;
import com.norsavio.touchlibrary.settings.models.UserSettings;
import com.norsavio.touchlibrary.utils.WaitingProgressDialog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.Objects;

public class ProfileBasicFragmentTab extends Fragment implements ProfileManager.PersonalInfoListenerOn {

    View _view;
    Toolbar jbl_toolbar;
    ActionBar mActionBar;
    /**
     * This field has the same name as its type, and in expressions the name means the field. Casts
     * to the type still resolve to the type.
     */
    AppBarLayout AppBarLayout;


    /**
     * ProfileFragmentTabHostSwipe uses this to add a new instance as its first tab.
     */
    public static ProfileBasicFragmentTab newInstance() {
        return new ProfileBasicFragmentTab();
    }

    WaitingProgressDialog waitingProgressDialog;
    private ProfileManager profileMgr;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        _view = inflater.inflate(R.layout.profile_basic_fragment, container, false);

        jbl_toolbar = (Toolbar)_view.findViewById(R.id.jbl_toolbar);
        AppBarLayout = (AppBarLayout)_view.findViewById(R.id.AppBarLayout);

        /* This is only for JBL. */
        if (Objects.equals(getString(R.string.verifid_bank_name), "JBL")) {
            // The bar is fetched again after setSupportActionBar so mActionBar ends up as the bar
            // backed by jbl_toolbar, not the one fetched just before.
            AppBarLayout.setVisibility(View.VISIBLE);
            // A host that is not an AppCompatActivity throws ClassCastException here.
            AppCompatActivity supportActionBar = (AppCompatActivity) getActivity();
            mActionBar = supportActionBar.getSupportActionBar();
            supportActionBar.setSupportActionBar(jbl_toolbar);
            mActionBar = supportActionBar.getSupportActionBar();
            mActionBar.setDisplayHomeAsUpEnabled(true);
            mActionBar.setHomeAsUpIndicator(getResources().getDrawable(R.drawable.ic_left_btn_green));
        }

        waitingProgressDialog = new WaitingProgressDialog(getActivity());
        // Shown before the load is started; both callbacks dismiss this instance.
        waitingProgressDialog.show();

        // Kept in a field, unlike the other fragments, which use a local ProfileManager.
        profileMgr = new ProfileManager(getActivity(), AppBaseController.get().getUserSettings());

        UserSettings userSettings = AppBaseController.get().getUserSettings();
        profileMgr.loadPersonalInfo(this, userSettings);

        return _view;
    }

    @Override
    public void onResume() {
        super.onResume();
        LanguageSettings.getLanguage(getContext());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    public void didLoadPersonalInfo(ProfileBasicJsonModel pjs) {
       // Fields are filled before the dialog is dismissed.
       showProfileInfo(pjs);

        waitingProgressDialog.dismiss();
    }


    private void showProfileInfo(ProfileBasicJsonModel p) {
        ((TextView) _view.findViewById(R.id.customerIdTextTv)).setText(p.CUSTOMER_ID);
        ((TextView) _view.findViewById(R.id.customerNameTextTv)).setText(p.FULL_NM);
        ((TextView) _view.findViewById(R.id.fathersNameTextTv)).setText(p.FATHER_NM);
        ((TextView) _view.findViewById(R.id.mothersNameTextTv)).setText(p.MOTHER_NM);
        ((TextView) _view.findViewById(R.id.dobTextTv)).setText(p.D_O_B);

        // An empty national id makes the same field show SMART_ID instead. For example,
        // NATIONAL_ID "" and SMART_ID "X" shows "X". A null NATIONAL_ID throws here instead of
        // falling back.
        if (p.NATIONAL_ID.isEmpty()) {
            ((TextView) _view.findViewById(R.id.nidTextTv)).setText(p.SMART_ID);
        } else {
            ((TextView) _view.findViewById(R.id.nidTextTv)).setText(p.NATIONAL_ID);
        }
        ((TextView) _view.findViewById(R.id.tinTextTv)).setText(p.TIN_NO);

    }

    @Override
    public void didError(String errorMessage) {
        AlertMessage.show(getActivity(), errorMessage, false);
        waitingProgressDialog.dismiss();
    }
}
