/*
 * Serializable description of one indicator line: its parsed descriptor, visibility, selection
 * state and name, with copyLine to duplicate those four values.
 */
package com.evtanix.android.component.curve;

import java.io.Serializable;

/**
 * 每条线的描述
 *
 */
public class TechLine implements Serializable {
    private static final long serialVersionUID = 1L;
    private CurveLineParser.EQCurveLineDesc desc;
    private boolean visible;
    private boolean           selected = false;
    private String name;

    public CurveLineParser.EQCurveLineDesc getDesc() {
        return desc;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void setDesc(CurveLineParser.EQCurveLineDesc desc) {
        this.desc = desc;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * A null source returns null and leaves the target untouched, and a null target gets a new
     * TechLine. The descriptor goes through CurveLineParser.copyDesc instead of sharing the
     * reference, and the filled target is returned.
     */
    public static TechLine copyLine(TechLine from, TechLine to) {
        if (from == null) {
            return null;
        }
        if (to == null)
            to = new TechLine();
        to.visible = from.visible;
        to.selected = from.selected;
        to.desc = CurveLineParser.copyDesc(from.desc);
        to.name = from.name;
        return to;
    }

}
