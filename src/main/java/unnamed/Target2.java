package unnamed;

/** What a subscription is for, identified by its key. */
public final class Target2 {
    public final String key;

    public Target2(String key) {
        this.key = key;
    }

    @Override
    public boolean equals(Object obj) {
        // Equal by key content alone; key must not be null, as equals and hashCode call it.
        return obj instanceof Target2 && key.equals(((Target2) obj).key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }
}
