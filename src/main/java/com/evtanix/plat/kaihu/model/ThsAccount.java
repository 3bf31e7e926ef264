/*
 * Parcelable account record with a name, a token, four more string fields, a validity flag and a
 * map of extras. Callers set the name, token and extras through setters, and isMtToken classifies
 * the token by its prefix.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.Map;

public class ThsAccount implements Parcelable {
    private String accountName;
    private String token;
    private String accountField2;
    private String accountField3;
    private String accountField4;
    private String accountField5;
    private Map<String, String> extras;

    public boolean valid;

    public ThsAccount() {
    }

    public String getToken() {
        return token;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    /**
     * Keeps the caller's map itself, and getExtras returns that same reference, so a change made
     * through either shows in both.
     */
    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    /**
     * True only for a non-empty token that begins with "mt_", e.g. "mt_abc"; null, "" or "MT_abc"
     * give false.
     */
    public boolean isMtToken() {
        return !TextUtils.isEmpty(token) && token.startsWith("mt_");
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The token is written last, after the validity byte. The Parcel constructor reads in
        // exactly this order, so a field added here must go at the same position there.
        dest.writeString(this.accountName);
        dest.writeString(this.accountField2);
        dest.writeString(this.accountField3);
        dest.writeString(this.accountField4);
        dest.writeString(this.accountField5);
        dest.writeByte(this.valid ? (byte) 1 : (byte) 0);
        dest.writeString(this.token);
    }

    protected ThsAccount(Parcel in) {
        this.accountName = in.readString();
        this.accountField2 = in.readString();
        this.accountField3 = in.readString();
        this.accountField4 = in.readString();
        this.accountField5 = in.readString();
        this.valid = in.readByte() != 0;
        this.token = in.readString();
    }

    public static final Parcelable.Creator<ThsAccount> CREATOR = new Parcelable.Creator<ThsAccount>() {
        @Override
        public ThsAccount createFromParcel(Parcel source) {
            return new ThsAccount(source);
        }

        @Override
        public ThsAccount[] newArray(int size) {
            return new ThsAccount[size];
        }
    };
}
