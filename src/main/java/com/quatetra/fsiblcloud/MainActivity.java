package com.quatetra.fsiblcloud;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.norsavio.touchlibrary.MainTopMenuAdapter;
import com.norsavio.touchlibrary.OnGridItemClickListener;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.security.LoginDialogBaseFragment;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.utils.ui.SnackMessage;

import java.util.List;

/**
 * Shows the screen of the menu item it is started with, under a strip of the main menus; a tap on
 * the strip switches screens (asking for login first where the menu is secured). Up, back and
 * any screen that finishes it return to the home grid.
 */
public class MainActivity extends AutoLogoutHandler
        implements OnGridItemClickListener, LoginDialogBaseFragment.OnLoginDialogListener {

    private List<AppMenuItem> mAppMenuItems;
    private MainTopMenuAdapter mTopMenuAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        AppMenuItem menuItem = extras == null ? null : (AppMenuItem) extras.getSerializable(AppConfigsManager.kMenuItem);
        int index = extras == null ? -1 : extras.getInt(AppConfigsManager.kSelectedMenuItemIndex, -1);

        mAppMenuItems = AppController.get().getAppMenus(this);
        RecyclerView topMenu = findViewById(R.id.topMenuRecyclerView);
        topMenu.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mTopMenuAdapter = new MainTopMenuAdapter(this, mAppMenuItems, index);
        mTopMenuAdapter.setClickListener(this);
        topMenu.setAdapter(mTopMenuAdapter);
        if (index >= 0) topMenu.scrollToPosition(index);

        if (menuItem == null) {
            goHome();
        } else if (savedInstanceState == null) {
            showMenuItem(menuItem);
        } else {
            setTitle(menuItem.getTitle());
        }
    }

    /** Screens that start pickers through this activity (the transfer form, the top-up's contact list) get their results here. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        androidx.fragment.app.Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        // Fragments' own requests (16-bit codes above) already reached them through super.
        if (shown != null && requestCode < 0x10000) shown.onActivityResult(requestCode, resultCode, data);
    }

    private void showMenuItem(AppMenuItem menuItem) {
        setTitle(menuItem.getTitle());
        // The screens read the menu and its transfer type from this activity's intent.
        getIntent().putExtra(AppConfigsManager.kMenuItem, menuItem);
        getIntent().putExtra(TransferBundleKeys.TransferType.name(), menuItem.getKey().name());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, menuItem.getFragment())
                .commit();
    }

    @Override
    public void onGridItemClick(View view, int position) {
        AppMenuItem menuItem = mAppMenuItems.get(position);
        if (menuItem.isSecured() && !AppController.get().isUserLogin()) {
            LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
            loginDialogFragment.setListener(this);
            loginDialogFragment.setSelectedMenuItemWithPosition(menuItem, position);
            loginDialogFragment.show(getSupportFragmentManager(), "login_dialog");
        } else {
            showMenuItem(menuItem);
        }
    }

    @Override
    public void didLoginSuccessful(AppMenuItem menuItem, int position) {
        showMenuItem(menuItem);
    }

    @Override
    public void didError(String message) {
        SnackMessage.show(this, message, false);
    }

    @Override
    public boolean onSupportNavigateUp() {
        goHome();
        return true;
    }

    @Override
    public void onBackPressed() {
        goHome();
    }

    private void goHome() {
        finish();
    }

    /** The home finished itself when it opened this screen: however this screen closes, the home comes back. */
    @Override
    public void finish() {
        // CLEAR_TOP and SINGLE_TOP reuse a home that a logout has already opened.
        startActivity(new Intent(this, AppController.get().getHomeActivityClass())
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        super.finish();
    }
}
