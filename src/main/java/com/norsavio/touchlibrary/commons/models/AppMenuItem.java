/*
 * Menu entries whose fixed data lives in the MenuKey enum. An entry holds only its key and a title
 * resolved from a Context when it is created. The icon, the secured flag and the target screen are
 * read from the key, and the screen is built by reflection from a class name. If that class is
 * missing, is not a Fragment or cannot be instantiated, a blank Fragment is shown.
 */
package com.norsavio.touchlibrary.commons.models;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;

import java.io.Serializable;

/**
 * One menu entry: its key, title in the current language, icon, whether it needs a signed-in
 * user, and the screen it opens. Screens are named by class so the menu does not depend on every
 * feature being built.
 */
public class AppMenuItem implements Itemable, Serializable {

    /**
     * Package prefix joined to every screen name below; moving a screen class means updating its
     * string here.
     */
    private static final String LIB = "com.norsavio.touchlibrary.";

    /**
     * Several keys share a class: FIRSTCASH, NAGAD, BKASH and NPSB all open FundTransferFragment.
     * So the key, not the screen class, is what tells those entries apart.
     */
    public enum MenuKey {
        PROFILE(R.string.menu_title_profile, R.drawable.ic_menu_profile, true, LIB + "profile.ProfileMasterFragment"),
        ACCOUNTS(R.string.menu_title_accounts, R.drawable.ic_menu_accounts, true, LIB + "acsummary.ui.AccountSummaryGroupFragment"),
        TRANSFER(R.string.menu_title_transfer, R.drawable.ic_menu_transfer, true, LIB + "transfer.TransferTypeFragment"),
        UTILITY_BILLS(R.string.menu_title_utility_bills, R.drawable.ic_menu_utility_bills, true, LIB + "bills.utilitybills.ui.UtilityBillListFragment"),
        FIRSTCASH(R.string.menu_title_firstcash, R.drawable.ic_menu_firstcash, true, LIB + "transfer.FundTransferFragment"),
        NAGAD(R.string.menu_title_nagad, R.drawable.ic_menu_nagad, true, LIB + "transfer.FundTransferFragment"),
        BKASH(R.string.menu_title_bkash, R.drawable.ic_menu_bkash, true, LIB + "transfer.FundTransferFragment"),
        NPSB(R.string.menu_title_npsb, R.drawable.ic_menu_npsb, true, LIB + "transfer.FundTransferFragment"),
        TOP_UP(R.string.menu_title_top_up, R.drawable.ic_menu_top_up, true, LIB + "bills.topup.ui.TopUpPaymentFragment"),
        QR_CASH(R.string.menu_title_qr_cash, R.drawable.ic_menu_qr, true, LIB + "qrcash.QRCashFragment"),
        MY_QR(R.string.menu_title_my_qr, R.drawable.ic_menu_qr, true, LIB + "acsummary.ui.AccountQRListFragment"),
        /**
         * BANGLA_QR_NEW and BANGLA_QR_ITCL have the same title, icon and screen.
         */
        BANGLA_QR_NEW(R.string.menu_title_bangla_qr, R.drawable.ic_menu_qr, true, LIB + "banglaqr.BanglaQRByITCLFragment"),
        BANGLA_QR_ITCL(R.string.menu_title_bangla_qr, R.drawable.ic_menu_qr, true, LIB + "banglaqr.BanglaQRByITCLFragment"),
        REQUESTS(R.string.menu_title_requests, R.drawable.ic_menu_requests, true, LIB + "request.CustomerRequestListFragment"),
        AUTO_PAY(R.string.menu_title_auto_pay, R.drawable.ic_menu_transfer, true, LIB + "autopay.ui.AutoPay"),
        FINGERPRINT_AUTHENTICATION(R.string.menu_title_fingerprint, R.drawable.ic_menu_fingerprint, true, LIB + "touchId.FingerPrintAuthentication"),
        NOTIFICATION(R.string.menu_title_notification, R.drawable.ic_menu_notification, true, LIB + "messagecenter.TransNotificationListFragment"),
        NEWS_N_EVENTS(R.string.menu_title_news_n_events, R.drawable.ic_menu_notification, false, LIB + "messagecenter.NewsEventListFragment"),
        EXCHANGE_RATE(R.string.menu_title_exchange_rate, R.drawable.ic_menu_exchange_rate, false, LIB + "info.ExchangeRateFragment"),
        PRODUCTS(R.string.menu_title_products, R.drawable.ic_menu_products, false, LIB + "products.ProductTypeListFragment"),
        CALCULATOR(R.string.menu_title_calculator, R.drawable.ic_menu_calculator, false, LIB + "extrafeatures.ZakatCalculation"),
        ZakatCalculator(R.string.menu_title_zakat_calculator, R.drawable.ic_menu_calculator, false, LIB + "extrafeatures.ZakatCalculatorFragment"),
        PrayerTime(R.string.menu_title_prayer_time, R.drawable.ic_menu_prayer_time, false, LIB + "extrafeatures.PrayerTimeFragment"),
        CONTACTS(R.string.menu_title_contacts, R.drawable.ic_menu_contacts, false, LIB + "contacts.ContactsFragment"),
        INFO(R.string.menu_title_info, R.drawable.ic_menu_info, false, LIB + "info.InfoListFragment"),
        ABOUT(R.string.menu_title_about, R.drawable.ic_menu_info, false, LIB + "info.AboutFragment"),
        PRIVACY_POLICY(R.string.menu_title_privacy_policy, R.drawable.ic_menu_info, false, LIB + "info.PrivacyFragment"),
        FAQ(R.string.menu_title_faq, R.drawable.ic_menu_info, false, LIB + "info.FaqFragment"),
        LOCATION_TYPE(R.string.menu_title_locations, R.drawable.ic_menu_locations, false, LIB + "locations.LocationTypeListFragment"),
        LOCATION_LIST(R.string.menu_title_locations, R.drawable.ic_menu_locations, false, LIB + "locations.LocationListViewFragment"),
        LOCATION_MAP(R.string.menu_title_locations, R.drawable.ic_menu_locations, false, LIB + "locations.LocationMapFragment"),
        LOCATION_MAP_ALL(R.string.menu_title_locations, R.drawable.ic_menu_locations, false, LIB + "locations.LocationListMapFragment"),
        PRIORITY_PRODUCT_SERVICES(R.string.menu_title_priority_services, R.drawable.ic_menu_products, false, LIB + "priorities.fragments.PriorityServicesFragment"),
        PRIORITY_CENTERS(R.string.menu_title_priority_centers, R.drawable.ic_menu_locations, false, LIB + "priorities.fragments.PriorityCenterListFragment"),
        NEW_PREPAID_CARD(R.string.menu_title_new_prepaid_card, R.drawable.ic_menu_card, true, LIB + "acsummary.AccOpening.AccountOpeningJBL.Fragments.NewPrepaidCardFragment"),
        NEW_DEBIT_OR_CREDIT_CARD(R.string.menu_title_new_card, R.drawable.ic_menu_card, true, LIB + "acsummary.AccOpening.AccountOpeningJBL.Fragments.NewDebitOrCreditFragment"),
        AddBeneficiaryBankAccount(R.string.menu_title_add_beneficiary, R.drawable.ic_menu_transfer, true, LIB + "transfer.AddBeneficiaryBankAccountFragmentTab"),
        /**
         * These three keys open the same screen with the same title.
         */
        DestinationOtherAccountFragmentTab(R.string.menu_title_add_beneficiary, R.drawable.ic_menu_transfer, true, LIB + "transfer.AddBeneficiaryBankAccountFragmentTab"),
        DestinationOtherAccountFragmentTabJBL(R.string.menu_title_add_beneficiary, R.drawable.ic_menu_transfer, true, LIB + "transfer.AddBeneficiaryBankAccountFragmentTab"),
        BkashFragmentTab(R.string.menu_title_bkash, R.drawable.ic_menu_bkash, true, LIB + "transfer.AddRocketBeneficiaryFragmentTab"),
        NagadFragmentTab(R.string.menu_title_nagad, R.drawable.ic_menu_nagad, true, LIB + "transfer.AddRocketBeneficiaryFragmentTab"),
        RocketFragmentTab(R.string.menu_title_rocket, R.drawable.ic_menu_transfer, true, LIB + "transfer.AddRocketBeneficiaryFragmentTab"),
        FIRSTCASHFragmentTab(R.string.menu_title_firstcash, R.drawable.ic_menu_firstcash, true, LIB + "transfer.AddRocketBeneficiaryFragmentTab"),
        TapFragmentTab(R.string.menu_title_tap, R.drawable.ic_menu_transfer, true, LIB + "transfer.AddTapBeneficiaryFragmentTab"),
        UpayFragmentTab(R.string.menu_title_upay, R.drawable.ic_menu_transfer, true, LIB + "transfer.AddUpayBeneficiaryFragmentTab");

