package unnamed;

/**
 * One bar of a histogram: its value and the text shown above it, its colour (another when
 * selected), the text's size and colour, whether it is selected, and the popup it shows then.
 */
public class Pillar {
    /**
     * No value is checked, so negative values reach the drawing code as given.
     */
    private float value;
    private String valueText;
    /**
     * Colours are ARGB ints; an unset one is 0, fully transparent, so the bar draws invisibly
     * until setColor runs.
     */
    private int color;
    private int selectedColor;
    private int textColor;
    /**
     * Starts at 0, so the text above the bar is not visible until setTextSize runs.
     */
    private float textSize;
    private boolean selected;
    private PopupInfo popupInfo;

    public float getValue() {
        return value;
    }

    public void setValue(float value) {
        this.value = value;
    }

    /** The text drawn above the bar. */
    public String getText() {
        return valueText;
    }

    public void setValueText(String valueText) {
        this.valueText = valueText;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public PopupInfo getPopupInfo() {
        return popupInfo;
    }
}
