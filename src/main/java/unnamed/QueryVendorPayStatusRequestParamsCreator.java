/*
 * Rebuilds QueryVendorPayStatusRequestParams from a Parcel through its Parcel constructor, and
 * allocates typed arrays of them, as the Parcelable.Creator contract for unmarshalling requires.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.QueryVendorPayStatusRequestParams;

public final class QueryVendorPayStatusRequestParamsCreator
    implements Parcelable.Creator<QueryVendorPayStatusRequestParams> {

    @Override
    public final QueryVendorPayStatusRequestParams createFromParcel(Parcel in) {
        return new QueryVendorPayStatusRequestParams(in);
    }

    @Override
    public final QueryVendorPayStatusRequestParams[] newArray(int size) {
        // Returns an array of the requested length whose slots are all null.
        return new QueryVendorPayStatusRequestParams[size];
    }

}
