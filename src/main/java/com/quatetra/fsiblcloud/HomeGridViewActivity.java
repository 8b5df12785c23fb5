/*
 * Runs the home screen. It wires the embedded grid fragment's language toggle, burger button and
 * context-menu button, a horizontal bottom menu, a navigation drawer list and a news marquee.
 * Drawer rows, bottom-menu items and the profile image all go through gotoMain. gotoMain hands
 * items found in the main grid menu back to the fragment by index, and opens the rest in
 * CommonDisplayFragmentActivity. If such an item is secured and no user is logged in, it shows a
 * login dialog first. News and profile data load asynchronously and come back through
 * didLoadNewsEvents and didLoadPersonalInfo. Language changes restart the screen, and logout
 * replaces it with a fresh one.
 */
package com.quatetra.fsiblcloud;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.norsavio.touchlibrary.HomeGridBottomMenuAdapter;
import com.norsavio.touchlibrary.LeftDrawerArrayAdapter;
import com.norsavio.touchlibrary.OnGridItemClickListener;
import com.norsavio.touchlibrary.commons.BundleKeys;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;
import com.norsavio.touchlibrary.customviews.ToggleSwitch;
import com.norsavio.touchlibrary.messagecenter.NewsAndEventsActivity;
import com.norsavio.touchlibrary.messagecenter.business.NeweAndEventManager;
import com.norsavio.touchlibrary.messagecenter.models.NewsEvent;
import com.norsavio.touchlibrary.messagecenter.services.MyReceiver;
import com.norsavio.touchlibrary.profile.Business.ProfileManager;
import com.norsavio.touchlibrary.profile.models.ProfileBasicJsonModel;
import com.norsavio.touchlibrary.security.LoginDialogBaseFragment;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.SettingsActivity;
import com.norsavio.touchlibrary.settings.models.LanguageSettings;
import com.norsavio.touchlibrary.transfer.TransferBundleKeys;
import com.norsavio.touchlibrary.utils.imgs.CircularImageView;
import com.norsavio.touchlibrary.utils.imgs.ImageSaver;
import com.norsavio.touchlibrary.utils.ui.ActivityUtility;
import com.norsavio.touchlibrary.utils.ui.AlertMessage;
import com.norsavio.touchlibrary.utils.ui.SnackMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Acts as the listener for account, language, news, profile, navigation and bottom-menu callbacks,
 * so each manager or adapter created here reports back to this activity.
 */
