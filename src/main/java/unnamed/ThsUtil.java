package unnamed;

import android.content.Context;

import com.evtanix.plat.kaihu.KaihuApp;

/**
 * Where the account-opening plug-in runs (the config page): inside the host trading app (SpeakerUtil's
 * "embedded" flag, on by default) or on its own. Resident means the host's process stays, so a restart
 * reopens the plug-in's main page instead of killing the process.
 */
public final class ThsUtil {
    private ThsUtil() {
    }

    public static boolean isThsApp() {
        Context c = KaihuApp.getAppContext();
        // With no app context yet this gives false, so the plug-in counts as standalone.
        return c != null && SpeakerUtil.isEmbedded(c);
    }

    public static boolean isResident(Context context) {
        // Same flag as isThsApp, but read from the given context without a null check.
        return SpeakerUtil.isEmbedded(context);
    }
}
