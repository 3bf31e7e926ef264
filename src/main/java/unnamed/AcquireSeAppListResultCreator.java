/*
 * Parcelable.Creator that restores AcquireSeAppListResult objects from a Parcel through the
 * class's Parcel constructor, and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.AcquireSeAppListResult;

public final class AcquireSeAppListResultCreator implements Parcelable.Creator<AcquireSeAppListResult> {
    public AcquireSeAppListResultCreator() {
    }

    @Override // android.os.Parcelable.Creator
    public final AcquireSeAppListResult[] newArray(int i) {
        // The new array holds i null slots, which the caller fills.
        return new AcquireSeAppListResult[i];
    }

    @Override // android.os.Parcelable.Creator
    public final AcquireSeAppListResult createFromParcel(Parcel parcel) {
        return new AcquireSeAppListResult(parcel);
    }
}
