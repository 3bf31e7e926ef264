/*
 * Lays out a RecyclerView grid in which the user arranges column heads: the chosen heads come
 * first, then four category sections that hold the heads still available. Every adapter position
 * is derived from the sizes of the five lists through the chain of get…Position and get…SectionEnd
 * methods, which getItemViewType, the bind methods and the move methods all share. Passing no
 * ItemTouchHelper gives a display mode, where a long press or a held drag opens EditHeadActivity.
 * Passing a helper gives an edit mode with an extra header row at position 0, drag reordering, and
 * taps that move a head between my heads and its category. A move changes the lists first, then
 * calls a notify method, and may slide a bitmap copy of the tapped view toward its new place.
 */
package com.evtanix.android.component.selfhead.view.recycleview;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.EditHeadActivity;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CommonDialog;
import unnamed.DialogFactory;
import unnamed.ItemTouchAdapter;
import unnamed.SelfHeadItem;
import unnamed.SelfStockManager;
import unnamed.StatisticsUtil;

public class EditHeadRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ItemTouchAdapter {

    /**
     * Built once from the application context in the constructor; every create…Holder method uses
     * it to inflate its row.
     */
    LayoutInflater inflater;
    /**
     * Only the constructor assigns this field, so the mode chosen at construction holds for the
     * adapter's whole life.
     */
    private ItemTouchHelper itemTouchHelper;
    /**
     * The delete dialog's buttons set this flag and its dismiss listener reads it, so the cancel
     * event is logged only when the dialog closes without a confirmed delete.
     */
    private boolean deleteConfirmed = false;

    /**
     * Row positions are computed from the sizes of this list and the four category lists below.
     * Any add or remove on them must therefore be followed by a matching notify call, or the
     * RecyclerView and the position methods disagree.
     */
    public List<SelfHeadItem> myHeads = new ArrayList<>();
    public List<SelfHeadItem> jingxuanItems = new ArrayList<>();
    public List<SelfHeadItem> pankouItems = new ArrayList<>();
    public List<SelfHeadItem> zijinItems = new ArrayList<>();
    public List<SelfHeadItem> jiazhiItems = new ArrayList<>();

    /**
     * Each given list's elements are added into the adapter's own ArrayLists, so later adds and
     * removes here do not change the caller's lists.
     */
    public EditHeadRecycleAdapter(List<SelfHeadItem> myheads,
                                  List<SelfHeadItem> jingxuans,
                                  List<SelfHeadItem> pankous,
                                  List<SelfHeadItem> zijins,
                                  List<SelfHeadItem> jiazhis,
                                  ItemTouchHelper helper) {
        myHeads.addAll(myheads);
        jingxuanItems.addAll(jingxuans);
        pankouItems.addAll(pankous);
        zijinItems.addAll(zijins);
        jiazhiItems.addAll(jiazhis);
        Context context = HexinApplication.getInstance();
        inflater = LayoutInflater.from(context);
        // A null helper selects display mode; see isEditMode and getEditHeaderOffset.
        itemTouchHelper = helper;
    }

    private boolean isEditMode() {
        return itemTouchHelper != null;
    }

    /**
     * Returns the live list rather than a copy, so the caller sees every later reorder, move and
     * delete made by this adapter.
     */
    public List<SelfHeadItem> getMyHeads() {
        return myHeads;
    }

    /**
     * Replaces the contents in place and does not notify; the caller has to refresh the
     * RecyclerView afterwards.
     */
    public void setMyHeads(List<SelfHeadItem> myhead) {
        if (myHeads != null) {
            myHeads.clear();
            myHeads.addAll(myhead);
        }
    }

    /**
     * All four lists are fetched before any is cleared, then each adapter list is refilled. No
     * notify call is made here, so the caller must refresh the view.
     */
    public void reloadCategoryLists() {
        List<SelfHeadItem> tmpJingxuans = SelfStockManager.getInstance().getJingxuanHeads();
        List<SelfHeadItem> tmpPankous = SelfStockManager.getInstance().getPankouHeads();
        List<SelfHeadItem> tmpZijins = SelfStockManager.getInstance().getZijinHeads();
        List<SelfHeadItem> tmpJiazhis = SelfStockManager.getInstance().getJiazhiHeads();

        jingxuanItems.clear();
        pankouItems.clear();
        zijinItems.clear();
        jiazhiItems.clear();

        jingxuanItems.addAll(tmpJingxuans);
        pankouItems.addAll(tmpPankous);
        zijinItems.addAll(tmpZijins);
        jiazhiItems.addAll(tmpJiazhis);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        RecyclerView.ViewHolder holder = null;

        // The four section headers share one layout and differ only in the title set here. The
        // item types of all sections share the item layout, so a holder's section is known only
        // through its view type.
        switch (viewType) {
            case 1:
                holder = createMyHeadHeaderHolder(viewGroup);
                break;
            case 2:
                holder = createMyHeadHolder(viewGroup);
                break;
            case 3:
                holder = createOtherHeaderHolder(viewGroup);
                break;
            case 4:
                holder = createJingxuanHeaderHolder(viewGroup);
                ((OtherHeadViewHolder)holder).titleView.setText(HexinApplication.getInstance().getText(R.string.selfhead_edithead_select));
                break;
            case 5:
                holder = createOtherItemHolder(viewGroup);
                break;
            case 6:
                holder = createJingxuanHeaderHolder(viewGroup);
                ((OtherHeadViewHolder)holder).titleView.setText(HexinApplication.getInstance().getText(R.string.selfhead_edithead_pankou));
                break;
            case 7:
                holder = createOtherItemHolder(viewGroup);
                break;
            case 8:
                holder = createJingxuanHeaderHolder(viewGroup);
                ((OtherHeadViewHolder)holder).titleView.setText(HexinApplication.getInstance().getText(R.string.selfhead_edithead_zijin));
                break;
            case 9:
                holder = createOtherItemHolder(viewGroup);
                break;
            case 10:
                holder = createJingxuanHeaderHolder(viewGroup);
                ((OtherHeadViewHolder)holder).titleView.setText(HexinApplication.getInstance().getText(R.string.selfhead_edithead_jiazhi));
                break;
            case 11:
            case 12:
                holder = createOtherItemHolder(viewGroup);
                break;
            default:
                break;
        }
        // Runs for every new holder but acts only on category item holders. Their click behaviour
        // is therefore fixed when the holder is created, not when it is bound.
        setupOtherItemClick(holder, viewGroup);
        return holder;
    }

