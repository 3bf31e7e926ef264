/*
 * Describes an AI-guided recording session: how often to record, the tips and title to show, and
 * an ordered list of spoken prompts, each with optional speech-recognition texts. parseJson builds
 * it from JSON and derives hasContent from the prompts. The object and its nested prompts are then
 * passed between Android components as Parcelables, with the outer class writing the prompt array
 * through the nested creator.
 */
package com.evtanix.plat.kaihu.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ai 录像
 */
public class VideoRecordAIParam implements Parcelable {
    /**
     * 录像间隔 单位秒
     */
    public int recordGap;
    /**
     * 指令论述
     */
    public ContentObj[] records;
    /**
     * 开始提示
     */
    public String startTips;
    /**
     * 录像页，显示在标题栏的文字
     */
    public String recordPageTitle;
    /**
     * 是否有 asr 内容
     */
    public boolean hasContent;

    /**
     * 是否需要上传 截屏的缩略图
     */
    public boolean needVideoThumbnail;

    public VideoRecordAIParam() {
    }

    public void parseJson(JSONObject rootJsonObj) throws JSONException {
        // Defaults to 5 seconds when the key is absent.
        recordGap = rootJsonObj.optInt("recordGap", 5);
        startTips = rootJsonObj.optString("startTips");
        recordPageTitle = rootJsonObj.optString("recordPageTitle");
        // Only the string "1" enables thumbnails; a missing key falls back to "0", which gives
        // false.
        needVideoThumbnail = "1".equals(rootJsonObj.optString("needVideoThumbnail", "0"));
        JSONArray array = rootJsonObj.optJSONArray("recordArray");
        // With no array or an empty one, records stays as it was (null on a new object) and
        // hasContent is not changed.
        if (null != array && 0 != array.length()) {
            records = new ContentObj[array.length()];
            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                ContentObj contentObj = new ContentObj();
                contentObj.parseJson(obj);
                // hasContent turns true as soon as one prompt has either recognition text: with
                // three prompts where only the second has asrContent, it becomes true at the
                // second; once set, the check is skipped.
                if (!hasContent) {
                    if (!TextUtils.isEmpty(contentObj.asrContent) || !TextUtils.isEmpty(contentObj.asrNoContent)) {
                        hasContent = true;
                    }
                }
                // The array keeps the JSON order, one slot per element.
                records[i] = contentObj;
            }
        }
    }

    /**
     * 录制指定内容
     */
    public static class ContentObj implements Parcelable {
        /**
         * 口播文字
         */
        public String hintContent;
        /**
         * tts 口播
         */
        public String ttsContent;
        /**
         * asr 内容
         */
        public String asrContent;
        /**
         * asr 内容 比对失败
         */
        public String asrNoContent;


        public ContentObj() {
        }

        /**
         * Missing keys become empty strings, which the TextUtils.isEmpty check in the outer
         * parseJson treats as no content.
         */
        public void parseJson(JSONObject jsonObject) throws JSONException {
            hintContent = jsonObject.optString("hintContent");
            ttsContent = jsonObject.optString("ttsContent");
            asrContent = jsonObject.optString("asrContent");
            asrNoContent = jsonObject.optString("asrNoContent");
        }

        public static final Parcelable.Creator<ContentObj> CREATOR = new Parcelable.Creator<ContentObj>() {
            @Override
            public ContentObj createFromParcel(Parcel c) {
                return readContentObj(c);
            }

            @Override
            public ContentObj[] newArray(int s) {
                return createContentObjArray(s);
            }

            public ContentObj readContentObj(Parcel c) {
                return new ContentObj(c);
            }

            public ContentObj[] createContentObjArray(int s) {
                return new ContentObj[s];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Written in the same order the Parcel constructor reads them.
            dest.writeString(hintContent);
            dest.writeString(ttsContent);
            dest.writeString(asrContent);
            dest.writeString(asrNoContent);
        }

        protected ContentObj(Parcel in) {
            hintContent = in.readString();
            ttsContent = in.readString();
            asrContent = in.readString();
            asrNoContent = in.readString();
        }
    }


    public static final Parcelable.Creator<VideoRecordAIParam> CREATOR = new Parcelable.Creator<VideoRecordAIParam>() {
        @Override
        public VideoRecordAIParam createFromParcel(Parcel c) {
            return readRecordAIParam(c);
        }

        @Override
        public VideoRecordAIParam[] newArray(int s) {
            return createRecordAIParamArray(s);
        }

        public VideoRecordAIParam readRecordAIParam(Parcel c) {
            return new VideoRecordAIParam(c);
        }

        public VideoRecordAIParam[] createRecordAIParamArray(int s) {
            return new VideoRecordAIParam[s];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order differs from the declaration order but must match the Parcel
        // constructor; hasContent is written rather than recomputed, so a copy keeps the parsed
        // value.
        dest.writeInt(recordGap);
        // A null records array round-trips as null through writeTypedArray and createTypedArray.
        dest.writeTypedArray(records, flags);
        dest.writeString(startTips);
        dest.writeByte((byte) (hasContent ? 1 : 0));
        dest.writeString(recordPageTitle);
        dest.writeByte((byte) (needVideoThumbnail ? 1 : 0));
    }

    public VideoRecordAIParam(Parcel in) {
        recordGap = in.readInt();
        records = in.createTypedArray(ContentObj.CREATOR);
        startTips = in.readString();
        hasContent = in.readByte() != 0;
        recordPageTitle = in.readString();
        needVideoThumbnail = in.readByte() != 0;
    }
}
