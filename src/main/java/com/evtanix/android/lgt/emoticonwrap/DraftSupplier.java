/*
 * Keeps a single comment draft, holding text and a picture list, as a marshalled Parcel in one
 * cache file that is read once when the object is built. Callers first bind with matchDraft(tag,
 * target) and then bindDiscussBoxDraft(boxName). The tag, target and boxName fields stored here
 * gate every later read and write through isDiscussDraftActive, which only passes for the box name
 * "discussBox" and a matching tag. setContent and setPicNodes change the shared Draft and rewrite
 * the whole file each time. getSpannableContent and getPicNodes read it back, and clearDraft
 * empties it in memory and deletes the file.
 */
package com.evtanix.android.lgt.emoticonwrap;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.evtanix.plat.android.HexinApplication;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.EmoticonManager;
import unnamed.FileUtils;
import unnamed.Logger2;

/**
 * 草稿保存，绑定、还原、读取
 */
public class DraftSupplier {
    // 草稿文件名
    private static final String DRAFT_FILE_NAME = "comment_draft.txt";

    /**
     * Current binding, recorded by matchDraft and bindDiscussBoxDraft and compared against the
     * draft's own copies.
     */
    private String tag;
    private String target;
    private String boxName;

    /**
     * Null until a file is loaded or a bind or setter creates one lazily.
     */
    private Draft draft;
    private EmoticonManager.EmoticonParser emoticonParser;

    public DraftSupplier() {
        loadDraft();
    }

    /**
     * 加载草稿箱内容
     */
    private void loadDraft() {
        // The same cache path that saveDraft writes, so a draft survives across instances.
        File file = new File(HexinApplication.getInstance().getCacheDir(), DRAFT_FILE_NAME);
        try {
            if (file.exists()) {
                InputStream is = new FileInputStream(file);
                // The buffer is sized from available() and filled by a single read.
                byte[] buffer = new byte[is.available()];
                if (is.read(buffer) >= 0) {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(buffer, 0, buffer.length);
                    // unmarshall leaves the position at the end, so it must be rewound before
                    // reading or readParcelable finds no data.
                    parcel.setDataPosition(0);
                    // writeParcelable stored the class name first, and readParcelable uses it with
                    // this class loader to reach Draft.CREATOR.
                    draft = parcel.readParcelable(Draft.class.getClassLoader());
                    parcel.recycle();
                }
                is.close();
            }
        } catch (FileNotFoundException e) {
            Logger2.logException(e);
            FileUtils.deleteFile(HexinApplication.getInstance(), DRAFT_FILE_NAME);
        } catch (IOException e) {
            Logger2.logException(e);
            FileUtils.deleteFile(HexinApplication.getInstance(), DRAFT_FILE_NAME);
        } catch (Exception e) {
            FileUtils.deleteFile(HexinApplication.getInstance(), DRAFT_FILE_NAME);
        }
    }

    /**
     * 绑定草稿与正文，当绑定tag、target正确时，继承草稿
     */
    public boolean matchDraft(String tag, String target) {
        // Recorded even when false is returned, because bindDiscussBoxDraft and
        // isDiscussDraftActive read these fields later.
        this.tag = tag;
        this.target = target;
        // An empty tag or target never matches and leaves the loaded draft untouched.
        if (TextUtils.isEmpty(tag) || TextUtils.isEmpty(target)) {
            return false;
        }
        // A fresh Draft has a null tag, so with a non-empty tag the result is false; e.g.
        // matchDraft("a","b") with no saved file returns false.
        draft = draft == null ? new Draft() : draft;
        return TextUtils.equals(tag, draft.getTag())
                && TextUtils.equals(target, draft.getTarget());
    }

    /**
     * 绑定草稿与Box，当 tag + boxName + target完全匹配时，
     * 继承原有草稿，否则清空草稿并重新绑定
     */
    public boolean bindDiscussBoxDraft(String boxName) {
        this.boxName = boxName;
        // Only the exact name "discussBox" binds. Any other name returns false and changes nothing
        // but this.boxName.
        if (!TextUtils.isEmpty(boxName) && boxName.equals("discussBox")) {
            draft = draft == null ? new Draft() : draft;
            boolean isSuccess = true;
            // A mismatch in any one of tag, box name or target discards the old text and pictures.
            if (!TextUtils.equals(tag, draft.getTag())
                    || !TextUtils.equals(boxName, draft.getBoxName())
                    || !TextUtils.equals(target, draft.getTarget())) {
                isSuccess = false;
                FileUtils.removeFile(DRAFT_FILE_NAME);
                // clear() sets content and picNodes to null, so getPicNodes may return null after
                // a rebind.
                draft.clear();
            }
            // The identifiers are rewritten even on success. They reach the file only on the next
            // setContent or setPicNodes.
            draft.setTag(tag);
            draft.setTarget(target);
            draft.setBoxName(this.boxName);
            return isSuccess;
        }
        return false;
    }

    /**
     * 清空草稿
     */
    public void clearDraft() {
        if (draft != null) {
            draft.clear();
        }
        FileUtils.deleteFile(HexinApplication.getInstance(), DRAFT_FILE_NAME);
    }

