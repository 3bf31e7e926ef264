/*
 * Parcelable creator that rebuilds EncryptDataResult objects through the class's Parcel
 * constructor and allocates typed arrays for Android unparceling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.EncryptDataResult;

public final class EncryptDataResultCreator2 implements Parcelable.Creator<EncryptDataResult> {
    @Override // android.os.Parcelable.Creator
    public final EncryptDataResult createFromParcel(Parcel parcel) {
        return new EncryptDataResult(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final EncryptDataResult[] newArray(int i) {
        // Elements start as null.
        return new EncryptDataResult[i];
    }
}