        private final int titleResId;
        private final int iconResId;
        /**
         * Whether the entry requires a signed-in user, as read through isSecured.
         */
        private final boolean secured;
        /**
         * A fully qualified class name resolved only when getFragment is called, so a wrong name
         * shows up as a blank screen, not as a build error.
         */
        private final String screenClassName;

        MenuKey(int titleResId, int iconResId, boolean secured, String screenClassName) {
            this.titleResId = titleResId;
            this.iconResId = iconResId;
            this.secured = secured;
            this.screenClassName = screenClassName;
        }
    }

    private final MenuKey key;
    /**
     * Resolved once in the constructor, so the title keeps the language that was current then;
     * showing another language needs new items.
     */
    private final String title;

    public AppMenuItem(Context context, MenuKey key) {
        this.key = key;
        // The Context is used only here and is not kept, so the item stays Serializable.
        this.title = context.getString(key.titleResId);
    }

    public MenuKey getKey() {
        return key;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public int getIconId() {
        return key.iconResId;
    }

    public boolean isSecured() {
        return key.secured;
    }

    /**
     * A new instance of the screen; a blank fragment when its class is not in this build.
     */
    public Fragment getFragment() {
        return newFragment(key.screenClassName);
    }

    /**
     * Class.forName needs the full class name, and newInstance needs a public no-argument
     * constructor.
     */
    static Fragment newFragment(String className) {
        try {
            // The cast is inside the try, so a class that is not a Fragment also falls into the
            // catch.
            return (Fragment) Class.forName(className).newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure, whether the class is missing, cannot be built or has the wrong type,
            // gives a new empty Fragment, so callers never get null.
            return new Fragment();
        }
    }

    @Override
    public boolean isSection() {
        // Menu items are never section headers.
        return false;
    }

    @Override
    public boolean isClickable() {
        // Always clickable, secured or not.
        return true;
    }
}
