/*
 * Generic host that shows any fragment class by name. Callers use startFragment or newIntent,
 * which put the class name, the title resource and an optional bundle into the intent. onCreate
 * then creates the class through the fragment factory, gives it the whole extras bundle as its
 * arguments and adds it to content_frame. As a result, the fragment also sees the two EXTRA_ keys
 * among its arguments.
 */
package com.norsavio.touchlibrary.commons.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.security.business.AutoLogoutHandler;

/**
 * Shows a new instance of a fragment class under a title. The bundle given travels as the
 * intent's extras and as the fragment's arguments.
 */
public class CommonFragmentActivity extends AutoLogoutHandler {

    /**
     * These keys share the extras map with the caller's bundle. They are put after the bundle, so
     * a bundle key with the same name is overwritten.
     */
    private static final String EXTRA_FRAGMENT_CLASS = "CommonFragmentActivity.fragmentClass";
    private static final String EXTRA_TITLE = "CommonFragmentActivity.title";

    public static Intent newIntent(Context context, Class<? extends Fragment> fragmentClass, int titleResId) {
        return newIntent(context, fragmentClass, null, titleResId);
    }

    private static Intent newIntent(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle, int titleResId) {
        Intent intent = new Intent(context, CommonFragmentActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(EXTRA_FRAGMENT_CLASS, fragmentClass.getName());
        intent.putExtra(EXTRA_TITLE, titleResId);
        return intent;
    }

    public static void startFragment(Context context, Class<? extends Fragment> fragmentClass, int titleResId) {
        context.startActivity(newIntent(context, fragmentClass, titleResId));
    }

    public static void startFragment(Context context, Class<? extends Fragment> fragmentClass, Bundle bundle, int titleResId) {
        context.startActivity(newIntent(context, fragmentClass, bundle, titleResId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // If the title extra is missing, the app name resource is used instead. Intents built by
        // newIntent always carry a title.
        setTitle(getIntent().getIntExtra(EXTRA_TITLE, R.string.app_name));
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After a re-creation the fragment manager restores the fragment itself.
        if (savedInstanceState == null) {
            // The fragment factory creates the class from its name. The class needs a public
            // no-argument constructor, or instantiation throws.
            Fragment fragment = getSupportFragmentManager().getFragmentFactory()
                    .instantiate(getClassLoader(), getIntent().getStringExtra(EXTRA_FRAGMENT_CLASS));
            fragment.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.content_frame, fragment).commit();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