    /**
     * 判断 草稿的 tag，boxName与 正文绑定是否匹配
     */
    private boolean isDiscussDraftActive() {
        // Target is not compared here, only tag and box name; with no draft yet, being in
        // "discussBox" alone is enough.
        return draft != null ? (TextUtils.equals(draft.getTag(), tag) && "discussBox".equals(boxName)) : "discussBox".equals(boxName);
    }

    /**
     * 草稿内容添加
     */
    public void setContent(String content) {
        if (isDiscussDraftActive()) {
            // A null is stored as "", so the parser in getSpannableContent gets a string.
            content = content == null ? "" : content;
            if (draft == null) {
                draft = new Draft();
            }
            draft.postContent = content;
            // Each call rewrites the whole file with both text and pictures.
            saveDraft(draft);
        }
    }

    /**
     * 草稿图片添加
     */
    public void setPicNodes(List<PicNode> nodes) {
        if (isDiscussDraftActive()) {
            draft = draft == null ? new Draft() : draft;
            // The caller's list object is stored as is.
            draft.picNodes = nodes;
            saveDraft(draft);
        }
    }

    /**
     * 正文草稿的保存
     */
    private void saveDraft(Draft draft) {
        if (draft != null) {
            File dir = HexinApplication.getInstance().getCacheDir();
            File file = new File(dir, DRAFT_FILE_NAME);
            boolean isExists = false;

            try {
                // If the file neither exists nor can be created, nothing is written and no error
                // is logged.
                isExists = file.exists() || file.createNewFile();
                if (isExists) {
                    // Opening a FileOutputStream truncates the old file, so the parcel bytes
                    // replace the earlier draft entirely.
                    OutputStream os = new FileOutputStream(file);
                    BufferedOutputStream bos = new BufferedOutputStream(os);
                    Parcel parcel = Parcel.obtain();
                    parcel.setDataPosition(0);
                    // Marshals the draft field, the object that both callers pass in, with its
                    // class name written first to match loadDraft's readParcelable.
                    parcel.writeParcelable(this.draft, 0);
                    byte[] bytes = parcel.marshall();
                    bos.write(bytes);
                    bos.flush();
                    bos.close();
                    os.flush();
                    os.close();
                    parcel.recycle();
                }
            } catch (FileNotFoundException e) {
                Logger2.logException(e);
            } catch (IOException e) {
                Logger2.logException(e);
            }
        }
    }

    /**
     * 获取spannable的对象
     */
    public SpannableString getSpannableContent() {
        SpannableString spannable;
        if (isDiscussDraftActive()) {
            // The parser is fetched once and cached for later calls.
            if (emoticonParser == null) {
                emoticonParser = EmoticonManager.getInstance().getParser();
            }
            try {
                if (draft != null) {
                    spannable = emoticonParser.parse(draft.postContent);
                    return spannable;
                }
            } catch (Exception e) {
                // If parsing fails, the saved file is removed and null is returned, the same
                // result as an inactive binding.
                FileUtils.removeFile(DRAFT_FILE_NAME);
                Logger2.logException(e);
            }
        }
        return null;
    }

    /**
     * 获取图片信息
     */
    public List<PicNode> getPicNodes() {
        if (isDiscussDraftActive()) {
            if (draft != null) {
                return draft.getPicNodes();
            }
        }
        return null;
    }

    /**
     * 草稿模型
     */
    public static class Draft implements Parcelable {

        /**
         * Used by Parcel.readParcelable in loadDraft to rebuild the draft.
         */
        public static final Creator<Draft> CREATOR = new Creator<Draft>() {
            @Override
            public Draft createFromParcel(Parcel source) {
                return new Draft(source);
            }

            @Override
            public Draft[] newArray(int size) {
                return new Draft[size];
            }
        };

        /**
         * Gson keys; target and boxName carry no annotation and use their field names.
         */
        @SerializedName("tag")
        private String tag;

        private String target;
        private String boxName;

        @SerializedName("mPostContent")
        private String postContent;

        @SerializedName("mPicNodes")
        private List<PicNode> picNodes;

        public Draft() {
            picNodes = new ArrayList<>();
        }

        public Draft(Parcel incoming) {
            // readTypedList appends into an existing list, so the list is allocated before
            // reading.
            this.picNodes = new ArrayList<>();
            // The read order tag, target, boxName, postContent, picNodes must match writeToParcel
            // exactly.
            this.tag = incoming.readString();
            this.target = incoming.readString();
            this.boxName = incoming.readString();
            this.postContent = incoming.readString();
            incoming.readTypedList(picNodes, PicNode.CREATOR);
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setTarget(String target) {
            this.target = target;
        }

        public void setBoxName(String boxName) {
            this.boxName = boxName;
        }

        public String getTag() {
            return tag;
        }

        public String getTarget() {
            return target;
        }

        public String getBoxName() {
            return boxName;
        }

        public List<PicNode> getPicNodes() {
            return picNodes;
        }

        /**
         * Keeps tag, target and box name, so the binding survives while the content is dropped.
         */
        public void clear() {
            this.postContent = null;
            this.picNodes = null;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tag);
            dest.writeString(target);
            dest.writeString(boxName);
            dest.writeString(postContent);
            dest.writeTypedList(picNodes);
        }
    }
}
