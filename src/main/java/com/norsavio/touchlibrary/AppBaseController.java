/*
 * Defines the abstract app-wide controller that each app build subclasses to supply its menus,
 * transfer types, screens, bank type, TLS settings and logout timing, while this class keeps the
 * shared login state itself. A subclass registers itself through setInstance, after which other
 * code reaches it through the static get(); until then get() returns null. The signed-in user's
 * settings sit in one field that getUserSettings and isUserLogin read, that setUserSettings
 * replaces, and that clearUserSettings empties after asking UserAccountManager to sign the user
 * out.
 */
package com.norsavio.touchlibrary;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.norsavio.touchlibrary.appconfigs.models.BankType;
import com.norsavio.touchlibrary.bills.models.UtilityServiceProviderType;
import com.norsavio.touchlibrary.commons.models.AppMenuItem;
import com.norsavio.touchlibrary.commons.models.Itemable;
import com.norsavio.touchlibrary.currency.CurrencyType;
import com.norsavio.touchlibrary.request.models.RequestTypeCode;
import com.norsavio.touchlibrary.security.LoginDialogBaseFragment;
import com.norsavio.touchlibrary.security.business.AutoLogoutController;
import com.norsavio.touchlibrary.security.business.UserAccountManager;
import com.norsavio.touchlibrary.settings.models.UserSettings;

import java.util.ArrayList;
import java.util.List;

public abstract class AppBaseController extends AutoLogoutController {

    /**
     * Global flag with the Java default of false; nothing in this class assigns it.
     */
    public static boolean IS_DEBUG;
    /**
     * Single shared instance handed out by get(); it stays null until a subclass calls
     * setInstance.
     */
    private static AppBaseController mInstance;
    private UserAccountManager loginMgr;
    /**
     * Package-private, so other classes in this package can read or write it directly without
     * going through the accessors.
     */
    UserSettings mUserSettings;

    public AppBaseController() {
    }


    public static AppBaseController get() {
        return mInstance;
    }

    protected static void setInstance(AppBaseController controller) {
        mInstance = controller;
    }

    /**
     * Build-specific answers that each subclass must give; none of these hooks is called from
     * within this class.
     */
    public abstract boolean isTopupFiltered();

    public abstract List<RequestTypeCode> getCustomerRequestMenus();

    public abstract List<RequestTypeCode> getCustomerRequestMenusJBL();

    public abstract boolean isThisUtbl();

    public abstract List<Itemable> getTransferTypes();

    public abstract List<Itemable> getTransferTypesOwnBankJBL();

    public abstract List<Itemable> getTransferTypesOthersBankJBL();

    public abstract List<Itemable> getTransferTypesMFS();

    public abstract LoginDialogBaseFragment getLoginDialog();

    public abstract Class<?> getRegistrationActivityClass();

    public abstract Class<?> getSelfRegistrationWithCardActivityClass();

    public abstract int getAppMenuIndex(Context context, AppMenuItem menuItem);

    public abstract List<AppMenuItem> getAppMenus(Context context);

    public abstract List<AppMenuItem> getAppMenusJBL(Context context);

    public abstract List<AppMenuItem> getAppTopBar(Context context);
    public abstract List<Itemable> getMoreMenuJBL(Context context);
    public abstract List<CurrencyType> getCurrencyMenu(Context context);
    public abstract String bankShortNmae();

    public abstract HomeBaseFragment getHomeFragment();

    public abstract Class<?> getHomeActivityClass();

    public abstract Class<?> getMainActivityClass();

    public abstract List<AppMenuItem> getPriorities(Context context);

    public abstract List<AppMenuItem> getMessageCenterItems(Context context);

    public abstract List<AppMenuItem> getCardMenus(Context context);

    public abstract List<Itemable> getNavMenu(Context context);


    public abstract List<UtilityServiceProviderType> getUtilityMenus(Context context);

    public abstract BankType getBankType();

    public abstract boolean isEnableTermsConditions();

    public abstract boolean isEnabledTpin();

    public abstract boolean isEnabledTls();

    public abstract int getTlsCertificateResId();

    public abstract String getHostName();

    public abstract void autoLogout(Context appContext);
    public abstract long getAutoLogoutTime();

    public UserSettings getUserSettings() {
        return mUserSettings;
    }

    /**
     * Only replaces the field; unlike clearUserSettings, it does not sign out the user whose
     * settings were there before.
     */
    public void setUserSettings(UserSettings mUserSettings) {
        try {
            this.mUserSettings = mUserSettings;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Signs out the current user before dropping the local settings; the finally block sets the
     * field to null even when sign-out throws, so isUserLogin returns false afterwards in every
     * case.
     */
    public void clearUserSettings() {
        try {
            //try to unregister
            UserSettings oldUserSettings = getUserSettings();
            if (oldUserSettings != null) {
                // A new manager is built on each call, using the application context inherited
                // from the parent class.
                loginMgr = new UserAccountManager(getApplicationContext(), AppBaseController.get().getUserSettings());
                loginMgr.requestSignout(oldUserSettings);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mUserSettings = null;
        }
    }

    /**
     * Logged in means settings exist and carry a non-empty access_token; null settings, or a null
     * or empty token, count as logged out.
     */
    public boolean isUserLogin() {
        UserSettings userSettings = getUserSettings();
        if (userSettings == null) return false;
        return !TextUtils.isEmpty(userSettings.access_token);
    }

    /**
     * Builds the broadcast action from the package name, e.g. package com.example.app gives
     * com.example.app.push_notification, so each installed app gets its own action.
     */
    public static String getNotificationIntentFilter(Context cxt) {
        return cxt.getPackageName() + ".push_notification";
    }


    public abstract ArrayList<AppMenuItem> getBottomMenuItem(Context context);



    /**
     * Implemented by the fragment that getHomeFragment returns; updateIntent passes it a new
     * Intent.
     */
    public interface HomeBaseFragment {
        void updateIntent(Intent intent);
    }
}
