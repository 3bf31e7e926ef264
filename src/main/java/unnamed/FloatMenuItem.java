package unnamed;

/** One entry of the main tab bar as configured: title and icon name. */
public class FloatMenuItem {
    private final String title;
    private final String iconName;

    /**
     * Both values are stored as given; null is not checked.
     */
    public FloatMenuItem(String title, String iconName) {
        this.title = title;
        this.iconName = iconName;
    }

    public String getTitle() { return title; }
    public String getIconName() { return iconName; }
}
