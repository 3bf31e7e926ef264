// Stand-in for the bank card OCR SDK's result (not served by any registry): what a scan read from
// the card, in the fields the callers read (g bank name, h card number, i card name, j card type,
// k valid thru).
package dalravex.bankcard;

import android.os.Parcel;
import android.os.Parcelable;

public class EXBankCardInfo implements Parcelable {
    public String g;
    public String h;
    public String i;
    public String j;
    public String k;

    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(g);
        out.writeString(h);
        out.writeString(i);
        out.writeString(j);
        out.writeString(k);
    }
}
