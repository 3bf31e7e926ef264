/*
 * Receives theme colour-mode changes, skin application and skin reset notifications.
 */
package unnamed;

public interface SkinChangeListener {
    void onThemeChanged(int colorMode);

    void onSkinApplied(ContactsFilterBase f);

    void onSkinReset();
}
