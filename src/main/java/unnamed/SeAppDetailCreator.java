/*
 * Rebuilds SeAppDetail objects from a Parcel through their Parcel constructor and makes arrays of
 * them for Android's Parcelable unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.data.SeAppDetail;

public final class SeAppDetailCreator implements Parcelable.Creator {
    @Override
    public final SeAppDetail createFromParcel(Parcel parcel) {
        return new SeAppDetail(parcel);
    }

    @Override
    public final SeAppDetail[] newArray(int i) {
        return new SeAppDetail[i];
    }
}