    /**
     * Attaches the mode-dependent listener to a category item: in display mode a long press opens
     * the editor, and in edit mode a tap moves the item into my heads.
     */
    private void setupOtherItemClick(final RecyclerView.ViewHolder holder, final ViewGroup viewGroup) {
        if (holder instanceof OtherViewHolder) {
            final OtherViewHolder otherViewHolder = (OtherViewHolder)holder;
            if (!isEditMode()) {
                otherViewHolder.textView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        Context context = MiddlewareProxy.getHexin();
                        startEditActivity(context);
                        return true;
                    }
                });
            } else {
                otherViewHolder.textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The cap counts only heads supported on mobile; see isLimitReached.
                        if (isLimitReached()) {
                            showMostCountDialog(viewGroup.getContext());
                        } else {
                            RecyclerView recyclerView = (RecyclerView)viewGroup;
                            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                            // Both views are looked up before the data changes, so srcView is
                            // still the tapped item's view.
                            View srcView = layoutManager.findViewByPosition(holder.getAdapterPosition());
                            // In edit mode my heads occupy positions 1 to n and the other header
                            // is at n+1. For example, with 6 heads the header is at 7 and destView
                            // is the head at 6.
                            View destView = layoutManager.findViewByPosition(getOtherHeaderPosition() - 1);
                            // The animation runs only when the last of my heads is currently laid
                            // out. If it is scrolled off, the data still moves, just without
                            // animation.
                            if (recyclerView.indexOfChild(destView) >= 0) {
                                float x = destView.getLeft();
                                float y = destView.getTop();
                                int position = getOtherHeaderPosition();
                                int toLeft = position - 1;
                                // Example with a span count of 4 and 8 heads: toLeft is 8 and 8 %
                                // 4 is 0, so the item will land at the start of a new row. That is
                                // where the other-header view at position 9 sits now, before it
                                // shifts down a row.
                                int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
                                // the last of my heads ends a row, so the new item starts the next row
                                if (toLeft % spanCount == 0) {
                                    View tmpView = layoutManager.findViewByPosition(position);
                                    x = tmpView.getLeft();
                                    y = tmpView.getTop();
                                } else {
                                    // Otherwise the new item lands just right of the last head, in
                                    // the same row.
                                    x += destView.getWidth();
                                }
                                // The data moves before animateToTarget is called, but the
                                // snapshot is taken from srcView, which was found before the move.
                                restoreOtherItem(otherViewHolder);
                                animateToTarget(recyclerView, srcView, x, y);
                            } else {
                                restoreOtherItem(otherViewHolder);
                            }
                        }
                    }
                });
            }
        }
    }

    /**
     * Logs the limit event, then shows a one-button prompt whose button only closes it.
     */
    private void showMostCountDialog(Context context) {
        StatisticsUtil.sendEvent(1, "zixuan_edit_biaotou.shangxian", null, false);
        String txt = HexinApplication.getInstance().getResources().getString(R.string.selfhead_edithead_most_count);
        String btnText = HexinApplication.getInstance().getResources().getString(R.string.label_ok_key);
        final CommonDialog dialog = DialogFactory.createPromptDialog(context, txt, btnText, -1);
        if (dialog != null) {
            TextView tv = (TextView) dialog.findViewById(R.id.ok_btn);
            if (tv != null) {
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
            }
            dialog.show();
        }
    }

    /**
     * Used for heads not supported on mobile, which can only be deleted, not moved to a category.
     * The position is the adapter position captured when the dialog opened, and confirming uses it
     * for notifyItemRemoved.
     */
    private void showDeleteDialog(Context context, final SelfHeadItem item, final int position) {
        String txt = HexinApplication.getInstance().getResources().getString(R.string.selfhead_edithead_pc_head_del);

        final CommonDialog dialog = new CommonDialog(context, R.style.JiaoYiDialog);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selfhead_pc_nosupport_view, null);
        dialog.setContentView(view);
        view.setBackgroundResource(R.drawable.dialog_background);
        // The cast requires dialog_background to be a GradientDrawable; recolouring it gives the
        // dialog the theme's background colour.
        GradientDrawable dialogDrawable = (GradientDrawable)view.getBackground();
        int color = ThemeManager.getColor(context, R.color.dialog_bg_color);
        dialogDrawable.setColor(color);

        if (dialog != null) {
            dialog.findViewById(R.id.bottom_line).setBackgroundColor(ThemeManager.getColor(context, R.color.list_divide_color));
            dialog.findViewById(R.id.vline1).setBackgroundColor(ThemeManager.getColor(context, R.color.list_divide_color));
            TextView textView = (TextView) dialog.findViewById(R.id.prompt_content);

            TextView tv = (TextView) dialog.findViewById(R.id.ok_btn);

            TextView tv1 = (TextView) dialog.findViewById(R.id.cancel_btn);

            if (textView != null) {
                textView.setTextSize(0, HexinApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.font_34));
                textView.setText(txt);
                textView.setTextColor(ThemeManager.getColor(context, R.color.dialog_standrad_text_color));
            }

            tv.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.dialog_standrad_red_btn_color));
            tv.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.jiaoyi_standard_dialog_btn_bg));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is set before dismiss so that the dismiss listener sees a confirmed
                    // delete and skips the cancel event.
                    deleteConfirmed = true;
                    dialog.dismiss();
                    StatisticsUtil.sendEvent(1, "zixuan_edit_biaotou.quedingdel", null, false);
                    // Per the List contract this removes the first entry equal to item.
                    myHeads.remove(item);
                    notifyItemRemoved(position);
                }
            });

            tv1.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_title_text_color));
            tv1.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.jiaoyi_standard_dialog_btn_bg));
            tv1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clearing the flag makes the dismiss listener log the cancel event.
                    deleteConfirmed = false;
                    dialog.dismiss();
                }
            });
            // The listener runs however the dialog closes, including through both buttons, which
            // is why the flag is needed to tell a confirm from a cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (!deleteConfirmed) {
                        StatisticsUtil.sendEvent(1, "zixuan_edit_biaotou.quxiao", null, false);
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * PC-only heads are not counted. For example, 19 mobile heads plus 3 PC-only heads give 19,
     * which is below 20, so the tap proceeds; at 20 mobile heads the limit dialog shows.
     */
    private boolean isLimitReached() {
        int cnt = 0;
        for (SelfHeadItem head : myHeads) {
            if (head.isMobileSupported()) {
                cnt++;
            }
        }
        return cnt >= 20;
    }

    /**
     * destX and destY are in the RecyclerView's coordinates, like srcView's left and top. For
     * example, a source at (0, 300) and a target at (240, 120) give deltas of 240 and -180.
     */
    private void animateToTarget(RecyclerView recyclerView, final View srcView, float destX, float destY) {
        final ViewGroup parent = (ViewGroup)recyclerView.getParent();
        final View copyView = createDragCopyView(parent, recyclerView, srcView);
        float deltaX = destX - srcView.getLeft();
        float deltaY = destY - srcView.getTop();
        Animation animation = createTranslateAnimation(deltaX, deltaY);
        // The real view is hidden so that only the sliding copy shows during the animation.
        srcView.setVisibility(View.INVISIBLE);
        copyView.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The overlay is removed, and the real view is shown again only if it is still in
                // the INVISIBLE state set above.
                parent.removeView(copyView);
                if (srcView.getVisibility() == View.INVISIBLE) {
                    srcView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private Animation createTranslateAnimation(float deltaX, float deltaY) {
        // Translates by absolute pixel deltas from the copy's own start point over 310 ms. Because
        // fillAfter is set, the copy stays at the end point until onAnimationEnd removes it.
        TranslateAnimation translateAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaX,
                Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, deltaY);
        translateAnim.setDuration(310);
        translateAnim.setFillAfter(true);
        return translateAnim;
    }

    /**
     * Snapshots dragView through its drawing cache; the old cache is destroyed first so that a
     * stale image is not reused. The left margin uses the raw screen x, but the top margin is
     * measured from the RecyclerView's top. The copy therefore overlays the original only when
     * viewGroup starts at screen x 0 and shares the RecyclerView's top, and viewGroup must accept
     * RelativeLayout parameters.
     */
    private View createDragCopyView(ViewGroup viewGroup, RecyclerView recyclerView, View dragView) {
        dragView.destroyDrawingCache();
        dragView.setDrawingCacheEnabled(true);
        Bitmap bm = Bitmap.createBitmap(dragView.getDrawingCache());
        dragView.setDrawingCacheEnabled(false);
        int[] location = new int[2];
        dragView.getLocationOnScreen(location);
        int[] parentLocation = new int[2];
        recyclerView.getLocationOnScreen(parentLocation);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(bm.getWidth(), bm.getHeight());
        layoutParams.setMargins(location[0], location[1] - parentLocation[1], 0, 0);
        ImageView imageView = new ImageView(recyclerView.getContext());
        imageView.setImageBitmap(bm);
        viewGroup.addView(imageView, layoutParams);
        return imageView;
    }

    /**
     * Moves a head from my heads to the end of its category and reports the move at the item's
     * final position. It returns true when the category was empty, in which case the whole list is
     * refreshed instead. The position-1 index assumes the edit-mode header at position 0.
     */
    private boolean moveMyHeadToCategory(MyHeadViewHolder holder) {
        boolean headAdded = false;
        int position = holder.getAdapterPosition();
        // myHeads shrinks before any position is computed, so the positions below describe the
        // layout after the move.
        SelfHeadItem item = myHeads.remove(position - 1);
        int destPosition = 0;
        int cat = item.getCategory();
        if (cat == 1) {
            // Jingxuan's end is taken before the add, and the extra 1 stands in for the item not
            // yet added. The other branches take their end after the add, and both reach the
            // item's final slot after the -1 below. Example: 5 heads become 4, so the other header
            // is at 5; a jingxuan size of 2 puts the header at 6 and the end at 9, so 9+1-1 gives
            // 9, which is header 6 + 1 + index 2.
            destPosition = getJingxuanSectionEnd() + 1;
            if (jingxuanItems.size() == 0) {
                headAdded = true;
            }
            jingxuanItems.add(item);
        } else if (cat == 2) {
            if (pankouItems.size() == 0) {
                headAdded = true;
            }
            pankouItems.add(item);
            // Example: pankou had one item with its header at h. After the add the size is 2 and
            // the end is h+3, so the -1 gives h+2, the slot of index 1.
            destPosition = getPankouSectionEnd();
        } else if (cat == 3) {
            if (zijinItems.size() == 0) {
                headAdded = true;
            }
            zijinItems.add(item);
            destPosition = getZijinSectionEnd();
        } else if (cat == 4) {
            if (jiazhiItems.size() == 0) {
                headAdded = true;
            }
            jiazhiItems.add(item);
            destPosition = getJiazhiSectionEnd();
        }
        destPosition = destPosition - 1;
        // a category that was empty gets a new header, so the whole list is refreshed
        if (!headAdded) {
            notifyItemMoved(position, destPosition);
        } else {
            notifyDataSetChanged();
        }

        return headAdded;
    }

    /**
     * Thin wrapper kept as the name the click handler calls.
     */
    private void restoreOtherItem(OtherViewHolder holder) {
        moveCategoryToMyHeads(holder);
    }

    /**
     * The reverse of moveMyHeadToCategory: the item is removed from its category by its offset
     * from the section header and appended to myHeads.
     */
    private void moveCategoryToMyHeads(OtherViewHolder holder) {
        boolean bRemoveHead = false;
        int viewType = holder.getItemViewType();
        int srcPosition = holder.getAdapterPosition();

        SelfHeadItem item = null;

        if (viewType == 5) {
            // Example: with the jingxuan header at 6, a tap at position 8 removes index 1.
            int pos = srcPosition - getJingxuanHeaderPosition() - 1;
            item = jingxuanItems.remove(pos);
            if (jingxuanItems.size() == 0) {
                bRemoveHead = true;
            }
        } else if (viewType == 7) {
            int pos = srcPosition - getPankouHeaderPosition() - 1;
            item = pankouItems.remove(pos);
            if (pankouItems.size() == 0) {
                bRemoveHead = true;
            }
        } else if (viewType == 9) {
            int pos = srcPosition - getZijinHeaderPosition() - 1;
            item = zijinItems.remove(pos);
            if (zijinItems.size() == 0) {
                bRemoveHead = true;
            }
        } else if (viewType == 11) {
            int pos = srcPosition - getJiazhiHeaderPosition() - 1;
            item = jiazhiItems.remove(pos);
            if (jiazhiItems.size() == 0) {
                bRemoveHead = true;
            }
        }

        myHeads.add(item);

        // Computed after the add, so otherHeader-1 is the new last slot of my heads.
        int destPosition = getOtherHeaderPosition() - 1;
        notifyItemMoved(srcPosition, destPosition);
        if (bRemoveHead) {
            // Example: a category with one item has its header at h and the item at h+1, which is
            // srcPosition. Moving the item up shifts the header down to h+1, so removing
            // srcPosition drops the now-empty header row.
            notifyItemRemoved(srcPosition);
        }
    }

    /**
     * Every category item uses this layout with the themed item background and text colour; the
     * text is set in bindOtherItem.
     */
    private RecyclerView.ViewHolder createOtherItemHolder(ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.selfcode_edit_head_other_item, viewGroup, false);
        TextView textView = (TextView) view.findViewById(R.id.text_item);
        int dr = ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.selfhead_item_bg);
        textView.setBackgroundResource(dr);

        int color = ThemeManager.getColor(viewGroup.getContext(), R.color.head_setting_title_text_color);
        textView.setTextColor(color);

        return new OtherViewHolder(view);
    }

    /**
     * Shared by all four section headers; onCreateViewHolder sets the title for each.
     */
    private OtherHeadViewHolder createJingxuanHeaderHolder(ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.selfhead_recyview_jingxuan_header, viewGroup, false);
        return new OtherHeadViewHolder(view);
    }

    /**
     * Builds the row between my heads and the categories, with a label that depends on the mode.
     * It returns a plain holder because nothing is bound to it later.
     */
    private RecyclerView.ViewHolder createOtherHeaderHolder(final ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.selfhead_recyview_other_header, viewGroup, false);
        TextView tv = (TextView)view.findViewById(R.id.mobile_xing);
        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_drag_text_color);
        tv.setTextColor(color);
        tv = (TextView)view.findViewById(R.id.limit);
        color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_drag_text_color);
        tv.setTextColor(color);
        tv = (TextView)view.findViewById(R.id.click_more);
        color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_title_text_color);
        tv.setTextColor(color);
        String text = isEditMode() ? HexinApplication.getInstance().getResources().getString(R.string.selfhead_edithead_click4more) :
                HexinApplication.getInstance().getResources().getString(R.string.selfhead_edithead_more);
        tv.setText(text);
        View v = view.findViewById(R.id.line2);
        color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_edit_text_color);
        v.setBackgroundColor(color);

        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * All listeners are attached once at creation and check holder.isFixed() when an event
     * arrives, since bindMyHead may change the fixed flag whenever the holder is rebound.
     */
    private RecyclerView.ViewHolder createMyHeadHolder(final ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.selfcode_edit_head_item, viewGroup, false);
        final MyHeadViewHolder holder = new MyHeadViewHolder(view);
        TextView textView = (TextView)view.findViewById(R.id.text_item);
        ImageView imageView = (ImageView)view.findViewById(R.id.close_item);

        int dr = ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.selfhead_item_bg);
        textView.setBackgroundResource(dr);
        dr = ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.selfhead_edit_close);
        imageView.setImageResource(dr);
        // The close icon shows only in edit mode; bindMyHead may still hide it for fixed heads.
        if (!isEditMode()) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
        }

        int color = ThemeManager.getColor(viewGroup.getContext(), R.color.head_setting_title_text_color);
        textView.setTextColor(color);

        // Returning true consumes the long press, so no click follows it.
        holder.textView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (itemTouchHelper == null) {
                    Context context = MiddlewareProxy.getHexin();
                    startEditActivity(context);
                } else if (!holder.isFixed()) {
                    itemTouchHelper.startDrag(holder);
                }
                return true;
            }
        });
        // Moving the finger more than 100 ms after the press starts a drag of a non-fixed head in
        // edit mode. In display mode, or on a fixed head, the same move opens the editor. The
        // listener returns false, so the click and long-click listeners still receive the events.
        holder.textView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Records when the press started, in the lastTouchTime field that all
                        // my-head holders share.
                        lastTouchTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        long time = System.currentTimeMillis();
                        if (time - lastTouchTime > 100) {
                            if (isEditMode() && !holder.isFixed()) {
                                itemTouchHelper.startDrag(holder);
                                break;
                            }
                            Context context = MiddlewareProxy.getHexin();
                            startEditActivity(context);
                            // the editor opens only once per press
                            lastTouchTime = Long.MAX_VALUE;
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Resets to 0 so the next press starts a fresh timing.
                        lastTouchTime = 0;
                        break;
                }
                return false;
            }

        });
        // In edit mode, a tap on a non-fixed head or on its close icon takes the head out of my
        // heads.
        holder.textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode() && !holder.isFixed()) {
                    handleMyHeadDrop(holder, viewGroup);
                }
            }
        });
        holder.closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditMode() && !holder.isFixed()) {
                    handleMyHeadDrop(holder, viewGroup);
                }
            }
        });
        return holder;
    }

    /**
     * A head not supported on mobile goes through the delete dialog. A head with an unknown
     * category is removed outright. Any other head moves to the end of its category, sliding there
     * when the target row is laid out.
     */
    private void handleMyHeadDrop(MyHeadViewHolder holder, ViewGroup viewGroup) {
        boolean bNeedAnimate;

        // The position-1 index relies on the edit-mode header row at position 0.
        final int position = holder.getAdapterPosition();
        RecyclerView recyclerView = (RecyclerView)viewGroup;
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        SelfHeadItem selItem = myHeads.get(position - 1);
        if (!selItem.isMobileSupported()) {
            showDeleteDialog(recyclerView.getContext(), selItem, position);
        } else {
            int cat = selItem.getCategory();
            int destPostion;
            int dstSize;
            if (cat == 1) {
                // The section end is taken before the move: it is the position just past the
                // category's last item, whose view this method calls headerView.
                destPostion = getJingxuanSectionEnd();
                dstSize = jingxuanItems.size();
                bNeedAnimate = jingxuanItems.size() == 0;
            } else if (cat == 2) {
                destPostion = getPankouSectionEnd();
                dstSize = pankouItems.size();
                bNeedAnimate = pankouItems.size() == 0;
            } else if (cat == 3) {
                destPostion = getZijinSectionEnd();
                dstSize = zijinItems.size();
                bNeedAnimate = zijinItems.size() == 0;
            } else if (cat == 4) {
                destPostion = getJiazhiSectionEnd();
                bNeedAnimate = jiazhiItems.size() == 0;
                dstSize = jiazhiItems.size();
            } else {
                myHeads.remove(position - 1);
                notifyItemRemoved(position);
                return;
            }

            // Both views are looked up before moveMyHeadToCategory changes the data and the
            // positions.
            View headerView = layoutManager.findViewByPosition(destPostion);
            View srcView = layoutManager.findViewByPosition(position);
            // The slide runs only when the target row is currently laid out; otherwise only the
            // data moves.
            if (recyclerView.indexOfChild(headerView) >= 0) {
                int spanCnt = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                // The view just before the section end, which is the category's last item when the
                // category is not empty.
                View lastView = recyclerView.getLayoutManager().findViewByPosition(destPostion - 1);
                float destX;
                float destY;
                if (bNeedAnimate) {
                    // the category is still empty, the item goes below its header
                    if (cat == 4) {
                        lastView = recyclerView.getLayoutManager().findViewByPosition(getJiazhiHeaderPosition());
                        destX = lastView.getLeft();
                        destY = lastView.getBottom();
                    } else {
                        lastView = recyclerView.getLayoutManager().findViewByPosition(destPostion);
                        destX = lastView.getLeft();
                        destY = lastView.getBottom();
                    }
                } else if ((dstSize % spanCnt) == 0) {
                    if (selItem.getCategory() != 4) {
                        destX = headerView.getLeft();
                        destY = headerView.getTop();
                    } else if (dstSize != 0) {
                        // The last section has nothing after it. With a span of 4 and a full last
                        // row, destPostion-4 is that row's first item, and its left and bottom
                        // mark where the next row begins.
                        View tmpView = recyclerView.getLayoutManager().findViewByPosition(destPostion - spanCnt);
                        destX = tmpView.getLeft();
                        destY = tmpView.getBottom();
                    } else {
                        destX = headerView.getLeft();
                        destY = headerView.getTop();
                    }
                } else {
                    // Otherwise the new item lands just right of the category's last item, in the
                    // same row.
                    destX = lastView.getLeft() + lastView.getWidth();
                    destY = lastView.getTop();
                }
                if (selItem.getCategory() == 4) {
                    destX += lastView.getWidth();
                }
                int spanCnt1 = ((GridLayoutManager) recyclerView.getLayoutManager()).getSpanCount();
                // removing the item shortens my heads by one row
                if (((myHeads.size() - 1) % spanCnt1) == 0) {
                    destY -= lastView.getHeight();
                }
                // When the category was empty, moveMyHeadToCategory refreshes the whole list to
                // add its header row, so no slide is started.
                boolean headAdded = moveMyHeadToCategory(holder);
                if (!headAdded) {
                    animateToTarget(recyclerView, srcView, destX, destY);
                }
            } else {
                moveMyHeadToCategory(holder);
            }
        }
    }

    /**
     * Logs the edit event, then opens EditHeadActivity through an explicit intent on the given
     * context.
     */
    public void startEditActivity(Context v) {
        StatisticsUtil.sendEvent(1, "zixuan_edit_biaotou.bianji", null, false);

        Intent intent = new Intent();
        intent.setClass(v, EditHeadActivity.class);
        v.startActivity(intent);
    }

    /**
     * Builds the row at position 0, which exists only in edit mode: in display mode
     * getEditHeaderOffset is -1, so no position matches type 1. In edit mode its button closes the
     * hosting screen.
     */
    private RecyclerView.ViewHolder createMyHeadHeaderHolder(final ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.selfhead_recyview_myhead_headr, viewGroup, false);
        TextView tv = (TextView)view.findViewById(R.id.drag4sort);
        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_drag_text_color);
        tv.setTextColor(color);
        tv = (TextView)view.findViewById(R.id.mobile_number_edit);
        color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_title_text_color);
        tv.setTextColor(color);
        View v = view.findViewById(R.id.line);
        color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_edit_text_color);
        v.setBackgroundColor(color);
        tv = (TextView)view.findViewById(R.id.edit_textview);
        if (isEditMode()) {
            tv.setText(R.string.button_apply_default);
            color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_edit_text_color);
            tv.setTextColor(color);
            tv.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.selfhead_edit_bg));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Context context = viewGroup.getContext();
                    // The RecyclerView's context is finished only when it is an Activity;
                    // otherwise the tap does nothing.
                    if (context instanceof Activity) {
                        ((Activity)context).finish();
                    }
                }
            });
        } else {
            tv.setText(R.string.collection_edit);
        }

        return new RecyclerView.ViewHolder(view) {
        };
    }

    /**
     * Only my-head rows and category item rows are bound; header rows receive their text when they
     * are created.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyHeadViewHolder) {
            bindMyHead(holder, position);
        } else if (holder instanceof OtherViewHolder) {
            bindOtherItem(holder, position);
        }
    }

    /**
     * Turns the position into an index within its category by subtracting the section header
     * position plus one. An index out of range shows fixed placeholder text instead of throwing.
     */
    private void bindOtherItem(RecyclerView.ViewHolder holder, int position) {
        OtherViewHolder otherViewHolder = (OtherViewHolder) holder;
        int viewType = getItemViewType(position);
        if (viewType == 5) {
            int adjustPostion = position - getJingxuanHeaderPosition() - 1;
            if (adjustPostion < jingxuanItems.size() && adjustPostion >= 0) {
                SelfHeadItem item = jingxuanItems.get(adjustPostion);
                otherViewHolder.textView.setText(item.getName());
            } else {
                otherViewHolder.textView.setText("～精选～");
            }
        } else if (viewType == 7) {
            int adjustPostion = position - getPankouHeaderPosition() - 1;
            if (adjustPostion < pankouItems.size() && adjustPostion >= 0) {
                SelfHeadItem item = pankouItems.get(adjustPostion);
                otherViewHolder.textView.setText(item.getName());
            } else {
                otherViewHolder.textView.setText("～盘口～");
            }
        } else if (viewType == 9) {
            int adjustPostion = position - getZijinHeaderPosition() - 1;
            if (adjustPostion < zijinItems.size() && adjustPostion >= 0) {
                SelfHeadItem item = zijinItems.get(adjustPostion);
                otherViewHolder.textView.setText(item.getName());
            } else {
                otherViewHolder.textView.setText("～资金～");
            }
        } else if (viewType == 11) {
            int adjustPostion = position - getJiazhiHeaderPosition() - 1;
            if (adjustPostion < jiazhiItems.size() && adjustPostion >= 0) {
                SelfHeadItem item = jiazhiItems.get(adjustPostion);
                otherViewHolder.textView.setText(item.getName());
            } else {
                otherViewHolder.textView.setText("～价值～");
            }
        }
    }

    /**
     * The index is the position itself in display mode and the position minus 1 in edit mode. The
     * first fixedSize entries of myHeads count as fixed, so myHeads must begin with the heads
     * returned by getFixedHeads. For example, with 2 fixed heads, indexes 0 and 1 get the fixed
     * background and no close icon.
     */
    private void bindMyHead(RecyclerView.ViewHolder holder, int position) {
        MyHeadViewHolder myHeadViewHolder = (MyHeadViewHolder) holder;
        int index = position - (itemTouchHelper == null ? 0 : 1);
        List<SelfHeadItem> list = SelfStockManager.getInstance().getFixedHeads();
        int fixedSize = list.size();
        SelfHeadItem item = myHeads.get(index);
        if (item != null) {
            String head = item.getName();
            if (index < myHeads.size() && index >= 0) {
                if (index < fixedSize) {
                    myHeadViewHolder.setFixed(true);
                    myHeadViewHolder.textView.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.selfhead_fix_item_bg));
                    myHeadViewHolder.closeView.setVisibility(View.INVISIBLE);
                    myHeadViewHolder.textView.setText(head);
                } else {
                    myHeadViewHolder.setFixed(false);
                    // A PC-only head gets a "*" suffix, and an empty name is replaced by a string
                    // resource.
                    if (!item.isMobileSupported()) {
                        String txt = TextUtils.isEmpty(head) ? HexinApplication.getInstance().getResources().getString(R.string.selfhead_edithead_just_pc): head;
                        txt += "*";
                        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_title_text_color);
                        myHeadViewHolder.textView.setTextColor(color);
                        myHeadViewHolder.textView.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.selfhead_item_bg));
                        myHeadViewHolder.textView.setText(txt);
                        myHeadViewHolder.closeView.setVisibility(View.VISIBLE);
                    } else {
                        myHeadViewHolder.textView.setText(head);
                        int color = ThemeManager.getColor(HexinApplication.getInstance(), R.color.head_setting_title_text_color);
                        myHeadViewHolder.textView.setTextColor(color);
                        myHeadViewHolder.textView.setBackgroundResource(ThemeManager.getDrawableRes(HexinApplication.getInstance(), R.drawable.selfhead_item_bg));
                        myHeadViewHolder.closeView.setVisibility(View.VISIBLE);
                    }
                    // In display mode the close icon stays hidden on every non-fixed head.
                    if (itemTouchHelper == null) {
                        myHeadViewHolder.closeView.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Example in edit mode with 4 heads and section sizes 2, 0, 3 and 1: the jiazhi header is
        // at 13, giving 13+1+1 = 15 rows. That equals 1 edit header, 4 heads, 1 other header, and
        // 3, 4 and 2 rows for the non-empty sections.
        int cnt = getJiazhiHeaderPosition() + jiazhiItems.size() + 1;
        return cnt;
    }

    // View types: 1 edit header, 2 my head, 3 other header,
    // 4/5 jingxuan header/item, 6/7 pankou header/item, 8/9 zijin header/item, 10/11 jiazhi header/item
    @Override
    public int getItemViewType(int position) {
        // The order of the checks matters: every earlier block is matched first, and an empty
        // section's header position falls on a row already matched. Example with pankou empty: the
        // pankou header is 8, the jingxuan item at 8 is caught by the earlier jingxuan check, and
        // position 9 matches the zijin header.
        int type = 1;
        if (position == getEditHeaderOffset()) {
            type = 1;
        } else if (position == getOtherHeaderPosition()) {
            type = 3;
        } else if (position < getOtherHeaderPosition()) {
            type = 2;
        } else if (position == getJingxuanHeaderPosition() && jingxuanItems.size() != 0) {
            type = 4;
        } else if (position < getJingxuanSectionEnd()) {
            type = 5;
        } else if (position == getPankouHeaderPosition() && pankouItems.size() != 0) {
            type = 6;
        } else if (position < getPankouSectionEnd()) {
            type = 7;
        } else if (position == getZijinHeaderPosition() && zijinItems.size() != 0) {
            type = 8;
        } else if (position < getZijinSectionEnd() && zijinItems.size() != 0) {
            type = 9;
        } else if (position == getJiazhiHeaderPosition() && jiazhiItems.size() != 0) {
            type = 10;
        } else if (position <= getJiazhiSectionEnd()) {
            type = 11;
        }
        return type;
    }

    /**
     * With 4 heads this gives 5 in edit mode and 4 in display mode.
     */
    public int getOtherHeaderPosition() {
        int destPosition = myHeads.size() + getEditHeaderOffset() + 1;
        return destPosition;
    }

    /**
     * An empty section adds no header row, so its header position equals the last position of the
     * block before it. A section's items then sit at header+1 through header+size.
     */
    public int getJingxuanHeaderPosition() {
        return getOtherHeaderPosition() + (jingxuanItems.size() == 0 ? 0 : 1);
    }

    /**
     * One past the section's last item; for an empty section it is header+1.
     */
    public int getJingxuanSectionEnd() {
        return getJingxuanHeaderPosition() + jingxuanItems.size() + 1;
    }

    public int getPankouHeaderPosition() {
        // The previous block ends at the jingxuan header plus its item count, and the pankou
        // header row follows only when pankou has items.
        return getJingxuanHeaderPosition() + jingxuanItems.size() + (pankouItems.size() == 0 ? 0 : 1);
    }

    public int getPankouSectionEnd() {
        return getPankouHeaderPosition() + pankouItems.size() + 1;
    }

    public int getZijinHeaderPosition() {
        return getPankouHeaderPosition() + pankouItems.size() + (zijinItems.size() == 0 ? 0 : 1);
    }

    public int getZijinSectionEnd() {
        return getZijinHeaderPosition() + zijinItems.size() + 1;
    }

    public int getJiazhiHeaderPosition() {
        return getZijinHeaderPosition() + zijinItems.size() + (jiazhiItems.size() == 0 ? 0 : 1);
    }

    /**
     * One past the final row, so it equals getItemCount.
     */
    public int getJiazhiSectionEnd() {
        return getJiazhiHeaderPosition() + jiazhiItems.size() + 1;
    }

    /**
     * Reorders myHeads to mirror a drag step between adapter positions, and only when the dragged
     * row is one of my heads. The -1 turns positions into indices because of the edit header.
     */
    @Override
    public void onItemMove(int fromPostion,  int toPosition) {
        if (getItemViewType(fromPostion) == 2) {
            int fromIndex = fromPostion - 1;
            int toIndex = toPosition - 1;
            SelfHeadItem item = myHeads.get(fromIndex);
            // Removing first and then inserting at toIndex leaves the item at the target position.
            // For example, moving from position 2 to 4 takes index 1 and inserts it at index 3.
            myHeads.remove(fromIndex);
            myHeads.add(toIndex, item);
            notifyItemMoved(fromPostion, toPosition);
        }
    }

    /**
     * Shows the close icon again when a cleared holder still maps to an entry of myHeads, using
     * position-1 for the edit header.
     */
    @Override
    public void onItemClear(RecyclerView.ViewHolder viewHolder) {
        if (viewHolder instanceof MyHeadViewHolder) {
            int position = viewHolder.getAdapterPosition() - 1;
            if (position >= 0 && position < myHeads.size()) {
                MyHeadViewHolder holder = (MyHeadViewHolder)viewHolder;
                holder.closeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shared by every my-head holder: 0 means no press is being timed, and Long.MAX_VALUE makes
     * the time difference negative, so the rest of the press opens nothing more.
     */
    private long lastTouchTime;

    /**
     * The fixed flag is written by bindMyHead and read by the drag, click and close listeners when
     * an event arrives.
     */
    public class MyHeadViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView closeView;
        private boolean fixed;

        public MyHeadViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_item);
            closeView = (ImageView)itemView.findViewById(R.id.close_item);
        }

        /**
         * A fixed head cannot be dragged, moved or removed.
         */
        public void setFixed(boolean f) {
            this.fixed = f;
        }

        public boolean isFixed() {
            return this.fixed;
        }
    }

    /**
     * Holds a category item row; its text is set by bindOtherItem.
     */
    public class OtherViewHolder extends RecyclerView.ViewHolder {
        TextView textView;

        public OtherViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.text_item);
        }
    }

    /**
     * Holds a section header; its title view is found by the title id from the loader library's
     * resources.
     */
    public class OtherHeadViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        public OtherHeadViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(androidx.loader.R.id.title);
        }
    }

    /**
     * With -1 my heads start at position 0 in display mode; with 0 the edit header takes position
     * 0 and my heads start at 1.
     */
    public int getEditHeaderOffset() {
        return itemTouchHelper == null ? -1 : 0;
    }
}
