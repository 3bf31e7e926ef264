/*
 * Shows a source bitmap scaled to the view's height and centered horizontally, with the edit
 * layers of a LayerManager drawn on top. It turns touches, tool choices and text-popup results
 * into edits on those layers. A single-pointer gesture goes to the layer found under its
 * ACTION_DOWN point, or else to the current tool layer, while any multi-pointer event goes to the
 * layer with id 100. Choosing the text tool opens a TextEditPopup, whose dismiss result adds text
 * to the tool layer or edits or deletes the selected item. Delete and undo button states are
 * pushed to a DelUndoCallback, and getShareBitmap renders the layers onto a copy of the source at
 * its own resolution.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.evtanix.plat.android.PhotoEditActivity;

import unnamed.EditLayer;
import unnamed.LayerEditor;
import unnamed.LayerManager;
import unnamed.SelectableItem;
import unnamed.TextEditPopup;
import unnamed.TextItem;
import unnamed.TextLayer;
import unnamed.TipsVisibility;

/**
 * The overriding methods below are this view's callbacks for layer selection, tool and color
 * choices, and text-popup dismissal.
 */
public class PhotoEditView extends View implements LayerEditor, PhotoEditTools.ColorChangeListener,
        PhotoEditTools.EditStyleChangeListener, PhotoTextEdit.DismissListener {

    public static final String TAG = "PhotoView";
    private Bitmap sourceBitmap;
    private Paint paint;
    private Rect bitmapRect;
    private LayerManager layerManager;
    private Matrix scaleMatrix;
    /**
     * Layer of the active tool, set only by setCurLayer; it receives color changes and new text,
     * and starts null until a tool is chosen.
     */
    private EditLayer currentLayer;
    /**
     * Layer hit by the latest ACTION_DOWN, or the tool layer right after a tool switch; when
     * non-null it takes precedence over currentLayer for touch, undo and delete.
     */
    private EditLayer selectedLayer;
    private DelUndoCallback delUndoCallback;
    /**
     * Item tapped a second time; it is non-null while an existing text is being edited and is
     * cleared on popup dismiss, so the next popup counts as new text.
     */
    private SelectableItem selectedItem;
    private TextEditPopup textEditDialog;

    private TipsVisibility visibleListener;
    /**
     * True until the first ACTION_MOVE of a gesture hides the toolbar; it is reset on ACTION_UP,
     * so each gesture hides the toolbar at most once.
     */
    private boolean needNotifyVisible = true;

    public PhotoEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        layerManager = LayerManager.create(getContext());
    }

    public PhotoEditView(Context context) {
        this(context, null);
    }

    public PhotoEditView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        layerManager = LayerManager.create(getContext());
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setDither(true);
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
    }

    public void setScrBitmap(Bitmap srcBitmap) {
        this.sourceBitmap = srcBitmap;
    }

    public void setVisiableChangeListener(TipsVisibility vListener) {
        visibleListener = vListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        // 画图片前，需移动左边距，保证图片中心位于控件中心
        canvas.translate(bitmapRect.left, 0);
        // The scale matrix multiplies by view height over bitmap height, so the bitmap fills the
        // view vertically; bitmapRect must already exist, which needs onLayout to have run.
        canvas.drawBitmap(sourceBitmap, getScaleMatrix(), paint);
        canvas.restore();
        // Layers draw after restore, in plain view coordinates; their area was given to them as
        // bitmapRect through setBounds.
        layerManager.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateBitmapRect();
    }

    private void updateBitmapRect() {
        // Example: a 1080x1920 view and a 720x1600 bitmap give scale 1.2, a drawn width of 864 and
        // space 108, so the rect is (108, 0, 972, 1920). With no bitmap the width is 0, space is
        // half the view and the rect has zero width at the center; a bitmap wider than the view
        // gives negative space.
        float scale = (float) getBitmapScale();
        int bitmapWidth = sourceBitmap != null ? (int) (sourceBitmap.getWidth() * scale) : 0;
        int space = (getRight() - getLeft() - bitmapWidth) / 2;
        if (bitmapRect == null) {
            bitmapRect = new Rect();
        }
        bitmapRect.set(space, 0, getRight() - getLeft() - space, getBottom() - getTop());
        layerManager.setBounds(bitmapRect.left, bitmapRect.top, bitmapRect.right, bitmapRect.bottom);
    }

    private double getBitmapScale() {
        // 控件和图片的高度比
        int viewHeight = getHeight();
        // The 1.0 factor forces floating-point division; with no bitmap the scale is 1.
        return sourceBitmap != null ? 1.0 * viewHeight / sourceBitmap.getHeight() : 1;
    }

    /**
     * @return 当控件和位图不重合时，将位图放缩到同控件重合的矩阵
     */
    public Matrix getScaleMatrix() {
        // Built once and cached, so it keeps the scale from its first call even if the bitmap or
        // the view height changes later.
        if (scaleMatrix == null) {
            float scale = (float) getBitmapScale();
            scaleMatrix = new Matrix();
            scaleMatrix.postScale(scale, scale);
        }
        return scaleMatrix;
    }

    public void setDelAndUndoCallback(DelUndoCallback callback) {
        this.delUndoCallback = callback;
    }

    private void setCurLayer(int layerId) {
        // Runs before currentLayer is replaced because it compares the requested id with the old
        // layer's type, so only a real tool change is reported.
        reportLayerShot(layerId);
        layerManager.reset();
        currentLayer = layerManager.getLayer(layerId);
        // Makes the new tool layer the target of undo and delete until a touch picks another
        // layer.
        selectedLayer = currentLayer;
        refreshDelUndoStatus();
    }

    private void reportLayerShot(int layerId) {
        // Layer ids double as layer types here; setCurLayer is only reached with 1, 10 or 100, so
        // one of the three keys is chosen.
        if (currentLayer == null || currentLayer.getType() != layerId) {
            String shotId = null;
            if (1 == layerId) {
                shotId = ".shots.mosaic";

            } else if (100 == layerId) {
                shotId = ".shots.text";

            } else if (10 == layerId) {
                shotId = ".shots.pen";
            }
            Context context = getContext();
            if (context instanceof PhotoEditActivity) {
                PhotoEditActivity activity = (PhotoEditActivity) context;
                activity.sendCbasKey(shotId);
            }
        }
    }

    private void refreshDelUndoStatus() {
        // The touched layer wins over the tool layer. The callback gets View.VISIBLE or View.GONE
        // for whether each button shows at all, plus the layer's separate enabled flag.
        EditLayer layer = selectedLayer != null ? selectedLayer : currentLayer;
        if (delUndoCallback != null && layer != null) {
            int delEnable = layer.canDelete() ? View.VISIBLE : View.GONE;
            delUndoCallback.changeDelStatus(delEnable, layer.isDeleteEnabled());
            int undoEnable = layer.canUndo() ? View.VISIBLE : View.GONE;
            delUndoCallback.changeUndoStatus(undoEnable, layer.isUndoEnabled());
        }
    }

    public void undo() {
        // Needs a tool set through setSelectedLayer or a layer selected by touch, since the layer
        // is used without a null check. Only the undo button's state is refreshed here.
        EditLayer layer = selectedLayer != null ? selectedLayer : currentLayer;
        if (layer.canUndo()) {
            layer.undo();
            if (delUndoCallback != null) {
                int undoEnable = layer.canUndo() ? View.VISIBLE : View.GONE;
                delUndoCallback.changeUndoStatus(undoEnable, layer.isUndoEnabled());
            }
            invalidate();
        }
    }

    public void delete() {
        EditLayer layer = selectedLayer != null ? selectedLayer : currentLayer;
        // Also reached from commitTextEdit when edited text is cleared to blanks; the text-delete
        // event is sent for whichever layer deletes.
        if (layer.canDelete()) {
            layer.delete();
            if (delUndoCallback != null) {
                int delEnable = layer.canDelete() ? View.VISIBLE : View.GONE;
                delUndoCallback.changeDelStatus(delEnable, layer.isDeleteEnabled());
            }

            Context context = getContext();
            if (context instanceof PhotoEditActivity) {
                PhotoEditActivity activity = (PhotoEditActivity) context;
                activity.sendCbasKey(".shots.text.del");
            }
            invalidate();
        }
    }

    public Bitmap getShareBitmap() {
        Bitmap shareBitmap = null;
        // Needs the view laid out, because Bitmap.createBitmap rejects a zero width or height. The
        // layers are first rendered at view size, in view coordinates.
        Bitmap combineBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(combineBitmap);
        layerManager.draw(c);

        if (sourceBitmap != null) {
            // Mutable full-resolution copy of the source; it becomes the canvas target and the
            // returned image. Without a source the method returns null.
            shareBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            c.setBitmap(shareBitmap);
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            // SRC_ATOP keeps the destination's alpha, so layer pixels show only where the copied
            // image has coverage.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));

            // 画原图
            c.drawBitmap(sourceBitmap, 0, 0, null);

            // 用同样的缩放画编辑层
            float scale = (float) (1.0 * sourceBitmap.getHeight() / getHeight());
            // The scale is the inverse of getBitmapScale: a 1600-pixel-high source in a 1920-high
            // view gives 1600/1920 ≈ 0.833, mapping view pixels back to source pixels.
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            c.save();
            // Shifts by bitmapRect.left in source pixels so the image's left edge in view space
            // lands at x = 0: with left 108, view x 108 maps to 108*scale - 108*scale = 0.
            c.translate(-bitmapRect.left * scale, bitmapRect.top);
            c.drawBitmap(combineBitmap, matrix, paint);
            c.restore();

            combineBitmap.recycle();
        }

        return shareBitmap;
    }

    /**
     * Set once any event has more than one pointer and kept until the next ACTION_DOWN, so the
     * single-pointer tail of a pinch is not handed to a single-touch layer.
     */
    private boolean multiTouch = false;
    /**
     * Toolbar visibility read at ACTION_DOWN; toolbar hide and show handling runs only for
     * gestures that began with the toolbar visible.
     */
    private boolean toolVisible = false;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // super.dispatchTouchEvent is never called, so this view's touch listeners and
        // onTouchEvent are bypassed; every event is consumed, and one with no receiving layer
        // returns before any status refresh or redraw.
        EditLayer layer = null;
        // 多点触摸，一直分发到文字层
        if (event.getPointerCount() != 1) {
            // Multi-pointer gestures go to the text layer whatever tool is active.
            layer = layerManager.getLayer(100);
            multiTouch = true;
            if (layer != null) {
                layer.onTouch(event);
            } else {
                return true;
            }
        } else {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                selectedLayer = null;
                multiTouch = false;
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Hit test on the layers; a null result lets the active tool layer handle the
                // gesture.
                selectedLayer = layerManager.findLayerAt(x, y);
                if (visibleListener != null) {
                    toolVisible = visibleListener.isVisible();
                }
            }

            layer = selectedLayer != null ? selectedLayer : currentLayer;
            if (!multiTouch) {
                if (layer != null) {
                    layer.onTouch(event);
                } else {
                    return true;
                }
            }
        }

        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            // Layer content may have changed by the end of a gesture, so the delete and undo
            // buttons are updated then.
            refreshDelUndoStatus();
        }

        // 处理工具条的显示、隐藏
        if (toolVisible) {
            notifyVisible2(event, layer);
        }

        invalidate();
        return true;
    }

    private void notifyVisible2(MotionEvent event, EditLayer layer) {
        if (visibleListener != null) {
            if (event.getAction() == MotionEvent.ACTION_MOVE && needNotifyVisible) {
                // 第一次移动，隐藏工具条
                visibleListener.notifyVisible(layer.getType(), View.GONE);
                // Stops later moves of the same gesture from sending GONE again.
                needNotifyVisible = false;
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                // 抬起点不在图层区域内时再显示，否则仍旧隐藏
                int x = (int) event.getX();
                int y = (int) event.getY();
                // A tap without movement leaves needNotifyVisible true and so also sends GONE.
                if (!needNotifyVisible && !layer.containsPoint(x, y)) {
                    visibleListener.notifyVisible(layer.getType(), View.VISIBLE);
                } else {
                    visibleListener.notifyVisible(layer.getType(), View.GONE);
                }
                // Resets for the next gesture; toolVisible is read again at the next ACTION_DOWN.
                needNotifyVisible = true;
                toolVisible = false;
            }
        }
    }

    @Override
    public void selected(SelectableItem item) {
        // Selecting or unselecting an item can change what delete and undo apply to, so both
        // buttons are refreshed.
        refreshDelUndoStatus();
    }

    @Override
    public void unSelected(SelectableItem item) {
        refreshDelUndoStatus();
    }

    @Override
    public void selectedAgain(SelectableItem item) {
        // Storing the item makes showTextEdit prefill its text and color and makes dismiss edit it
        // instead of creating new text.
        selectedItem = item;
        showTextEdit();
    }

    @Override
    public void setSelectedLayer(int layerId) {
        // 1: 马赛克, 10: 画笔, 100: 文字
        switch (layerId) {
            case 1:
                setCurLayer(1);
                break;
            case 10:
                setCurLayer(10);
                break;
            case 100:
                setCurLayer(100);
                // Choosing the text tool opens the editor at once.
                showTextEdit();
                break;
            // Unknown ids leave the tool unchanged but still redraw.
            default:
                break;
        }
        invalidate();
    }

    @Override
    public void setSelectedColor(int color) {
        // Applies to the tool layer, not a touched layer, and needs a tool chosen first since
        // currentLayer starts null.
        currentLayer.setColor(color);
    }

    private void showTextEdit() {
        // Created once and reused, with this view as its dismiss listener.
        if (textEditDialog == null) {
            textEditDialog = new TextEditPopup(getContext());
            textEditDialog.setDismissListener(this);
        }
        textEditDialog.show(this);

        // 如果是修改文本，则回填文字和颜色
        if (selectedItem instanceof TextItem) {
            String text = ((TextItem) selectedItem).getText();
            int color = ((TextItem) selectedItem).getColor();
            textEditDialog.setContent(text, color);
        }

    }

    private void commitTextEdit() {
        String content = textEditDialog.getContent();
        int color = textEditDialog.getColor();
        // Whitespace-only input such as "   " counts as empty, and then delete() runs on the
        // touched or tool layer.
        if (!TextUtils.isEmpty(content) && content.trim().length() != 0) {
            // 文本不为空，修改文字
            if (selectedItem instanceof TextItem) {
                ((TextItem) selectedItem).setColor(color);
                ((TextItem) selectedItem).setText(content);
                selectedItem = null;
            }
        } else {
            // 删除
            delete();
            selectedItem = null;
        }
    }

    private void confirmTextEdit() {
        String content = textEditDialog.getContent();
        int color = textEditDialog.getColor();
        // Blank or whitespace-only text is ignored: nothing is added, no event is sent and the
        // view is not redrawn.
        if (!TextUtils.isEmpty(content) && content.trim().length() != 0) {
            // 文本不为空，创建
            if (currentLayer instanceof TextLayer) {
                ((TextLayer)currentLayer).updateText(content, color);
            }

            Context context = getContext();
            if (context instanceof PhotoEditActivity) {
                PhotoEditActivity activity = (PhotoEditActivity) context;
                activity.sendCbasKey(".shots.text.ok");
            }
            // Adding text can enable undo and delete, so their states are refreshed.
            refreshDelUndoStatus();
            invalidate();
        }
    }

    @Override
    public void dismiss(boolean confirm) {
        // Cancel skips both paths; either way selectedItem is cleared at the end, so the next
        // popup starts as new text.
        if (confirm) {
            // 确定
            if (selectedItem == null) {
                // 新建
                confirmTextEdit();
            } else {
                // 修改
                commitTextEdit();
            }
        }
        selectedItem = null;
    }

    /**
     * status is View.VISIBLE or View.GONE for whether the button shows; enabled is the layer's own
     * enabled flag, passed separately.
     */
    interface DelUndoCallback {
        void changeUndoStatus(int status, boolean enabled);
        void changeDelStatus(int status, boolean enabled);
    }

    public static final int TOUCH_TYPE_SINGLE_POINTER = 1;

}
