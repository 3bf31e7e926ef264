package unnamed;

/** A context whose views keep their skin in their own manager. */
public interface ThemeSkinContext {
    ThemeSkinManager getThemeSkinManager();
}
