/*
 * Android Parcelable creator for HideSafetyKeyboardRequestParams, used when unmarshalling across
 * IPC. It rebuilds each object from a Parcel through the class's Parcel constructor and allocates
 * typed arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.HideSafetyKeyboardRequestParams;

public final class HideSafetyKeyboardRequestParamsCreator implements Parcelable.Creator {
    @Override
    public final HideSafetyKeyboardRequestParams createFromParcel(Parcel parcel) {
        return new HideSafetyKeyboardRequestParams(parcel);
    }

    @Override
    public final HideSafetyKeyboardRequestParams[] newArray(int i) {
        return new HideSafetyKeyboardRequestParams[i];
    }
}
