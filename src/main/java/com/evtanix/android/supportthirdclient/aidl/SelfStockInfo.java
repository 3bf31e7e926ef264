/*
 * Carries a stock's code, name and market id across processes as a Parcelable: writeToParcel
 * writes the three strings, and the Parcel constructor, reached through CREATOR, reads them back.
 */
package com.evtanix.android.supportthirdclient.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/** A self-selected stock as a third-party client sends it over the AIDL link: code, name, market id. */
public class SelfStockInfo implements Parcelable {
    private String code;
    private String name;
    private String marketId;

    public SelfStockInfo(String code, String name, String marketId) {
        this.code = code;
        this.name = name;
        this.marketId = marketId;
    }

    /**
     * Reads in the same order writeToParcel writes (code, name, market id); changing one order
     * without the other would swap the fields.
     */
    protected SelfStockInfo(Parcel in) {
        code = in.readString();
        name = in.readString();
        marketId = in.readString();
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getMarketId() {
        return marketId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(code);
        dest.writeString(name);
        dest.writeString(marketId);
    }

    @Override
    public int describeContents() {
        // No file descriptors are among the contents, so the flags are 0.
        return 0;
    }

    public static final Creator<SelfStockInfo> CREATOR = new Creator<SelfStockInfo>() {
        @Override
        public SelfStockInfo createFromParcel(Parcel in) {
            return new SelfStockInfo(in);
        }

        @Override
        public SelfStockInfo[] newArray(int size) {
            return new SelfStockInfo[size];
        }
    };
}
