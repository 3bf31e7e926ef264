/*
 * Parcelable creator that rebuilds AppDownloadApplyRequestParams from a Parcel through the type's
 * own Parcel constructor, and allocates typed arrays for Android's unparceling code.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.AppDownloadApplyRequestParams;

public final class AppDownloadApplyRequestParamsCreator implements Parcelable.Creator<AppDownloadApplyRequestParams> {
    @Override // android.os.Parcelable.Creator
    public final AppDownloadApplyRequestParams createFromParcel(Parcel parcel) {
        return new AppDownloadApplyRequestParams(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final AppDownloadApplyRequestParams[] newArray(int i) {
        // Every slot of the new array starts as null.
        return new AppDownloadApplyRequestParams[i];
    }
}
