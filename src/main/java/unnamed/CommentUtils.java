package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import com.evtanix.android.lgt.LgtEditText;

/** Members recovered from the call sites; those whose job is not known from the callers keep neutral values. */
public class CommentUtils {
    private static boolean mActive;
    private static String mUserId;
    public static Bitmap getBitmap(Handler p0, int p1, String p2, boolean p3) { return null; }
    public static void setInputActive(boolean p0, LgtEditText p1) {}
    public static String getSign() { return null; }
    public static String getLastContent(String p0) { return null; }
    public static String getUserKey(String p0) { return null; }
    /** The preference key of an item (an ad's identifier): the identifier with a fixed prefix. */
    public static String toSpKey(String id) { return "sp_key_" + id; }
    public static void setActive(boolean p0) { mActive = p0; }
    public static void buildKey(String p0) {}
    public static Object getAvatarUrl(String p0) { return null; }
    public static String getDisabledInfo() { return null; }
    public static boolean shouldShowTip(long p0) { return false; }
    public static Dialog createBindMobileDialog(Context p0, String p1) { return null; }
    public static String getAvatarKey(String p0) { return null; }
    public static View findTouchedView(Object p0, MotionEvent p1) { return null; }
    public static String generateNonce() { return null; }
    public String readPreference(String p0) { return null; }
    public static String d(String p0) { return null; }
    public static void setUserId(String p0) { mUserId = p0; }
}
