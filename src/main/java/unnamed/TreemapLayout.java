package unnamed;

import android.graphics.Rect;

import java.util.List;

/**
 * Squarified treemap: lays items out in a root rectangle, each with a share of the root's area
 * proportional to its own area, in rows along the shorter side so the tiles stay close to square.
 * Items keep their list order.
 */
public final class TreemapLayout {
    private TreemapLayout() {
    }

    /** A tile: its rectangle, its area (any unit; only the ratios count), its data and index. */
    public static class LayoutItem<T> {
        public float left, top, right, bottom;
        public float area;
        public T data;
        public int index;

        public LayoutItem() {
        }

        public LayoutItem(Rect bounds) {
            left = bounds.left;
            top = bounds.top;
            right = bounds.right;
            bottom = bounds.bottom;
        }
    }

    /** Sets the rectangle of every item so that together they fill the root's rectangle. */
    public static void layout(List<? extends LayoutItem<?>> items, LayoutItem<?> root) {
        // Works on a free rectangle (x, y, w, h) that shrinks as each finished row or column is
        // cut from its left or top.
        float x = root.left, y = root.top, w = root.right - root.left, h = root.bottom - root.top;
        float total = 0;
        for (LayoutItem<?> item : items) {
            // Negative areas count as zero here and below, so such items get no space.
            total += Math.max(item.area, 0);
        }
        // Nothing to share or no room: every item collapses to a zero-size rectangle at the root's
        // top-left, so none keeps an old one.
        if (items.isEmpty() || total <= 0 || w <= 0 || h <= 0) {
            for (LayoutItem<?> item : items) {
                item.left = item.right = x;
                item.top = item.bottom = y;
            }
            return;
        }
        // Turns areas into root pixels: a 200x100 root with areas 1 and 3 gives scale 5000, so
        // tiles of 5000 and 15000.
        float scale = w * h / total;
        int n = items.size();
        int i = 0;
        while (i < n) {
            float side = Math.min(w, h);
            float rowArea = 0, min = Float.MAX_VALUE, max = 0, worst = Float.MAX_VALUE;
            int j = i;
            while (j < n) {
                float a = Math.max(items.get(j).area, 0) * scale;
                float s = rowArea + a;
                float mn = Math.min(min, a), mx = Math.max(max, a);
                // Worst aspect ratio of the row if this item joins. Side 100 and one item of 5000
                // give max(2, 0.5) = 2, a 100x50 tile; a zero area counts as unbounded.
                float wr = s <= 0 || mn <= 0 ? Float.MAX_VALUE
                        : Math.max(side * side * mx / (s * s), s * s / (side * side * mn));
                // The first item of a row always joins, so each pass advances; later ones join
                // only while the worst ratio does not grow.
                if (j > i && wr > worst) {
                    break;
                }
                rowArea = s;
                min = mn;
                max = mx;
                worst = wr;
                j++;
            }
            // Wider than tall: the row becomes a column at the left, rowArea / h wide.
            if (w >= h) {
                float colW = rowArea / h;
                float yy = y;
                // The column's last tile ends exactly at y + h, so float rounding leaves no gap.
                for (int k = i; k < j; k++) {
                    LayoutItem<?> item = items.get(k);
                    float ih = colW <= 0 ? 0 : Math.max(item.area, 0) * scale / colW;
                    set(item, x, yy, x + colW, k == j - 1 ? y + h : yy + ih);
                    yy += ih;
                }
                x += colW;
                w -= colW;
            } else {
                // Taller than wide: the row lies across the top, rowArea / w high.
                float rowH = rowArea / w;
                float xx = x;
                // The row's last tile ends exactly at x + w, absorbing rounding.
                for (int k = i; k < j; k++) {
                    LayoutItem<?> item = items.get(k);
                    float iw = rowH <= 0 ? 0 : Math.max(item.area, 0) * scale / rowH;
                    set(item, xx, y, k == j - 1 ? x + w : xx + iw, y + rowH);
                    xx += iw;
                }
                y += rowH;
                h -= rowH;
            }
            i = j;
        }
    }

    private static void set(LayoutItem<?> item, float l, float t, float r, float b) {
        item.left = l;
        item.top = t;
        item.right = r;
        item.bottom = b;
    }
}
