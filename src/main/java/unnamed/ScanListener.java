/*
 * Declares four callbacks, one for each way a scan ends. Each one receives the Status along with
 * its result, card info or failure bitmap.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Parcelable;

import dalravex.cardrec.Status;
import dalravex.exocrengine.CardInfo;

/** Hears how a card scan of RecCardManager ended. */
public interface ScanListener {
    void onScanResult(Status status, Parcelable result);

    void onScanCardInfo(Status status, CardInfo cardInfo);

    void onScanCancel(Status status);

    void onScanFailed(Status status, Bitmap bitmap);
}
