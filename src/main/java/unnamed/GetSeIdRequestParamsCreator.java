/*
 * Gives Android's Parcelable machinery its two hooks for GetSeIdRequestParams: building one
 * instance from a Parcel through the class's Parcel constructor, and allocating an array of the
 * requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.request.GetSeIdRequestParams;

public final class GetSeIdRequestParamsCreator implements Parcelable.Creator<GetSeIdRequestParams> {
  @Override
  public final GetSeIdRequestParams createFromParcel(final Parcel parcel) {
    return new GetSeIdRequestParams(parcel);
  }

  @Override
  public final GetSeIdRequestParams[] newArray(final int size) {
    // Every slot starts as null; only the length is set here.
    return new GetSeIdRequestParams[size];
  }
}
