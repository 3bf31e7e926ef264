/*
 * Builds a record of five string ids from Intent extras and logs them. The record can travel as a
 * Parcel or through Java serialization. fromIntent is the only place that reads the Intent; the
 * setters and getters just store and return the strings.
 */
package com.evtanix.plat.kaihu.model;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.io.Serializable;

import unnamed.FileUtils2;
import unnamed.LogWriter;
import unnamed.Logger;
import unnamed.ThreadUtils;

public class TgDetail implements Parcelable, Serializable {
    /**
     * Fixed so that serialized instances still read back after compatible changes to the class.
     */
    private static final long serialVersionUID = 8940915159425663619L;

    private String tgId;
    private String tgName;
    private String tgYybId;
    private String qsId;
    private String sourceId;


    public TgDetail() {
    }

    /**
     * Returns null when the tgId extra is empty or absent, so callers need a null check. The other
     * four extras are copied as given, with no check.
     */
    public static TgDetail fromIntent(Intent intent) {
        String tgId = FileUtils2.getStringExtraOrEmpty(intent, "tgId");
        if (!TextUtils.isEmpty(tgId)) {
            TgDetail tgDetail = new TgDetail();
            tgDetail.setTgId(tgId);

            tgDetail.setQsId(FileUtils2.getStringExtraOrEmpty(intent, "qsId"));
            tgDetail.setSourceId(FileUtils2.getStringExtraOrEmpty(intent, "sourceId"));
            tgDetail.setTgName(FileUtils2.getStringExtraOrEmpty(intent, "tgName"));
            tgDetail.setTgYybId(FileUtils2.getStringExtraOrEmpty(intent, "tgYybId"));

            // Built before the Runnable and declared final so that the anonymous class can capture
            // it.
            final String logMessage = "TgDetail: qsId=" + tgDetail.getQsId() +
                    " sourceId=" + tgDetail.getSourceId() +
                    " tgId=" + tgDetail.getTgId() +
                    " tgName=" + tgDetail.getTgName() +
                    " tgYybId=" + tgDetail.getTgYybId();

            // The same values go to LogWriter with level value 6 through a Runnable handed to
            // ThreadUtils.run, and separately to Logger.info below.
            ThreadUtils.run(new Runnable() {
                @Override
                public void run() {
                    LogWriter.getShared().logMessage(6, logMessage);
                }
            });

            Logger.info("TgDetail", tgDetail.getQsId() + " " + tgDetail.getSourceId()
                    + " " + tgDetail.getTgId() + " " + tgDetail.getTgName()
                    + " " + tgDetail.getTgYybId());
            return tgDetail;
        } else {
            return null;
        }
    }

    public String getTgId() {
        return tgId;
    }

    public void setTgId(String tgId) {
        this.tgId = tgId;
    }

    public String getTgName() {
        return tgName;
    }

    public void setTgName(String tgName) {
        this.tgName = tgName;
    }

    public String getTgYybId() {
        return tgYybId;
    }

    public void setTgYybId(String tgYybId) {
        this.tgYybId = tgYybId;
    }

    public String getQsId() {
        return qsId;
    }

    public void setQsId(String qsId) {
        this.qsId = qsId;
    }

    public String getSourceId() {
        return sourceId;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads the five strings in this same order.
        dest.writeString(this.tgId);
        dest.writeString(this.tgName);
        dest.writeString(this.tgYybId);
        dest.writeString(this.qsId);
        dest.writeString(this.sourceId);
    }

    protected TgDetail(Parcel in) {
        this.tgId = in.readString();
        this.tgName = in.readString();
        this.tgYybId = in.readString();
        this.qsId = in.readString();
        this.sourceId = in.readString();
    }

    public static final Parcelable.Creator<TgDetail> CREATOR = new Parcelable.Creator<TgDetail>() {
        @Override
        public TgDetail createFromParcel(Parcel source) {
            return new TgDetail(source);
        }

        @Override
        public TgDetail[] newArray(int size) {
            return new TgDetail[size];
        }
    };
}
