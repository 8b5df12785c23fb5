/*
 * Configures the application for the shared base controller. On startup it stores itself as the
 * static instance, initialises Firebase, picks a push topic from the debug flag and hands the two
 * server addresses to AppConfigsManager. The other overrides answer the base class's queries. Most
 * build a fresh list of menu keys, request codes, utility providers, currencies or transfer types.
 * The rest return fixed classes, resources or flags. The static instance is only assigned in
 * onCreate, so get() returns null before that.
 */
package com.quatetra.fsiblcloud;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.FirebaseApp;
import com.google.firebase.messaging.FirebaseMessaging;
import com.norsavio.touchlibrary.AppBaseController;
import com.norsavio.touchlibrary.appconfigs.business.AppConfigsManager;
import com.norsavio.touchlibrary.appconfigs.models.BankType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.commons.models.SectionItem;
import com.norsavio.touchlibrary.currency.CurrencyType;
import com.norsavio.touchlibrary.request.models.RequestTypeCode;
import com.norsavio.touchlibrary.security.LoginDialogBaseFragment;
import com.norsavio.touchlibrary.transfer.models.TransferType;
import com.norsavio.touchlibrary.transfer.models.TransferTypeConstant;
import com.norsavio.touchlibrary.utils.ui.FragmentUtils;

import java.util.ArrayList;
import java.util.List;

public class AppController extends AppBaseController {


    /**
     * Base address of the main API, which setTouchServerUrl passes to AppConfigsManager during
     * onCreate. Unlike the report address it is neither private nor final, so code in this package
     * can replace it. The new value is only passed on if it is set before onCreate runs.
     */
    String SRV_EXT_API = "https://cloud.bank.example/CloudNetAPIExt";
    /**
     * Report API address, handed to AppConfigsManager by setTouchReportServerUrl during onCreate.
     */
    private final String SRV_REPORT_API = "https://cloud.bank.example/CloudNetReportAPIExt";


    /**
     * Set to this instance in onCreate and returned by get(); it stays null until then.
     */
    private static AppBaseController appController;
    /**
     * Read once in onCreate to choose the push topic. Changing it afterwards does not alter the
     * subscription made at startup.
     */
    public static boolean IS_DEBUG = false;

    /**
     * Public and mutable: bankShortNmae() returns whatever value this holds at the time of the
     * call.
     */
    public static String BANK_SHORT_NAME = "FSIBL";
    /**
     * Like BANK_SHORT_NAME, these are public non-final statics. isTopupFiltered() and isThisUtbl()
     * return their current values, so reassigning them at runtime changes those answers.
     */
    public static boolean IS_TOPUP_FILTERED = false;
    public static boolean IS_THIS_UTBL = false;
    private static final boolean IS_FSIBL_LIVE_SERVER = true;
    /**
     * Constant returned by isEnabledTls(); no runtime code can switch it off.
     */
    private static final boolean IS_TLS_ENABLED = true;



    /**
     * Returns the instance stored by onCreate, typed as the base class, so callers that need
     * AppController members must cast it.
     */
    public static AppBaseController get() {
        return appController;
    }

