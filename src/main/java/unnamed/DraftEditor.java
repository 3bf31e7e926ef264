/*
 * Keeps each value set on a draft editor in its own field: active flag, type, key, box type,
 * visibility, category, parameter map and content. The lifecycle and display calls do nothing, and
 * getDraftParams is the only getter.
 */
package unnamed;

import java.util.HashMap;

/** Members whose job the callers do not show keep neutral values. */
public class DraftEditor {
    private boolean mActive;
    private String mType;
    private String mDraftKey;
    private String mBoxType;
    private boolean mVisible;
    private Object mCategory;
    public void register() {}
    public void init() {}
    public void setActive(boolean p0) { mActive = p0; }
    public void setType(String p0) { mType = p0; }
    public void setDraftKey(String p0) { mDraftKey = p0; }
    private HashMap<String,String> mDraftParams;
    /** The draft's parameters as the page sent them (the key and its fields). */
    public void setDraftKey(HashMap<String,String> params) { mDraftParams = params; }
    /**
     * Returns the stored map itself, so a caller's later changes to it show here. It is null until
     * setDraftKey(HashMap) has run.
     */
    public HashMap<String,String> getDraftParams() { return mDraftParams; }
    public void setBoxType(String p0) { mBoxType = p0; }
    public void clearDraft() {}
    public void show() {}
    public void setVisible(boolean p0) { mVisible = p0; }
    public void resume() {}
    public void deleteDraft() {}
    public void setCategory(Object p0) { mCategory = p0; }
    private String mContent;
    /** The draft text the input box starts with. */
    public void setContent(String content) { mContent = content; }
    public void show(HashMap<String,String> p0) {}
    public void showInputBox(HashMap<String,String> p0) {}
}
