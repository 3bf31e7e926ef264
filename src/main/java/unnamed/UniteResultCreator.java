/*
 * Rebuilds UniteResult from a Parcel through its Parcel constructor and allocates typed,
 * null-filled arrays for unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.UniteResult;

public final class UniteResultCreator implements Parcelable.Creator<UniteResult> {

    @Override
    public final UniteResult createFromParcel(Parcel in) {
        return new UniteResult(in);
    }

    @Override
    public final UniteResult[] newArray(int size) {
        return new UniteResult[size];
    }

}
