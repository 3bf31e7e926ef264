/*
 * Rebuilds ExchangeKeyResult objects from a Parcel through their Parcel constructor and makes
 * arrays of them for Android's Parcelable unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.result.ExchangeKeyResult;

/**
 * The Creator is implemented as a raw type, so only the covariant return types below carry the
 * element type.
 */
public final class ExchangeKeyResultCreator implements Parcelable.Creator {
    @Override
    public final ExchangeKeyResult createFromParcel(Parcel parcel) {
        return new ExchangeKeyResult(parcel);
    }

    @Override
    public final ExchangeKeyResult[] newArray(int i) {
        return new ExchangeKeyResult[i];
    }
}
