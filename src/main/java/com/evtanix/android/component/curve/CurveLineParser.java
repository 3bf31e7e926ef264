package com.evtanix.android.component.curve;

import java.io.Serializable;

/**
 * Line descriptions of a curve's header (one per drawn line of a technical indicator): which data
 * lines it draws, its value style, its decimals and scale, and whether it is text or hidden.
 */
public class CurveLineParser {

    /** One line's description. */
    public static class EQCurveLineDesc implements Serializable {
        /**
         * Changing this id makes descs serialized under the old id unreadable.
         */
        private static final long serialVersionUID = 1L;
        private int style;
        private int marketCode;
        /**
         * New descs default to 2 decimals and scale 1; modelDecimal is on, so the data's own
         * decimals apply.
         */
        private int decimal = 2;
        private float scale = 1.0F;
        private boolean text;
        private boolean hidden;
        private boolean modelDecimal = true;
        private int[] lineWidths;
        /** The line's kind for the curve page's rules (1: not shown for US stocks). */
        private int type;

        public int getType() { return type; }
        public void setType(int type) { this.type = type; }
        public int getStyle() { return style; }
        public void setStyle(int style) { this.style = style; }
        /** The kind of marks the line draws (8038: text marks on the price line). */
        public int getMarketCode() { return marketCode; }
        public void setMarketCode(int marketCode) { this.marketCode = marketCode; }
        public int getDecimal() { return decimal; }
        public void setDecimal(int decimal) { this.decimal = decimal; }
        /** Whether the data's own decimal count applies instead of getDecimal(). */
        public boolean useModelDecimal() { return modelDecimal; }
        public void setUseModelDecimal(boolean modelDecimal) { this.modelDecimal = modelDecimal; }
        public float getScale() { return scale; }
        public void setScale(float scale) { this.scale = scale; }
        public boolean isText() { return text; }
        public void setText(boolean text) { this.text = text; }
        public boolean isHidden() { return hidden; }
        public void setHidden(boolean hidden) { this.hidden = hidden; }
        /** The ids of the data lines drawn (the first one leads). */
        public int[] getLineWidths() { return lineWidths; }
        /**
         * The array is stored as passed, not copied, so a caller changing it changes this desc;
         * copyDesc is how to get an independent one.
         */
        public void setLineWidths(int[] ids) { this.lineWidths = ids; }
    }

    /** A copy of desc (its id array copied too), or null for null. */
    public static EQCurveLineDesc copyDesc(EQCurveLineDesc desc) {
        if (desc == null) {
            return null;
        }
        EQCurveLineDesc copy = new EQCurveLineDesc();
        // Every field must be listed here; a field left out falls back to its default in the copy.
        copy.style = desc.style;
        copy.type = desc.type;
        copy.marketCode = desc.marketCode;
        copy.decimal = desc.decimal;
        copy.scale = desc.scale;
        copy.text = desc.text;
        copy.hidden = desc.hidden;
        copy.modelDecimal = desc.modelDecimal;
        // Cloning the ids lets the copy's array change without touching the original's.
        copy.lineWidths = desc.lineWidths != null ? desc.lineWidths.clone() : null;
        return copy;
    }
}
