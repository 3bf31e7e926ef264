/*
 * Lets Android rebuild GetSeIdResult objects from a Parcel through their Parcel constructor and
 * allocate typed arrays of them.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.GetSeIdResult;

public final class GetSeIdResultCreator implements Parcelable.Creator<GetSeIdResult> {

	@Override
	public final GetSeIdResult createFromParcel(Parcel in) {
		return new GetSeIdResult(in);
	}

	@Override
	public final GetSeIdResult[] newArray(int size) {
		return new GetSeIdResult[size];
	}

}
