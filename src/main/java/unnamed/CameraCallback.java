/*
 * Callback interface of seven methods: six void notifications, among them a timeout carrying a
 * Bitmap, plus getRectByOrientation returning a Rect for an orientation int.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Parcelable;

public interface CameraCallback {

    void onCameraDenied();

    void onTimeOut(Bitmap bitmap);

    void onBack();

    void onBankCardDetected(Parcelable result);

    void onLightChanged(float light);

    Rect getRectByOrientation(int orientation);

    void invalideView(int orientation);
}
