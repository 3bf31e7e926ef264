/*
 * Floating text panel. appendText adds spannable lines to a list. Touches on the panel or its
 * buttons move the panel, resize it from the scale handle, or, on a tap, trigger delete or clear.
 * The panel never applies layout itself: it edits the WindowManager.LayoutParams given to
 * setWindowParams and passes them to the WindowActionListener to apply. setWindowParams and
 * setWindowListener must both be called before the first touch, since onTouch and its helpers use
 * layoutParams and windowListener without null checks.
 */
package com.evtanix.plat.kaihu.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import unnamed.BuryPointAdapter;
import unnamed.FileUtils2;
import com.evtanix.plat.monitrade.R;

public class BuryPointWindow extends FrameLayout implements View.OnTouchListener {

    /**
     * Bounds for moving and resizing. x is limited by the short side and y by the long side,
     * whatever the orientation.
     */
    private int screenShortSide;
    private int screenLongSide;
    private WindowManager.LayoutParams layoutParams;
    /**
     * Window position when the current drag began. Each move adds the total finger delta since
     * touch down to these values.
     */
    private int startX;
    private int startY;
    private boolean resizing;
    private float touchDownX;
    private float touchDownY;
    private WindowActionListener windowListener;
    private TextView clearButton;
    private ImageView deleteButton;
    private ImageView scaleButton;
    private ListView listView;
    /**
     * minWidth is half the short side. widthOffset is the width recorded at the end of the last
     * drag; it starts at 0.
     */
    private int minWidth;
    private int widthOffset;
    private BuryPointAdapter adapter;

    public interface WindowActionListener {
        void onLayoutChanged(WindowManager.LayoutParams params);
        void onDeleteClick();
        void onClearClick();
    }

    public BuryPointWindow(Context context) {
        this(context, null);
    }

    public BuryPointWindow(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BuryPointWindow(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(
                R.layout.kaihu_layout_bury_point_window, this
        );

        bindViews();
        initView();
    }

    private void bindViews() {
        setOnTouchListener(this);
        clearButton = findViewById(R.id.tv_clear);
        clearButton.setOnTouchListener(this);
        deleteButton = findViewById(R.id.iv_delete);
        deleteButton.setOnTouchListener(this);
        scaleButton = findViewById(R.id.iv_scale);
        scaleButton.setOnTouchListener(this);

        listView = findViewById(R.id.lv_content);
        listView.setDividerHeight(0);
    }

    private void initView() {
        int[] windowSize = FileUtils2.getScreenSize(getContext());
        screenShortSide = Math.min(windowSize[0], windowSize[1]);
        screenLongSide = Math.max(windowSize[0], windowSize[1]);
        minWidth = screenShortSide / 2;
        adapter = new BuryPointAdapter(this.getContext());
        listView.setAdapter(adapter);
    }

    private void saveStartPosition(int x, int y) {
        startX = x;
        startY = y;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getRawX();
                touchDownY = event.getRawY();
                resizing = false;
                // Only a press that starts on the scale handle resizes. A press anywhere else,
                // including the buttons, drags the window.
                if (v.getId() == R.id.iv_scale) {
                    resizing = true;
                }
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                // Raw screen coordinates are used because the window itself moves under the
                // finger, which would shift view-relative coordinates.
                int widthDelta = (int) (event.getRawX() - touchDownX);
                int heightDelta = (int) (event.getRawY() - touchDownY);
                if (resizing) {
                    resizeWindow(widthDelta, heightDelta);
                } else {
                    moveWindow(widthDelta, heightDelta);
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                resizing = false;
                // A release within 10 px of the press on both axes counts as a tap. Taps on the
                // panel body do nothing.
                if (Math.abs(event.getRawX() - touchDownX) < 10
                        && Math.abs(event.getRawY() - touchDownY) < 10) {
                    if (v.getId() == R.id.iv_delete) {
                        windowListener.onDeleteClick();
                    } else if (v.getId() == R.id.tv_clear) {
                        clearList();
                        windowListener.onClearClick();
                    }
                } else {
                    // After a real drag, the new position and width become the base for the next
                    // gesture.
                    saveStartPosition(layoutParams.x, layoutParams.y);
                    widthOffset = layoutParams.width;
                }
                break;
            }
        }
        // Every event is consumed, so each touched view receives the full down, move and up
        // sequence.
        return true;
    }

    private void clearList() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    /**
     * With a short side of 1080 and a width of 540, x is clamped to 0..540. y is clamped likewise
     * against the long side and the height.
     */
    private void moveWindow(int widthDelta, int heightDelta) {
        layoutParams.x = startX + widthDelta;
        if (layoutParams.x < 0) {
            layoutParams.x = 0;
        } else if (layoutParams.x > screenShortSide - layoutParams.width) {
            layoutParams.x = screenShortSide - layoutParams.width;
        }
        layoutParams.y = startY + heightDelta;
        if (layoutParams.y < 0) {
            layoutParams.y = 0;
        } else if (layoutParams.y > screenLongSide - layoutParams.height) {
            layoutParams.y = screenLongSide - layoutParams.height;
        }

        windowListener.onLayoutChanged(layoutParams);
    }

    private void resizeWindow(int widthDelta, int heightDelta) {
        // Dragging right or down grows the window. Because widthOffset starts at 0, a first resize
        // drag of +300 on a 1080-wide screen gives 300, which is raised to 540, with height 378.
        int scale = Math.max(widthDelta, heightDelta);
        layoutParams.width = scale + widthOffset;
        if (layoutParams.width < minWidth) {
            layoutParams.width = minWidth;
        } else if (layoutParams.width > screenShortSide) {
            layoutParams.width = screenShortSide;
        }
        // Height always follows width at a 0.7 ratio, so the panel keeps one shape.
        layoutParams.height = (int) (layoutParams.width * 0.7f);

        windowListener.onLayoutChanged(layoutParams);
    }

    /**
     * The given object is kept and changed in place by every move and resize.
     */
    public void setWindowParams(WindowManager.LayoutParams params) {
        layoutParams = params;
        saveStartPosition(params.x, params.y);
    }

    public void appendText(SpannableString string) {
        // Null and empty strings are ignored.
        if (!TextUtils.isEmpty(string)) {
            adapter.addItem(string);
            listView.setSelection(listView.getBottom());
        }
    }

    public void setWindowListener(WindowActionListener listener) {
        windowListener = listener;
    }
}
