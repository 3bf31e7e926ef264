package com.jalvirex.mobile.account_pa.activity;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Base of the account-opening SDK's pages: they are kept so that finishAll can close the whole SDK. */
public class BaseActivitry extends Activity {
    /**
     * Copy-on-write means finishAll loops over a snapshot, so removals made by onDestroy during
     * the loop cannot break it.
     */
    private static final List<Activity> ACTIVITIES = new CopyOnWriteArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ACTIVITIES.add(this);
    }

    @Override
    protected void onDestroy() {
        ACTIVITIES.remove(this);
        super.onDestroy();
    }

    public static void finishAll() {
        for (Activity a : ACTIVITIES) {
            // Pages already finishing are skipped, so finish is not called twice.
            if (!a.isFinishing()) {
                a.finish();
            }
        }
        // The list empties at once. A later onDestroy remove simply finds nothing.
        ACTIVITIES.clear();
    }
}
