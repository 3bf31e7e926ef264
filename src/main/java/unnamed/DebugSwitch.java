package unnamed;

import android.content.Context;

/** The developer tools' switch (the H5/Hummer hot reload): on only in a debuggable build (DebugConfig). */
public final class DebugSwitch {
    private DebugSwitch() {
    }

    public static boolean isEnabled() {
        Context c = AppContextHolder.getContext();
        // The switch is off while no application context is held.
        return c != null && DebugConfig.isDebugEnabled(c);
    }
}
