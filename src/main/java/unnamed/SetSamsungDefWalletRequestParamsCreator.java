/*
 * A Parcelable creator that rebuilds request params from a Parcel through their Parcel constructor
 * and allocates typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.SetSamsungDefWalletRequestParams;

public final class SetSamsungDefWalletRequestParamsCreator implements Parcelable.Creator<SetSamsungDefWalletRequestParams> {
    @Override
    public final SetSamsungDefWalletRequestParams createFromParcel(Parcel parcel) {
        return new SetSamsungDefWalletRequestParams(parcel);
    }

    @Override
    public final SetSamsungDefWalletRequestParams[] newArray(int size) {
        // Returns an array of the requested length with every slot null.
        return new SetSamsungDefWalletRequestParams[size];
    }
}
