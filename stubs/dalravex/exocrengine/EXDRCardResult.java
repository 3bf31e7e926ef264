package dalravex.exocrengine;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the recognition engine's driving licence result (the engine is a native library no registry
 * serves; see DALRAVEXEngine). It holds the recognised texts by their printed label.
 */
public class EXDRCardResult implements Parcelable {
    public Bundle fields = new Bundle();

    public static EXDRCardResult fromCardInfo(CardInfo info) {
        EXDRCardResult result = new EXDRCardResult();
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

    public static final Creator<EXDRCardResult> CREATOR = new Creator<EXDRCardResult>() {
        @Override
        public EXDRCardResult createFromParcel(Parcel in) {
            EXDRCardResult result = new EXDRCardResult();
            result.fields = in.readBundle(EXDRCardResult.class.getClassLoader());
            return result;
        }

        @Override
        public EXDRCardResult[] newArray(int size) {
            return new EXDRCardResult[size];
        }
    };
}
