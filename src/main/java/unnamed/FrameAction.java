package unnamed;

/** An ActionRequest that carries a text parameter (for example the JSON of the video to open full screen). */
public class FrameAction extends ActionRequest {
    private final String paramText;

    /**
     * The first three values go to ActionRequest unchanged; paramText may be null and is returned
     * as given.
     */
    public FrameAction(int actionType, int frameId, boolean addToStack, String paramText) {
        super(actionType, frameId, addToStack);
        this.paramText = paramText;
    }

    public String getParamText() {
        return paramText;
    }
}
