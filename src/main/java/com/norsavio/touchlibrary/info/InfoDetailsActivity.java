package com.norsavio.touchlibrary.info;

import com.norsavio.touchlibrary.commons.ui.CommonDisplayFragmentActivity;

/**
 * Shows one info entry (about, privacy policy, FAQ): the screen of the AppMenuItem it is given.
 */
public class InfoDetailsActivity extends CommonDisplayFragmentActivity {
}
