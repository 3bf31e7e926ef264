/*
 * One shared instance keeps the draft type, box type, selected draft id and two separate listener
 * slots. The Object-returning calls always return null and store nothing.
 */
package unnamed;

import android.content.Intent;

/** Members whose job the callers do not show keep neutral values. */
public class DraftManager {
    /**
     * This instance is created when the class loads, so getInstance always returns the same object
     * and needs no locking.
     */
    private static final DraftManager sInstance = new DraftManager();
    private String mDraftType;
    private DraftListener mDraftListener;
    private String mBoxType;
    private DraftListener mListener;
    public static DraftManager getInstance() { return sInstance; }
    public void setDraftType(String p0) { mDraftType = p0; }
    public void setDraftListener(DraftListener p0) { mDraftListener = p0; }
    public Object setDraftKey(String p0, String p1) { return null; }
    public Object bindUser(String p0, String p1) { return null; }
    public Object setPageInfo(String p0, String p1) { return null; }
    public void setBoxType(String p0) { mBoxType = p0; }
    public Object onEditResult(Intent p0) { return null; }
    /**
     * This fills mListener, which is separate from the mDraftListener field that setDraftListener
     * fills.
     */
    public void setListener(DraftListener p0) { mListener = p0; }
    private String mDraftId;
    /** The draft the web page works on now (its id). */
    public void selectDraft(String draftId) { mDraftId = draftId; }
}
