package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.MotionEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * One element of the chart engine's tree (scales, floaters, cursors, containers, chart units and the
 * root CurveLayout). It keeps two links: its place in the drawing tree (the element that added it as
 * a child) and its parent unit, the chart unit whose data it shows (set by setChart and the other
 * names below; a scale hung on a cursor still reads the unit's data). After a layout it knows its
 * place: left/top inside its tree parent, offsetX/offsetY in the root, width/height, and margin and
 * padding as rects.
 * <p>
 * Layout: the children of an element with orientation VERTICAL or HORIZONTAL are placed one after the
 * other (fixed sizes first, then the weights share the rest, then children that fill share what is
 * left); otherwise (OVERLAY, the default) each child covers the padded area, or its own fixed size
 * there. Drawing translates the canvas to each child and calls draw(x, y, canvas) with the child's
 * place in the root; touches go to the children that contain them, last drawn first.
 * The callers give an element its parent unit under many names (setParent, attach, setChart,
 * setHost ...): each is the same call.
 */
public class CurveElement {
    /**
     * With OVERLAY, each child covers the padded area. HORIZONTAL and VERTICAL place children one
     * after the other.
     */
    public static final int OVERLAY = -1;
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    /** The units that own cursors and containers (ChartLayer, CurveSubChart). */
    public interface ChartComponentHost {}
    /** Elements that take the cursor's moves (the chart units). */
    public interface CursorListener {}
    public interface Listener {}

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public CurveLayout.LayoutParams layoutParams = new CurveLayout.ChartLayoutParams();
    public int left;
    public int top;
    public int width;
    public int height;
    public int offsetX;
    public int offsetY;
    public Rect margin = new Rect();
    public Rect padding = new Rect();
    /** The chart unit whose data this element shows (or, when none was set, the tree parent). */
    public CurveElement parent;
    /** The element that drew this one as its child. */
    protected CurveElement treeParent;
    protected final List<CurveElement> children = new ArrayList<>();
    protected int orientation = OVERLAY;
    protected int fillMode;
    protected boolean visible = true;
    protected int curveStyle;

    // ---- tree ----

    /** Sets the parent unit; any other value (a listener) is ignored. */
    public void setParent(Object parent) { if (parent instanceof CurveElement && parent != this) this.parent = (CurveElement) parent; }
    public void setParentElement(Object p) { setParent(p); }
    public void attach(Object p) { setParent(p); }
    public void attachTo(Object p) { setParent(p); }
    public void attachElement(Object p) { setParent(p); }
    public void setOwner(Object p) { setParent(p); }
    public void setChart(Object p) { setParent(p); }
    public void setHost(Object p) { setParent(p); }
    public void setChartHost(Object p) { setParent(p); }
    public void setComponentHost(Object p) { setParent(p); }
    public void setElement(Object p) { setParent(p); }
    public void setCurveHost(Object p) { setParent(p); }
    public void setCurveElement(Object p) { setParent(p); }
    public void bindHost(Object p) { setParent(p); }
    /** The unit whose data this element shows (a scale's data comes from its parent unit). */
    public void setDataElement(Object p) { setParent(p); }

    /**
     * The parent unit wins over the tree parent, so walks up follow data links before drawing
     * links.
     */
    public CurveElement parentElement() { return parent != null ? parent : treeParent; }
    public CurveElement getParent() { return parentElement(); }
    public CurveElement getTreeParent() { return treeParent; }

    /** The chart unit of this element: itself when it is one, else the nearest ancestor unit, or null. */
    public CurveElement getChartNode() {
        // Starts at this element, so a unit is its own chart node. setParent refuses this element
        // as its own parent, so the walk cannot stick on it.
        for (CurveElement e = this; e != null; e = e.parentElement()) {
            if (e instanceof CurveBoundaryListener) return e;
        }
        return null;
    }

    /** Adds a child element to draw (other values are ignored); it keeps a parent unit it already has. */
    public void addChild(Object child) { addChildAt(children.size(), child); }
    protected void addChildAt(int index, Object child) {
        // Non-elements and the element itself are ignored.
        if (!(child instanceof CurveElement) || child == this) return;
        CurveElement e = (CurveElement) child;
        // Removing first means a re-add moves the child to the new index instead of listing it
        // twice.
        children.remove(e);
        // The index is clamped into 0..size, so an out-of-range index inserts at the nearer end.
        children.add(Math.max(0, Math.min(index, children.size())), e);
        // The child leaves its previous tree parent's list, so it is drawn only once.
        if (e.treeParent != null && e.treeParent != this) e.treeParent.children.remove(e);
        e.treeParent = this;
        // A parent unit set earlier (setChart and its aliases) is kept. Otherwise the tree parent
        // becomes the parent unit.
        if (e.parent == null) e.parent = this;
    }
    public void addNode(Object c) { addChild(c); }
    public void addItem(Object c) { addChild(c); }
    public void addElement(Object c) { addChild(c); }
    public void add(Object c) { addChild(c); }
    public void addComponent(Object c) { addChild(c); }
    public void addContainer(Object c) { addChild(c); }
    public void addView(Object c) { addChild(c); }
    public void addLayer(Object c) { addChild(c); }
    public void addLayout(Object c) { addChild(c); }
    /** The child order: 0 puts inserted children first (drawn below the others), 1 after the others. */
    protected int childOrder;
    /**
     * Read by insert(): 1 appends, and any other value puts the child first.
     */
    public void setOrder(int order) { childOrder = order; }
    /** Adds the child first, so it is drawn below the others; with order 1, last. */
    public void insert(Object c) { addChildAt(childOrder == 1 ? children.size() : 0, c); }
    public void addNodeBelow(Object c) { addChildAt(0, c); }
    public void addContainerBelow(Object c) { addChildAt(0, c); }
    /** The pages that hear this unit's clicks (ChartLayer.Listener, CurveBoundaryListener.OnCurveClickListener). */
    protected final List<Object> hosts = new ArrayList<>();
    /**
     * null and duplicate hosts are ignored.
     */
    public void addHost(Object host) { if (host != null && !hosts.contains(host)) hosts.add(host); }
    public void removeHost(Object host) { hosts.remove(host); }
    /**
     * Only the tree link is cleared; the parent unit stays. The cast holds, since addChildAt only
     * ever stores CurveElements.
     */
    public void removeChild(Object c) { if (children.remove(c)) ((CurveElement) c).treeParent = null; }
    public List<CurveElement> getChildElements() { return children; }

    // ---- params and size ----

    public void setLayoutParams(CurveLayout.LayoutParams p) { if (p != null) layoutParams = p; }
    public void setParams(CurveLayout.LayoutParams p) { setLayoutParams(p); }
    public void setChartLayoutParams(CurveLayout.LayoutParams p) { setLayoutParams(p); }
    @SuppressWarnings("unchecked")
    public <T extends CurveLayout.LayoutParams> T getLayoutParams() { return (T) layoutParams; }
    public <T extends CurveLayout.LayoutParams> T getChartLayoutParams() { return getLayoutParams(); }

    public void setOrientation(int orientation) { this.orientation = orientation; }
    /** 1: the children fill this element's padded area, whatever their params say. */
    public void setFillMode(int mode) { fillMode = mode; }

    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getLeft() { return left; }
    public int getTop() { return top; }
    /**
     * Sets both the param used by the next layout and the current size.
     */
    public void setWidth(int w) { layoutParams.width = w; width = w; }
    /**
     * As setWidth: the param and the current height together.
     */
    public void setHeight(int h) { layoutParams.height = h; height = h; }
    public int getLeftPadding() { return layoutParams.padL(); }
    public int getRightPadding() { return layoutParams.padR(); }
    public int getElementWidth() { return width; }
    public Rect getMargins() { return margin; }
    public void setMargins(int horizontal, int vertical) {
        layoutParams.leftMargin = layoutParams.rightMargin = horizontal;
        layoutParams.topMargin = layoutParams.bottomMargin = vertical;
    }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }

    /** Sets the size directly (the root is sized by its view). */
    public void setSize(int w, int h) { width = w; height = h; }

    /** The size that a -2 (wrap) param takes: one text line high for text elements. */
    protected int preferredWidth() { return width > 0 ? width : 0; }
    protected int preferredHeight() { return (int) Math.ceil(extraHeight()) + layoutParams.padT() + layoutParams.padB(); }

    /** Height of one line of this element's text. */
    public float extraHeight() {
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.descent - fm.ascent;
    }
    public float getAscent() { return paint.ascent(); }

    /** Recomputes margin and padding from the params and lays out the children again. */
    public void measureUnits() { layout(left, top, width, height); }

    /** Places this element at (x, y) in its parent with the given size, then its children. */
    public void layout(int x, int y, int w, int h) {
        CurveLayout.LayoutParams lp = layoutParams;
        left = x;
        top = y;
        // Offsets build on the tree parent's offsets, so the parent must be placed first.
        // layoutChildren keeps that order by placing children after the parent's own fields.
        offsetX = (treeParent != null ? treeParent.offsetX : 0) + x;
        offsetY = (treeParent != null ? treeParent.offsetY : 0) + y;
        margin.set(lp.marginL(), lp.marginT(), lp.marginR(), lp.marginB());
        padding.set(lp.padL(), lp.padT(), lp.padR(), lp.padB());
        // Compared with the current size, which setSize may already have set. In that case
        // onSizeChanged is not called.
        boolean changed = w != width || h != height;
        width = Math.max(0, w);
        height = Math.max(0, h);
        // Runs before the children are placed, with this element's new size.
        if (changed) onSizeChanged(width, height);
        layoutChildren();
    }

    protected void layoutChildren() {
        // The content area is the element minus its padding, never negative.
        int cl = padding.left, ct = padding.top;
        int cw = Math.max(0, width - padding.left - padding.right);
        int ch = Math.max(0, height - padding.top - padding.bottom);
        if (orientation == VERTICAL || orientation == HORIZONTAL) {
            boolean vertical = orientation == VERTICAL;
            int total = vertical ? ch : cw;
            int fixed = 0, weights = 0, fills = 0;
            int[] sizes = new int[children.size()];
            for (int i = 0; i < sizes.length; i++) {
                CurveElement c = children.get(i);
                CurveLayout.LayoutParams lp = c.layoutParams;
                int m = vertical ? lp.marginT() + lp.marginB() : lp.marginL() + lp.marginR();
                int s = vertical ? lp.resolvedHeight() : lp.resolvedWidth();
                // Hidden children get neither space nor margin, but are still laid out at size 0.
                if (!c.visible) { sizes[i] = 0; continue; }
                // -3 marks a weighted child. Its margin is counted now, and its size comes from
                // the free space later.
                if (lp.resolvedWeight() > 0) { weights += lp.resolvedWeight(); sizes[i] = -3; fixed += m; continue; }
                // Fixed sizes are taken as given. A WRAP_CONTENT child takes its preferred size,
                // and any other child is marked -1 and shares the space left.
                if (s > 0) sizes[i] = s;
                else if (s == CurveLayout.LayoutParams.WRAP_CONTENT) sizes[i] = vertical ? c.preferredHeight() : c.preferredWidth();
                else { sizes[i] = -1; fills++; }
                fixed += m + Math.max(0, sizes[i]);
            }
            // If fixed sizes and margins overflow, free is 0 and weighted and filling children get
            // 0. Fixed children are not shrunk.
            int free = Math.max(0, total - fixed);
            // With both weights and fills, weighted children share half the free space and fills
            // the other half. Example: free 300, weights 1 and 2, one fill gives 50, 100 and 150.
            int byWeight = fills > 0 && weights > 0 ? free / 2 : free;
            int pos = vertical ? ct : cl;
            for (int i = 0; i < sizes.length; i++) {
                CurveElement c = children.get(i);
                CurveLayout.LayoutParams lp = c.layoutParams;
                int s = sizes[i];
                // Integer division drops leftover pixels. Example: 100 over weights 1, 1 and 1
                // gives 33 each, with 1 pixel unused. Fills are 1 or more whenever -1 appears.
                if (s == -3) s = byWeight * lp.resolvedWeight() / weights;
                else if (s == -1) s = (weights > 0 ? free - byWeight : free) / fills;
                if (vertical) {
                    pos += lp.marginT();
                    int w = cw - lp.marginL() - lp.marginR();
                    // On the cross axis a child spans the area minus its margins, capped by a
                    // fixed width.
                    if (lp.resolvedWidth() > 0) w = Math.min(w, lp.resolvedWidth());
                    c.layout(cl + lp.marginL(), pos, w, s);
                    pos += s + lp.marginB();
                } else {
                    pos += lp.marginL();
                    int hh = ch - lp.marginT() - lp.marginB();
                    // As for width: the area minus margins, capped by a fixed height.
                    if (lp.resolvedHeight() > 0) hh = Math.min(hh, lp.resolvedHeight());
                    c.layout(pos, ct + lp.marginT(), s, hh);
                    pos += s + lp.marginR();
                }
            }
            return;
        }
        for (CurveElement c : children) {
            CurveLayout.LayoutParams lp = c.layoutParams;
            int aw = cw - lp.marginL() - lp.marginR();
            int ah = ch - lp.marginT() - lp.marginB();
            int w = aw, h = ah;
            // fillMode 1 or a filling param stretches the child over the whole area minus its
            // margins.
            if (fillMode != 1 && !lp.fills()) {
                int rw = lp.resolvedWidth(), rh = lp.resolvedHeight();
                if (rw > 0) w = Math.min(rw, aw); else if (rw == CurveLayout.LayoutParams.WRAP_CONTENT) w = Math.min(c.preferredWidth(), aw);
                // minHeight applies only to fixed and wrapped heights, and never beyond the
                // available height.
                if (rh > 0) h = Math.min(Math.max(rh, lp.minHeight), ah); else if (rh == CurveLayout.LayoutParams.WRAP_CONTENT) h = Math.min(Math.max(c.preferredHeight(), lp.minHeight), ah);
            }
            int x = cl + lp.marginL();
            int y = ct + lp.marginT();
            // Bottom alignment keeps the bottom margin.
            if (lp.alignBottom) y = ct + ch - lp.marginB() - h;
            // Applied after alignBottom, so centring wins, and centring ignores margins.
            if (lp.centerVertical) y = ct + (ch - h) / 2;
            if (lp.centerHorizontal) x = cl + (cw - w) / 2;
            c.layout(x, y, w, h);
        }
    }

    /** Called after the layout gave this element a new size. */
    public void onSizeChanged(int w, int h) {}
    /**
     * The canvas is not used; this only forwards to onSizeChanged(w, h).
     */
    public void onSizeChanged(int w, int h, Canvas canvas) { onSizeChanged(w, h); }
    /** Brings offsetX/offsetY up to date with the parent's place before a draw. */
    public void prepareLayout() {
        // Reads the tree parent's offsets, so a parent must be prepared before its children.
        offsetX = (treeParent != null ? treeParent.offsetX : 0) + left;
        offsetY = (treeParent != null ? treeParent.offsetY : 0) + top;
    }

    // ---- drawing ----

    /** Draws this element with the canvas at its top-left corner; (x, y) is that corner in the root. */
    public void draw(int x, int y, Canvas canvas) {
        if (!visible) return;
        drawSpacing(width, height, canvas);
        drawChildren(x, y, canvas);
    }

    protected void drawChildren(int x, int y, Canvas canvas) {
        for (int i = 0; i < children.size(); i++) {
            CurveElement c = children.get(i);
            if (!c.visible) continue;
            // Each child gets its own save, so a translation or clip it makes is undone before the
            // next child.
            int save = canvas.save();
            canvas.translate(c.left, c.top);
            // x and y add up the lefts and tops down the tree, giving the child's corner in the
            // root.
            c.draw(x + c.left, y + c.top, canvas);
            canvas.restoreToCount(save);
        }
    }

    /** Draws this element's own background or dividers; nothing by default. */
    public void drawSpacing(int width, int height, Canvas canvas) {}

    /** Marks a draw step that changes nothing in the tree (the floaters call it while drawing). */
    public void setNoop() {}

    /** A text for screen readers: the children's descriptions, in order. */
    public String getDescription() {
        StringBuilder sb = new StringBuilder();
        for (CurveElement c : children) {
            String d = c.getDescription();
            // Empty descriptions are skipped, so there are no double spaces.
            if (d != null && d.length() > 0) sb.append(sb.length() > 0 ? " " : "").append(d);
        }
        return sb.toString();
    }

    // ---- touch ----

    /** Whether the root point (x, y) falls in this element. */
    public boolean isPointInside(float x, float y) {
        // Uses the offsets from the last layout or prepareLayout. The right and bottom edges are
        // outside.
        return x >= offsetX && x < offsetX + width && y >= offsetY && y < offsetY + height;
    }
    public boolean contains(float x, float y) { return isPointInside(x, y); }

    /** Hands a touch (in root coordinates) to the children that contain it, topmost first. */
    public boolean onTouch(MotionEvent event) {
        boolean handled = false;
        // Last child first, so the child drawn on top is asked first. Every matching child gets
        // the event; being handled does not stop the loop.
        for (int i = children.size() - 1; i >= 0; i--) {
            CurveElement c = children.get(i);
            // Only ACTION_DOWN is hit-tested. Other actions reach every visible child, so a drag
            // that leaves a child still reaches it.
            if (c.visible && (c.isPointInside(event.getX(), event.getY()) || event.getAction() != MotionEvent.ACTION_DOWN)) {
                handled |= c.onTouch(event);
            }
        }
        return handled;
    }

    // ---- text ----

    public void setTextSize(float size) { paint.setTextSize(size); }
    public void setFontSize(int size) { paint.setTextSize(size); }
    public void setTypeface(Typeface typeface) { paint.setTypeface(typeface); }
    /** The curve style of the app's setting (HexinApplication.getCurveStyle()), for the elements that draw by it. */
    public void setCurveStyle(int style) { curveStyle = style; }
    public int getCurveStyle() { return curveStyle; }
    public void setTextColor(int color) { paint.setColor(color); }
    /**
     * The float is cast to an int colour, not read as raw bits.
     */
    public void setTextColor(float color) { paint.setColor((int) color); }
}
