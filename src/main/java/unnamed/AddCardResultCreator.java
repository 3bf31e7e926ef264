/*
 * Rebuilds AddCardResult objects from a Parcel by calling its Parcel constructor, and makes empty
 * typed arrays of the requested length for unparcelling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.AddCardResult;

public final class AddCardResultCreator implements Parcelable.Creator<AddCardResult> {
    @Override
    public final AddCardResult createFromParcel(Parcel parcel) {
        return new AddCardResult(parcel);
    }

    @Override
    public final AddCardResult[] newArray(int i) {
        return new AddCardResult[i];
    }
}
