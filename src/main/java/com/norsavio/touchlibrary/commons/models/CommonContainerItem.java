/*
 * Wraps a fragment and a serializable item into one Serializable value that can travel as an
 * intent extra. The constructor keeps only the fragment's class name, so each getFragment call
 * builds a new instance through AppMenuItem.newFragment rather than returning the object passed
 * in.
 */
package com.norsavio.touchlibrary.commons.models;

import androidx.fragment.app.Fragment;

import java.io.Serializable;

/**
 * Hands a screen and its item to a container activity through a Bundle; the fragment travels as
 * its class name and is made anew by getFragment.
 */
public class CommonContainerItem implements Serializable {

    private final String fragmentClassName;
    private final Serializable serializableItem;

    public CommonContainerItem(Fragment fragment, Serializable serializableItem) {
        // Any arguments or state set on the passed fragment are dropped; only its class name is
        // kept.
        this.fragmentClassName = fragment.getClass().getName();
        this.serializableItem = serializableItem;
    }

    public Fragment getFragment() {
        return AppMenuItem.newFragment(fragmentClassName);
    }

    public Serializable getSerializableItem() {
        return serializableItem;
    }
}
