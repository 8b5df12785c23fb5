/*
 * Shows one JBL card in two swipeable tabs, card info and statement, both built from the same
 * intent extras. The user can delete the card from an overflow menu. Deleting asks for a reason in
 * a bottom dialog and sends it with an empty OTP. If a second factor is needed, askFor2fa opens
 * the 2FA prompt and didType2Fa resends with the OTP, the same card id and the saved reason. A
 * confirmed delete arrives in didSubmitCard and closes the screen; errors are shown by didError.
 */
package com.norsavio.touchlibrary.acsummary.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.bills.business.UtilityBillManager;
import com.norsavio.touchlibrary.bills.utilitybills.ui.jbl.utilitybills.ui.listeners.OnCardSubmissionListenerJBL;
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter;
import com.norsavio.touchlibrary.listeners.OnSubmissionListener;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.Auth2FAProviderType;
import com.norsavio.touchlibrary.settings.models.SecurityCredential;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

public class JBLCardDetailListParentActivity extends AppCompatActivity implements OnSubmissionListener, OnCardSubmissionListenerJBL, UserAccountManager.AuthenticationDialogFragmentListener {

    private UtilityBillManager utilityBillManager;
    private Bundle bundle;
    /**
     * Card id from the extras; it gates the overflow menu and names the card deleted by both the
     * first request and the OTP retry.
     */
    String id;
    String name;
    /**
     * Kept from the reason dialog, so the OTP retry in didType2Fa sends the same reason as the
     * first request.
     */
    String reason;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_ok);
        ImageView backTextView = (ImageView) findViewById(R.id.backTextView);
        TextView fragmentTitleTextView = (TextView) findViewById(R.id.fragmentTitleTextView);
        // Both the back icon and the title jump to the app's main activity and finish this screen
        // instead of returning to the previous one.
        backTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JBLCardDetailListParentActivity.this, AppBaseController.get().getMainActivityClass());
                startActivity(intent);
                finish();
            }
        });

        fragmentTitleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(JBLCardDetailListParentActivity.this, AppBaseController.get().getMainActivityClass());
                startActivity(intent);
                finish();
            }
        });
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);

        bundle = getIntent().getExtras();
        // Without extras, both id and name stay null, and the null bundle is still handed to the
        // two fragments.
        id = bundle != null ? bundle.getString("id") : null;
        name = bundle != null ? bundle.getString("name") : null;

        JBLCardInfoFragment cardInfoFragment = (JBLCardInfoFragment) JBLCardInfoFragment.newInstance(bundle);
        JBLCardStatementFragment cardStatementFragment = (JBLCardStatementFragment) JBLCardStatementFragment.newInstance(bundle);

        CommonFragmentTabPagerAdapter adapter = new CommonFragmentTabPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of the addFragment calls: info first, statement second.
        adapter.addFragment(cardInfoFragment, getString(R.string.menu_title_card_info));
        adapter.addFragment(cardStatementFragment, getString(R.string.menu_title_card_statement));
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);

        utilityBillManager = new UtilityBillManager(JBLCardDetailListParentActivity.this, AppBaseController.get().getUserSettings());
        ImageView moreIcon = findViewById(R.id.optionMoreImageView);
        // The menu opens only when the layout has the more icon and an id was passed, so a screen
        // opened without an id cannot start a delete.
        if (moreIcon != null) {
            moreIcon.setOnClickListener(v -> {
                if (v != null && id != null) {
                    showPopupMenu(v, id);
                }
            });
        }

    }

    private void showPopupMenu(View view, String id) {
        PopupMenu popupMenu = new PopupMenu(this, view);
        popupMenu.inflate(R.menu.popup_menu_jbl);
        popupMenu.setOnMenuItemClickListener(item -> {

            // library resource ids are not constants, so no switch here
            if (item.getItemId() == R.id.delete_item) {
                Dialog dialog = new Dialog(this);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setContentView(R.layout.reason_bottomsheet_layout);
                EditText reasonET = (EditText) dialog.findViewById(R.id.reasonET);
                Button sendReasonBtn = (Button) dialog.findViewById(R.id.reasonSubmitBtn);

                sendReasonBtn.setOnClickListener(v1 -> {
                    // The reason is trimmed and stored in the field before the check; a blank or
                    // spaces-only reason shows an alert and sends nothing.
                    reason = reasonET.getText().toString().trim();
                    if (TextUtils.isEmpty(reason))
                        AlertMessage.show(this, "Please give your reason", false);
                    else
                        utilityBillManager.deleteCardJBL(this, this, id, "", reason);
                });

                // The dialog is not shown while the activity is finishing; once shown, it spans
                // the full width, sits at the bottom and gets a white background.
                if (!isFinishing()) {
                    dialog.show();
                    dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    dialog.getWindow().setGravity(Gravity.BOTTOM);
                }
                // True marks the delete click as handled; false leaves any other item unhandled.
                return true;
            }
            return false;

        });


        popupMenu.show();
    }

    @Override
    public void didSubmitCard(String id, String message) {
        // Closes the card screen once the delete is confirmed; no message is shown here.
        finish();
    }

    @Override
    public void didError(String reason) {

        AlertMessage.show(this, reason, false);
    }

    @Override
    public void didSubmit(String name, String message) {
        // Only shows the message; the screen stays open.
        AlertMessage.show(this, message, true);
    }

    @Override
    public void askFor2fa(String reason, boolean isNeedOTP) {
        try {
            // The empty credential is filled by the 2FA prompt and returned in didType2Fa. An
            // exception from opening the prompt is printed, and no prompt appears.
            SecurityCredential credential = new SecurityCredential() {
            };
            utilityBillManager.promptToAuthenticateUserBy2FA(JBLCardDetailListParentActivity.this, this, credential, reason, isNeedOTP);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @Override
    public void didType2Fa(Auth2FAProviderType id, SecurityCredential credential) {
        // this.id is the card id; the parameter id shadows it and is the 2FA provider. The screen
        // closes in didSubmitCard once the delete is confirmed; a refusal is shown by didError.
        utilityBillManager.deleteCardJBL(this, this, this.id, credential.getOtp(), reason);
    }

    @Override
    public void didClickCancel(Auth2FAProviderType id) {

    }
}
