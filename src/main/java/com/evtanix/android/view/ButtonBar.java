/*
 * Builds a horizontal bar of tab buttons from a menu node fetched by id from the middleware, with
 * the bar's width shared among the buttons. The XML constructor reads styled attributes, then
 * loadButtons fills index-aligned lists (names, button ids, data ids, command values, statistics
 * ids) from the menu's children and pads the names to equal length. initThemeAndView, also run
 * from onForeground, resolves colors in applyTheme before refreshButtons builds the child views on
 * the first pass or restyles the existing ones later. A plain row of text views is built for the
 * warning menu, and otherwise each button is a layout holding text, an indicator bar and a
 * divider. Clicks and setButtonFocus both end in setSelectedIndex, which notifies the listener and
 * refreshes unless a subclass intercepts the selection.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewParent;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.service.CBASConstants;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;

import unnamed.PageLifecycle;
import unnamed.CurveLifecycleListener;
import unnamed.GlobalConfig;
import unnamed.MenuNode;
import unnamed.MenuItemNode;
import unnamed.MenuListNode;
import unnamed.StatParam;
import unnamed.ResourceIds;
import unnamed.StatisticsUtil;
import unnamed.IntList;
import unnamed.StringList;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;

/**
 * 一排n个按钮，自适应大小
 */
public class ButtonBar extends LinearLayout implements View.OnClickListener, PageLifecycle {

    /**
     * Key looked up in the global string table to get the separator that splits a menu title into
     * the displayed name and a command value.
     */
    public static final String ID_STR_LINE_SEPARATOR = "101";

    /**
     * A text view inside a button layout whose tag equals this string is skipped when existing
     * buttons are restyled.
     */
    public static final String TIPS_TAG = "0000001";

    public static final int INVALID_INDEX = -1;

    /**
     * Divider height in pixels, used only by the one-argument constructor; the attribute
     * constructor replaces it with the attribute value, or 0 when the attribute is absent.
     */
    public static final int DEFAULT_BUTTON_SPLIT_HEIGHT = 55;

    /**
     * Data ids of the children of menu node 3104, filled by loadNodeDataIds.
     */
    private ArrayList<Integer> nodeDataIds = new ArrayList<Integer>();

    /**
     * Number of buttons. It starts at 1 so that, when no menu is loaded, initNode gives a single
     * button the full screen width; loadButtons replaces it with the menu's child count.
     */
    private int count = 1;
    
    /**
     * Id of the menu node that supplies the buttons; 0 means none is loaded. The value also picks
     * the statistics path in reportButtonClick and turns off dividers for menu 3126.
     */
    private int linkMenuId = 0;

    /**
     * Indicator bar size in pixels, used for the indicator under each button in the layout-based
     * bar.
     */
    private int indicatorWidth;

    private int indicatorHeight;

    private int bottomMargin;

    /**
     * Text colors resolved by applyTheme, so they are valid only after it has run.
     */
    private int selectedTextColor;

    private int unselectedTextColor;

    /**
     * Text sizes in pixels; the selected size is applied only in the layout-based bar.
     */
    private int normalTextSize;

    private int selectedTextSize;

    /**
     * Pixel width of each button. The warning menu reads it from an attribute; otherwise initNode
     * sets it to screen width divided by count.
     */
    protected int buttonWidth;

    /**
     * Only set for the warning menu; otherwise it stays 0.
     */
    private int buttonHeight;

    /**
     * Position of the selected button in the lists, not its data id.
     */
    private int selectedIndex;

    /**
     * Resource id of an explicit background color; 0 means the default title-bar drawable is used
     * instead.
     */
    private int backgroundColorRes;

    /**
     * Color resources for selected and unselected text; the selected one also colors the indicator
     * when title style is off.
     */
    private int selectedColorRes;

    private int unselectedColorRes;

    private int indicatorColor;

    /**
     * These lists are index-aligned: entry i of each describes button i. They stay null until
     * loadButtons succeeds, so the getters guard against null.
     */
    private StringList buttonNames;

    private StringList commandValues;

    private IntList buttonIds;

    protected IntList dataIdList;

    /**
     * Text views in button order, so a view's position here is its button index; recreated each
     * time the bar builds its children.
     */
    protected ArrayList<TextView> buttonViews = new ArrayList<TextView>();

    protected TextView selectedView;

    /**
     * Set back to true after each click; callers can clear it through setIsUserAction to mark a
     * selection they made themselves.
     */
    protected boolean userAction = true;

