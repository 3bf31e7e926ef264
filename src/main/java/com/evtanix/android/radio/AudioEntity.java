/*
 * Holds one audio channel's id, name, icon and its list of audio items, and Gson fills each item's
 * fields from JSON through the @SerializedName keys. After parsing, a caller runs init on each
 * item to pass its url, audioUrl and pic through ImageUrlHelper.buildUrl. It can then use isValid
 * to drop items that lack a playable URL, a title or a sequence number.
 */
package com.evtanix.android.radio;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import unnamed.ImageUrlHelper;

public class AudioEntity {

    public String id;

    public String name;

    public String icon;

    public List<AudioItem> audioItems;

    /**
     * AudioItem is an inner, non-static class, so each instance belongs to an enclosing
     * AudioEntity instance.
     */
    public class AudioItem {
        @SerializedName("_id")
        private int _id;

        @SerializedName("seq")
        private int seq;

        @SerializedName("audioLength")
        private int audioLength;

        @SerializedName("audioDuration")
        private String audioDuration;

        @SerializedName("audioTitle")
        private String audioTitle;

        @SerializedName("tag")
        private String tag;

        @SerializedName("classname")
        private String classname;

        /**
         * The JSON key class is a Java keyword and cannot name a field, so it maps to classs here
         * and is exposed through getclass and setclass.
         */
        @SerializedName("class")
        private String classs;

        @SerializedName("pic")
        private String pic;

        @SerializedName("ctime")
        private String ctime;

        @SerializedName("url")
        private String url;

        @SerializedName("bt")
        private int bt;

        @SerializedName("audioUrl")
        private String audioUrl;

        @SerializedName("author")
        private String author;

        @SerializedName("title")
        private String title;

        @SerializedName("source")
        private String source;

        public String getAudioTitle() {
            return audioTitle;
        }

        public void setAudioTitle(String audioTitle) {
            this.audioTitle = audioTitle;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getclass() {
            return classs;
        }

        public void setclass(String classs) {
            this.classs = classs;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public int getBt() {
            return bt;
        }

        public void setBt(int bt) {
            this.bt = bt;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public int get_id() {
            return _id;
        }

        public void set_id(int _id) {
            this._id = _id;
        }

        public int getSeq() {
            return seq;
        }

        public void setSeq(int seq) {
            this.seq = seq;
        }

        public int getAudioLength() {
            return audioLength;
        }

        public void setAudioLength(int audioLength) {
            this.audioLength = audioLength;
        }

        /**
         * Not called on deserialization. Call it after parsing so that url, audioUrl and pic are
         * passed through ImageUrlHelper.buildUrl before use. Calling it again feeds the already normalized
         * values back in.
         */
        public void init() {
            // Each field is replaced by whatever buildUrl returns, so for a null or empty input
            // the getters then report the helper's result rather than the parsed value.
            url = ImageUrlHelper.buildUrl(url);
            audioUrl = ImageUrlHelper.buildUrl(audioUrl);
            pic = ImageUrlHelper.buildUrl(pic);
        }

        public String getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(String audioDuration) {
            this.audioDuration = audioDuration;
        }

        /**
         * Returns false when audioUrl is null or empty, when title is null or empty, or when seq
         * is 0; audioTitle, url and pic are not checked. For example, an item with seq 3, a title
         * and an empty audioUrl is rejected, while one with seq 3, a title and any non-empty
         * audioUrl passes.
         */
        public boolean isValid() {
            if (TextUtils.isEmpty(audioUrl) ||
                    TextUtils.isEmpty(title) || seq == 0) {
                return false;
            }
            return true;
        }
    }
}
