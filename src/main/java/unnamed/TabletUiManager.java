package unnamed;

/**
 * The UI manager of the tablet layout, where a landscape page is as wide as the shorter side of
 * the window. The phone build creates none (MainController manages the main window).
 */
public abstract class TabletUiManager extends UiManager {
}
