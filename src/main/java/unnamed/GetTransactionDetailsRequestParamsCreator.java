/*
 * An Android Parcelable.Creator for GetTransactionDetailsRequestParams. createFromParcel hands the
 * Parcel to the class's own Parcel constructor, and newArray allocates a typed array of the
 * requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetTransactionDetailsRequestParams;

public final class GetTransactionDetailsRequestParamsCreator implements Parcelable.Creator<GetTransactionDetailsRequestParams> {

	@Override
	public final GetTransactionDetailsRequestParams createFromParcel(Parcel in) {
		return new GetTransactionDetailsRequestParams(in);
	}

	@Override
	public final GetTransactionDetailsRequestParams[] newArray(int size) {
		return new GetTransactionDetailsRequestParams[size];
	}

}
