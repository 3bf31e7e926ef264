/*
 * Parcelable creator for TransactionDetail that builds one instance from a Parcel through its
 * Parcel constructor and allocates typed arrays of the requested length.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.TransactionDetail;

public final class TransactionDetailCreator implements Parcelable.Creator<TransactionDetail> {
  @Override
  public final TransactionDetail createFromParcel(final Parcel parcel) {
    return new TransactionDetail(parcel);
  }

  @Override
  public final TransactionDetail[] newArray(final int size) {
    // Elements start as null; only the length is set.
    return new TransactionDetail[size];
  }
}
