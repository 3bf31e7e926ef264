package com.evtanix.plat.kaihu.fragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;

/**
 * A page fragment that may take the back key itself (handleBackPressed returns true when it did); its page may
 * hand it over before it is added (attachActivity).
 */
public abstract class FragmentBackHandler extends Fragment {
    protected Activity hostActivity;

    /** A new fragment of this class, handed its page. */
    public static <T extends FragmentBackHandler> T newInstance(Class<T> cls, Activity activity) {
        try {
            // A no-argument constructor that can be called is needed. Any reflection failure
            // becomes an IllegalStateException.
            T fragment = cls.getDeclaredConstructor().newInstance();
            fragment.attachActivity(activity);
            return fragment;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public void attachActivity(Activity activity) {
        // hostActivity can be set before the fragment is added and is kept apart from getActivity.
        hostActivity = activity;
    }

    public boolean handleBackPressed() {
        // By default the back key is left to the page.
        return false;
    }
}
