/*
 * Rebuilds PayResultNotifyResult objects from a Parcel and allocates arrays of them, implementing
 * the raw Creator type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.result.PayResultNotifyResult;

public final class PayResultNotifyResultCreator
implements Parcelable.Creator {
    @Override
    public final PayResultNotifyResult createFromParcel(Parcel parcel) {
        return new PayResultNotifyResult(parcel);
    }

    @Override
    public final PayResultNotifyResult[] newArray(int n) {
        // Returns an array of n null entries.
        return new PayResultNotifyResult[n];
    }
}
