/*
 * The Parcelable creator for MessageEventHolder. createFromParcel builds one from the parcel with
 * a null second argument, and newArray allocates an array of nulls of the requested length, as
 * Android's Parcel reading expects.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.torsazo.android.wearable.internal.MessageEventHolder;

public final class MessageEventHolderCreator implements Parcelable.Creator {
    public MessageEventHolder create(Parcel parcel) {
        return new MessageEventHolder(parcel, null);
    }

    public MessageEventHolder[] createArray(int i) {
        return new MessageEventHolder[i];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return create(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return createArray(i);
    }
}
