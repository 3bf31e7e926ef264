/*
 * Serializable settings model for one technical indicator: an enabled switch, source type, period,
 * label, start and end positions with a step, flags, scale and limit, plus the ordered TechLine
 * entries for its lines. Values are only stored and returned here; nothing in the class checks or
 * derives them.
 */
package com.evtanix.android.component.curve;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.List;

/**
 * 技术点数据模型
 *
 */
public class CurveTech implements Serializable {
    private static final long serialVersionUID = 1L;
    private boolean           enabled;
    private int               sourceType;
    private int               period;
    private String            label;
    private int               startPos, endPos, step;
    /**
     * Defaults until a setter runs: flags 0, scale 1 and limit -1, while enabled, period and the
     * positions start at the Java defaults of false and 0.
     */
    private int               flags = 0;
    private int               scale = 1;
    private int limit = -1;

    /**
     * Created with each instance and never reassigned, so getLines hands out this same LinkedList
     * and callers add or remove lines on it directly.
     */
    private List<TechLine> lines = new LinkedList<TechLine>();

    public List<TechLine> getLines() {
        return lines;
    }

    public int getPeriod() {
        return period;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setPeriod(int period) {
        this.period = period;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public int getStartPos() {
        return startPos;
    }

    public void setStartPos(int startPos) {
        this.startPos = startPos;
    }

    public int getEndPos() {
        return endPos;
    }

    public void setEndPos(int endPos) {
        this.endPos = endPos;
    }

    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    public int getFlags() {
        return flags;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public int getScale() {
        return scale;
    }

    public void setScale(int scale) {
        this.scale = scale;
    }

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}

}