    /**
     * Builds a new list on each call, so callers may change it freely. getAppMenuIndex rebuilds
     * this same list to find positions, so reordering, adding or removing entries here shifts the
     * indexes it returns.
     */
    @Override
    public List<AppMenuItem> getAppMenus(Context context) {
        List<AppMenuItem> appMenuItems = new ArrayList<>();
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.PROFILE));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.ACCOUNTS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.TRANSFER));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.UTILITY_BILLS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.FIRSTCASH));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.NAGAD));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.BKASH));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.NPSB));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.TOP_UP));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.QR_CASH));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.BANGLA_QR_NEW));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.REQUESTS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.EXCHANGE_RATE));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.PRODUCTS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.CALCULATOR));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.FINGERPRINT_AUTHENTICATION));
        return appMenuItems;
    }

    @Override
    public List<AppMenuItem> getAppMenusJBL(Context context) {
        return null;
    }


    /**
     * Same entries and order as getAppMenus, plus two items inserted after EXCHANGE_RATE and
     * LOCATION_TYPE appended at the end. Positions here therefore do not match those from
     * getAppMenuIndex.
     */
    @Override
    public List<AppMenuItem> getAppTopBar(Context context) {
        List<AppMenuItem> appMenuItems = new ArrayList<>();
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.PROFILE));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.ACCOUNTS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.TRANSFER));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.UTILITY_BILLS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.FIRSTCASH));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.NAGAD));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.BKASH));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.NPSB));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.TOP_UP));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.QR_CASH));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.BANGLA_QR_NEW));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.REQUESTS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.EXCHANGE_RATE));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.ZakatCalculator));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.PrayerTime));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.PRODUCTS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.CALCULATOR));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.FINGERPRINT_AUTHENTICATION));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.LOCATION_TYPE));
        return appMenuItems;
    }

    @Override
    public List<RequestTypeCode> getCustomerRequestMenus() {
        // A new list on each call, so a caller that edits it does not affect later calls.
        List<RequestTypeCode> requestTypeCodes = new ArrayList<>();
        requestTypeCodes.add(RequestTypeCode.ORDER_CHEQUE);
        requestTypeCodes.add(RequestTypeCode.STATEMENTS);
        requestTypeCodes.add(RequestTypeCode.CHANGE_ADDRESS);
        requestTypeCodes.add(RequestTypeCode.COMPLAIN);
        requestTypeCodes.add(RequestTypeCode.TAX_DOCUMENT_UPLOAD);
        return requestTypeCodes;
    }

    @Override
    public List<RequestTypeCode> getCustomerRequestMenusJBL() {
        return null;
    }

    /**
     * Passes the main API address to the shared configuration. In this class it is called only
     * from onCreate.
     */
    private void setTouchServerUrl() {
        AppConfigsManager.setTouchServerUrl(SRV_EXT_API);
    }

    private void setTouchReportServerUrl() {
        AppConfigsManager.setTouchReportServerUrl(SRV_REPORT_API);
    }


    @Override
    public List<AppMenuItem> getMessageCenterItems(Context context) {
        List<AppMenuItem> appMenuItems = new ArrayList<>();
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.NOTIFICATION));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.NEWS_N_EVENTS));
        return appMenuItems;
    }

    @Override
    public List<Itemable> getMoreMenuJBL(Context context) {
        return null;
    }


    @Override
    public List<UtilityServiceProviderType> getUtilityMenus(Context context) {
        // OWNBANKCREDITCARD and CREDITCARD are added as two separate entries; each call returns a
        // new list.
        List<UtilityServiceProviderType> utilityMenus = new ArrayList<>();
        utilityMenus.add(UtilityServiceProviderType.DESCO);
        utilityMenus.add(UtilityServiceProviderType.NESCOPREPAID);
        utilityMenus.add(UtilityServiceProviderType.DPDC);
        utilityMenus.add(UtilityServiceProviderType.DHAKAWASA);
        utilityMenus.add(UtilityServiceProviderType.NIDBILL);
        utilityMenus.add(UtilityServiceProviderType.BREBPREPAID);
        utilityMenus.add(UtilityServiceProviderType.DPDCPREPAID);
        utilityMenus.add(UtilityServiceProviderType.OWNBANKCREDITCARD);
        utilityMenus.add(UtilityServiceProviderType.CREDITCARD);
        return utilityMenus;
    }


    @Override
    public List<CurrencyType> getCurrencyMenu(Context context) {
        // Only BDT and USD are offered.
        List<CurrencyType> currencyTypes = new ArrayList<>();
        currencyTypes.add(CurrencyType.BDT);
        currencyTypes.add(CurrencyType.USD);
        return currencyTypes;
    }

    @Override
    public List<AppMenuItem> getPriorities(Context context) {
        ArrayList<AppMenuItem> priorities = new ArrayList<>();
        priorities.add(new AppMenuItem(context, AppMenuItem.MenuKey.PRIORITY_PRODUCT_SERVICES));
        priorities.add(new AppMenuItem(context, AppMenuItem.MenuKey.PRIORITY_CENTERS));
        return priorities;
    }

    @Override
    public BankType getBankType() {
        return BankType.ISLAMIC;
    }


    /**
     * super.onCreate runs first. The instance is then stored both in the static field and through
     * setInstance, so get() already returns this when the Firebase and URL steps below run.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        appController = this;

        setInstance(this);

        // Firebase must be initialised before FirebaseMessaging.getInstance() is used below.
        FirebaseApp.initializeApp(getApplicationContext());
        // Each branch subscribes to one topic and leaves the other, so a device that switches
        // build mode stops getting the old topic's messages. For example, a release run with
        // package com.quatetra.fsiblcloud joins the topic of that name and drops DEBUG.
        if (IS_DEBUG) {
            FirebaseMessaging.getInstance().subscribeToTopic("DEBUG");
            FirebaseMessaging.getInstance().unsubscribeFromTopic(getPackageName());
        } else {
            FirebaseMessaging.getInstance().subscribeToTopic(getPackageName());
            FirebaseMessaging.getInstance().unsubscribeFromTopic("DEBUG");
        }

        // Server addresses are pushed last, from this class's fields.
        setTouchServerUrl();
        setTouchReportServerUrl();
    }

    /**
     * Appends a fixed suffix to the package name, so com.quatetra.fsiblcloud gives
     * com.quatetra.fsiblcloud.push_notification. Code that registers for or sends with this filter
     * should call this method so the strings match.
     */
    public static String getNotificationIntentFilter(Context context) {
        return context.getPackageName() + ".push_notification";
    }


    @Override
    public List<Itemable> getTransferTypes() {
        // Each SectionItem heading is followed by the TransferType entries that belong under it:
        // own bank, other bank, then wallet. A new type must be inserted after the right heading.
        List<Itemable> list = new ArrayList<Itemable>();
        list.add(new SectionItem(getString(R.string.own_bank)));
        list.add(new TransferType(TransferTypeConstant.OWN_AC));
        list.add(new TransferType(TransferTypeConstant.OTHER_ACCOUNT));
        list.add(new SectionItem(getString(R.string.other_bank)));
        list.add(new TransferType(TransferTypeConstant.EFT));
        list.add(new TransferType(TransferTypeConstant.RTGS));
        list.add(new TransferType(TransferTypeConstant.NPSB));
        list.add(new SectionItem(getString(R.string.wallet_transfer)));
        list.add(new TransferType(TransferTypeConstant.FIRSTCASH));
        list.add(new TransferType(TransferTypeConstant.BKASH));
        list.add(new TransferType(TransferTypeConstant.NAGAD));
        return list;
    }

    @Override
    public Class<?> getHomeActivityClass() {
        return HomeGridViewActivity.class;
    }

    @Override
    public Class<?> getRegistrationActivityClass() {
        return RegistrationActivity.class;
    }

    @Override
    public Class<?> getSelfRegistrationWithCardActivityClass() {
        return null;
    }

    @Override
    public Class<?> getMainActivityClass() {
        return MainActivity.class;
    }


    @Override
    public HomeBaseFragment getHomeFragment() {
        return HomeGridViewFragment.getInstance();
    }

    @Override
    public LoginDialogBaseFragment getLoginDialog() {
        // The cast throws ClassCastException if the returned fragment is not a
        // LoginDialogBaseFragment.
        return (LoginDialogBaseFragment) FragmentUtils.getFragment(LoginDialogFragment.class);
    }

    @Override
    public long getAutoLogoutTime() {
        return 3;
    }

    /**
     * Clears the stored user settings, opens the home screen and closes the calling screen. The
     * context must be an AppCompatActivity, or the cast in the last step throws after the new
     * screen has already been started.
     */
    @Override
    public void autoLogout(Context context) {
        get().clearUserSettings();
        Intent intent = new Intent(this, HomeGridViewActivity.class);
        // NEW_TASK is required because the intent is started from the application context, not
        // from an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        ((AppCompatActivity) context).finish();
    }

    @Override
    public List<Itemable> getNavMenu(Context context) {
        // Starts with a favorites heading followed by a subset of the getAppMenus entries. A new
        // list is built on each call.
        List<Itemable> itemables = new ArrayList<>();
        itemables.add(new SectionItem(context.getString(R.string.favorites)));
        itemables.add(new AppMenuItem(context, AppMenuItem.MenuKey.ACCOUNTS));
        itemables.add(new AppMenuItem(context, AppMenuItem.MenuKey.TRANSFER));
        itemables.add(new AppMenuItem(context, AppMenuItem.MenuKey.FIRSTCASH));
        itemables.add(new AppMenuItem(context, AppMenuItem.MenuKey.NAGAD));
        itemables.add(new AppMenuItem(context, AppMenuItem.MenuKey.BKASH));
        itemables.add(new AppMenuItem(context, AppMenuItem.MenuKey.UTILITY_BILLS));
        itemables.add(new AppMenuItem(context, AppMenuItem.MenuKey.TOP_UP));
        return itemables;
    }


    @Override
    public int getAppMenuIndex(Context context, AppMenuItem appMenuItem) {
        // Linear search by key over a freshly built getAppMenus list, with keys compared by
        // reference (==). For example, TRANSFER is found at index 2, while PrayerTime appears only
        // in the top bar, so it yields -1.
        List<AppMenuItem> appMenuItems = getAppMenus(context);
        for (int i = 0; i < appMenuItems.size(); i++) {
            if (appMenuItems.get(i).getKey() == appMenuItem.getKey()) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ArrayList<AppMenuItem> getBottomMenuItem(Context context) {
        // Every key here except CONTACTS and INFO also appears in getAppTopBar.
        ArrayList<AppMenuItem> appMenuItems = new ArrayList<>();
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.ZakatCalculator));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.PrayerTime));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.CONTACTS));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.LOCATION_TYPE));
        appMenuItems.add(new AppMenuItem(context, AppMenuItem.MenuKey.INFO));
        return appMenuItems;
    }

    @Override
    public String getHostName() {
        // Read from the app's string resources on each call, so the host can change per resource
        // configuration without code edits.
        return getString(R.string.tls_live_host);
    }

    @Override
    public int getTlsCertificateResId() {
        return R.raw.tls_live_server_certificate;
    }

    @Override
    public boolean isEnabledTls() {
        return IS_TLS_ENABLED;
    }

    /**
     * Fixed answers with no backing field, so changing them means editing these return statements.
     */
    @Override
    public boolean isEnabledTpin() {
        return true;
    }

    @Override
    public boolean isEnableTermsConditions() {
        return false;
    }

    @Override
    public List<AppMenuItem> getCardMenus(Context context) {
        return null;
    }

    @Override
    public List<Itemable> getTransferTypesMFS() {
        return null;
    }

    @Override
    public List<Itemable> getTransferTypesOwnBankJBL() {
        return null;
    }

    @Override
    public List<Itemable> getTransferTypesOthersBankJBL() {
        return null;
    }

    /**
     * Return the current values of public static flags that other code can reassign at runtime.
     */
    @Override
    public boolean isTopupFiltered() {
        return IS_TOPUP_FILTERED;
    }

    @Override
    public boolean isThisUtbl() {
        return IS_THIS_UTBL;
    }

    @Override
    public String bankShortNmae() {
        return BANK_SHORT_NAME;
    }


}
