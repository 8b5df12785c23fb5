/*
 * Full-screen dialog that lists the user's login activity. onCreate applies a full-screen no-title
 * style, and onCreateView builds the toolbar and starts an asynchronous fetch through
 * UserAccountManager, with this dialog as the callback. The result arrives in didFetchActivityLog,
 * which binds the list, or in didError, which shows an alert. onStart then stretches the window to
 * fill the screen over a transparent background.
 */
package com.norsavio.touchlibrary.settings;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;

import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.adapters.ActivityLogsAdapter;
import com.norsavio.touchlibrary.settings.models.ActivityLog;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;

import java.util.List;
import java.util.Objects;

public class ActivityLogListDialog extends DialogFragment implements UserAccountManager.OnFetchLoginActivityListener {


    private ListView activityLogListView;
    private UserAccountManager loginMgr;
    Toolbar activity_toolbar;
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialogWithStatusBarColor);
    }




    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // A window feature must be requested before content is added to it, which is why this runs
        // before the view is inflated and returned.
        Objects.requireNonNull(Objects.requireNonNull(getDialog()).getWindow()).requestFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.fragment_dialog_activity_logs, container, false);
        activity_toolbar = view.findViewById(R.id.activity_toolbar);
        activity_toolbar.setNavigationOnClickListener(v -> dismiss());
        // The toolbar colours depend on the verifid_bank_name resource. When it equals "JBL", the
        // toolbar gets a white background with a primary-dark title. Otherwise the navigation icon
        // is tinted white, and requireNonNull throws if the toolbar has no navigation icon.
        if (requireContext().getString(R.string.verifid_bank_name).equals("JBL")){
            activity_toolbar.setBackgroundColor(Color.parseColor("#FFFFFF"));
            activity_toolbar.setTitleTextColor(getResources().getColor(R.color.colorPrimaryDark));
        }
        else {
            Objects.requireNonNull(activity_toolbar.getNavigationIcon()).setTint(Color.WHITE);
        }
        // The list view must be assigned before the fetch starts, because didFetchActivityLog
        // writes its adapter into this field.
        activityLogListView = view.findViewById(R.id.activityLogListView);
        loginMgr = new UserAccountManager(getContext(), AppBaseController.get().getUserSettings());
        // A new fetch is made each time the view is created; results come back through this
        // dialog's listener methods.
        loginMgr.fetchLoginActivity(this);

        // Unlike the password dialog, tapping outside this one dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
        return view;
    }

    @Override
    public void didFetchActivityLog(List<ActivityLog> activityLogList) {
        // Each result replaces the whole list with a new adapter instead of adding to the existing
        // rows.
        ActivityLogsAdapter adapter = new ActivityLogsAdapter(getActivity(), activityLogList);
        activityLogListView.setAdapter(adapter);
    }

    @Override
    public void didError(String error) {
        AlertMessage.show(getContext(), error, false);
    }
}
