/*
 * Rebuilds ExecuteCmdRequestParams from a Parcel and allocates typed arrays of them, the two hooks
 * a Parcelable.Creator supplies for unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.ExecuteCmdRequestParams;

public final class ExecuteCmdRequestParamsCreator implements Parcelable.Creator<ExecuteCmdRequestParams> {

    @Override
    public final ExecuteCmdRequestParams createFromParcel(Parcel in) {
        return new ExecuteCmdRequestParams(in);
    }

    @Override
    public final ExecuteCmdRequestParams[] newArray(int size) {
        // Returns an array of the requested length whose slots are all null.
        return new ExecuteCmdRequestParams[size];
    }

}
