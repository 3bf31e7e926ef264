/*
 * Parcelable record for a comment, its reply, the reply time and a name. parseJson fills it from a
 * JSON object, and it moves between components as a parcel.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentDetail implements Parcelable {

    private String comment;
    private String reply;
    private String replyTime;
    private String qsName;


    public CommentDetail() {
    }

    /**
     * Reads snake_case keys. A missing key becomes "" through optString, and a null object leaves
     * all four fields as they were. Nothing in the body throws, despite the declared
     * JSONException.
     */
    public void parseJson(JSONObject json) throws JSONException {
        if (json != null) {
            this.comment = json.optString("comment");
            this.reply = json.optString("reply");
            this.replyTime = json.optString("reply_time");
            this.qsName = json.optString("qs_name");
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor reads these back in the same order; adding a field means adding
        // it at the same position in both.
        dest.writeString(this.comment);
        dest.writeString(this.reply);
        dest.writeString(this.replyTime);
        dest.writeString(this.qsName);
    }

    protected CommentDetail(Parcel in) {
        this.comment = in.readString();
        this.reply = in.readString();
        this.replyTime = in.readString();
        this.qsName = in.readString();
    }

    public static final Creator<CommentDetail> CREATOR = new Creator<CommentDetail>() {
        @Override
        public CommentDetail createFromParcel(Parcel source) {
            return new CommentDetail(source);
        }

        @Override
        public CommentDetail[] newArray(int size) {
            return new CommentDetail[size];
        }
    };
}
