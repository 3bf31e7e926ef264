/*
 * Rebuilds an UpdateInfo by passing the Parcel to its constructor, and makes null-filled arrays of
 * the requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.UpdateInfo;

public final class UpdateInfoCreator implements Parcelable.Creator<UpdateInfo> {
    @Override
    public final UpdateInfo createFromParcel(Parcel in) {
        return new UpdateInfo(in);
    }

    @Override
    public final UpdateInfo[] newArray(int size) {
        return new UpdateInfo[size];
    }
}
