/*
 * Shows one card's details in two tabs, card info and statement, with the action bar hidden and a
 * back image that finishes the activity. The intent extras put there by the card list are passed
 * unchanged to both tab fragments' newInstance. The id and name values are read only to log them.
 */
package com.norsavio.touchlibrary.card;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.acsummary.ui.JBLCardInfoFragment;
import com.norsavio.touchlibrary.acsummary.ui.JBLCardStatementFragment;
import com.norsavio.touchlibrary.commons.adapters.CommonFragmentTabPagerAdapter;

public class SEBLCardDetailsParentActivity extends AppCompatActivity {
    ImageView backButtonSeblCardDetails;
    private Bundle bundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sebl_card_deatils);
        backButtonSeblCardDetails=findViewById(R.id.backButtonSeblCardDetails);
        backButtonSeblCardDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ActionBar actionBar = getSupportActionBar();

        if (actionBar != null) {
            actionBar.hide();
        }

        // Get the ViewPager and set its PagerAdapter so that it can display the fragments
        ViewPager viewPager = findViewById(R.id.pager);

        // bundle and extras are the same object. It is null-checked for reading id and name, but
        // it is passed to both newInstance calls even when it is null.
        Bundle extras = getIntent().getExtras();
        bundle=extras;
        String id = null;
        String name =null;
        if (extras != null) {
            id = extras.getString("id");
        }
        if (bundle != null) {
            // Retrieve data using the key
            name = bundle.getString("name");

        }



        // The casts assume each newInstance returns an instance of its own class.
        JBLCardInfoFragment fragment1 = (JBLCardInfoFragment) JBLCardInfoFragment.newInstance(bundle);
        JBLCardStatementFragment fragment2 = (JBLCardStatementFragment) JBLCardStatementFragment.newInstance(bundle);
        Log.e("ID",String.valueOf(id));
        Log.e("Name",String.valueOf(name));
        CommonFragmentTabPagerAdapter adapter = new CommonFragmentTabPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of the addFragment calls: info first, then statement.
        adapter.addFragment(fragment1, getString(R.string.menu_title_card_info));
        adapter.addFragment(fragment2, getString(R.string.menu_title_card_statement));
        TabLayout tabs = findViewById(R.id.tab_layout);
        viewPager.setAdapter(adapter);
        tabs.setupWithViewPager(viewPager);



    }
}
