package unnamed;

/** A view that gives the title the title bar shows for it. */
public interface TitleProvider {
    String getTitle();
}
