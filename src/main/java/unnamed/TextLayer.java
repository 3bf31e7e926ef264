/*
 * Keeps the texts placed on a photo, each with a centre and a scale, and draws them in list order
 * with a dashed frame around the picked one. Touches become picking, dragging and pinch resizing.
 * Hit tests and drawing share rectOf, so the touch area always matches the drawn box. Selection
 * changes are reported to the LayerEditor that PhotoEditCache returns, when there is one.
 */
package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The text layer (100): texts placed on the photo. A tap picks a text (the editor is told), a tap
 * on the picked text again asks the editor to edit it, a drag moves it and two fingers resize it;
 * the picked text can be deleted.
 */
public class TextLayer extends EditLayer {
    /**
     * Kept in drawing order, so later texts are drawn over earlier ones.
     */
    private final List<TextItem> items = new ArrayList<>();
    /** Centre x, centre y and scale of each text. */
    private final Map<TextItem, float[]> places = new HashMap<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextItem selected;
    /**
     * Set on a down on the text that is already picked. Together with moved, it decides whether
     * lifting the finger asks for editing.
     */
    private boolean tapAgain;
    private boolean moved;
    private float lastX;
    private float lastY;
    /**
     * Finger distance at the last pinch step; 0 when fewer than two fingers were down.
     */
    private float lastSpan;

    public TextLayer(Context context) {
        super(context, TYPE_TEXT);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(dp(1));
        framePaint.setColor(0xFFFFFFFF);
        framePaint.setPathEffect(new DashPathEffect(new float[]{dp(4), dp(4)}, 0));
    }

    /** Places a new text in the middle of the photo and picks it. */
    public void updateText(String content, int color) {
        TextItem item = new TextItem();
        item.setText(content);
        item.setColor(color);
        items.add(item);
        // Scale 1 means 20dp text. rectOf needs this entry for every drawn item.
        places.put(item, new float[]{bounds.exactCenterX(), bounds.exactCenterY(), 1f});
        select(item);
    }

    private RectF rectOf(TextItem item) {
        float[] p = places.get(item);
        // Also leaves textPaint at this item's size, which draw relies on when it measures and
        // draws the text right after.
        textPaint.setTextSize(dp(20) * p[2]);
        float w = textPaint.measureText(item.getText() == null ? "" : item.getText());
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        float h = fm.descent - fm.ascent;
        // The box is the text's measured width and font height plus 4dp padding on each side,
        // centred on the stored centre.
        return new RectF(p[0] - w / 2 - dp(4), p[1] - h / 2 - dp(4), p[0] + w / 2 + dp(4), p[1] + h / 2 + dp(4));
    }

    private TextItem itemAt(float x, float y) {
        // Searched from the end so that where texts overlap, the one drawn on top is hit.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (rectOf(items.get(i)).contains(x, y)) return items.get(i);
        }
        return null;
    }

    private void select(TextItem item) {
        LayerEditor editor = PhotoEditCache.getInstance(context).getEditView();
        // Picking the same text again does not unselect it, but the editor is told it was
        // selected. Picking null only unselects.
        if (selected != null && selected != item && editor != null) editor.unSelected(selected);
        selected = item;
        if (item != null && editor != null) editor.selected(item);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.save();
        // Clipped to the photo bounds, so texts dragged outside are cut off.
        canvas.clipRect(bounds);
        for (TextItem item : items) {
            RectF r = rectOf(item);
            textPaint.setColor(item.getColor());
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            String text = item.getText() == null ? "" : item.getText();
            // Centres the text horizontally in the box and puts the font's vertical midpoint on
            // the box centre.
            canvas.drawText(text, r.centerX() - textPaint.measureText(text) / 2, r.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
            if (item == selected) canvas.drawRect(r, framePaint);
        }
        canvas.restore();
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                TextItem hit = itemAt(event.getX(), event.getY());
                // A down on empty space picks null, which unselects the current text.
                tapAgain = hit != null && hit == selected;
                moved = false;
                select(hit);
                lastX = event.getX();
                lastY = event.getY();
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpan = span(event);
                break;
            case MotionEvent.ACTION_POINTER_UP: {
                // Continues from the finger that stays, so the next one-finger move does not jump
                // by the distance between the fingers.
                int keep = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(keep);
                lastY = event.getY(keep);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                if (selected == null) break;
                float[] p = places.get(selected);
                if (event.getPointerCount() > 1) {
                    float s = span(event);
                    // Scales by the ratio of the spans, clamped to 0.5–4. For example, scale 1
                    // with the span going from 100 to 150 becomes 1.5.
                    if (lastSpan > 0 && s > 0) p[2] = Math.max(0.5f, Math.min(4f, p[2] * s / lastSpan));
                    lastSpan = s;
                } else {
                    float dx = event.getX() - lastX;
                    float dy = event.getY() - lastY;
                    // A drift of at most 2dp in one event does not count as movement, so a shaky
                    // tap still opens the editor.
                    if (Math.abs(dx) + Math.abs(dy) > dp(2)) moved = true;
                    p[0] += dx;
                    p[1] += dy;
                }
                lastX = event.getX();
                lastY = event.getY();
                // Any pinch step counts as movement.
                moved |= event.getPointerCount() > 1;
                break;
            case MotionEvent.ACTION_UP:
                LayerEditor editor = PhotoEditCache.getInstance(context).getEditView();
                if (tapAgain && !moved && selected != null && editor != null) editor.selectedAgain(selected);
                tapAgain = false;
                break;
            default:
                break;
        }
    }

    private static float span(MotionEvent e) {
        if (e.getPointerCount() < 2) return 0;
        float dx = e.getX(0) - e.getX(1);
        float dy = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    @Override
    public boolean canDelete() { return selected != null; }

    @Override
    public void delete() {
        if (selected != null) {
            TextItem gone = selected;
            // Removed from both collections, so no place entry is left for a text that is gone.
            items.remove(gone);
            places.remove(gone);
            selected = null;
            LayerEditor editor = PhotoEditCache.getInstance(context).getEditView();
            if (editor != null) editor.unSelected(gone);
        }
    }

    @Override
    public boolean containsPoint(int x, int y) { return itemAt(x, y) != null; }

    @Override
    public void reset() { select(null); }
}
