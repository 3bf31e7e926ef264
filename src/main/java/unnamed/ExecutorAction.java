package unnamed;

/**
 * A UI event handed to MiddlewareProxy.executorAction for its listeners only (the video feed sends
 * one when a video goes full screen): no page is opened. The meaning of the two ids is not shown;
 * they are kept as given, with the flag and the event's text (cbas prefix @ row).
 */
public class ExecutorAction extends Action {
    private final int type;
    private final int id;
    private final boolean flag;
    private final String text;

    /**
     * All four values are final and kept as given. The text is not checked and may be null.
     */
    public ExecutorAction(int type, int id, boolean flag, String text) {
        this.type = type;
        this.id = id;
        this.flag = flag;
        this.text = text;
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public boolean getFlag() {
        return flag;
    }

    public String getText() {
        return text;
    }
}
