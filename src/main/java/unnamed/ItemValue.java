package unnamed;

/**
 * One value of an ItemMapHolder's map, keyed by item id. What an item holds is not shown in this
 * project (nothing reads one), so the type has no members.
 */
public interface ItemValue {
}
