package com.norsavio.touchlibrary.utils.ui;

import androidx.fragment.app.Fragment;

public class FragmentUtils {

    /**
     * A new instance of the fragment class, through its public no-argument constructor; null if
     * it has none.
     */
    public static Fragment getFragment(Class<? extends Fragment> fragmentClass) {
        try {
            return fragmentClass.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
