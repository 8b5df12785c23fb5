/*
 * Activity that shows the news-and-events layout on top of AutoLogoutHandler and closes on any
 * options-menu selection.
 */
package com.norsavio.touchlibrary.messagecenter;

import android.os.Bundle;
import android.view.MenuItem;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

public class NewsAndEventsActivity extends AutoLogoutHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_and_events);
    }


    @Override
    public void openOptionsMenu() {
        super.openOptionsMenu();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() runs for every menu item, including home, before super handles the selection.
        this.finish();
        return super.onOptionsItemSelected(item);
    }
}
