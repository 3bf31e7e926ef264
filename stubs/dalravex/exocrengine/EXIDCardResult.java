package dalravex.exocrengine;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for the recognition engine's ID card result (the engine is a native library no registry serves;
 * see DALRAVEXEngine). Fields as the callers read them: d the ID number, e the name, f the sex, g the
 * address, h the nation, i the birth date, j the issuing office, k the valid period, l 1 when the side read
 * is complete, m the full frame, n the card picture. From a CardInfo the texts are taken by the labels
 * printed on the card. The engine's own result text format is not known: decode keeps the text and
 * fills no field (the stand-in engine returns no text anyway).
 */
public class EXIDCardResult implements Parcelable {
    public String d, e, f, g, h, i, j, k;
    public int l;
    public Bitmap m, n;
    public String text;

    public static EXIDCardResult decode(String text) {
        EXIDCardResult result = new EXIDCardResult();
        result.text = text;
        return result;
    }

    public static EXIDCardResult fromCardInfo(CardInfo info) {
        Bundle b = CardFields.from(info);
        EXIDCardResult r = new EXIDCardResult();
        r.e = b.getString("姓名");
        r.f = b.getString("性别");
        r.h = b.getString("民族");
        r.i = b.getString("出生");
        r.g = b.getString("住址");
        r.d = b.getString("公民身份号码");
        r.j = b.getString("签发机关");
        r.k = b.getString("有效期限");
        boolean front = r.e != null && r.d != null;
        boolean back = r.j != null && r.k != null;
        r.l = front || back ? 1 : 0;
        if (info != null) {
            r.m = info.sourceImage;
            r.n = info.previewImage;
        }
        return r;
    }

    public String getCardNumber() {
        return d;
    }

    public void setFullImage(Bitmap bitmap) {
        m = bitmap;
    }

    public void setCardImage(Bitmap card, Bitmap face) {
        n = card;
    }

    @Override
    public String toString() {
        return "EXIDCardResult{name=" + e + ", complete=" + l + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(new String[] {d, e, f, g, h, i, j, k, text});
        dest.writeInt(l);
    }

    public static final Creator<EXIDCardResult> CREATOR = new Creator<EXIDCardResult>() {
        @Override
        public EXIDCardResult createFromParcel(Parcel in) {
            String[] s = in.createStringArray();
            EXIDCardResult r = new EXIDCardResult();
            r.d = s[0]; r.e = s[1]; r.f = s[2]; r.g = s[3]; r.h = s[4]; r.i = s[5]; r.j = s[6]; r.k = s[7];
            r.text = s[8];
            r.l = in.readInt();
            return r;
        }

        @Override
        public EXIDCardResult[] newArray(int size) {
            return new EXIDCardResult[size];
        }
    };
}
