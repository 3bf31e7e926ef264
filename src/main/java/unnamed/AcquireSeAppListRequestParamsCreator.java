/*
 * Parcelable.Creator for AcquireSEAppListRequestParams. Android's Parcel machinery uses it to
 * rebuild an instance by passing the whole parcel to the class's Parcel constructor, and to
 * allocate typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.AcquireSEAppListRequestParams;

public final class AcquireSeAppListRequestParamsCreator implements Parcelable.Creator<AcquireSEAppListRequestParams> {
    public AcquireSeAppListRequestParamsCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final AcquireSEAppListRequestParams[] newArray(int i) {
        return new AcquireSEAppListRequestParams[i];
    }

    @Override // android.os.Parcelable.Creator
    public final AcquireSEAppListRequestParams createFromParcel(Parcel parcel) {
        // Reading fields is left to the Parcel constructor, which has to consume values in the
        // order they were written.
        return new AcquireSEAppListRequestParams(parcel);
    }
}
