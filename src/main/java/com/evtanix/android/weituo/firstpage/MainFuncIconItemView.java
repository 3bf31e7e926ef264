/*
 * Renders one icon tile on the trading first page from an EntryItem: an icon, a title, an
 * explanation line and an optional small badge. setEntryItemData resets the tile and draws it.
 * applyEntryTips then reads the item's tips map to restyle the explanation and badge for ids -100,
 * -101 and -103, and to show a NEW badge. updateMainFun swaps in fresh tips for the matching id
 * and re-applies them, and notifyThemeChanged redraws the whole tile. Clicks are sent to
 * FirstPageFuncManager by id, and some branches clear the NEW badge.
 */
package com.evtanix.android.weituo.firstpage;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.Map;

import unnamed.AccountInfo;
import unnamed.AccountManager4;
import unnamed.FirstPageFuncManager;
import unnamed.FirstPageFuncManager.MainFuncListener;
import unnamed.FirstPageFuncs.EntryItem;
import unnamed.ListUtils;
import unnamed.SharedPrefsHelper;
import unnamed.SpanUtils;
import unnamed.ThemeChangeListener;
import unnamed.ThemeUtils;

public class MainFuncIconItemView
        extends RelativeLayout
        implements View.OnClickListener, MainFuncListener, ThemeChangeListener {
    /**
     * Equals 5, the length of "<red>". Subtracting it from the "</red>" index gives the close
     * position once the opening tag has been stripped out.
     */
    private static final int redCloseTagOffset = "</red>".length() - 1;
    private ImageView iconView;
    private TextView titleView;
    private TextView explainView;
    private TextView supportTipView;

    /**
     * The item currently shown. notifyThemeChanged and updateMainFun rely on it, and it stays null
     * until setEntryItemData gets a non-null item.
     */
    private EntryItem entryItem;

    /**
     * Only the -104 click branch uses this listener, and that branch skips it when the listener is
     * null.
     */
    private OnRzrqLayoutClickListener rzrqListener;

    public MainFuncIconItemView(Context context) {
        super(context);
    }

    public MainFuncIconItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MainFuncIconItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnRzrqClickListener(OnRzrqLayoutClickListener l) {
        rzrqListener = l;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views bound here must exist before setEntryItemData runs, so data can only be set
        // after inflation has finished.
        iconView = (ImageView) findViewById(R.id.img_fun_item);
        titleView = (TextView) findViewById(R.id.tv_title);
        explainView = (TextView) findViewById(R.id.tv_explain);
        supportTipView = (TextView) findViewById(R.id.tv_support_tip);
        setOnClickListener(this);
    }

    public void setEntryItemData(EntryItem item) {
        if (item == null) {
            return;
        }
        entryItem = item;
        // Calls the private overload below, which gives id -106 a plain color and every other id
        // the themed selector.
        setBackgroundResource(entryItem);
        titleView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_qsname_text_color));
        explainView.setTextColor(ThemeUtils.getThemeColor(getContext(),R.color.wt_account_text_color));
        // An icon starting with "http" is fetched from the network, with icon_jqqd as the
        // fallback. Any other icon string must parse as an int resource id, or parseInt throws
        // NumberFormatException.
        if (isHttpUrl(entryItem.getIcon())) {
            HexinUtils.setBitMapFromNet(entryItem.getIcon(), R.drawable.icon_jqqd, iconView);
        } else {
            iconView.setImageResource(Integer.parseInt(entryItem.getIcon()));
        }
        supportTipView.setTextColor(getContext().getResources().getColor(R.color.wt_zqti_color));
        supportTipView.setBackgroundResource(ThemeUtils.getThemeResId(getContext(),R.drawable.zq_tip_bg));
        // Hides the badge so a badge left over from an earlier item or theme pass does not stay;
        // applyEntryTips shows it again if the tips call for it.
        supportTipView.setVisibility(GONE);// 恢复初始化
        titleView.setText(item.getTitle());
        // For id -102 the explanation is built from a stored count instead of item.getExplain().
        if (item.getId() == -102) {
            updateTjdText();
        } else {
            explainView.setText(item.getExplain());
        }
        applyEntryTips(entryItem);
    }

    private void updateTjdText() {
        AccountInfo account = AccountManager4.getAccount(119);
        if (account != null) {
            // The prefs key joins account number, qsId, type and subtype. With no stored value the
            // default of 0 picks the "new" text.
            int num = SharedPrefsHelper
                    .getInt("controlData", account.getAccountNo() + account.getQsId() + account.getAccountType() + account.getAccountSubType(), 0);
            if (num == 0) {
                explainView.setText(getContext().getResources().getString(R.string.tjd_text_new));
            } else {
                String head = getContext().getResources().getString(R.string.tjd_text_head);
                String below = getContext().getResources().getString(R.string.tjd_text_below);
                String middle = " " + num + " ";
                String text = head + middle + below;
                // Example: head "H" and num 3 give middle " 3 " and text "H 3 B". The span then
                // runs from 1 to 4 and colors just " 3 ".
                explainView.setText(buildRedSpan(text, text.indexOf(middle), (head + middle).length()));
            }
        } else {
            explainView.setText(getContext().getResources().getString(R.string.tjd_text_new));
        }
    }

    /**
     * Re-runs the full setup with the same item. A null entryItem makes this do nothing because of
     * the early return.
     */
    @Override
    public void notifyThemeChanged() {
        //主题改变的时候,需要重写刷新数据
        setEntryItemData(entryItem);
    }

    private void setBackgroundResource(final EntryItem entryItem) {
        if (-106 != entryItem.getId()) {
            setBackgroundResource(ThemeUtils.getThemeResId(getContext(),R.drawable.selector_weituo_firstpage_item_bg));
        }else {
            //新客户理财入口使用纯色背景
            setBackgroundColor(ThemeUtils.getThemeColor(getContext(),R.color.white_FFFFFF));
        }
    }

    /**
     * 根据入口类型设置提示信息
     */
    private void applyEntryTips(EntryItem entryItem) {
        // The NEW badge is set first. For -100, a zqtip of "1" then replaces the badge text with
        // "中签" but keeps the NEW background.
        if (entryItem.isShowTip()) {
            setNeedShowNew(entryItem);
            if (-100 == entryItem.getId()) {
                setXGSGTip(entryItem);
            } else if (-101 == entryItem.getId() || -103 == entryItem.getId()) {
                setFixTip(entryItem);
            }
        }
    }

    private boolean isHttpUrl(String pic) {
        // A plain prefix test, so "https" addresses also match.
        return !TextUtils.isEmpty(pic) && pic.startsWith("http");
    }

    /**
     * 新股申购提示
     */
    private void setXGSGTip(EntryItem entryItem) {
        Map<String, String> tips = entryItem.getTips();
        String tip = tips.get("stockApplyTip");
        String zqTip = tips.get("zqtip");

        if (!TextUtils.isEmpty(tip)) {
            // Both indexes are taken in the raw tip, before either tag is removed.
            int openLocation = tip.indexOf("<red>");
            int closeLocation = tip.indexOf("</red>");

            if (openLocation > -1 && closeLocation > -1) {
                String text = tip.replace("<red>", "").replace("</red>", "");
                // Example: "a<red>12</red>b" gives open 1 and close 8. The stripped text is
                // "a12b", and the range passed is 1 to 3, the bounds of "12".
                SpannableStringBuilder ssb = SpanUtils.highlight(getContext(), text, openLocation, closeLocation - redCloseTagOffset, R.color.wt_dryk_red_color);
                explainView.setText(ssb);
            } else {
                explainView.setText(tip);
            }
        } else {
            explainView.setText("今日有新股--只");
        }

        // Only the exact value "1" shows the badge. Otherwise the badge keeps whatever state
        // setNeedShowNew left it in.
        if (TextUtils.equals(zqTip, "1")) {
            supportTipView.setText("中签");
            supportTipView.setVisibility(VISIBLE);
        }
    }

    /**
     * 固收入口的说明显示为 期限 + 年化收益，年化收益标红
     */
    private void setFixTip(final EntryItem entryItem) {
        AccountInfo hsAccount = AccountManager4.getAccount(119);
        // Entry -103 with qsId "59" always gets the fixed subtitle, whatever its tips contain.
        if ((-103 == entryItem.getId()) && (hsAccount != null && TextUtils.equals(hsAccount.getQsId(), "59"))) {
            // 现金理财入口且券商编号为59时显示固定副标题
            explainView.setText(getContext().getResources().getString(R.string.pa_xj_subtitle));
        } else {
            Map<String, String> tips = entryItem.getTips();
            // Keys carry the id, e.g. "yield-101" and "period-101" for entry -101.
            String yeildRate = tips.get("yield" + entryItem.getId());
            String timing = tips.get("period" + entryItem.getId());
            // If either value is missing, the explanation set earlier from item.getExplain()
            // stays.
            if (!TextUtils.isEmpty(timing) && !TextUtils.isEmpty(yeildRate)) {
                String text = timing + yeildRate;
                //从期限传下来的文字中查找indexOf(年化收益)
                int redBegin = text.indexOf(yeildRate);
                // Example: period "3个月" and yield "4.5%" give "3个月4.5%". Red starts at the first
                // match of the yield, index 3, and runs to the end, 7.
                explainView.setText(buildRedSpan(text, redBegin, text.length()));
            }
        }
    }

    private SpannableStringBuilder buildRedSpan(String text, int redBegin, int redEnd) {
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        // SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after redEnd is also colored red.
        ssb.setSpan(new ForegroundColorSpan(ThemeUtils.getThemeColor(getContext(),R.color.wt_dryk_red_color)), redBegin,
                redEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    /**
     * 设置提示是否需要显示New
     */
    private void setNeedShowNew(EntryItem entryItem) {
        Map<String, String> tips = entryItem.getTips();
        // The key is built per id, e.g. "newTip-103". The badge appears only when the value equals
        // "1".
        String newTip = tips.get("newTip" + entryItem.getId());
        if (TextUtils.equals("1", newTip)) {
            supportTipView.setTextColor(getContext().getResources().getColor(R.color.wt_zqti_color));
            supportTipView.setVisibility(VISIBLE);
            supportTipView.setGravity(Gravity.CENTER);
            supportTipView.setText("NEW");
            supportTipView.setBackgroundResource(ThemeUtils.getThemeResId(getContext(),R.drawable.rzrq_support_tip_bg));
        }
    }


    @Override
    public void updateMainFun(int funcId, final Map<String, String> map) {
        // Ignores updates meant for other entries. The badge is not reset here, so a badge shown
        // earlier stays visible unless a setter changes it.
        if (entryItem != null && entryItem.getId() == funcId) {
            entryItem.setTips(map);
            applyEntryTips(entryItem);
        }
    }


    @Override
    public void onClick(View view) {
        if (entryItem != null) {
            // The id used here is the view's id, not entryItem's id. Ids -100 to -106 each take
            // their own branch of the else-if chain; any other id goes to the final else and calls
            // openEntry.
            int funcId = view.getId();
            if (funcId == -100) {
                FirstPageFuncManager.getInstance().openStockApply();
            } else if (funcId == -101) {
                FirstPageFuncManager.getInstance().openFixEntry();
            } else if (funcId == -102) {
                FirstPageFuncManager.getInstance().openNewStockEntry();
                // When handleEntryClick returns false, the badge is hidden and the tip is set to
                // "0". That keeps later applyEntryTips calls from showing NEW again.
                if (!FirstPageFuncManager.getInstance().handleEntryClick(FirstPageFuncManager.getInstance().getNewStockEntry())) {
                    supportTipView.setVisibility(GONE);// 入口点击后 隐藏NEW 字样
                    entryItem.getTips().put("newTip" + entryItem.getId(), "0");
                }
            } else if (funcId == -103) {
                FirstPageFuncManager.getInstance().openXjEntry();
                if (!FirstPageFuncManager.getInstance().handleEntryClick(FirstPageFuncManager.getInstance().getXjEntry())) {
                    supportTipView.setVisibility(GONE);// 入口点击后 隐藏NEW 字样
                    entryItem.getTips().put("newTip" + entryItem.getId(), "0");
                }
            } else if (funcId == -104) {
                if (rzrqListener != null) {
                    rzrqListener.handleRzrqLayoutClickEvent();
                }
                if (!FirstPageFuncManager.getInstance().handleEntryClick(FirstPageFuncManager.getInstance().getRzrqEntry())) {
                    supportTipView.setVisibility(GONE);// 入口点击后 隐藏NEW 字样
                    entryItem.getTips().put("newTip" + entryItem.getId(), "0");
                }
            } else if (funcId == -105) {
                FirstPageFuncManager.getInstance().openQuickEntry();
                if (!FirstPageFuncManager.getInstance().handleEntryClick(FirstPageFuncManager.getInstance().getQuickEntry())) {
                    supportTipView.setVisibility(GONE);// 入口点击后 隐藏NEW 字样
                    entryItem.getTips().put("newTip" + entryItem.getId(), "0");
                }
            } else if (funcId == -106) {
                // Tile -106 does nothing when tapped.
                return;
            } else {//其他入口
                // The tag is read from the clicked view, so it may differ from entryItem or be
                // null. A null tag goes to openEntry.
                EntryItem item = (EntryItem) view.getTag();
                if (item != null && "新客户理财".equals(item.getTitle()) && ListUtils.isNewUser()) {
                    FirstPageFuncManager.getInstance().handleEntryClick(item);
                } else {
                    FirstPageFuncManager.getInstance().openEntry(item, false);
                }

            }
        }
    }

    /**
     * Package-private: only code in this package can supply the -104 click handler.
     */
    interface OnRzrqLayoutClickListener {
        void handleRzrqLayoutClickEvent();
    }


}