    private boolean useTitleStyle = false;

    protected boolean useDrawableNames;

    /**
     * Allocated only when useDrawableNames is set, so setButtonDrawable must only run under that
     * flag.
     */
    private ArrayList<String> drawableNames;

    private int dividerHeight = DEFAULT_BUTTON_SPLIT_HEIGHT;// 按钮分隔线高度

    /**
     * Picks refreshLinearButtons with segment backgrounds instead of the layout-based bar, and
     * also picks the attribute-driven button size.
     */
    private boolean useWarningMenu = false;

    /**
     * Mode 1 overrides background and text colors and the end-segment drawables; mode 2 only
     * overrides the background color.
     */
    private int styleMode = 0;

    private boolean paramForAll = false; // 默认为false，不具有全局性，顶栏参数通用时置为true

    private StringList cbasIdList;

    /**
     * Statistics id of the current tab, used as the prefix of the default click report and updated
     * after each such report.
     */
    protected String tabCBAS = "";

    public CurveLifecycleListener selectedChangeListener;

    /**
     * Reads no attributes and loads no menu, so count stays 1 and the data lists stay null.
     */
    public ButtonBar(Context context) {
        super(context);
    }

    public ButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Reads the ButtonBar styleable by fixed attribute index, each with a default for when it is
     * missing, then loads the menu. initNode needs linkMenuId and useWarningMenu to be read first.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        if (null != context && null != attrs) {
            TypedArray t = context.obtainStyledAttributes(attrs, ResourceIds.ColumnDragableTableStyleable.ButtonBar);

            linkMenuId = t.getInteger(11, 0);
            normalTextSize = t.getDimensionPixelSize(15, 0);
            selectedTextSize = t.getDimensionPixelSize(13, 0);
            useTitleStyle = t.getBoolean(8, false);
            bottomMargin = t.getDimensionPixelSize(12, 0);
            indicatorWidth = (int) t.getDimension(2, 0);
            indicatorHeight = (int) t.getDimension(1, 0);
            dividerHeight = (int) t.getDimension(4, 0);
            useWarningMenu = t.getBoolean(10, false);
            //对预警菜单栏进行初始化
            if (useWarningMenu) {
                // Button size comes from attributes only for the warning menu; the other mode
                // derives width from the screen in initNode.
                buttonWidth = (int) t.getDimension(5, 0);
                buttonHeight = (int) t.getDimension(3, 0);
            }
            useDrawableNames = t.getBoolean(7, false);

            styleMode = t.getInteger(6, 0);

            paramForAll = t.getBoolean(9, false);

            backgroundColorRes = t.getResourceId(0, 0);
            // Defaults apply when the layout omits these color attributes.
            selectedColorRes = t.getResourceId(14, R.color.selfstock_news_bar_color);
            unselectedColorRes = t.getResourceId(16, R.color.text_dark_color);
            // The TypedArray must be recycled after the last read; no attribute can be read past
            // this line.
            t.recycle();
        }

