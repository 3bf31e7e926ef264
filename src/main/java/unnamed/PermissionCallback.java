package unnamed;

import androidx.annotation.NonNull;

/** Receives the result of a permission request. */
public interface PermissionCallback {
    /**
     * PermissionManager builds a new, non-null result for each answer.
     */
    void onResult(@NonNull PermissionResult result);
}
