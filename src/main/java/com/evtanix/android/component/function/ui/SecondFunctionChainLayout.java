/*
 * Builds the animated second-level function menu, where each function entry becomes a cell with an
 * icon, a one-line label, a hidden red spot and, for one entry only, a text tip. FunctionAdapter
 * creates each cell the first time its position is requested and caches it in itemLayouts, so
 * later calls for that position return the same view. Local entries take their icon from a theme
 * drawable and their id from FuncEntranceManager; other entries load the icon from their image URL
 * and keep their own id. That resolved id becomes the cell's view id and decides whether the tip
 * is added.
 */
package com.evtanix.android.component.function.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.function.model.FenshiKlineEntrance;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.List;

import unnamed.DimenUtil;
import unnamed.FuncEntranceManager;
import unnamed.SharedPrefsHelper;

/**
 * 二级功能菜单
 */

public class SecondFunctionChainLayout extends FunctionChainAnimatedLayout {
    /**
     * Pixel sizes loaded from dimension resources in each constructor: the icon size is rounded,
     * while the text size and margin are truncated offsets. All three constructors repeat the same
     * loads, so any new constructor must do the same or these stay 0.
     */
    private int itemIconSize;
    private int itemTextSize;
    private int itemTextMargin;

    public SecondFunctionChainLayout(Context context) {
        super(context);
        itemIconSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
        itemTextSize = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        itemTextMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
    }


