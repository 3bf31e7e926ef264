/*
 * Raw Parcelable creator that rebuilds TransactionDetailsResult objects through their Parcel
 * constructor and makes empty arrays of that type.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.result.TransactionDetailsResult;

public final class TransactionDetailsCreator implements Parcelable.Creator {
   public TransactionDetailsCreator() {
   }

   @Override
   public final TransactionDetailsResult createFromParcel(Parcel in) {
      return new TransactionDetailsResult(in);
   }

   @Override
   public final TransactionDetailsResult[] newArray(int size) {
      return new TransactionDetailsResult[size];
   }
}
