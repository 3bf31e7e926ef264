/*
 * Rebuilds GetEncryptDataResult objects from a Parcel through the result's Parcel constructor, and
 * allocates arrays of them when Android unmarshals typed arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.result.GetEncryptDataResult;

public final class GetEncryptDataResultCreator2 implements Parcelable.Creator<GetEncryptDataResult> {
    @Override
    public final GetEncryptDataResult createFromParcel(Parcel in) {
        return new GetEncryptDataResult(in);
    }

    @Override
    public final GetEncryptDataResult[] newArray(int size) {
        return new GetEncryptDataResult[size];
    }
}
