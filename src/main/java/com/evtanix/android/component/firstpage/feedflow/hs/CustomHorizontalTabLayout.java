/*
 * Builds a horizontally scrolling strip of text tabs from a list of labels, with separate normal
 * and selected settings for text size, color, boldness and background, read from XML attributes.
 * setAllTab first sizes the tabs with measureTabs. It then creates one TextView per label in an
 * inner LinearLayout and stores each under its position in tabViews. initTheme must follow
 * setAllTab to color the tabs. A click or setTabIndex restyles the old and new selection and
 * scrolls the new tab toward the screen centre; only a click also tells the listener.
 * selectedIndex, lastIndex, tabWidth and the paddings are shared state that these steps read and
 * rewrite.
 */
package com.evtanix.android.component.firstpage.feedflow.hs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.List;

import unnamed.DataListener;
import unnamed.ResourceIds;
import unnamed.ScreenUtils;

public class CustomHorizontalTabLayout extends HorizontalScrollView
        implements View.OnClickListener {

    //内部的LinearLayout
    private LinearLayout mLayout;
    //从属性中读取的大小、样式、背景、颜色等信息
    private int tabWidth;
    //从属性中读取的原始宽度，每次重新测量前用于还原tabWidth
    private int configuredTabWidth;
    private int tabHeight;
    /**
     * Key into tabViews of the tab drawn in selected style. It can be read from attributes before
     * any tab exists, and clear() resets it to 0.
     */
    private int selectedIndex = 0;
    private int normalTextSize;
    private int normalBackgroundRes;
    /**
     * Every tab uses this as its left margin and the last tab also uses it as its right margin, so
     * n tabs take (n + 1) spacings in all, as measureTabs counts.
     */
    private int tabSpacing = 0;
    private int normalColorRes;
    private int selectedTextSize;
    private boolean normalBold;
    private int selectedColorRes;
    private int selectedBackgroundRes;
    /**
     * measureTabs sets both paddings to 0 unless it falls back to wrap-content width, so the
     * attribute values only survive in that case.
     */
    private int paddingLeft = 0;
    private int paddingRight = 0;
    private boolean selectedBold;
    //内部保存引用的View
    private SparseArray<View> tabViews;
    private int tabCount = 0;
    //上一个被选中的tab索引
    private int lastIndex = 0;
    //tab切换监听器
    private DataListener tabChangeListener;

    /**
     * Reads no attributes, so every style field keeps its field default; configuredTabWidth is 0,
     * which measureTabs treats as a fixed width rather than wrap-content.
     */
    public CustomHorizontalTabLayout(Context context) {
        super(context);
        initViews();
    }

    public CustomHorizontalTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initViews();
    }

    public CustomHorizontalTabLayout(Context context,
                                     @Nullable AttributeSet attrs,
                                     int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initViews();
    }

    private void readAttributes(AttributeSet attrs) {
        // The indices passed to the getters below are positions in this styleable array. Each
        // getter returns its second argument when the attribute is absent.
        TypedArray array = getContext().obtainStyledAttributes(attrs,
                ResourceIds.ColumnDragableTableStyleable.CustomHorizontalTabLayout);

        // -2 equals WRAP_CONTENT and is the marker measureTabs checks for content-sized tabs.
        tabWidth = array.getDimensionPixelSize(13, -2);
        configuredTabWidth = tabWidth;
        tabHeight = array.getDimensionPixelSize(3, 0);
        selectedIndex = array.getInteger(4, 0);

        tabSpacing = array.getDimensionPixelSize(5, 0);
        paddingLeft = array.getDimensionPixelSize(6, 0);
        paddingRight = array.getDimensionPixelSize(7, 0);

        normalColorRes = array.getResourceId(1, 0);
        normalTextSize = array.getDimensionPixelSize(12, 0);
        normalBold = array.getBoolean(11, false);
        normalBackgroundRes = array.getResourceId(2, 0);

        selectedColorRes = array.getResourceId(0, 0);
        selectedTextSize = array.getDimensionPixelSize(10, 0);
        // A missing selected size falls back to the normal size, which also switches off the
        // re-measuring in updateNormalStyle and applySelectedStyle.
        if (selectedTextSize == 0) {
            selectedTextSize = normalTextSize;
        }
        selectedBold = array.getBoolean(9, false);

        selectedBackgroundRes = array.getResourceId(8, 0);

        // recycle returns the TypedArray to the framework, so it must not be read after this.
        array.recycle();
    }

    /**
     * A HorizontalScrollView takes a single direct child; this LinearLayout is that child and
     * holds every tab view.
     */
    private void initViews() {
        // 添加LinearLayout
        mLayout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        mLayout.setLayoutParams(layoutParams);
        mLayout.setOrientation(LinearLayout.HORIZONTAL);
        mLayout.setGravity(Gravity.CENTER_VERTICAL);
        addView(mLayout);

        // Reuses the map if it already exists, otherwise creates it; either way it starts empty.
        if (tabViews == null) {
            tabViews = new SparseArray<>();
        } else {
            tabViews.clear();
        }
    }

    /**
     * 初始化所有的tab
     *
     * @param tabs tab文字列表
     */
    public void setAllTab(List<String> tabs) {
        // A null or empty list leaves the strip and tabCount untouched.
        if (tabs == null || tabs.size() == 0) {
            return;
        }
        // tabCount must be set before measureTabs, which counts spacings from it and divides by
        // it.
        tabCount = tabs.size();
        // 重新测量tab
        measureTabs(tabs);

        for (int i = 0; i < tabCount; i++) {
            //遍历所有的tab，构建view，放入缓存列表和LinearLayout中
            if (i == tabCount - 1) {
                tabViews.put(i, createTabView(tabs.get(i), true));
            } else {
                tabViews.put(i, createTabView(tabs.get(i), false));
            }
            mLayout.addView(tabViews.get(i));
        }
    }

    /**
     * 根据当前主题设置各个tab的样式
     */
    public void initTheme() {
        // Skips until setAllTab has stored one view per tab.
        if (tabViews == null || tabViews.size() != tabCount) {
            return;
        }

        for (int i = 0; i < tabCount; i++) {
            // The selected tab is skipped here and styled by applySelectedStyle afterwards.
            if (i != selectedIndex) {
                //未选中的tab统一使用普通样式
                TextView tabView = (TextView) tabViews.get(i);
                tabView.setTextColor(getThemeColor(normalColorRes));

                if (normalBold) {
                    TextPaint tp = tabView.getPaint();
                    tp.setFakeBoldText(true);
                }

                if (normalBackgroundRes != 0) {
                    tabView.setBackgroundResource(getThemeDrawable(normalBackgroundRes));
                }
            }
        }

        //设置选中项样式
        applySelectedStyle();
    }

    /**
     * 重新对各个tab项进行测量自适应，读取控件的初始属性
     *
     * @param tabs 字符串数组
     */
    private void measureTabs(List<String> tabs) {
        //全部的间距
        int spacing = (tabCount + 1) * tabSpacing;
        //还原为属性中配置的宽度
        tabWidth = configuredTabWidth;

        // widths collects per-tab text widths only in the wrap-content case. Example: with a 1080
        // px screen, 4 tabs and tabSpacing 10, spacing is 50. If the texts total 400 px, 450 <
        // 1080, so tabWidth = (1080 - 50) / 4 = 257, which is kept unless some text is wider than
        // 257.
        List<Integer> widths = new ArrayList<>();
        int total = 0;
        // With a fixed width, widths stays empty, so the later check can never fall back to
        // wrap-content.
        if (tabWidth != -2) {
            //配置了固定宽度时，总宽度按固定宽度计算
            total = tabCount * tabWidth;
        } else {
            //总文本长度
            int textWidth = 0;
            int size = tabs.size();
            Rect rect = new Rect();
            Paint paint = new Paint();
            String tab;
            int width;

            for (int i = 0; i < size; i++) {
                //遍历所有的文字，按选中或普通样式测量宽度并计算总长度
                tab = tabs.get(i);
                // The selected tab is measured with its own size and weight, since it will be
                // drawn that way.
                if (i == selectedIndex) {
                    paint.setTextSize(selectedTextSize);
                    if (selectedBold) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }
                } else {
                    paint.setTextSize(normalTextSize);
                    if (normalBold) {
                        paint.setFakeBoldText(true);
                    } else {
                        paint.setFakeBoldText(false);
                    }
                }

                // getTextBounds gives the bounds of the drawn glyphs only, without any TextView
                // padding.
                paint.getTextBounds(tab, 0, tab.length(), rect);
                width = rect.width();
                widths.add(width);
                textWidth += width;
            }

            total = textWidth;
        }

        // When tabs plus spacing reach or exceed the screen width, tabWidth keeps its configured
        // value and the strip scrolls.
        if (total + spacing < getScreenWidth()) {
            //说明有间隙，可以全部展示
            //重新设置宽度为均分后的宽度

            tabWidth = (getScreenWidth() - spacing) / tabCount;
            int count = widths.size();
            for (int i = 0; i < count; i++) {
                //均分宽度放不下某个文字时，改为自适应宽度
                if (tabWidth < widths.get(i)) {
                    // Falling back to WRAP_CONTENT returns before the padding reset, so the
                    // attribute paddings stay in effect for content-sized tabs.
                    tabWidth = -2;
                    return;
                }
            }
        }

        //把TextView的左右内边距都设置为0
        paddingLeft = 0;
        paddingRight = 0;
    }

    /**
     * Widths are compared against the whole screen, not against this view's own width.
     */
    private int getScreenWidth() {
        return ScreenUtils.getScreenWidth(HexinApplication.getInstance());
    }

    /**
     * 创建tab位置，并且给定布局
     *
     * @param name  名字
     * @param isEnd 是否是最后一个
     * @return view
     */
    private View createTabView(String name, boolean isEnd) {
        // Every tab starts at the normal size with no color set; initTheme or a selection change
        // applies the styles later.
        TextView textView = new TextView(getContext());
        //居中显示
        textView.setGravity(Gravity.CENTER);
        textView.setText(name);
        //这里设置为像素单位，从属性中读取的字体大小为像素的
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        textView.setOnClickListener(this);

        // tabWidth is either a pixel width or -2 (WRAP_CONTENT); tabHeight is the attribute value,
        // 0 if it was absent.
        LinearLayout.LayoutParams layoutParams
                = new LinearLayout.LayoutParams(tabWidth, tabHeight);
        //最后一个需要添加两侧的间距
        if (isEnd) {
            layoutParams.setMargins(tabSpacing, 0, tabSpacing, 0);
        } else {
            layoutParams.setMargins(tabSpacing, 0, 0, 0);
        }
        //设置内边距
        textView.setPadding(paddingLeft, 0, paddingRight, 0);
        textView.setLayoutParams(layoutParams);

        return textView;
    }

    /**
     * 当前选中的项切换成未被选中的样式
     */
    private void updateNormalStyle() {
        // Works on the tab that selectedIndex names, so callers must run it before reassigning
        // selectedIndex.
        TextView textView = (TextView) tabViews.get(selectedIndex);
        //字体的大小和颜色按照普通样式去还原
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
        textView.setTextColor(getThemeColor(normalColorRes));
        TextPaint tp = textView.getPaint();
        // Boldness is set both ways here, so a tab that was bold while selected loses it when the
        // normal style is not bold.
        if (normalBold) {
            tp.setFakeBoldText(true);
        } else {
            tp.setFakeBoldText(false);
        }

        if (normalBackgroundRes != 0) {
            textView.setBackgroundResource(getThemeDrawable(normalBackgroundRes));
        }

        // The text can only change width when the two sizes differ, so only then is the layout
        // width decided again.
        if (selectedTextSize != normalTextSize) {
            //字体大小有变化，还原的时候也需要重新测量大小
            Paint paint = new Paint();
            Rect rect = new Rect();
            paint.setTextSize(normalTextSize);
            if (normalBold) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
            String text = textView.getText().toString();
            paint.getTextBounds(text, 0, text.length(), rect);

            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // When tabWidth is -2, any text width exceeds it, so the tab stays WRAP_CONTENT.
            // Example: with tabWidth 200, text 230 px wide gives WRAP_CONTENT and text 150 px wide
            // gives 200.
            if (rect.width() > tabWidth) {
                //如果测量后的长度大于原始宽度，就使用wrap_content
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = tabHeight;
            } else {
                //没有超出原始宽度，就还原为原始宽度
                layoutParams.width = tabWidth;
                layoutParams.height = tabHeight;
            }
        }
    }

    /**
     * 将当前索引对应的项设置为选中样式
     */
    private void applySelectedStyle() {
        // Styles whatever tab selectedIndex names, so callers update selectedIndex first.
        TextView textView = (TextView) tabViews.get(selectedIndex);
        //字体的大小和颜色按照选中样式设置
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
        textView.setTextColor(getThemeColor(selectedColorRes));
        if (selectedBold) {
            TextPaint tp = textView.getPaint();
            tp.setFakeBoldText(true);
        }

        if (selectedBackgroundRes != 0) {
            textView.setBackgroundResource(getThemeDrawable(selectedBackgroundRes));
        }

        if (selectedTextSize != normalTextSize) {
            //字体大小有变化，需要重新测量大小
            Paint paint = new Paint();
            Rect rect = new Rect();
            paint.setTextSize(selectedTextSize);
            if (selectedBold) {
                paint.setFakeBoldText(true);
            } else {
                paint.setFakeBoldText(false);
            }
            String text = textView.getText().toString();
            paint.getTextBounds(text, 0, text.length(), rect);

            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            // Same rule as in updateNormalStyle but measured with the selected font, so a tab may
            // widen only while it is selected.
            if (rect.width() > tabWidth) {
                //如果测量后的长度大于原始宽度，就使用wrap_content
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = tabHeight;
            } else {
                //没有超出原始宽度，就使用原始宽度
                layoutParams.width = tabWidth;
                layoutParams.height = tabHeight;
            }
        }
    }

    /**
     * Resolves a color resource through ThemeManager for the current theme.
     */
    protected int getThemeColor(int colorId) {
        return ThemeManager.getColor(getContext(), colorId);
    }

    /**
     * 获取当前主题对应的图片资源
     *
     * @param rId 图片的id
     * @return 使用的id
     */
    protected int getThemeDrawable(int rId) {
        return ThemeManager.getDrawableRes(getContext(), rId);
    }

    /**
     * 移除所有tab并重置状态
     */
    public void clear() {
        // Removes and forgets all tab views; lastIndex and the listener are kept.
        mLayout.removeAllViews();
        tabViews.clear();
        tabCount = 0;
        selectedIndex = 0;
    }

    public void setOnTabChangeListener(DataListener listener) {
        tabChangeListener = listener;
    }

    public int getTabIndex() {
        return selectedIndex;
    }

    public int getTabLastIndex() {
        return lastIndex;
    }

    @Override
    public void onClick(View v) {
        // Only the tab TextViews are given this listener, and this check limits the handler to
        // TextViews.
        if (v instanceof TextView) {
            onTabClicked(v);
        }
    }

    private void onTabClicked(View view) {
        //先找到被点击的是第几个
        int index = tabViews.indexOfValue(view);
        if (index < 0) {
            return;
        }
        //如果点击的不是当前选中的项
        if (index != selectedIndex) {
            //从当前选中的项开始，更换样式
            lastIndex = selectedIndex;
            // updateNormalStyle reads selectedIndex, so it runs before selectedIndex changes;
            // lastIndex keeps the old value for getTabLastIndex.
            updateNormalStyle();
            //设置新的选中项为点击项，并应用被选中的样式
            selectedIndex = index;
            applySelectedStyle();
            //滚动使选中项居中
            scrollToSelected();
        } else {
            // Clicking the tab that is already selected does nothing and sends no notification.
            return;
        }

        //最后，调用监听器方法通知
        if (tabChangeListener != null) {
            // The listener fires after styling and scrolling, with the new index.
            tabChangeListener.onTabChanged(selectedIndex);
        }
    }

    public void setTabIndex(final int tabIndex) {
        // The index is checked against the number of stored views, so it is ignored before
        // setAllTab and after clear().
        if (tabIndex < 0 || tabViews == null || tabIndex >= tabViews.size()) {
            return;
        }

        // Unlike a click, this runs even for the current index and never calls the listener.
        lastIndex = selectedIndex;
        updateNormalStyle();
        selectedIndex = tabIndex;
        applySelectedStyle();
        scrollToSelected();
    }

    private void scrollToSelected() {
        // left and width read 0 until the tab has been laid out, and that case waits through post.
        final View tabView = tabViews.get(selectedIndex);
        int left = tabView.getLeft();
        // Centring example: left 600, width 200 and screen 1080 give 600 + 100 - 540 = 160, which
        // puts the tab's centre at the screen centre.
        int width = tabView.getMeasuredWidth();
        //如果view的测量宽度或者开始的位置为0，说明view还没有展示
        if (left == 0 || width == 0) {
            //把当前滚动动作放入主线程消息的最后，等待绘制完成
            tabView.post(new Runnable() {
                // Reads the position again inside the posted task, once the layout pass has run.
                @Override
                public void run() {
                    //view完成展示后重新获取宽度和位置
                    //位于中间的偏移量=左侧位置+宽度的一半-半个屏幕宽度偏移量
                    int offset = tabView.getLeft() + tabView.getMeasuredWidth() / 2 - getScreenWidth() / 2;
                    //滚动到指定的偏移量
                    scrollTo(offset, 0);
                }
            });
        } else {
            //位于中间的偏移量=左侧位置+宽度的一半-半个屏幕宽度偏移量
            int offset = left + width / 2 - getScreenWidth() / 2;
            //滚动到指定的偏移量
            scrollTo(offset, 0);
        }
    }
}
