/*
 * Recreates EncryptDataResult objects from a Parcel and makes arrays of them for Android's
 * parceling; the raw Creator type lets each method narrow its return type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.result.EncryptDataResult;

public final class EncryptDataResultCreator implements Parcelable.Creator {
    @Override
    public final EncryptDataResult createFromParcel(Parcel parcel) {
        return new EncryptDataResult(parcel);
    }

    @Override
    public final EncryptDataResult[] newArray(int i) {
        return new EncryptDataResult[i];
    }
}
