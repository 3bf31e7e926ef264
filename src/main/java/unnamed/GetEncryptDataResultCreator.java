/*
 * Parcelable creator for GetEncryptDataResult: createFromParcel passes the parcel to the result's
 * parcel constructor, and newArray returns an array of the requested size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.GetEncryptDataResult;

public final class GetEncryptDataResultCreator implements Parcelable.Creator<GetEncryptDataResult> {
    @Override // android.os.Parcelable.Creator
    public final GetEncryptDataResult createFromParcel(Parcel parcel) {
        return new GetEncryptDataResult(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final GetEncryptDataResult[] newArray(int i) {
        return new GetEncryptDataResult[i];
    }
}
