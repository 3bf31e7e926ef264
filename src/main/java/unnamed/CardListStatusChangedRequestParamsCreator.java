/*
 * Rebuilds CardListStatusChangedRequestParams objects from a Parcel and allocates typed arrays of
 * them, as the Parcelable.Creator that Android uses when unmarshalling.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.CardListStatusChangedRequestParams;

public final class CardListStatusChangedRequestParamsCreator implements Parcelable.Creator<CardListStatusChangedRequestParams> {
    @Override
    public final CardListStatusChangedRequestParams createFromParcel(Parcel paramParcel)
    {
        // Reading is left to the Parcel constructor, which must read fields in the order they were
        // written.
        return new CardListStatusChangedRequestParams(paramParcel);
    }

    @Override
    public final CardListStatusChangedRequestParams[] newArray(int paramInt)
    {
        return new CardListStatusChangedRequestParams[paramInt];
    }
}
