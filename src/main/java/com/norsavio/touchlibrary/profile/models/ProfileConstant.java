/*
 * Each constant pairs a string resource for the section title with the fragment class to create
 * for it. values() lists the sections in declaration order, BASIC then ADDRESS.
 */
package com.norsavio.touchlibrary.profile.models;

import androidx.fragment.app.Fragment;

import com.norsavio.touchlibrary.R;
import com.norsavio.touchlibrary.profile.ProfileBasicFragmentTab;
import com.norsavio.touchlibrary.profile.ProfileFullDetailsFragment;

/**
 * The sections of the profile screen: the title shown for each and the fragment that opens it.
 */
public enum ProfileConstant {
    BASIC(R.string.basic, ProfileBasicFragmentTab.class),
    ADDRESS(R.string.address, ProfileFullDetailsFragment.class);

    /**
     * A string resource id, to be resolved with a Context.
     */
    private final int resourceId;
    /**
     * A class rather than an instance, so each caller creates its own fragment.
     */
    private final Class<? extends Fragment> fragmentClass;

    ProfileConstant(int resourceId, Class<? extends Fragment> fragmentClass) {
        this.resourceId = resourceId;
        this.fragmentClass = fragmentClass;
    }

    public int getResourceId() {
        return resourceId;
    }

    public Class<? extends Fragment> getFragmentClass() {
        return fragmentClass;
    }
}
