package unnamed;

/** The popup of a selected histogram bar: a title line, and a coloured dot before an info line. */
public class PopupInfo {
    private String title;
    private String info;
    /**
     * Colour of the dot before the info line, as an Android colour int.
     */
    private int circleColor;

    public PopupInfo(String title, String info, int circleColor) {
        this.title = title;
        this.info = info;
        this.circleColor = circleColor;
    }

    public String getTitle() { return title; }
    public String getInfo() { return info; }
    public int getCircleColor() { return circleColor; }
}
