/*
 * Parcelable.Creator for GetAccountBalanceRequestParams: createFromParcel rebuilds one instance by
 * passing the Parcel to its Parcel constructor, and newArray allocates an array of the requested
 * length whose elements start null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.request.GetAccountBalanceRequestParams;

public final class AccountBalanceParamsCreator implements Parcelable.Creator<GetAccountBalanceRequestParams> {
    @Override
    public final GetAccountBalanceRequestParams createFromParcel(Parcel paramParcel) {
        return new GetAccountBalanceRequestParams(paramParcel);
    }

    @Override
    public final GetAccountBalanceRequestParams[] newArray(int paramInt) {
        return new GetAccountBalanceRequestParams[paramInt];
    }
}
