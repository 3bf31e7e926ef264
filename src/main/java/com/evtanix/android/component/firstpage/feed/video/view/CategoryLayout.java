/*
 * Shows a horizontal strip of selectable category chips. setCategoryBeanList fills the shared
 * list, dropping null entries, and hides the view when it gets fewer than two entries. The adapter
 * binds each TextView chip with white text on red for the selected index and grey colours
 * otherwise. A chip click scrolls the chip toward the centre, updates selectedIndex and
 * selectedCategory, tells the listener only when the selection changed, and rebinds every chip.
 * The layout manager, adapter and decoration are attached only in onFinishInflate, so a
 * CategoryLayout must be inflated from XML before it shows anything.
 */
package com.evtanix.android.component.firstpage.feed.video.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArticleVideoInfo.ArticleDetail;
import unnamed.DrawableFactory;
import unnamed.RoundCornerDrawable;

public class CategoryLayout extends RecyclerView {

    /**
     * Never reassigned in this class, only cleared and refilled, so the adapter and
     * getCategoryBeanList always see the same list object.
     */
    private List<ArticleDetail.CategoryInfo> categoryBeanList = new ArrayList<>();
    /**
     * Starts at 0, so the first chip is drawn selected before any selection is made; replacing the
     * list does not reset it.
     */
    private int selectedIndex = 0;
    private ArticleDetail.CategoryInfo selectedCategory;
    private CategoryAdapter adapter = new CategoryAdapter();
    private CategoryClickListener categoryClickListener;
    /**
     * Feeds CategoryItemDecoration, where middle chips get half of the start and end padding on
     * each side, so neighbours end up a full dp_16 apart.
     */
    private int paddingTop = getResources().getDimensionPixelSize(R.dimen.dp_10);
    private int paddingBottom = getResources().getDimensionPixelSize(R.dimen.dp_10);
    private int paddingStart = getResources().getDimensionPixelSize(R.dimen.dp_16);
    private int paddingEnd = getResources().getDimensionPixelSize(R.dimen.dp_16);

    class CategoryViewHolder extends ViewHolder {

        private CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ((TextView) itemView).setGravity(Gravity.CENTER);
            ((TextView) itemView).setMaxLines(1);
            // Every chip has a fixed 68 by 28 dp size, so a long name is cut to the single line
            // set above.
            itemView.setLayoutParams(new RecyclerView.LayoutParams(
                    getResources().getDimensionPixelSize(R.dimen.dp_68),
                    getResources().getDimensionPixelSize(R.dimen.dp_28)));
        }

