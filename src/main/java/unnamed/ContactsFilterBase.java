package unnamed;

/** Marker for the skin filter that a SkinChangeListener receives. */
public interface ContactsFilterBase {
}
