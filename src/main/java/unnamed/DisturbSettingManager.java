package unnamed;

import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * The voice assistant's do-not-disturb setting, kept on this device: "setDisturbSwitch" stores the
 * switch ("true"/"false"); "openTimePicker" shows a time picker at the given hour and minute and
 * stores the chosen time under the setting type (e.g. start or end). Not known: whether the server
 * is told, and what the first argument of handleAction carries (the caller passes null).
 */
public final class DisturbSettingManager {
    private static final DisturbSettingManager INSTANCE = new DisturbSettingManager();
    private static final String SP_NAME = "sp_name_voice_disturb";

    public static DisturbSettingManager getInstance() {
        return INSTANCE;
    }

    public void handleAction(Object callback, Activity activity, Map params) {
        // Without both nothing is stored or shown; an action other than the two below also does
        // nothing.
        if (activity == null || params == null) {
            return;
        }
        SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        Object action = params.get("action");
        if ("setDisturbSwitch".equals(action)) {
            // A missing value becomes the text "null", which parses as false, so the switch is
            // turned off.
            sp.edit().putBoolean("disturbSwitch", Boolean.parseBoolean(String.valueOf(params.get("disturbSwitch")))).apply();
        } else if ("openTimePicker".equals(action)) {
            String type = String.valueOf(params.get("settingType"));
            // A missing or non-numeric hour falls back to the stored one, then 0. Keys are the
            // type plus a suffix: type "start" uses "start_hour". A missing type becomes
            // "null_hour".
            int hour = toInt(params.get("hour"), sp.getInt(type + "_hour", 0));
            int minute = toInt(params.get("minute"), sp.getInt(type + "_minute", 0));
            // The true argument asks for a 24-hour picker. The time is stored only when the user
            // confirms it; cancelling leaves the old values.
            new TimePickerDialog(activity, (view, h, m) -> sp.edit().putInt(type + "_hour", h)
                    .putInt(type + "_minute", m).apply(), hour, minute, true).show();
        }
    }

    /**
     * Null also falls back, since String.valueOf(null) is "null" and fails to parse. The result is
     * not range-checked.
     */
    private static int toInt(Object value, int fallback) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
