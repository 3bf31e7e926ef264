/*
 * Describes one picture attached to a comment: a network emoticon by url, a bundled emoticon by
 * resource id, or a local photo with its path and PicItem. nodeType tells which fields apply, and
 * each factory fills only those fields. The class is Parcelable so lists of nodes can be stored
 * inside DraftSupplier.Draft. Its constructor reads fields in the same order writeToParcel writes
 * them.
 */
package com.evtanix.android.lgt.emoticonwrap;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.buffett.internal.entity.PicItem;

/**
 * 图片信息数据
 */
public class PicNode implements Parcelable {

    public static final Creator<PicNode> CREATOR = new Creator<PicNode>() {
        @Override
        public PicNode createFromParcel(Parcel source) {
            return new PicNode(source);
        }

        @Override
        public PicNode[] newArray(int size) {
            return new PicNode[size];
        }
    };

    /**
     * Gson keys for the fields.
     */
    @SerializedName("type")
    public Type nodeType;

    @SerializedName("url")
    public String url;

    @SerializedName("resId")
    public int resId;

    @SerializedName("localPath")
    public String localPath;

    @SerializedName("picItem")
    public PicItem picItem;

    public PicNode() {
    }

    public PicNode(Parcel in) {
        // Reads in the order writeToParcel writes: type, url, resId, localPath, picItem.
        nodeType = in.readParcelable(Type.class.getClassLoader());
        url = in.readString();
        resId = in.readInt();
        localPath = in.readString();
        picItem = in.readParcelable(PicItem.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(nodeType, flags);
        dest.writeString(url);
        dest.writeInt(resId);
        dest.writeString(localPath);
        dest.writeParcelable(picItem, flags);
    }

    /**
     * Builds a network emoticon node; resId stays 0 and localPath null.
     */
    public static PicNode createEmoticonNet(String url) {
        PicNode node = new PicNode();
        node.nodeType = Type.EmoticonNet;
        node.url = url;
        return node;
    }

    public static PicNode createEmoticonBitmap(int resId) {
        PicNode node = new PicNode();
        node.nodeType = Type.EmoticonBitmap;
        node.resId = resId;
        return node;
    }

    public static PicNode createPhoto(String localPath, PicItem picItem) {
        PicNode node = new PicNode();
        node.nodeType = Type.Photo;
        node.localPath = localPath;
        node.picItem = picItem;
        return node;
    }

    @Override
    public int hashCode() {
        // Requires nodeType to be set, as every factory does; e.g. createEmoticonBitmap(5) gives
        // (1<<8)+0+(5<<8)+0 = 1536.
        return (nodeType.code << 8) + ((TextUtils.isEmpty(url) ? 0 : url.hashCode()) << 8) + (resId << 8) + (TextUtils.isEmpty(localPath) ? 0 : localPath.hashCode());
    }

    public enum Type implements Parcelable {
        @SerializedName("EmoticonNet")
        EmoticonNet(0),

        @SerializedName("EmoticonBitmap")
        EmoticonBitmap(1),

        @SerializedName("Photo")
        Photo(2);

        public static android.os.Parcelable.Creator<Type> CREATOR = new Creator<Type>() {
            @Override
            public Type createFromParcel(Parcel source) {
                // The stored code is used as an index into values(), which works because the codes
                // 0, 1, 2 follow declaration order.
                return Type.values()[source.readInt()];
            }

            @Override
            public Type[] newArray(int size) {
                return new Type[size];
            }
        };

        int code;

        Type(int code) {
            this.code = code;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes only the numeric code, read back by CREATOR.
            dest.writeInt(code);
        }
    }
}