        // Runs even when context or attrs are null, in which case linkMenuId is 0 and loadButtons
        // loads nothing.
        initNode();
        loadNodeDataIds();
    }

    /**
     * Collects the data id of every child of menu node 3104. The list is cleared first, so
     * repeated calls do not duplicate entries; a missing or non-list node leaves it unchanged.
     */
    private void loadNodeDataIds() {

        MenuNode MENU_DATA_IDS_F10_INNER_QUOTE = MiddlewareProxy.getNode(3104);
        if (MENU_DATA_IDS_F10_INNER_QUOTE instanceof MenuListNode) {
            nodeDataIds.clear();
            MenuListNode nodeData = (MenuListNode) MENU_DATA_IDS_F10_INNER_QUOTE;
            int size = nodeData.getChildCount();
            int nodeId;
            for (int i = 0; i < size; i++) {
                nodeId = nodeData.getChild(i).getDataId();
                this.nodeDataIds.add(nodeId);
            }
        }
    }

    /**
     * Subclass hook, called after the text view is added to a button layout and before that layout
     * is added to the bar.
     */
    protected void onButtonLayoutCreated(RelativeLayout buttonLayout, int index, int count, int dataId) {

    }

    /**
     * Loads the menu, then splits the screen evenly unless the warning menu has its own width; for
     * example, a 1080 px screen with 4 buttons gives 270 px each.
     */
    public void initNode() {
        loadButtons();

        if (!useWarningMenu)
            buttonWidth = ScreenUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity()) / count;
    }

    /**
     * Takes a data id and selects its button position. An unknown id or unloaded list leaves the
     * selection as it was, and no listener is notified nor views refreshed.
     */
    public void initSelectedIndex(int selected) {
        if (dataIdList != null) {
            int index = dataIdList.indexOf(selected);
            if (index > -1) {
                selectedIndex = index;
            }
        }
    }

    /**
     * Maps a data id to its button position, or INVALID_INDEX when the id is absent or the list is
     * unloaded.
     */
    public int getSelectedIndex(int selected) {
        if (dataIdList != null) {
            int index = dataIdList.indexOf(selected);
            return index > -1 ? index : INVALID_INDEX;
        }
        return INVALID_INDEX;
    }

    /**
     * Colors must be resolved before the buttons are built or restyled, because both read the
     * color fields.
     */
    public void initThemeAndView() {
        applyTheme();
        refreshButtons();
    }

    /**
     * Lists are filled only when linkMenuId is set, the node is a valid MenuListNode and the
     * separator string exists; otherwise they stay null and count stays 1. A title "Name<sep>cmd"
     * becomes name "Name" with command "cmd", and a title without the separator gets command "".
     */
    private void loadButtons() {
        if(linkMenuId != 0){
            MenuNode nodeBase = MiddlewareProxy.getNode(linkMenuId);
            if (nodeBase instanceof MenuListNode) {
                MenuListNode nodeData = (MenuListNode) nodeBase;
                if (nodeData.isValid()) {
                    String separator = GlobalConfig.getInstance().getStringTable().getString(ID_STR_LINE_SEPARATOR);
                    if (separator != null) {
                        count = nodeData.getChildCount();
                        buttonNames = new StringList(count);
                        buttonIds = new IntList(count);
                        dataIdList = new IntList(count);
                        commandValues = new StringList(count);
                        cbasIdList = new StringList(count);
                        if (useDrawableNames)
                            drawableNames = new ArrayList<String>();

                        int maxLen = 0;
                        for (int i = 0; i < count; i++) {
                            MenuItemNode nodeItem = nodeData.getChild(i);
                            String title = nodeItem.getTitle();
                            String cv = "";
                            if (title.contains(separator)) {
                                String[] t = StringUtils2.split(title, separator);

                                title = t[0];
                                cv = t[1];
                            }
                            int dataId = nodeItem.getDataId();
                            int buttonId = nodeItem.getId();
                            String cbasId = nodeItem.getCbasId();

                            String drawableName = nodeItem.getDrawableName().trim();
                            if (drawableNames != null)
                                drawableNames.add(drawableName);

                            buttonNames.add(title);

                            buttonIds.add(buttonId);
                            dataIdList.add(dataId);
                            commandValues.add(cv);
                            cbasIdList.add(cbasId);
                            // Longest title, used to pad the others to the same length.
                            maxLen = Math.max(maxLen, title.length());
                        }

                        // 补齐按钮长度
                        padButtonNames(maxLen);

                        // The menu's default index becomes the initial selection.
                        selectedIndex = nodeData.getDefaultIndex();
                    }
                }
            }
        }
    }

    /**
     * Centers each shorter name in spaces, with the odd space at the end. With maxLen 4, "AB" has
     * padlen 2 and becomes " AB ", while "ABC" has padlen 1, gets no leading space and becomes
     * "ABC ".
     */
    private void padButtonNames(int maxLen) {
        if (buttonNames != null && !buttonNames.isEmpty() && maxLen > 0) {
            StringBuffer tmp = new StringBuffer();
            for (int i = 0; i < count; i++) {
                String buttonItem = (String) buttonNames.get(i);
                int padlen = maxLen - buttonItem.length();
                if (padlen > 0) {
                    int equalLen = padlen / 2;
                    for (int j = 0; j < equalLen; j++) {
                        tmp.append(' ');
                    }
                    tmp.append(buttonItem);
                    for (int j = 0; j < equalLen; j++) {
                        tmp.append(' ');
                    }
                    if (padlen % 2 != 0) {
                        tmp.append(' ');
                    }
                    buttonNames.set(i, tmp.toString());
                    // The buffer is reused across names, so it must be emptied after each one.
                    tmp.setLength(0);
                }
            }
        }
    }

    public void setSelectedChangeListener(CurveLifecycleListener e) {
        selectedChangeListener = e;
    }

    public CurveLifecycleListener getSelectedChangeListener() {
        return selectedChangeListener;
    }


    public int getLinkMenuId() {
        return linkMenuId;
    }

    /**
     * The index getters return "" or 0 for an index outside 0..count-1 or before the lists are
     * loaded.
     */
    public String getButtonName(int index) {
        return (index < 0 || index >= getCount() || buttonNames == null) ? "" : (String) buttonNames.get(index);
    }

    public String getButtonCBASId(int index) {
        return (index < 0 || index >= getCount() || cbasIdList == null) ? "" : (String) cbasIdList.get(index);
    }


    public int getDataId(int index) {
        return (index < 0 || index >= getCount() || dataIdList == null) ? 0 : dataIdList.get(index);
    }

    public int getButtonId(int index) {
        return (index < 0 || index >= getCount() || buttonIds == null) ? 0 : buttonIds.get(index);
    }

    /**
     * Unlike the other getters, this one returns null rather than "" when out of range or
     * unloaded.
     */
    public String getCommandValue(int index) {
        return (commandValues != null && index < commandValues.size() && index >= 0 && index < getCount()) ? (String) commandValues.get(index) : null;
    }

    /**
     * Linear scan that returns the first button whose command value equals cv, or -1 if none does
     * or the list is unloaded.
     */
    public int getIndexWithCommandValue(String cv) {
        if (commandValues != null) {
            int count = commandValues.size();
            for (int i = 0; i < count; i++) {
                if (cv.equals(getCommandValue(i))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * The new index is stored even when out of range, but selectedView only moves when the index
     * has a view. The listener is told only on a real change, and the views are restyled only when
     * no subclass intercepted it.
     */
    public void setSelectedIndex(int index) {
        int previous = selectedIndex;
        selectedIndex = index;
        if (index >= 0 && index < buttonViews.size())
            selectedView = buttonViews.get(index);
        if (previous != selectedIndex) {
            if (notifySelectedChange(previous, selectedIndex))
                refreshButtons();
        }
    }

    public int getCount() {
        return count;
    }

    public IntList getDataIdList() {
        return dataIdList;
    }


    /**
     * Title style uses the title-bar drawable and warning or title colors. Other modes use the
     * explicit background color or a default drawable, with the configured colors. styleMode 1 or
     * 2 then overrides the background and, for mode 1, the text colors.
     */
    private void applyTheme() {
        Context context = getContext();

        if (useTitleStyle) {
            setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.titlebar_normal_bg_img));

            // The background is also copied onto the nearest enclosing HorizontalScrollView so the
            // area around a scrolled bar matches.
            ViewParent parentView = getParent();
            setScrollViewBackgroundResource(parentView, ThemeManager.getDrawableRes(context, R.drawable.titlebar_normal_bg_img));

            indicatorColor = ThemeManager.getColor(context, R.color.lingzhanggu_select_textcolor);

            if(useWarningMenu) {
                selectedTextColor = ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_color);
                unselectedTextColor = ThemeManager.getColor(getContext(), R.color.stock_price_prewarning_unselected_color);
            } else {
                selectedTextColor = ThemeManager.getColor(context, R.color.lingzhanggu_select_textcolor);
                unselectedTextColor = ThemeManager.getColor(context, R.color.weituo_pagenavi_unselect_textcolor);
            }

        } else {
            if (backgroundColorRes != 0)
                setBackgroundColor(ThemeManager.getColor(context, backgroundColorRes));
            else {
                setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.dragable_list_title_bg));
                ViewParent parentView = getParent();
                setScrollViewBackgroundResource(parentView, ThemeManager.getDrawableRes(context, R.drawable.dragable_list_title_bg));
            }

            selectedTextColor = ThemeManager.getColor(context, selectedColorRes);
            unselectedTextColor = ThemeManager.getColor(context, unselectedColorRes);
            indicatorColor = ThemeManager.getColor(context, selectedColorRes);
        }

        if(styleMode == 1){
            setBackgroundColor(ThemeManager.getColor(context, R.color.gznhg_buttonbar_bg));
            ViewParent parentView = getParent();
            setScrollViewBackgroundColor(parentView, ThemeManager.getColor(context, R.color.gznhg_buttonbar_bg));
            selectedTextColor = ThemeManager.getColor(context, R.color.buttorbar_selectTextColor);
            unselectedTextColor = ThemeManager.getColor(context, R.color.buttorbar_unSelectTextColor);
        }

        if (styleMode == 2) {
            setBackgroundColor(ThemeManager.getColor(context, R.color.hq_global_bg));
        }
    }

    /**
     * Walks up the ancestors to the first HorizontalScrollView and sets its background; with no
     * such ancestor nothing changes.
     */
    private void setScrollViewBackgroundResource(ViewParent parent, int resid) {
        if (parent != null) {
            if (parent instanceof HorizontalScrollView) {
                ((HorizontalScrollView) parent).setBackgroundResource(resid);
            } else {
                setScrollViewBackgroundResource(parent.getParent(), resid);
            }
        }
    }
    /**
     * Same walk as above, but the value is a resolved color, not a resource id.
     */
    private void setScrollViewBackgroundColor(ViewParent parent, int resid) {
        if (parent != null) {
            if (parent instanceof HorizontalScrollView) {
                ((HorizontalScrollView) parent).setBackgroundColor(resid);
            } else {
                setScrollViewBackgroundColor(parent.getParent(), resid);
            }
        }
    }
    /**
     * If any child is already a RelativeLayout, the existing buttons are restyled. Otherwise one
     * layout per button is built, holding a bottom indicator strip, an optional right-edge divider
     * and the text view, which is added last so it sits on top.
     */
    private void refreshRelativeButtons() {

        int viewCount = getChildCount();
        int selectedId = getSelectedIndex();

        int viewChildCount;
        boolean createView = true;
        for (int i = 0; i < viewCount; i++) {

            // Child position i doubles as button index, so the children must stay in button order.
            View view = getChildAt(i);
            if (view instanceof RelativeLayout) {
                createView = false;
                viewChildCount = ((RelativeLayout) view).getChildCount();
                for (int j = 0; j < viewChildCount; j++) {

                    if (((RelativeLayout) view).getChildAt(j) instanceof TextView) {
                        TextView nameView = (TextView) ((RelativeLayout) view).getChildAt(j);
                        if (useDrawableNames)
                            setButtonDrawable(i, nameView);
                        if (nameView.getTag() instanceof String
                                && TextUtils.equals(TIPS_TAG, (String) nameView.getTag())) {
                            continue;
                        } else {
                            updateButtonState(i, selectedId, nameView, view);
                        }
                    }
                }
            }
        }

        if (createView) {

            RelativeLayout parentLayout;
            TextView nameView;
            ImageView indicator;
            RelativeLayout indicatorLayout;
            ImageView dividerView;

            buttonViews = new ArrayList<TextView>(count);
            for (int i = 0; i < count; i++) {

                String name = getButtonName(i);
                String cbasId = getButtonCBASId(i);
                parentLayout = new RelativeLayout(getContext());

                nameView = new TextView(getContext());

                nameView.setTag(cbasId);
                nameView.setSingleLine();
                nameView.setText(name);
                nameView.setId(R.id.btn);
                if (useDrawableNames)
                    setButtonDrawable(i, nameView);
                nameView.setContentDescription(name);

                if (i == selectedId) {
                    selectedView = nameView;
                    nameView.setSelected(true);
                    // The first build reports the initial selection to the listener as a change
                    // from INVALID_INDEX.
                    notifySelectedChange(INVALID_INDEX, i);
                    nameView.setTextColor(selectedTextColor);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
                    setTabCBAS(cbasId);
                } else {
                    nameView.setTextColor(unselectedTextColor);
                    nameView.setSelected(false);
                    nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
                }

                nameView.setOnClickListener(this);
                nameView.setGravity(Gravity.CENTER);
                buttonViews.add(nameView);


                indicatorLayout = new RelativeLayout(getContext());

                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, indicatorHeight);
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                indicatorLayout.setLayoutParams(layoutParams);
                // The margin is set on the params object already attached, which takes effect
                // because the same object is used at layout time.
                layoutParams.bottomMargin = bottomMargin;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(indicatorWidth, indicatorHeight);
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                indicator = new ImageView(getContext());
                indicator.setLayoutParams(lp);
                indicator.setBackgroundColor(indicatorColor);
                indicator.setId(R.id.img);
                if (i == selectedId) {
                    indicator.setVisibility(VISIBLE);
                } else {
                    indicator.setVisibility(INVISIBLE);
                }
                indicatorLayout.addView(indicator);
                parentLayout.addView(indicatorLayout);

                if (!useTitleStyle) {
                    // 3126 菜单不显示分割线
                    if (linkMenuId != 3126 && i != count - 1) {
                        RelativeLayout.LayoutParams dividerLp = new RelativeLayout.LayoutParams(1, dividerHeight);
                        dividerLp.addRule(RelativeLayout.CENTER_VERTICAL);
                        dividerLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                        dividerView = new ImageView(getContext());
                        dividerView.setLayoutParams(dividerLp);
                        dividerView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.navi_divider));
                        // The divider's id is the button's data id so updateButtonState can find
                        // it again with findViewById.
                        dividerView.setId(getDataId(i));
                        parentLayout.addView(dividerView);
                    }
                }

                int screenWidth = ScreenUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity());
                // The last button takes the remainder so the widths add up to the screen: 1080 px
                // over 7 buttons gives 154 each, and the last gets 1080 - 6*154 = 156.
                int lastWidth = screenWidth - (count - 1) * buttonWidth;
                parentLayout.addView(nameView,
                        (i == count - 1) ? new RelativeLayout.LayoutParams(lastWidth, LayoutParams.MATCH_PARENT) : new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT));

                int dataId = getDataId(i);
                onButtonLayoutCreated(parentLayout, i, count, dataId);
                RelativeLayout.LayoutParams layoutP;
                if (i == count - 1) {
                    layoutP = new RelativeLayout.LayoutParams(lastWidth, LayoutParams.MATCH_PARENT);
                } else {
                    layoutP = new RelativeLayout.LayoutParams(buttonWidth, LayoutParams.MATCH_PARENT);
                }

                layoutP.addRule(RelativeLayout.CENTER_HORIZONTAL);
                addView(parentLayout, layoutP);
            }
        }
    }

    /**
     * Applies selected or unselected text color, size and indicator visibility to one button, then
     * reapplies the divider drawable so a theme change reaches it. The divider is found by data
     * id, and the last button has none.
     */
    protected void updateButtonState(int i, int selectedId, TextView nameView, View view) {
        if (i == selectedId) {
            nameView.setSelected(true);
            nameView.setTextColor(selectedTextColor);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, selectedTextSize);
            View selectedImage = view.findViewById(R.id.img);
            selectedImage.setVisibility(VISIBLE);

        } else {
            nameView.setSelected(false);
            nameView.setTextColor(unselectedTextColor);
            nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);
            View selectedImage = view.findViewById(R.id.img);
            selectedImage.setVisibility(INVISIBLE);
        }
        if (!useTitleStyle) {
            // 3126 菜单不显示分割线
            if(linkMenuId == 3126)
                return;
            if (i != count - 1) {
                View dividerView = view.findViewById(getDataId(i));
                dividerView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.navi_divider));
            }

        }
    }

    /**
     * Resolves the drawable by name at runtime; an empty name or an unknown one (id 0) leaves the
     * background unchanged.
     */
    protected void setButtonDrawable(int i, TextView nameView) {
        // 显示背景图像
        if (!TextUtils.isEmpty(drawableNames.get(i))) {
            Resources res = getContext().getResources();
            int id = res.getIdentifier(drawableNames.get(i), "drawable", getContext()
                    .getPackageName());
            if (id != 0) {
                nameView.setBackgroundResource(id);
            }
        }
    }

    /**
     * Builds one text view per button at buttonWidth by buttonHeight when the bar is empty,
     * otherwise restyles each text child by position. Text size stays at the normal size in both
     * states here.
     */
    private void refreshLinearButtons() {

        int viewCount = getChildCount();
        int selectedId = getSelectedIndex();

        if (viewCount == 0) {

            TextView nameView;

            buttonViews = new ArrayList<TextView>(count);
            for (int i = 0; i < count; i++) {

                String name = getButtonName(i);
                String cbasId = getButtonCBASId(i);

                nameView = new TextView(getContext());

                nameView.setTag(cbasId);
                nameView.setSingleLine();
                nameView.setText(name);

                nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, normalTextSize);

                if (i == selectedId) {
                    selectedView = nameView;
                    nameView.setSelected(true);
                    notifySelectedChange(INVALID_INDEX, i);
                    nameView.setTextColor(selectedTextColor);
                    // selectedId equals i here, so the segment shape is chosen by the button's own
                    // position.
                    setMenuBackground(nameView, selectedId, count, true);
                } else {
                    nameView.setTextColor(unselectedTextColor);
                    nameView.setSelected(false);
                    setMenuBackground(nameView, i, count, false);
                }

                nameView.setOnClickListener(this);

                nameView.setGravity(Gravity.CENTER);

                buttonViews.add(nameView);
                addView(nameView, new LinearLayout.LayoutParams(buttonWidth, buttonHeight));
            }
        } else {
            for (int i = 0; i < viewCount; i++) {
                View view = getChildAt(i);
                if (view instanceof TextView) {
                    TextView tv = (TextView) view;
                    if (i == selectedId) {
                        tv.setSelected(true);
                        tv.setTextColor(selectedTextColor);
                        setMenuBackground(tv, i, viewCount, true);
                    } else {
                        tv.setSelected(false);
                        tv.setTextColor(unselectedTextColor);
                        setMenuBackground(tv, i, viewCount, false);
                    }
                }
            }
        }
    }

    /**
     * 设置菜单栏背景
     */
    private void setMenuBackground(TextView textView, int index, int viewCount, boolean isSelected) {
        // Picks left, right or middle segment drawables by position and state; with one button,
        // index 0 matches first and gets the left shape. styleMode 1 then replaces only the two
        // end segments, so middle buttons keep the warning drawables.
        if (textView != null) {
            if (index == 0) {
                // 预警菜单栏选中
                if (isSelected) {
                    textView.setBackgroundResource(R.drawable.stock_warning_menu_left_selected);
                }
                // 预警菜单栏未选中
                else {
                    textView.setBackgroundResource(R.drawable.stock_warning_menu_left_normal);
                }
            } else if (index == viewCount - 1) {
                // 预警菜单栏选中
                if (isSelected) {
                    textView.setBackgroundResource(R.drawable.stock_warning_menu_right_selected);
                }
                // 预警菜单栏未选中
                else {
                    textView.setBackgroundResource(R.drawable.stock_warning_menu_right_normal);
                }
            } else {
                // 预警菜单栏选中
                if (isSelected) {
                    textView.setBackgroundResource(R.drawable.stock_warning_menu_middle_selected);
                }
                // 预警菜单栏未选中
                else {
                    textView.setBackgroundResource(R.drawable.stock_warning_menu_middle_normal);
                }
            }

            if (styleMode == 1) {
                if (index == 0) {
                    if (isSelected) {
                        textView
                                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_left_click));
                    }
                    else {
                        textView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                                R.drawable.gznhg_buttonbar_left_normal));
                    }
                } else if (index == viewCount - 1) {
                    if (isSelected) {
                        textView
                                .setBackgroundResource(ThemeManager.getDrawableRes(getContext(), R.drawable.gznhg_buttonbar_right_click));
                    }
                    else {
                        textView.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
                                R.drawable.gznhg_buttonbar_right_normal));
                    }
                }
            }
        }
    }

    /**
     * With no buttons there is nothing to build or restyle.
     */
    public void refreshButtons() {
        if (count == 0)
            return;

        if (useWarningMenu) {
            refreshLinearButtons();
        } else {
            refreshRelativeButtons();
        }
    }

    /**
     * Clicking the selected button does nothing beyond setting userAction. Otherwise the old view
     * is dimmed at once, the click is reported, and setSelectedIndex fires the listener and a full
     * restyle.
     */
    @Override
    public void onClick(View v) {
        if (v == selectedView) {
            userAction = true;
            return;
        }

        if (selectedView != null) {
            selectedView.setSelected(false);
            selectedView.setTextColor(ThemeManager.getColor(getContext(), R.color.text_dark_color));
        }

        TextView button = (TextView) v;
        button.setSelected(true);
        selectedView = button;

        // Reporting runs before setSelectedIndex so selectedIndex and tabCBAS still describe the
        // previous tab when the statistics id is built.
        int index = buttonViews.indexOf(selectedView);
        // 切换之前上报点击统计
        reportButtonClick(v, index);

        setSelectedIndex(index);
        userAction = true;
    }

    /**
     * The view's tag holds its statistics id, set when the button was created. The listed menus
     * report "pagePrefix.tag" with the data id and flush at once, and menu 3104 uses the stock
     * format. Any other menu reports tabCBAS plus the field name mapped from the data id, then
     * makes the clicked tag the new tab id, without flushing.
     */
    protected void reportButtonClick(View v, int index) {
        if (v.getTag() != null) {
            String cbasId = v.getTag().toString();

            if (linkMenuId == 26292
                    || linkMenuId == 2120
                    || linkMenuId == 3117
                    || linkMenuId == 3126
                    || linkMenuId == 3101
                    || linkMenuId == 3121
                    || linkMenuId == 3110
                    || linkMenuId == 3130
                    || linkMenuId == 26295
                    || linkMenuId == 26296
                    || linkMenuId == 26297
                    || linkMenuId == 3202) {
                cbasId = StatisticsUtil.getPagePrefix() + "." + cbasId;

                int dataId = getDataIdOfView(v);
                if (dataId != -1) {
                    StatisticsUtil.reportClick(cbasId, new StatParam(String.valueOf(dataId)),
                            false);
                    StatisticsUtil.flush();
                }

            } else if (linkMenuId == 3104) {
                reportAguClick(v);
            } else {
                int dataId = dataIdList.get(index);
                // For example, tabCBAS "a" and a data id mapped to "b" give "a.b".
                String statId = tabCBAS + "." + CBASConstants.fieldNameById.get(Integer.valueOf(dataId));

                StatisticsUtil.reportClick(statId, new StatParam(String.valueOf(dataId)),
                        false);

                setTabCBAS(cbasId);
            }

        }
    }

    private void reportAguClick(View view) {
        // The middle part comes from the tab still selected, since this runs before the selection
        // moves, for example "jiaoyi_x_agu.y" for previous tab id x and clicked tag y.
        String tabCBAS = String.format("jiaoyi_%s", getButtonCBASId(selectedIndex)) + "_agu." + view.getTag();
        int dataId = getDataIdOfView(view);
        if (dataId != -1) {
            StatisticsUtil.reportClick(tabCBAS, new StatParam(String.valueOf(dataId)),
                    false);
            StatisticsUtil.flush();
        }

    }

    /**
     * Only a non-TextView yields -1. A text view not in buttonViews has index -1, which getDataId
     * turns into 0.
     */
    private int getDataIdOfView(View view) {
        int index = -1;
        int dataId = -1;
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            index = buttonViews.indexOf(tv);
            dataId = getDataId(index);
        } else {
            return -1;
        }
        return dataId;
    }

    /**
     * 外部通过编程模拟点击
     */
    public void setButtonFocus(int index) {
        // Selects a button as if clicked but reports no statistics and leaves userAction
        // untouched. The old view is only deselected here; its colors are restored by the refresh
        // that follows a change.
        if (index >= 0 && index < buttonViews.size()) {
            TextView tv = buttonViews.get(index);
            if (tv != null) {
                if (selectedView != null) {
                    selectedView.setSelected(false);
                }
                selectedView = tv;
                tv.setSelected(true);
                setSelectedIndex(index);
            }
        }
    }

    /**
     * onSelectedChange always reaches a listener; onSelectedIdChange fires only when
     * isSelectionHandled returns false. With no listener the result is true, so the caller still
     * refreshes.
     */
    private boolean notifySelectedChange(int orig, int select) {
        boolean notify = true;
        if (selectedChangeListener != null) {
            selectedChangeListener.onSelectedChange(orig, select);
            int selectedId = getDataId(select);
            boolean consumed = isSelectionHandled(select, selectedId);
            // 只有子类没有拦截数据响应才发送通知
            if (consumed) {
                notify = false;
            }
            if (notify) {
                selectedChangeListener.onSelectedIdChange(selectedId);
            }
        }
        return notify;
    }

    /**
     * Subclass hook; returning true suppresses onSelectedIdChange and the refresh in
     * setSelectedIndex.
     */
    protected boolean isSelectionHandled(int index, int selectedId) {
        return false;
    }

    protected void setTabCBAS(String cbasId) {
        this.tabCBAS = cbasId;
    }

    @Override
    public void onPageFinishInflate() {
    }

    public int OnNotifyProcess(String NotifyStr) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        // Reapplies the theme and restyles every button each time the page returns, so a theme
        // change made meanwhile takes effect.
        initThemeAndView();
    }

    @Override
    public void onRemove() {
    }

    @Override
    public void onActivity() {
    }

    @Override
    public void lock() {
    }

    @Override
    public void unlock() {
    }

    @Override
    public void parseRuntimeParam(EQParam p) {
    }

    /**
     * 头栏参数是否具有全局性，true：具有全局性；false：不具有全局性
     */
    public boolean isParamForAll() {
        // Set from a layout attribute; false unless the layout enables it.
        return paramForAll;
    }

    public boolean isUserAction() {
        // True after any click; setButtonFocus and initSelectedIndex do not change it.
        return userAction;
    }

    public void setIsUserAction(boolean action) {
        userAction = action;
    }
}
