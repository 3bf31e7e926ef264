/*
 * Pairs a target object with a Target2 info for use as a hash key, and carries a volatile active
 * flag that starts out true. equals compares target by identity and info by equals. The flag plays
 * no part in equals or hashCode.
 */
package unnamed;

public final class TaggedKey {
    public final Object target;
    public final Target2 info;

    public volatile boolean active;

    public TaggedKey(Object target, Target2 info) {
        this.target = target;
        this.info = info;
        this.active = true;
    }

    @Override
    public boolean equals(Object obj) {
        return (obj instanceof TaggedKey)
                && target == ((TaggedKey)obj).target
                && info.equals(((TaggedKey)obj).info);
    }

    @Override
    public int hashCode() {
        return target.hashCode() + info.key.hashCode();
    }
}
