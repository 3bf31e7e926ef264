/*
 * Android Parcelable creator that rebuilds AppID objects from a Parcel through their Parcel
 * constructor and makes AppID arrays, both returned as plain Object types.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.AppID;

public final class AppIdCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        return new AppID(parcel);
    }

    @Override
    public final Object[] newArray(int i) {
        return new AppID[i];
    }
}
