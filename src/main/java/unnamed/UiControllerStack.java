package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/** The frames on a UI manager's stack, topmost first, as they stood when it was taken. */
public class UiControllerStack {
    private final List<BaseFrame> controllers;

    public UiControllerStack(Collection<BaseFrame> frames) {
        // A copy, in the order the collection gives, so later changes to the stack leave it as it
        // was.
        controllers = new ArrayList<>(frames);
    }

    public List<BaseFrame> getControllers() {
        return controllers;
    }
}
