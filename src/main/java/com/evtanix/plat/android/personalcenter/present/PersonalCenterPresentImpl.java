package com.evtanix.plat.android.personalcenter.present;

import android.content.Context;
import android.content.SharedPreferences;

import com.evtanix.plat.android.HexinApplication;

/** The personal center's settings. */
public class PersonalCenterPresentImpl {
    private static final String SP_NAME = "sp_personal_center";
    private static final String KEY_OPEN_NEW_PERSONAL = "open_new_personal";

    /**
     * Whether the personal center opens its new page: the stored choice, written back so that
     * it stays fixed from now on (false until one is stored).
     */
    public static boolean saveAndGetOpenNewPersonal() {
        SharedPreferences sp = HexinApplication.getHexinApplication().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // The value is false when nothing is stored.
        boolean open = sp.getBoolean(KEY_OPEN_NEW_PERSONAL, false);
        // The same value is written back, so the key exists from now on. apply writes it in the
        // background.
        sp.edit().putBoolean(KEY_OPEN_NEW_PERSONAL, open).apply();
        return open;
    }
}
