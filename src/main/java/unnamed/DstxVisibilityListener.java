package unnamed;

/** Told whether the short-term notices (dstx) strip is shown. */
public interface DstxVisibilityListener {
    void showDSTX(boolean shown);
}
