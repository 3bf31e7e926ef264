package unnamed;

import java.util.List;

/** The big-events strip as its presenter fills it. */
public interface DstxView {
    /**
     * showDstx(false) may come before any content has been set.
     */
    void showDstx(boolean visible);

    void setScrollContent(List<String> titles);

    void setDialogContent(List<DstxNotice> notices);

    boolean isUsType();
}
