/*
 * Parcelable.Creator for VendorPayStatusResult, used when unmarshalling: createFromParcel hands
 * the Parcel to the result's Parcel constructor, and newArray returns an all-null array of the
 * requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.VendorPayStatusResult;

public final class VendorPayStatusResultCreator implements Parcelable.Creator<VendorPayStatusResult> {
    @Override
    public final VendorPayStatusResult createFromParcel(Parcel paramParcel) {
        return new VendorPayStatusResult(paramParcel);
    }

    @Override
    public final VendorPayStatusResult[] newArray(int paramInt) {
        return new VendorPayStatusResult[paramInt];
    }
}
