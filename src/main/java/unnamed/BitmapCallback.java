/*
 * Reports an image load: the bitmap, its Pixels and two strings (the second nullable) on success,
 * or the exception.
 */
package unnamed;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public interface BitmapCallback {
    void onBitmapLoaded(@NonNull Bitmap bitmap, @NonNull Pixels pixels, @NonNull String str, @Nullable String str2);

    void onFailure(@NonNull Exception exc);
}
