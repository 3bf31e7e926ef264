package unnamed;

import com.evtanix.app.event.param.EQParam;

/** A request to open a page that shows a local file; the file's path goes to the page as its parameter. */
public class OpenFileAction extends ActionRequest {
    /** The parameter type of a file path. */
    public static final int PARAM_FILE_PATH = 0;
    private final String path;

    public OpenFileAction(int actionType, int frameId, boolean addToStack, String path) {
        super(actionType, frameId, addToStack);
        this.path = path;
        // The path is passed on as the request's parameter; getPath returns the same value from
        // the field.
        setParam(new EQParam(PARAM_FILE_PATH, path));
    }

    public String getPath() {
        return path;
    }
}
