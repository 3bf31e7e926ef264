package dalravex.exocrengine;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the recognition engine's vehicle licence result (the engine is a native library no registry
 * serves; see DALRAVEXEngine). It holds the recognised texts by their printed label.
 */
public class EXVECardResult implements Parcelable {
    public Bundle fields = new Bundle();

    public static EXVECardResult fromCardInfo(CardInfo info) {
        EXVECardResult result = new EXVECardResult();
        result.fields = CardFields.from(info);
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeBundle(fields);
    }

    public static final Creator<EXVECardResult> CREATOR = new Creator<EXVECardResult>() {
        @Override
        public EXVECardResult createFromParcel(Parcel in) {
            EXVECardResult result = new EXVECardResult();
            result.fields = in.readBundle(EXVECardResult.class.getClassLoader());
            return result;
        }

        @Override
        public EXVECardResult[] newArray(int size) {
            return new EXVECardResult[size];
        }
    };
}