public class HomeGridViewActivity extends AutoLogoutHandler
        implements
        UserAccountManager.OnChangePasswordListener,
        UserAccountManager.OnLogoutListener,
        UserAccountManager.OnExitListener,
        LanguageSettings.OnChangeLanguageListener,
        NeweAndEventManager.NewsEventsListenerOn,
        NavigationView.OnNavigationItemSelectedListener, ProfileManager.PersonalInfoListenerOn,
        OnGridItemClickListener {

    /**
     * Created in onCreate, registered with intentFilter in onResume, and unregistered in
     * onDestroy.
     */
    MyReceiver receiver;
    /**
     * Found in the layout during onCreate. Its view supplies the toggle, burger and context-menu
     * buttons, so getView() must already be non-null when onCreate runs.
     */
    private HomeGridViewFragment mGridViewFragment;
    private TextView marqueeTextView, customerNameTextView, customerIdTextView;
    private ToggleSwitch langToggleSwitch;
    private LeftDrawerArrayAdapter mLeftDrawerArrayAdapter;

    private CircularImageView userImageView;
    private ImageButton contextMenuButton;
    /**
     * Holds the same list given to the bottom-menu adapter, so onGridItemClick can map a clicked
     * position back to its item.
     */
    private ArrayList<AppMenuItem> mBottomMenuItem;
    private DrawerLayout drawer;
    IntentFilter intentFilter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gridview);

        receiver = new MyReceiver();
        intentFilter = new IntentFilter(AppController.getNotificationIntentFilter(HomeGridViewActivity.this));

        LanguageSettings.setLocale(this, HomeGridViewActivity.this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The bar stays hidden, but the toolbar is still handed to the drawer toggle below, and
        // syncState matches the toggle's icon to the drawer's current state.
        getSupportActionBar().hide();

        drawer = findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

        userImageView = findViewById(R.id.userImageView);
        userImageView.setOnClickListener(userImageViewClick);

        marqueeTextView = findViewById(R.id.marqueeTextView);
        marqueeTextView.setOnClickListener(marqueeTextClick);
        marqueeTextView.setSelected(true);


        mGridViewFragment = (HomeGridViewFragment) getSupportFragmentManager().findFragmentById(R.id.homeGridViewFragment);
        // The toggle lives in the fragment's layout, not the activity's, so it is looked up
        // through the fragment's view.
        langToggleSwitch = mGridViewFragment.getView().findViewById(R.id.langToggleSwitch);
        langToggleSwitch.setOnClickListener(mToggleClickListener);

        String language = LanguageSettings.getLanguage(this);
        // Shows the stored language on the toggle at start-up, before any click can change it.
        langToggleSwitch.setDefaultLanguage(language);


        ImageButton mBurgerMenuButton = mGridViewFragment.getView().findViewById(R.id.burgerMenuButton);
        mBurgerMenuButton.setVisibility(View.VISIBLE);
        mBurgerMenuButton.setOnClickListener(v -> {
            drawer.openDrawer(GravityCompat.START);
        });

        NeweAndEventManager mNeweAndEventManager = new NeweAndEventManager(this, AppController.get().getUserSettings());
        // The result arrives in didLoadNewsEvents, which fills the marquee or shrinks it when the
        // list is empty.
        mNeweAndEventManager.loadNewsEvents(this, 5, 1);

        // These setups must finish here, because onResume uses contextMenuButton and
        // mLeftDrawerArrayAdapter right after onCreate.
        setupContextMenu();
        setupButtomMenu();
        setupDrawerListViw();
        setupUserImageAndNameInNavDrawer();

    }

    /**
     * Runs only for a logged-in user. The name and ID views are assigned only in that case, and
     * didLoadPersonalInfo fills them when the profile request returns.
     */
    private void setupUserImageAndNameInNavDrawer(){

        if (AppController.get().isUserLogin()) {
            customerNameTextView = findViewById(R.id.customerNameTextView);
            customerIdTextView = findViewById(R.id.customerIdTextView);
            ProfileManager profileManager = new ProfileManager(this, AppController.get().getUserSettings());
            profileManager.loadPersonalInfo(this, AppController.get().getUserSettings());

            ImageSaver imageSaver = new ImageSaver(this);
            // The saved picture file is named by the customer ID. The no-profile drawable is
            // passed as the default for the image view.
            imageSaver.setFileName(AppController.get().getUserSettings().customerId)
                    .load(userImageView, R.drawable.ic_no_profile_pic_512);

        }
    }
    private void setupContextMenu() {
        contextMenuButton = mGridViewFragment.getView().findViewById(R.id.contextMenuButton);
        contextMenuButton.setOnClickListener(contextMenuButtonClick);
        // Registering the button lets showContextMenu on it call onCreateContextMenu.
        registerForContextMenu(contextMenuButton);
    }

    private void setupButtomMenu() {
        RecyclerView menuRecycleView = findViewById(R.id.bottomMenuRecyclerView);
        // Lays the bottom menu out in one horizontal row. Clicks go to this activity's
        // onGridItemClick with the row position.
        menuRecycleView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mBottomMenuItem = AppController.get().getBottomMenuItem(this);
        HomeGridBottomMenuAdapter bottomMenuAdapter = new HomeGridBottomMenuAdapter(this, mBottomMenuItem);
        bottomMenuAdapter.setClickListener(this);
        menuRecycleView.setAdapter(bottomMenuAdapter);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater menuInflater = getMenuInflater();
        menuInflater.inflate(R.menu.menu_home_grid, menu);
        // The icon switch is only available on MenuBuilder, so other menu types are left as they
        // are.
        if (menu instanceof MenuBuilder) {
            ((MenuBuilder) menu).setOptionalIconsVisible(true);
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Context-menu items are handled like options items, so logout and settings from the
        // button share one path.
        return onOptionsItemSelected(item);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back asks the user to confirm exit, and the exit happens in didExit. Other keys are
        // passed to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            new UserAccountManager(HomeGridViewActivity.this, AppController.get().getUserSettings()).doYouWantToExit(HomeGridViewActivity.this, HomeGridViewActivity.this);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void didError(String errorMessage) {
        // Shared by several listener interfaces; every reported error appears as a snack message.
        SnackMessage.show(this, errorMessage, false);
    }

    @Override
    public void didChangePassword(String message) {
        SnackMessage.show(this, message, true);
    }

    @Override
    public void didLogout() {
        // After logout a new home screen replaces this one, so it rebuilds in the logged-out state.
        startActivity(new Intent(HomeGridViewActivity.this, HomeGridViewActivity.class));
        finish();
    }

    @Override
    public void didExit(){
        finish();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the fragment, where a settings result (request 1001, RESULT_OK)
        // reapplies the locale.
        mGridViewFragment.onActivityResult(requestCode, resultCode, data);
    }

    private final ToggleSwitch.OnClickListener mToggleClickListener = new ToggleSwitch.OnClickListener() {
        @Override
        public void onClick(String selection) {
            // Selection "left" selects "en"; any other selection selects "bn".
            if (selection.equals("left")) {
                LanguageSettings.setNewLocale(HomeGridViewActivity.this, HomeGridViewActivity.this, "en");
            } else {
                LanguageSettings.setNewLocale(HomeGridViewActivity.this, HomeGridViewActivity.this, "bn");
            }

            if (mGridViewFragment != null) {
                // Reuses the settings-result path: with 1001 and RESULT_OK, the fragment calls
                // LanguageSettings.setLocale with this activity as the listener.
                mGridViewFragment.onActivityResult(1001, RESULT_OK, new Intent());
            }
        }
    };

    @Override
    public void didChangeLanguage(String language) {
        // A restart re-inflates every view, so the texts appear in the new language.
        ActivityUtility.restartActivity(HomeGridViewActivity.this);
    }


    @Override
    public void didLoadNewsEvents(List<NewsEvent> newsEvents) {

        // Joins titles with " | " between them. For titles A, B and C the loop appends A | B | C,
        // and the break skips the separator after the last title.
        StringBuilder finalText = new StringBuilder();
        for (int i = 0; i < newsEvents.size(); i++) {
            finalText.append(newsEvents.get(i).Title);
            if (i == newsEvents.size() - 1) break;
            finalText.append(" | ");

        }

        // With no news, the text is left unchanged and the marquee's height is set to the footer
        // bar height. getDimension returns pixels, and the cast drops the fraction.
        if (newsEvents.size() == 0) {
            ViewGroup.LayoutParams layoutParams = marqueeTextView.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.footer_bar_height);
            marqueeTextView.setLayoutParams(layoutParams);
        } else {
            marqueeTextView.setText(finalText.toString());
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // The home item closes this screen; logout asks for confirmation and continues in
        // didLogout.
        if (itemId == android.R.id.home) {
            finish();
            return true;
        } else if (itemId == R.id.logout) {
            new UserAccountManager(HomeGridViewActivity.this, AppController.get().getUserSettings()).doYouWantToLogout(HomeGridViewActivity.this, HomeGridViewActivity.this);
            return true;
        } else if (itemId == R.id.menu_item_settings) {
            Intent mIntent = new Intent(HomeGridViewActivity.this, SettingsActivity.class);
            // Request code 1001 is what the fragment's onActivityResult checks before reapplying
            // the locale.
            startActivityForResult(mIntent, 1001);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private final AdapterView.OnItemClickListener navListViewItemClick = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The drawer list holds Itemable entries, but this cast expects each clicked entry to
            // be an AppMenuItem. Any other type would throw ClassCastException.
            AppMenuItem obj = (AppMenuItem) mLeftDrawerArrayAdapter.getItem(position);
            gotoMain(obj);
        }
    };

    private void setupDrawerListViw() {
        ListView navListView = findViewById(R.id.navListView);
        List<Itemable> items = AppController.get().getNavMenu(HomeGridViewActivity.this);
        mLeftDrawerArrayAdapter = new LeftDrawerArrayAdapter(HomeGridViewActivity.this, items);
        navListView.setAdapter(mLeftDrawerArrayAdapter);
        navListView.setOnItemClickListener(navListViewItemClick);
    }

    @Override
    protected void onResume() {
        // From API 33 (TIRAMISU) this overload takes an explicit export flag; older releases use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(receiver ,intentFilter, RECEIVER_EXPORTED);
        } else {
            registerReceiver(receiver ,intentFilter);
        }

        // Reapplies the locale on each return, for example after the settings screen closes.
        LanguageSettings.setLocale(HomeGridViewActivity.this, HomeGridViewActivity.this);
        // The context menu holds logout, so its button is shown only while a user is logged in.
        if (AppController.get().isUserLogin()) {
            contextMenuButton.setVisibility(View.VISIBLE);
        } else {
            contextMenuButton.setVisibility(View.GONE);
        }
        // refresh list view for login/logout
        mLeftDrawerArrayAdapter.notifyDataSetChanged();
        super.onResume();
    }

    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        // Navigation-view items only close the drawer; drawer actions come from navListView
        // instead.
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void didLoadPersonalInfo(ProfileBasicJsonModel obj) {
        // The catch absorbs a null profile and unassigned name views, since those views are set
        // only when the user was logged in at start-up.
        try {
            customerNameTextView.setText(obj.FULL_NM);
            customerIdTextView.setText(obj.CUSTOMER_ID);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private final View.OnClickListener userImageViewClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Sends the profile item through gotoMain, so its login rules apply, then closes the
            // drawer.
            gotoMain(new AppMenuItem(HomeGridViewActivity.this, AppMenuItem.MenuKey.PROFILE));
            drawer.closeDrawer(GravityCompat.START);
        }
    };

    private final View.OnClickListener marqueeTextClick = view -> startActivity(new Intent(HomeGridViewActivity.this, NewsAndEventsActivity.class));
    /**
     * Anchors the menu at the button's position plus its layout-param width and height.
     */
    private final View.OnClickListener contextMenuButtonClick = view -> view.showContextMenu(view.getX() + view.getLayoutParams().width, view.getY() + view.getLayoutParams().height);;

    @Override
    protected void onDestroy() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch keeps onDestroy going.
            unregisterReceiver(receiver);
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }


    @Override
    public void onGridItemClick(View view, int position) {

        // The position indexes mBottomMenuItem, the same list the bottom adapter shows.
        AppMenuItem appMenuItem = mBottomMenuItem.get(position);

        Log.d("jdsbfhbsdfsdfds","here");
        // Matches the displayed title text, so the item titled "Bangla QR" shows a toast instead
        // of navigating.
        if (Objects.equals(appMenuItem.getTitle(), "Bangla QR")){
            Toast.makeText(this, "This feature will be available soon", Toast.LENGTH_SHORT).show();
        }else {
            gotoMain(appMenuItem);
        }
    }

    private void gotoMain(AppMenuItem selectedItem) {
        // check if this is main fragment menu reselect
        int index = AppController.get().getAppMenuIndex(HomeGridViewActivity.this, selectedItem);
        // A non-negative index means the item is in the fragment's grid. For example, index 2 runs
        // the fragment's onGridItemClick(null, 2), which applies its own login check.
        if (index >= 0) {
            mGridViewFragment.onGridItemClick(null, index);
        } else {
            // check if selected menu is login restrected
            if (selectedItem.isSecured()) {
                // its a no loged in user
                if (!AppController.get().isUserLogin()) {
                    FragmentManager fm = getSupportFragmentManager();
                    LoginDialogFragment loginDialogFragment = new LoginDialogFragment();
                    loginDialogFragment.setListener(new LoginDialogBaseFragment.OnLoginDialogListener() {
                        @Override
                        public void didError(String errorMessage) {
                            AlertMessage.show(HomeGridViewActivity.this, errorMessage, false);
                        }

                        @Override
                        public void didLoginSuccessful(AppMenuItem selectedItem, int index) {
                            // After login, the item opens through gotoFragment, and the index
                            // passed back is not used.
                            gotoFragment(selectedItem);
                        }
                    });
                    // Only a negative index reaches this branch, because a non-negative one went
                    // to the fragment above.
                    loginDialogFragment.setSelectedMenuItemWithPosition(selectedItem, index);
                    loginDialogFragment.show(fm, "login_dialog");
                } else {
                    gotoFragment(selectedItem);
                }
            } else {
                gotoFragment(selectedItem);
            }
        }
    }

    private void gotoFragment(AppMenuItem item) {
        Intent mIntent = new Intent(HomeGridViewActivity.this, CommonDisplayFragmentActivity.class);
        // Sends the item and its key name. This screen stays open underneath, unlike the
        // fragment's launches, which finish it.
        mIntent.putExtra(BundleKeys.MenuItem.name(), item);
        mIntent.putExtra(TransferBundleKeys.TransferType.name(), item.getKey().name());
        startActivity(mIntent);
    }

}