    public SecondFunctionChainLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemIconSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
        itemTextSize = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        itemTextMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
    }

    public SecondFunctionChainLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        itemIconSize = getResources().getDimensionPixelSize(R.dimen.dp_20);
        itemTextSize = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        itemTextMargin = getResources().getDimensionPixelOffset(R.dimen.dp_6);
    }

    /**
     * Returns true when the touch's y position, as a fraction of the view height, is at or beyond
     * 0.5092593. For example, on a 540px-high view y=275 gives 0.50926 and returns true, while
     * y=274 returns false.
     */
    @Override
    public boolean terminateDispatchTouchEvent(MotionEvent event) {
        float eventY = event.getY()/ getHeight();
        return eventY >= 0.5092593f;
    }

    @Override
    protected Animation getQuitAnimation() {
        return getQuitAnimation(0.0f, 4.275f);
    }

    @Override
    protected ChainAnimatedLayout<LinearLayout>.ChainAdapter getCustomAdapter() {
        return new FunctionAdapter(getFunctions());
    }

    public class FunctionAdapter extends FunctionChainAnimatedLayout.FunctionChainAdapter {

        public FunctionAdapter(List<FenshiKlineEntrance.FuncEntity> adapter) {
            super(adapter);
        }

        @Override
        public View getItemView(int position) {
            return createItemLayout(position);
        }

        @Override
        public LinearLayout.LayoutParams createItemLayoutParams(int index, int column) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            lp.weight = 1;
            lp.height = getResources().getDimensionPixelOffset(R.dimen.dp_55);
            lp.gravity = Gravity.TOP;
            return lp;
        }

        @Override
        protected int getExtraOffset() {
            return 0;
        }

        @Override
        protected int getContentHeight() {
            return SecondFunctionChainLayout.this.getDimenSize(R.dimen.dp_55)
                    + SecondFunctionChainLayout.this.getDimenSize(R.dimen.dp_10)
                    + SecondFunctionChainLayout.this.getDimenSize(R.dimen.dp_48);
        }

        @Override
        public LinearLayout createItemLayout(int position) {
            // With no cache and no entries there is nothing to build, so callers receive null.
            if (itemLayouts == null && getCount() == 0) {
                return null;
            }
            // The array is allocated at getCount() entries, so the position used as an index below
            // must be less than getCount().
            if (itemLayouts == null || position > getCount()) {
                itemLayouts = new LinearLayout[getCount()];
            }
            // A cell is built only once per position. Later calls return the cached view even if
            // the entry at that position has changed.
            if (itemLayouts[position] == null) {
                FenshiKlineEntrance.FuncEntity funcEntity = adapter.get(position);
                ImageView imageView = new ImageView(getContext());
                // Local entries use a theme drawable. Other entries load their icon from the
                // network, showing default_fenshi_kline_entrance in the meantime.
                if (FuncEntranceManager.getInstance().isLocalEntrance(adapter.get(position))) {
                    imageView.setImageResource(ThemeManager.getDrawableRes(getContext(), funcEntity.getDrawableId()));
                }else{
                    HexinUtils.setBitMapFromNet(funcEntity.getImgurl(), R.drawable.default_fenshi_kline_entrance, imageView);
                }
                // For local entries the id is mapped through getLocalFuncId; other entries use
                // their id directly. The result is used as the view id and is passed to the red
                // spot and tip helpers.
                int funId = FuncEntranceManager.getInstance().isLocalEntrance(adapter.get(position))?FuncEntranceManager.getInstance().getLocalFuncId(funcEntity.getId()):funcEntity.getId();
                LinearLayout.LayoutParams imageParamas = new LinearLayout.LayoutParams(itemIconSize, itemIconSize);
                imageParamas.gravity = Gravity.CENTER_VERTICAL;
                TextView textView = new TextView(getContext());
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, itemTextSize);
                textView.setText(funcEntity.getText());
                textView.setMaxLines(1);
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setTextColor(ThemeManager.getColor(getContext(), R.color.hdfb_wj_main_title_color));
                LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textParams.leftMargin = itemTextMargin;
                textParams.gravity = Gravity.CENTER_VERTICAL;
                LinearLayout linearLayout = new LinearLayout(getContext());
                linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                // The icon is wrapped in a RelativeLayout so the red spot can be aligned to the
                // wrapper's right edge on top of the icon.
                RelativeLayout frameLayout = new RelativeLayout(getContext());
                frameLayout.addView(imageView, imageParamas);
                addRedSpot(funId, frameLayout);
                // The wrapper reuses the icon's itemIconSize params, so the spot is placed inside
                // the icon's square.
                linearLayout.addView(frameLayout, imageParamas);
                linearLayout.addView(textView, textParams);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.topMargin = getResources().getDimensionPixelOffset(R.dimen.dp_17);
                lp.gravity = Gravity.CENTER_HORIZONTAL;
                // This outer container centers the icon-and-label row, and lets the tip align to
                // the cell's right edge.
                RelativeLayout relativeLayout2 = new RelativeLayout(getContext());
                RelativeLayout.LayoutParams linearParam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                linearParam.addRule(RelativeLayout.CENTER_IN_PARENT);
                relativeLayout2.addView(linearLayout, linearParam);
                addSettingTip(funId,relativeLayout2);
                LinearLayout layout = new LinearLayout(getContext());
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(relativeLayout2, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                layout.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                        R.drawable.function_contain_select_bg));
                // The cell's view id is the function id, so the cell can be found by that id.
                layout.setId(funId);
                // Cells start INVISIBLE rather than GONE, so they keep their space in the row
                // while hidden.
                layout.setVisibility(View.INVISIBLE);
                itemLayouts[position] = layout;
            }
            return itemLayouts[position];
        }


    }

    /**
     * Adds a dp_6 square red spot at the top right of the icon wrapper. It starts GONE and carries
     * the id function_red_spot.
     */
    private void addRedSpot(int funId,RelativeLayout linear) {
        ImageView redImageView = new ImageView(getContext());
        RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(getResources().getDimensionPixelOffset(R.dimen.dp_6),getResources().getDimensionPixelOffset(R.dimen.dp_6));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        redImageView.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.red_spot));
        redImageView.setId(R.id.function_red_spot);
        redImageView.setVisibility(View.GONE);
        linear.addView(redImageView, layoutParams);
    }



    private void addSettingTip(int funId,RelativeLayout linear) {
        // Only the cell whose id equals the local id mapped from 101 gets the tip. The tip also
        // uses the id function_red_spot, which is the same id as the spot inside the icon wrapper.
        if (funId==FuncEntranceManager.getInstance().getLocalFuncId(101)) {
            TextView tv = new TextView(getContext());
            tv.setSingleLine();
            int padding = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_2);
            tv.setPadding(padding,0,padding,0);
            RelativeLayout.LayoutParams layoutParams=new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.topMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_8);
            layoutParams.rightMargin = DimenUtil.INSTANCE.getPixelSize(R.dimen.dp_10);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimenUtil.INSTANCE.getDimension(R.dimen.font_18));
            tv.setText(getContext().getResources().getString(R.string.font_size_setting));
            tv.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.btn_bg_corner_solid_rect_red));
            tv.setId(R.id.function_red_spot);
            linear.addView(tv, layoutParams);
            // The tip is visible only while the stored int under these two keys is 0 or less; 0 is
            // the default when no value is stored. Once a positive value is stored, later-built
            // tips start GONE.
            if (SharedPrefsHelper.getInt("_sp_addtechguid_tip","kline_prediction_yindao_tip_new",0)<=0) {
                tv.setVisibility(View.VISIBLE);
            }else{
                tv.setVisibility(View.GONE);
            }
        }
    }
}
