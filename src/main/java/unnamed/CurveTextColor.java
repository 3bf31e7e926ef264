package unnamed;

/** The colour names of a curve's text: its main colours (one per value) and the colour of its description. */
public class CurveTextColor {
    private String[] mainColors;
    private String descColor;

    public String[] getMainColors() {
        return mainColors;
    }

    /**
     * Keeps the array passed in, not a copy, so later changes to that array show in these colours.
     */
    public void setMainColors(String[] mainColors) {
        this.mainColors = mainColors;
    }

    public String getDescColor() {
        return descColor;
    }

    public void setDescColor(String descColor) {
        this.descColor = descColor;
    }
}
