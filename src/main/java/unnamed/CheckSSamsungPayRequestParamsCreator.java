package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.CheckSSamsungPayRequestParams;

/**
 * Parcelable creator for CheckSSamsungPayRequestParams. Reading is delegated entirely to the
 * Parcel constructor, so field order there must mirror writeToParcel.
 */
public final class CheckSSamsungPayRequestParamsCreator implements android.os.Parcelable.Creator<CheckSSamsungPayRequestParams> {


    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * {@link Parcelable#writeToParcel Parcelable.writeToParcel()}.
     *
     * @param source The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    @Override
    public final CheckSSamsungPayRequestParams createFromParcel(Parcel source) {
        return new CheckSSamsungPayRequestParams(source);
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Override
    public final CheckSSamsungPayRequestParams[] newArray(int size) {
        // Entries start as null; callers fill them from the parcel.
        return new CheckSSamsungPayRequestParams[size];
    }
}
