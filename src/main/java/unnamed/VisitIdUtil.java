package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Random;

/**
 * This installation's visit number for the video witness (it offsets the room and user numbers). How the
 * server numbers visits is not known: a number 100..999 is made once and kept in the session preferences.
 */
public final class VisitIdUtil {
    private VisitIdUtil() {
    }

    public static String getVisitId(Context context) {
        SharedPreferences sp = context.getSharedPreferences("kaihu_session", Context.MODE_PRIVATE);
        String id = sp.getString("visit_id", null);
        if (id == null) {
            // nextInt(900) gives 0..899, so the id is 100..999 and always has three digits.
            id = String.valueOf(100 + new Random().nextInt(900));
            // Later calls return this stored id, even after restarts, until the preferences are
            // cleared.
            sp.edit().putString("visit_id", id).apply();
        }
        return id;
    }
}
