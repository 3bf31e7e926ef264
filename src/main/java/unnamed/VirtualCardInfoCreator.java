/*
 * Parcelable.Creator that rebuilds a VirtualCardInfo through its Parcel constructor and creates
 * VirtualCardInfo arrays of a requested size.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.VirtualCardInfo;

public final class VirtualCardInfoCreator implements Parcelable.Creator<VirtualCardInfo> {
    @Override public final VirtualCardInfo createFromParcel(Parcel in) {
      return new VirtualCardInfo(in);
    }

    /**
     * Every slot of the returned array starts as null.
     */
    @Override public final VirtualCardInfo[] newArray(int size) {
      return new VirtualCardInfo[size];
    }
  }
