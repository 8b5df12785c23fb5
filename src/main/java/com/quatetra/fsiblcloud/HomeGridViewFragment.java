/*
 * Shows the main menu grid on the home screen and turns a tapped item into a MainActivity launch.
 * Secured items first show a login dialog when no user is logged in. A menu item and index can
 * arrive in the host activity's intent, read in onCreate, or later through updateIntent.
 * onCreateView opens that item once the grid is filled. The host activity reuses onGridItemClick
 * to open grid items by index and forwards its activity results here. Every MainActivity launch
 * finishes the host activity.
 */
package com.quatetra.fsiblcloud;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.HomeGridViewAdapter;
import com.norsavio.touchlibrary.OnGridItemClickListener;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.security.LoginDialogBaseFragment;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.utils.ui.SnackMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeGridViewFragment extends Fragment
        implements
        OnGridItemClickListener, LoginDialogBaseFragment.OnLoginDialogListener,
        UserAccountManager.OnChangePasswordListener,
        AppBaseController.HomeBaseFragment {
    private HomeGridViewAdapter mHomeGridViewAdapter;
    /**
     * Final and shared by reference with the adapter. loadMenuItemsInGridVeiw refills it in place,
     * and its indices are the positions onGridItemClick receives.
     */
    private final List<AppMenuItem> mAppMenuItems;
    /**
     * A non-null value marks an item that should open as soon as the grid exists. The index stays
     * -1 until an intent supplies one.
     */
    private AppMenuItem mAppMenuItem;
    private int mSelectedMenuItemIndex;
    ImageView officialLogoIV;

    public HomeGridViewFragment() {

        mAppMenuItems = new ArrayList<>();
        mSelectedMenuItemIndex = -1;
        // Each construction overwrites the shared reference, so getInstance returns the latest
        // fragment built, or null before any.
        instance = this;
    }
    // static instance

    static HomeGridViewFragment instance = null;

    public static HomeGridViewFragment getInstance() {
        return instance;
    }

    @Override
    public void updateIntent(Intent intent) {
        // Opens the item immediately, so mAppMenuItems must already be filled for the index lookup
        // in onGridItemClick.
        parseIntentData(intent);
        if (mAppMenuItem != null) {
            onGridItemClick(null, mSelectedMenuItemIndex);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        parseIntentData(getActivity().getIntent());
    }

    private void parseIntentData(Intent intent) {
        // Without extras, both fields keep their earlier values.
        Bundle extras = intent.getExtras();
        if (extras != null) {
            mAppMenuItem = (AppMenuItem) extras.getSerializable(AppConfigsManager.kMenuItem);
            // getInt yields 0 when the index key is absent.
            mSelectedMenuItemIndex = extras.getInt(AppConfigsManager.kSelectedMenuItemIndex);

            // Extras without a menu item fall back to the NOTIFICATION item and its index in the
            // app menu.
            if (mAppMenuItem == null){
                mAppMenuItem = new AppMenuItem(getContext(), AppMenuItem.MenuKey.NOTIFICATION);
                mSelectedMenuItemIndex = AppController.get().getAppMenuIndex(getContext(), mAppMenuItem);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gridview, container, false);

        Log.d("jfdnjkndfsfsdfsd","homeGridViewFragment");
        ImageView imageViewFreedom = rootView.findViewById(R.id.imageViewFreedom);
        TextView textViewFreedom = rootView.findViewById(R.id.textViewFreedom);

        officialLogoIV = rootView.findViewById(R.id.officialLogoIV);

        // Only releases above API 26 (O) load the banner; API 26 and older load the small logo.
        // Both use the small logo as placeholder.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Glide.with(this).load(R.drawable.verifid_banner).apply(new RequestOptions().placeholder(R.drawable.fsibl_plc_logo_small)).into(officialLogoIV);
        } else {
            Glide.with(this).load(R.drawable.fsibl_plc_logo_small).apply(new RequestOptions().placeholder(R.drawable.fsibl_plc_logo_small)).into(officialLogoIV);
        }

        // get and setup recycler view
        RecyclerView menuRecycleView = rootView.findViewById(R.id.menuRecycleView);
        // Lays the grid out in four columns.
        menuRecycleView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        mHomeGridViewAdapter = new HomeGridViewAdapter(getActivity(), mAppMenuItems);
        mHomeGridViewAdapter.setClickListener(this);
        menuRecycleView.setAdapter(mHomeGridViewAdapter);
        // The grid must be filled before the pending item opens below, because onGridItemClick
        // reads mAppMenuItems by position.
        loadMenuItemsInGridVeiw();

        // open the menu item passed in the intent, if any; a login dialog restored with a rebuilt
        // screen has lost its listener, so it gives way to the new one instead of stacking under it
        if (mAppMenuItem != null) {
            // Cleared first, so the pending item opens only once.
            mAppMenuItem = null;
            Fragment restored = getFragmentManager().findFragmentByTag("login_dialog");
            if (restored instanceof LoginDialogFragment) ((LoginDialogFragment) restored).dismissAllowingStateLoss();
            onGridItemClick(null, mSelectedMenuItemIndex);
        }

        imageViewFreedom.setOnClickListener(gotoFreedomListener);
        textViewFreedom.setOnClickListener(gotoFreedomListener);

        return rootView;
    }

    private final View.OnClickListener gotoFreedomListener = v -> startActivity(new Intent(getActivity(), SplashScreen.class));

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid on each resume from the current list.
        mHomeGridViewAdapter.notifyDataSetChanged();
    }

    @Override
    public void didError(String errorMessage) {
        SnackMessage.show(getActivity(), errorMessage, false);
    }

    @Override
    public void onGridItemClick(View view, int position) {

        AppMenuItem appMenuItem = mAppMenuItems.get(position);

        // The secured check comes first, so a secured item titled "Bangla QR" would still go
        // through login instead of the toast.
        if (appMenuItem.isSecured()) {
            if (!AppController.get().isUserLogin()) {
                FragmentManager fm = getFragmentManager();
                LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                loginDialogFragment.setListener(this);
                loginDialogFragment.setSelectedMenuItemWithPosition(appMenuItem, position);
                loginDialogFragment.show(fm, "login_dialog");
            } else {
                startMainActivity(appMenuItem, position);
            }
        }else if (Objects.equals(appMenuItem.getTitle(), "Bangla QR")){
            Toast.makeText(requireContext(), "This feature will be available soon", Toast.LENGTH_SHORT).show();
        }
        else {
            startMainActivity(appMenuItem, position);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            // The cast requires the host activity to implement OnChangeLanguageListener, which
            // HomeGridViewActivity does.
            LanguageSettings.setLocale(getActivity(), (LanguageSettings.OnChangeLanguageListener) getActivity());
        }
    }

    private void startMainActivity(AppMenuItem menuItem, int position) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConfigsManager.kMenuItem, menuItem);
        // The transfer type goes straight onto the intent, while didLoginSuccessful puts it in the
        // bundle. Both end up as extras of the same intent.
        intent.putExtra(TransferBundleKeys.TransferType.name(), menuItem.getKey().name());
        bundle.putInt(AppConfigsManager.kSelectedMenuItemIndex, position);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        // Finishing the host keeps the home screen from staying beneath MainActivity.
        getActivity().finish();
    }

    @Override
    public void didLoginSuccessful(AppMenuItem selectedMenuItem, int selectedMenuItemIndex) {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(AppConfigsManager.kMenuItem, selectedMenuItem);
        // The selected item and index come back from the login dialog that onGridItemClick set up.
        bundle.putString(TransferBundleKeys.TransferType.name(), selectedMenuItem.getKey().name());
        bundle.putInt(AppConfigsManager.kSelectedMenuItemIndex, selectedMenuItemIndex);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
        getActivity().finish();
    }

    @Override
    public void didChangePassword(String message) {
        SnackMessage.show(getActivity(), message, true);
    }

    public void loadMenuItemsInGridVeiw() {
        // Clears and refills the adapter's own list, then notifies, so the grid shows the current
        // app menus.
        mAppMenuItems.clear();
        mAppMenuItems.addAll(AppController.get().getAppMenus(getActivity()));
        mHomeGridViewAdapter.notifyDataSetChanged();
    }

}
