package unnamed;

/** A page with a popup to dismiss before menu and back keys act. */
public interface ZhongweiPage {
    /**
     * Must leave the popup gone, since the menu or back key acts right after.
     */
    void dismissPopup();
}
