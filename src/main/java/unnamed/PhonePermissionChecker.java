package unnamed;

import android.Manifest;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

/** Whether the app may read the phone state (needed to know the SIM's carrier). */
public final class PhonePermissionChecker {
    private PhonePermissionChecker() {
    }

    public static boolean hasPhoneStatePermission() {
        // Uses the application context, so it works with no activity at hand; the user can revoke
        // the permission later, so ask each time rather than keep the answer.
        return ContextCompat.checkSelfPermission(Utils.getApp(), Manifest.permission.READ_PHONE_STATE)
                == PackageManager.PERMISSION_GRANTED;
    }
}