        /**
         * Both colours are read from ThemeManager on every bind, which is why a rebind is enough
         * to apply a theme change.
         */
        private void bind(ArticleDetail.CategoryInfo categoryInfo, final int position) {
            if (categoryInfo == null) {
                return;
            }
            ((TextView) itemView).setText(categoryInfo.getName());
            ((TextView) itemView).setTextColor(
                    position == selectedIndex ? getResources().getColor(R.color.white_FFFFFF) :
                            ThemeManager.getColor(getContext(), R.color.gray_666666));
            RoundCornerDrawable drawable = DrawableFactory.createRoundCornerDrawable(ThemeManager
                            .getColor(getContext(), position == selectedIndex ? R.color.red_E93030 :
                                    R.color.gray_F5F5F5),
                    getResources().getDimensionPixelSize(R.dimen.dp_2),
                    0, 0);
            itemView.setBackground(drawable);
            // The listener keeps the position from bind time; this stays correct because every
            // change to the list or the selection calls notifyDataSetChanged, which rebinds all
            // chips.
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Runs before the selection changes, using the chip's current position on
                    // screen.
                    scrollToCenter(v);
                    boolean isSelectSame = selectedIndex == position;
                    selectedIndex = position;
                    selectedCategory = categoryBeanList.get(position);
                    // Tapping the chip that is already selected only re-centres and redraws it,
                    // with no callback.
                    if (categoryClickListener != null && !isSelectSame) {
                        categoryClickListener.onCategoryClick(selectedCategory, selectedIndex);
                    }
                    adapter.notifyDataSetChanged();
                }
            });
        }
    }

    class CategoryAdapter extends RecyclerView.Adapter {

        private CategoryAdapter() {
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new CategoryViewHolder(new TextView(getContext()));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            ((CategoryViewHolder) holder).bind(categoryBeanList.get(position), position);
        }

        @Override
        public int getItemCount() {
            return categoryBeanList != null ? categoryBeanList.size() : 0;
        }
    }

    class CategoryItemDecoration extends RecyclerView.ItemDecoration {

        private CategoryItemDecoration() {
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, int itemPosition,
                                   @NonNull RecyclerView parent) {
            // For a list of 3 items, item 0 gets left dp_16 and right dp_8, item 1 gets dp_8 on
            // both sides, and item 2 gets left dp_8 and right dp_16; top and bottom are always
            // dp_10.
            outRect.set(
                    itemPosition == 0 ? paddingStart : paddingStart / 2,
                    paddingTop,
                    itemPosition == adapter.getItemCount() - 1 ? paddingEnd : paddingEnd / 2,
                    paddingBottom);
        }
    }

    public CategoryLayout(Context context) {
        super(context);
    }

    public CategoryLayout(Context context,
                          @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryLayout(Context context,
                          @Nullable AttributeSet attrs,
                          int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setLayoutManager(layoutManager);
        setAdapter(adapter);
        addItemDecoration(new CategoryItemDecoration());
    }

    /**
     * Rebinding re-reads the ThemeManager colours for every visible chip.
     */
    public void notifyTheme() {
        adapter.notifyDataSetChanged();
    }

    public int getCurrentSelect() {
        return selectedIndex;
    }

    /**
     * When selectedIndex falls outside the list, for example after the list was cleared, the
     * category last set or clicked is returned instead.
     */
    public ArticleDetail.CategoryInfo getCurrentCategory() {
        ArticleDetail.CategoryInfo tmp = categoryBeanList != null
                && categoryBeanList.size() > selectedIndex
                && selectedIndex >= 0 ?
                categoryBeanList.get(selectedIndex) : null;
        return tmp == null ? selectedCategory : tmp;
    }

    public List<ArticleDetail.CategoryInfo> getCategoryBeanList() {
        return categoryBeanList;
    }

    public void setCategoryBeanList(List<ArticleDetail.CategoryInfo> categoryBeanList) {
        // A single category is treated like an empty list: the view is hidden and the stored list
        // is emptied.
        if (categoryBeanList != null && categoryBeanList.size() > 1) {
            setVisibility(VISIBLE);
            List<ArticleDetail.CategoryInfo> tmp = new ArrayList<>();
            for (ArticleDetail.CategoryInfo itemCategory : categoryBeanList) {
                if (itemCategory != null) {
                    tmp.add(itemCategory);
                }
            }
            this.categoryBeanList.clear();
            this.categoryBeanList.addAll(tmp);
            adapter.notifyDataSetChanged();
        } else {
            this.categoryBeanList.clear();
            setVisibility(GONE);
        }
    }

    /**
     * Matches by reference, not equals; if no entry is the same object, selectedIndex keeps its
     * old value while selectedCategory still becomes the given one.
     */
    public void setCurrentCategory(ArticleDetail.CategoryInfo categoryInfo) {
        selectedCategory = categoryInfo;
        if (categoryBeanList != null && categoryBeanList.size() > 0 && selectedCategory != null) {
            for (int i = 0; i < categoryBeanList.size(); i++) {
                if (categoryBeanList.get(i) == categoryInfo) {
                    selectedIndex = i;
                    break;
                }
            }
        } else {
            // A null category or an empty list resets the selection to the first position.
            selectedIndex = 0;
        }
        adapter.notifyDataSetChanged();
    }

    public CategoryClickListener getCategoryClick() {
        return categoryClickListener;
    }

    public void setCategoryClick(CategoryClickListener categoryClickListener) {
        this.categoryClickListener = categoryClickListener;
    }

    private void scrollToCenter(View clickView) {
        int[] location = new int[2];
        clickView.getLocationInWindow(location);
        int clickViewWidth = clickView.getWidth();
        int rvWidth = getWidth();
        // This is the chip's left edge in window coordinates minus the left edge a centred chip
        // would have. For example, with a width of 1080, a chip 200 wide, and the chip at x 700,
        // the result is 700 - 440 = 260, so the strip scrolls right by 260.
        final int scrollDistance = location[0] - (rvWidth - clickViewWidth) / 2;
        if (scrollDistance != 0) {
            // Posting delays the scroll until the click handler, including its
            // notifyDataSetChanged call, has returned.
            post(new Runnable() {
                @Override
                public void run() {
                    smoothScrollBy(scrollDistance, 0);
                }
            });
        }
    }

    public interface CategoryClickListener {

        /**
         * Called when a category other than the current one is clicked.
         *
         * @param categoryInfo the clicked category
         * @param position     its position in the list
         */
        void onCategoryClick(ArticleDetail.CategoryInfo categoryInfo, int position);
    }
}
