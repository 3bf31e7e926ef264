/*
 * Parcelable creator for GetCardInfoBySpayResult. createFromParcel hands the Parcel to the
 * result's Parcel constructor, and newArray allocates a typed array of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.result.GetCardInfoBySpayResult;

public final class GetCardInfoBySpayResultCreator implements Parcelable.Creator<GetCardInfoBySpayResult> {
    @Override // android.os.Parcelable.Creator
    public final GetCardInfoBySpayResult createFromParcel(Parcel parcel) {
        return new GetCardInfoBySpayResult(parcel);
    }

    @Override // android.os.Parcelable.Creator
    public final GetCardInfoBySpayResult[] newArray(int i) {
        return new GetCardInfoBySpayResult[i];
    }
}
