package unnamed;

/**
 * An operations item that carries a display state: -1 = hidden (WeiTuoYunyingBaseView skips it),
 * 0 = shown.
 */
public class BigPicStateItem extends BigPicItem {
    /**
     * Defaults to 0, so an item whose state is never set is shown.
     */
    protected int state;

    public int getState() { return state; }
    public void setState(int state) { this.state = state; }
}
