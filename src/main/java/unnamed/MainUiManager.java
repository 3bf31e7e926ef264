package unnamed;

/** The UI manager of the portrait main window: pages kept as frames on per-tab stacks. */
public abstract class MainUiManager extends UiManager {
    /** The frame on top of the current tab's stack, or null. */
    public abstract BaseFrame getCurrentFrame();
}
