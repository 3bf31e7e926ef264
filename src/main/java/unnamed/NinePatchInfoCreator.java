/*
 * Recreates NinePatchInfo objects from a Parcel and makes arrays of them, returning the concrete
 * type through a raw Creator.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.data.NinePatchInfo;

public final class NinePatchInfoCreator implements Parcelable.Creator {
    @Override
    public final NinePatchInfo createFromParcel(Parcel parcel) {
        return new NinePatchInfo(parcel);
    }

    @Override
    public final NinePatchInfo[] newArray(int i) {
        return new NinePatchInfo[i];
    }
}
