/*
 * Fills the sliding menu's list with up to nine stock groups, or with two action rows (add a
 * group, import default groups) when there are none. Each row goes through onBindViewHolder,
 * bindItemHolder and ViewHolder.bindData, which picks group or placeholder binding and then hides
 * the row at hiddenPosition + 1. Tapping a group switches it in StockGroupManager, then
 * selectGroup updates the self-code table on the current page and closes the sliding menu after a
 * 100 ms delay. The groups list is shared state that setGroups replaces, followed by a full
 * rebind.
 */
package com.evtanix.android.component.stockgroup.dynamicgroup;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.component.hangqing.HangQingSelfCodeTableContainer;
import com.evtanix.android.component.stockgroup.SlidingMenuContent;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import unnamed.BasePage;
import unnamed.ComponentContainerListener;
import unnamed.DefaultGroupSet;
import unnamed.GroupImportHelper;
import unnamed.GroupRenameCallback;
import unnamed.Logger2;
import unnamed.StockGroup;
import unnamed.StockGroupManager;
import unnamed.ThemeResourceHelper;

/**
 * Declared with the raw Adapter type, so onBindViewHolder receives the base ViewHolder and casts
 * it back; createItemHolder always returns this adapter's ViewHolder, which keeps that cast valid.
 */
public class SlidingmenuDynamicGroupsAdapter extends RecyclerView.Adapter {

