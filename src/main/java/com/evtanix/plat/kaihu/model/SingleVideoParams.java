/*
 * Carries the settings for one video: text fields, tags, ids, playback flags, and a start and end
 * time. parseFromString fills it from a pipe-separated string, and toString writes it back in the
 * same layout. It moves between components as a parcel. Fields that a short string leaves out keep
 * their defaults.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SingleVideoParams implements Parcelable {
    public String title;
    public String[] tags;
    public String imageUrl;
    public String shareUrl;
    public String vid;
    public String pid;
    public String cid;
    public boolean muted;
    public String poster;
    public String extraOne;
    public String extraTwo;
    public String extraThree;
    /**
     * The defaults stay when the string has too few fields, or when a time field is empty or
     * "null".
     */
    public int videoType = 10001;
    public Double startTime = 5.0;
    public Double endTime = 15.0;
    public boolean autoPlay = true;
    /** Set when a web page's file chooser asked for the recording (not carried through the intent). */
    public boolean fromWebView;
    /** The recording's file, its on-screen duration and its encoding details, set by the record page (not carried through the intent). */
    public String videoPath;
    public String videoDuration;
    public String videoInfo;

    public SingleVideoParams() {
    }

    // 格式：title|tags1,tags2,tags3|imageUrl|shareUrl|vid|pid|cid|muted|poster|extraOne|extraTwo|extraThree|startTime|endTime|autoPlay
    public void parseFromString(String paramStr) {
        // The regex [|] matches a literal pipe. String.split drops trailing empty strings, so a
        // string ending in empty fields counts as shorter and can fall below the 11 or 15
        // thresholds.
        String[] arr = paramStr.split("[|]");
        // Below nine fields nothing is set. Example: "T|a,b|img|url|v1|p1|c1|true|pst" has nine
        // fields, so title becomes T, tags becomes {a,b} and muted becomes true; the extras and
        // times keep their values.
        if (arr.length >= 9) {
            this.title = nullIfInvalid(arr[0]);
            String tgsStr = nullIfInvalid(arr[1]);
            if (!TextUtils.isEmpty(tgsStr)) {
                this.tags = tgsStr.split(",");
            }
            this.imageUrl = nullIfInvalid(arr[2]);
            this.shareUrl = nullIfInvalid(arr[3]);
            this.vid = nullIfInvalid(arr[4]);
            this.pid = nullIfInvalid(arr[5]);
            this.cid = nullIfInvalid(arr[6]);
            // Boolean.parseBoolean gives false for null and for anything other than "true"
            // (ignoring case), so an empty field means not muted.
            this.muted = Boolean.parseBoolean(nullIfInvalid(arr[7]));
            this.poster = nullIfInvalid(arr[8]);
            if (arr.length >= 11) {
                this.extraOne = nullIfInvalid(arr[9]);
                this.extraTwo = nullIfInvalid(arr[10]);
                if (arr.length >= 15) {
                    this.extraThree = nullIfInvalid(arr[11]);
                    // An empty or "null" time keeps its default; any other non-number
                    // throws NumberFormatException.
                    if (isValidValue(arr[12])) {
                        this.startTime = Double.valueOf(arr[12]);
                    }
                    if (isValidValue(arr[13])) {
                        this.endTime = Double.valueOf(arr[13]);
                    }
                    // With fifteen fields, an empty or "null" autoPlay becomes false rather than
                    // the default true.
                    this.autoPlay = Boolean.parseBoolean(nullIfInvalid(arr[14]));
                }
            }
        }

    }

    /**
     * Treats null, "" and the literal text "null" all as no value. toString writes the text "null"
     * for such fields, so parsing has to reject it.
     */
    boolean isValidValue(String src) {
        return src != null && src.length() != 0 && !"null".equals(src);
    }

    String nullIfInvalid(String src) {
        if (!isValidValue(src)) {
            src = null;
        }
        return src;
    }

    @Override
    public String toString() {
        StringBuilder resultBuilder = new StringBuilder();
        // A null title appends "null" through StringBuilder, and parseFromString turns that back
        // into null.
        resultBuilder.append(nullIfInvalid(title)).append("|");
        if (tags != null && tags.length > 0) {
            int len = tags.length;
            for (int i = 0; i < len; i++) {
                resultBuilder.append(tags[i]);
                if (i < len - 1) {
                    resultBuilder.append(",");
                }
            }
            resultBuilder.append("|");
        } else {
            // An empty or missing tag array is written as "null" so the field count stays fixed.
            resultBuilder.append("null").append("|");
        }

        resultBuilder.append(nullIfInvalid(imageUrl)).append("|");
        resultBuilder.append(nullIfInvalid(shareUrl)).append("|");
        resultBuilder.append(nullIfInvalid(vid)).append("|");
        resultBuilder.append(nullIfInvalid(pid)).append("|");
        resultBuilder.append(nullIfInvalid(cid)).append("|");
        resultBuilder.append(muted).append("|");
        resultBuilder.append(nullIfInvalid(poster)).append("|");
        resultBuilder.append(nullIfInvalid(extraOne)).append("|");
        resultBuilder.append(nullIfInvalid(extraTwo)).append("|");
        resultBuilder.append(nullIfInvalid(extraThree)).append("|");
        resultBuilder.append(startTime).append("|");
        resultBuilder.append(endTime).append("|");
        // The final pipe leaves an empty trailing part that split discards, so the output parses
        // as fifteen fields; with defaults it ends in "|5.0|15.0|true|".
        resultBuilder.append(autoPlay).append("|");


        return resultBuilder.toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeStringArray(this.tags);
        dest.writeString(this.imageUrl);
        dest.writeString(this.shareUrl);
        dest.writeString(this.vid);
        dest.writeString(this.pid);
        dest.writeString(this.cid);
        // Booleans travel as "true"/"false" strings and are read back with Boolean.valueOf; the
        // Parcel constructor reads every value in this exact order.
        dest.writeString(String.valueOf(this.muted));
        dest.writeString(this.poster);
        dest.writeString(this.extraOne);
        dest.writeString(this.extraTwo);
        dest.writeString(this.extraThree);
        dest.writeDouble(this.startTime);
        dest.writeDouble(this.endTime);
        dest.writeString(String.valueOf(this.autoPlay));
    }

    protected SingleVideoParams(Parcel in) {
        this.title = in.readString();
        this.tags = in.createStringArray();
        this.imageUrl = in.readString();
        this.shareUrl = in.readString();
        this.vid = in.readString();
        this.pid = in.readString();
        this.cid = in.readString();
        this.muted = Boolean.valueOf(in.readString());
        this.poster = in.readString();
        this.extraOne = in.readString();
        this.extraTwo = in.readString();
        this.extraThree = in.readString();
        this.startTime = in.readDouble();
        this.endTime = in.readDouble();
        this.autoPlay = Boolean.valueOf(in.readString());
    }

    public static final Parcelable.Creator<SingleVideoParams> CREATOR = new Parcelable.Creator<SingleVideoParams>() {
        @Override
        public SingleVideoParams createFromParcel(Parcel source) {
            return new SingleVideoParams(source);
        }

        @Override
        public SingleVideoParams[] newArray(int size) {
            return new SingleVideoParams[size];
        }
    };
}
