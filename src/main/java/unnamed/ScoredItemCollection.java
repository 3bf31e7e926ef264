/*
 * Declares a container of DanmakuDisplayItem objects with set operations, first and last items,
 * range views by long keys, and walks in either direction that hand each item to an AsyncTaskBase.
 * The nested comparators fix the orders such a container can keep. They order by ItemUtils.compare
 * or by the item's top position, and can optionally treat items that ItemUtils deems the same as
 * equal.
 */
package unnamed;

import java.util.Comparator;

public interface ScoredItemCollection {

    /**
     * Per-item callback for the walks. Its hooks are empty and getResult returns null unless a
     * subclass overrides them.
     */
    public abstract class AsyncTaskBase<Progress, Result> {
        public void onPreExecute() {
        }

        public abstract int process(Progress data);

        public void onPostExecute() {
        }

        public Result getResult() {
            return null;
        }
    }
    /**
     * Fixes the result type to Void, for walks that return no result.
     */
    public abstract class ProgressTask<Progress> extends AsyncTaskBase<Progress, Void> {
    }

    public static class BaseComparator implements Comparator<DanmakuDisplayItem> {
        public boolean checkOverlap;

        /**
         * The flag passed in becomes checkOverlap.
         */
        public BaseComparator(boolean order) {
            setCheckOverlap(order);
        }

        public void setCheckOverlap(boolean checkOverlap) {
            this.checkOverlap = checkOverlap;
        }

        @Override
        public int compare(DanmakuDisplayItem lhs, DanmakuDisplayItem rhs) {
            // With checkOverlap set, items that ItemUtils.isSameItem matches compare as 0 whatever
            // their order. A sorted container using this comparator therefore keeps only one of
            // them.
            if (checkOverlap) {
                if (ItemUtils.isSameItem(lhs, rhs))
                    return 0;
            }
            return ItemUtils.compare(lhs, rhs);
        }
    }

    public static class DefaultComparator extends BaseComparator {

        public DefaultComparator(boolean order) {
            super(order);
        }

        @Override
        public int compare(DanmakuDisplayItem lhs, DanmakuDisplayItem rhs) {
            // Adds nothing to BaseComparator; it orders exactly as the parent does.
            return super.compare(lhs, rhs);
        }
    }

    public static class AscendingComparator extends BaseComparator {

        public AscendingComparator(boolean order) {
            super(order);
        }

        @Override
        public int compare(DanmakuDisplayItem lhs, DanmakuDisplayItem rhs) {
            if (checkOverlap) {
                if (ItemUtils.isSameItem(lhs, rhs))
                    return 0;
            }
            // Float.compare puts NaN above all positions and -0.0 below 0.0. Distinct items with
            // the same top compare as 0, so a sorted set would keep only one of them.
            return Float.compare(lhs.top, rhs.top);
        }
    }
    public static class DescendingComparator extends BaseComparator {

        public DescendingComparator(boolean order) {
            super(order);
        }

        @Override
        public int compare(DanmakuDisplayItem lhs, DanmakuDisplayItem rhs) {
            if (checkOverlap) {
                if (ItemUtils.isSameItem(lhs, rhs))
                    return 0;
            }
            // The operands are swapped to give the lowest item first; the same equal-top and NaN
            // rules apply.
            return Float.compare(rhs.top, lhs.top);
        }
    }

    boolean add(DanmakuDisplayItem item);

    void clear();

    boolean contains(DanmakuDisplayItem item);

    void forEachAscending(AsyncTaskBase<? super DanmakuDisplayItem, ?> task);

    void forEachDescending(AsyncTaskBase<? super DanmakuDisplayItem, ?> task);

    boolean isEmpty();

    int size();

    boolean remove(DanmakuDisplayItem item);


    ScoredItemCollection subSet(long fromKey, long toKey);

    ScoredItemCollection headSet(long toKey, long selfFromKey);

    Object snapshot();

    DanmakuDisplayItem first();

    DanmakuDisplayItem last();
}
