package unnamed;

/** A keyboard area's root view: it passes its keys to the listener and takes the current theme. */
public interface KeyComponent {
    void setOnHexinKeyListener(KeyboardEvents.OnHexinKeyListener listener);

    void initTheme();
}
