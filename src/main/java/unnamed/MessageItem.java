package unnamed;

import com.evtanix.android.component.model.MDataModel;

/** One message of the message centre: id, title, time (server seconds or ms), read flag and what it opens. */
public class MessageItem {
    public String id;
    public String title;
    /**
     * The unit is not stored, so compare or convert with care.
     */
    public long time;
    public boolean isRead;
    public MDataModel model;
}
