package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.evtanix.plat.monitrade.R;

/** Holds the address of a newer client package, once the version check has found one; null while there is none. */
public final class UpgradeManager {
    private static final UpgradeManager INSTANCE = new UpgradeManager();
    /**
     * volatile so a read on another thread sees the latest address.
     */
    private volatile String upgradeUrl;

    public static UpgradeManager getInstance() {
        return INSTANCE;
    }

    public String getUpgradeUrl() {
        return upgradeUrl;
    }

    /** The package to download: the same address as {@link #getUpgradeUrl()}. */
    public String getDownloadUrl() {
        return upgradeUrl;
    }

    public void setUpgradeUrl(String url) {
        upgradeUrl = url;
    }

    /**
     * A version check found a newer package: its address is kept, and the activity asks whether to get it;
     * yes opens the address (the system downloads it). How the package is then installed is not shown.
     */
    public static void showUpgrade(Context context, AppUpgradeInfo info, Activity activity) {
        if (info == null || !info.hasNewVersion()) {
            return;
        }
        // Kept before the activity checks, so the address is stored even when no dialog can be
        // shown; a missing one clears an earlier address.
        INSTANCE.setUpgradeUrl(info.downloadUrl);
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(info.downloadUrl)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(R.string.kaihu_has_new_version)
                .setPositiveButton(android.R.string.ok, (d, which) -> {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.downloadUrl));
                    // NEW_TASK, since context need not be an activity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    try {
                        context.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // With no app to open the address, the failure is only logged.
                        Logger2.printStackTrace(e);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
