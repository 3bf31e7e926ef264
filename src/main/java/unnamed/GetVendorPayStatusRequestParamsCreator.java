/*
 * Parcelable.Creator that rebuilds a GetVendorPayStatusRequestParams by handing the Parcel to that
 * class's Parcel constructor. It also creates typed arrays of the size Android asks for.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.GetVendorPayStatusRequestParams;

public final class GetVendorPayStatusRequestParamsCreator implements Parcelable.Creator<GetVendorPayStatusRequestParams> {
  @Override public final GetVendorPayStatusRequestParams createFromParcel(Parcel source) {
    return new GetVendorPayStatusRequestParams(source);
  }

  @Override public final GetVendorPayStatusRequestParams[] newArray(int size) {
    // Every slot of the returned array starts as null, and a negative size throws
    // NegativeArraySizeException.
    return new GetVendorPayStatusRequestParams[size];
  }
}
