/*
 * Rebuilds ExchangeKeyRequestParams from a Parcel through the class's Parcel constructor, and
 * makes typed arrays for it, as Android's Parcelable.Creator contract requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.ExchangeKeyRequestParams;

public final class ExchangeKeyRequestParamsCreator implements Parcelable.Creator<ExchangeKeyRequestParams> {
    @Override
    public final ExchangeKeyRequestParams createFromParcel(Parcel parcel) {
        return new ExchangeKeyRequestParams(parcel);
    }

    @Override
    public final ExchangeKeyRequestParams[] newArray(int i) {
        // Every slot of the new array starts as null.
        return new ExchangeKeyRequestParams[i];
    }
}