    private SlidingMenuContent content;
    private SlidingMenu slidingMenu;
    /**
     * Null or empty switches the list to the two placeholder rows; only the first nine entries are
     * ever shown.
     */
    private List<StockGroup> groups;
    // 在滑动面板中需要隐藏显示的position
    private int hiddenPosition = Integer.MIN_VALUE; // 初始化为最小值，不隐藏任何行

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItemHolder((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    /**
     * Non-static inner class, so binding reads the adapter's current groups and hiddenPosition
     * directly.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView numView;
        public View rootView;

        public ViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            nameView = itemView.findViewById(R.id.slidingmeu_dynamic_group_name);
            numView = itemView.findViewById(R.id.slidingmeu_dynamic_group_num);
        }

        void bindData(final int position) {
            // getItemCount returns 2 exactly when groups is null or empty, so the placeholder
            // branch is taken in that case and no other.
            if ((groups == null || groups.size() == 0) && getItemCount() == 2) {
                bindPlaceholder(position);
            } else {
                bindGroup(position);
            }
            
            // 检查当前行是否需要隐藏
            if (position == hiddenPosition + 1) {
                // Example: after setHiddenPosition(2), only the row at position 3 is GONE.
                // Recycled rows keep their last visibility, so the else branch must set VISIBLE
                // again.
                rootView.setVisibility(View.GONE);
            } else {
                rootView.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Positions come from getItemCount, which caps them at nine and at groups.size().
         */
        private void bindGroup(final int position) {
            final StockGroup group = groups.get(position);
            // A null entry returns before any view is updated.
            if (group == null) {
                return;
            }
            nameView.setText(group.getName());
            // The count is shown only when the group's code string is non-empty; otherwise the
            // number field is blanked.
            String numText = TextUtils.isEmpty(group.getStockCodes()) ? "" : String.valueOf(group.getStockCount());
            numView.setText(numText);
            // 设置背景
            if (StockGroupManager.getInstance().getSelector() != null &&
                    StockGroupManager.getInstance().getSelector().isSelected(group)) {
                // With no selector, every row gets the plain background.
                rootView.setBackgroundResource(R.drawable.slidingmenu_dynamic_groups_list_item_round_corner_bg_highlight);
            } else {
                rootView.setBackgroundResource(R.drawable.slidingmenu_dynamic_groups_list_item_round_corner_bg);
            }
            // 设置点击事件
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event id ends with the 1-based row, e.g. position 0 records
                    // "<pageId>.fzdianji.1"; position is the value captured at bind time.
                    ThemeResourceHelper.recordEvent(1, ThemeResourceHelper.getPageId() +
                            ".fzdianji." + String.valueOf(position + 1));
                    // 执行切换的操作
                    StockGroupManager.getInstance().switchGroup(group.getId());
                    // Order: the manager switches first, then the page table is updated and the
                    // menu closed, and pressed states are cleared last.
                    selectGroup(group);
                    // 数据埋点
                    ThemeResourceHelper.recordEvent(0,"zixuan_fzqs");
                    content.removeAllPress();
                 }
            });
        }

        /**
         * Only positions 0 and 1 exist in placeholder mode; both rows send a temporary user to
         * login instead of acting.
         */
        private void bindPlaceholder(final int position) {
            if (position == 0) {
                nameView.setText(R.string.dg_sliding_menu_click_to_add_a_new_group);
                numView.setText("");
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MiddlewareProxy.isUserInfoTemp()) {
                            MiddlewareProxy.gotoLoginActivity();
                        } else {
                            ThemeResourceHelper.recordEvent(ThemeResourceHelper.getPageId() +
                                    ".fzxinjian", "free_iwencai_index");
                            ThemeResourceHelper.openAddGroupPage();
                        }
                    }
                });
            } else if (position == 1) {
                nameView.setText(R.string.dg_sliding_menu_click_to_import_default_groups);
                numView.setText("");
                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (MiddlewareProxy.isUserInfoTemp()) {
                            MiddlewareProxy.gotoLoginActivity();
                        } else {
                            ThemeResourceHelper.recordEvent(1,
                                    ThemeResourceHelper.getPageId() + ".fzmoren");
                            // Imports the DEFAULT set and reports the callback's result as a
                            // success or failure toast.
                            GroupImportHelper.importDefault(DefaultGroupSet.DEFAULT, new GroupRenameCallback() {
                                @Override
                                public void onResult(boolean isSuccessful) {
                                    if (isSuccessful) {
                                        ThemeResourceHelper.showToast(R.string.dg_sliding_menu_import_succeeded);
                                    } else {
                                        ThemeResourceHelper.showToast(R.string.dg_sliding_menu_import_failed);
                                    }
                                }
                            });
                        }
                    }
                });
            }
        }
    }

    private static final String TAG = SlidingmenuDynamicGroupsAdapter.class.getSimpleName();

    /**
     * groups is stored as given and may be null; getItemCount and bindData handle that.
     */
    public SlidingmenuDynamicGroupsAdapter(List<StockGroup> groups, SlidingMenuContent content, SlidingMenu slidingMenu) {
        this.groups = groups;
        this.content = content;
        this.slidingMenu = slidingMenu;
    }

    public ViewHolder createItemHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because the RecyclerView attaches each row itself.
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.slidingmenu_dynamic_groups_list_item, viewGroup, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    public void bindItemHolder(ViewHolder holder, int position) {
        holder.bindData(position);
    }

    @Override
    public int getItemCount() {
        // Examples: null or 0 groups gives 2, 5 groups gives 5, 12 groups gives 9.
        int count = 9; // 最大显示9个
        if (groups == null || groups.size() == 0) {
            count = 2;
        } else {
            count = groups.size() > 9 ? count : groups.size();
        }
        return count;
    }

    /**
     * Null becomes an empty list, which shows the placeholder rows; a non-null list is kept by
     * reference.
     */
    public void setGroups(List<StockGroup> groups) {
        if (groups == null) {
            this.groups = new ArrayList<StockGroup>();
        } else {
            this.groups = groups;
        }
        notifyDataSetChanged();
    }

    /**
     * 在自选表格中切换显示的分组，并收起侧滑菜单
     */
    private void selectGroup(StockGroup group) {
        // Does nothing unless the current page's container is a HangQingSelfCodeTableContainer; a
        // missing page is only logged.
        BasePage currentPage = MiddlewareProxy.getCurrentPage();
        if (currentPage == null) {
            Logger2.log(TAG, "current page is null!");
            return;
        }
        ComponentContainerListener componentContainer = currentPage.getComponentContainer();
        if (componentContainer instanceof HangQingSelfCodeTableContainer) {
            HangQingSelfCodeTableContainer hqselftablecontain = (HangQingSelfCodeTableContainer) componentContainer;
            // The close is only posted, so it runs 100 ms after closeDpkj and updateStockGroup
            // below.
            toggleSlidingMenu(false);
            hqselftablecontain.closeDpkj();
            hqselftablecontain.updateStockGroup(group);
        }
    }

    /**
     * @param isToLeft true show left menu , false show content
     */
    private void toggleSlidingMenu(final boolean isToLeft) {
        // Runs on the content view after 100 ms; a null slidingMenu is ignored. With isToLeft true
        // and the menu already open, the first test fails and the else branch closes it.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null == slidingMenu) {
                    return;
                }
                if (isToLeft && !slidingMenu.isMenuShowing()) {
                    slidingMenu.showMenu();
                } else if (slidingMenu.isMenuShowing()) {
                    slidingMenu.showContent();
                }
            }
        }, 100);
    }

    /**
     * 设置需要隐藏的position
     * @param position 被隐藏的是position + 1这一行
     */
    public void setHiddenPosition(int position) {
        // Does not notify the adapter; the new value applies to rows bound afterwards.
        this.hiddenPosition = position;
    }
}
