/*
 * Adapter for the channel-edit screen. It shows a single list with a "my channels" header at
 * position 0, then the user's channels, then an "other channels" header, then the remaining
 * channels. Clicks move channels between the two lists, drags reorder the user's own channels
 * through moveItem, and a header button toggles edit mode. Each change is made to the lists first
 * and then reported with a matching notify call, so the positions worked out by toMyIndex and
 * toOtherIndex stay in line with the list sizes. A minimum flag stops removal once four or fewer
 * channels are left.
 */
package com.evtanix.android.zx.channel;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CbasLogger;
import unnamed.ItemMoveCallback;
import unnamed.StatisticsUtil;

public class NewsChannelEditAdapter extends RecyclerView.Adapter implements ItemMoveCallback {

    /**
     * Invoked when a user channel is tapped outside edit mode.
     */
    public interface DetailsListener {
        void onDetailsClick(RecyclerView.ViewHolder vh);
    }
    /**
     * Invoked from a long press so the owner can start a drag, since ItemHelperImpl turns off
     * long-press dragging.
     */
    public interface DragStartListener {
        void onDragStart(RecyclerView.ViewHolder vh);
    }

    private Context context;

    // 我的频道
    private List<ServerSettingMode> myChannels = new ArrayList<>();
    // 待选频道
    private List<ServerSettingMode> otherChannels = new ArrayList<>();

    private RecyclerView recyclerView;
    // 是否到达最小频道数量
    private boolean minChannelsReached = false;

    /**
     * Compared by id, so a channel stays highlighted in whichever list it ends up in.
     */
    private ServerSettingMode selectedMode;

    /**
     * In edit mode, taps on the user's channels remove them and badges are hidden. Outside edit
     * mode, taps open details.
     */
    private boolean editMode = false;

    private DragStartListener dragListener;
    private DetailsListener detailsListener;

    /**
     * The given lists are kept as they are, not copied, so the getters return the live, edited
     * lists.
     */
    public NewsChannelEditAdapter(Context context, RecyclerView recyclerView, List<ServerSettingMode> myList, List<ServerSettingMode> otherList, int selectedId) {

        this.context = context;

        this.myChannels = myList;
        this.otherChannels = otherList;

        this.recyclerView = recyclerView;

        // Four or fewer channels already counts as the minimum, which disables removal from the
        // start.
        if (myList.size() <= 4) {
            minChannelsReached = true;
        }

        if (myChannels == null) {
            myChannels = new ArrayList<>();
        }
        if (otherChannels == null) {
            otherChannels = new ArrayList<>();
        }

        // selectedId is used as a position in myList. A value out of range leaves nothing
        // selected.
        this.selectedMode = getModeAt(myList, selectedId);
    }

    public List<ServerSettingMode> getMyChannels() {
        return myChannels;
    }

    public List<ServerSettingMode> getOtherChannels() {
        return otherChannels;
    }

    public void setDragListener(DragStartListener listener) {
        this.dragListener = listener;
    }

    public void setDetailsListener(DetailsListener listener) {
        this.detailsListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int type) {
        RecyclerView.ViewHolder viewHolder = null;

        switch(type) {
            case 0:
                View myHead = LayoutInflater.from(context).inflate(R.layout.zx_channel_edit_my_head, null);
                viewHolder = new MyChannelHead(myHead);
                break;
            case 1:
                View otherHead = LayoutInflater.from(context).inflate(R.layout.zx_channel_edit_other_head, null);
                viewHolder = new OtherChannelHead(otherHead);
                break;
            case 2:
                View myPage = LayoutInflater.from(context).inflate(R.layout.zx_channel_edit_my_page, null);
                viewHolder = new MyChannelItem(myPage);
                break;
            case 3:
                View otherPage = LayoutInflater.from(context).inflate(R.layout.zx_channel_edit_other_page, null);
                viewHolder = new OtherChannelItem(otherPage);
                break;
        }
        return viewHolder;
    }

    /**
     * Walks the whole view tree and changes matching views in place, without a rebind. A TextView
     * is only changed when it has text, so an empty badge keeps its current visibility. An
     * ImageView is always changed.
     */
    private void setVisibilityById(ViewGroup container, int visibility, int id) {
        for (int i = 0; i < container.getChildCount(); ++i) {
            View child = container.getChildAt(i);
            if (child.getId() == id) {
                if (child instanceof TextView && !TextUtils.isEmpty(((TextView) child).getText())) {
                    child.setVisibility(visibility);
                }
                if (child instanceof ImageView) {
                    child.setVisibility(visibility);
                }
            } else if (child instanceof ViewGroup){
                setVisibilityById((ViewGroup) child, visibility, id);
            }
        }
    }

    /**
     * Returns the position in the user's list of the selected channel. It falls back to 0 when
     * nothing matches, which is the same as the first channel.
     */
    public int getSelectedIndex() {
        if (myChannels != null){
            int index = 0;
            for(ServerSettingMode mode : myChannels) {
                if(isSelected(mode)) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    /**
     * 绑定我的频道头部
     * @param vh viewHolder
     */
    void bindHeader(final RecyclerView.ViewHolder vh) {

        // The header's name text is chosen from the minimum flag, and its button label from
        // editMode.
        MyChannelHead header = (MyChannelHead)vh;
        final MyChannelHead head = (MyChannelHead)vh;
        if (minChannelsReached) {
            head.nameView.setText(context.getResources().getString(R.string.at_least_four_channel));
        } else {
            head.nameView.setText(context.getResources().getString(R.string.my_channel));
        }

        if (editMode) {
            header.editView.setText(context.getResources().getString(R.string.channel_edit_complete));
        } else {
            header.editView.setText(context.getResources().getString(R.string.channel_edit));
        }
        header.editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!editMode) {
                    editMode = true;
                    head.editView.setText(context.getResources().getString(R.string.channel_edit_complete));
                    CbasLogger.logEvent("edit");
                    // Starts at position 1 with a count of 1 + mine + others, which covers every
                    // row after the header. With 5 and 3 channels, that is positions 1 to 9 of 10,
                    // so close icons and badges are rebound.
                    notifyItemRangeChanged(1, 1 + myChannels.size() + otherChannels.size());
                } else {
                    editMode = false;
                    head.editView.setText(context.getResources().getString(R.string.channel_edit));
                    CbasLogger.logEvent("edit.ok");
                    notifyItemRangeChanged(1, 1 + myChannels.size() + otherChannels.size());
                }
            }
        });
    }

    /**
     * Returns null for a negative index, a null list, an index past the end or a null element, so
     * callers can use a single null check.
     */
    private ServerSettingMode getModeAt(List<ServerSettingMode> modes, int index) {
        if (index < 0) return null;
        if (modes == null) return null;
        if (index >= modes.size()) return null;

        ServerSettingMode mode = modes.get(index);
        if (mode == null) return null;

        return mode;
    }

    private void bindMyItem(final RecyclerView.ViewHolder holder, int position) {
        int index = toMyIndex(position);
        final ServerSettingMode mode = getModeAt(myChannels, index);
        if (mode == null) return;

        MyChannelItem item = (MyChannelItem) holder;

        if (isSelected(mode)) {
            item.titleView.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.red_E93030));
        } else {
            item.titleView.setTextColor(ThemeManager.getColor(HexinApplication.getInstance(), R.color.gray_323232));
        }

        ((MyChannelItem) holder).titleView.setText(mode.getTitle());

        // The remove icon shows only in edit mode above the minimum, so the channel count cannot
        // drop to four or below through this path.
        if (!editMode || minChannelsReached) {
            item.closeView.setVisibility(View.GONE);
        } else {
            item.closeView.setVisibility(View.VISIBLE);
            item.newTagView.setVisibility(View.INVISIBLE);
        }

        // A long press turns on edit mode, rebinds the header to show the finish label, and hands
        // the holder to dragListener, which must be set. Icons and badges already on screen are
        // switched directly instead of rebinding the list.
        item.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                editMode = true;
                notifyItemChanged(0);
                dragListener.onDragStart(recyclerView.findContainingViewHolder(v));
                if (!minChannelsReached) {
                    setVisibilityById(recyclerView, View.VISIBLE, R.id.close_item);
                    setVisibilityById(recyclerView, View.INVISIBLE, R.id.text_item_new);
                }
                int position = recyclerView.findContainingViewHolder(v).getAdapterPosition();
                int myIndex = toMyIndex(position);
                ServerSettingMode m = getModeAt(myChannels, myIndex);
                if (m != null) {
                    CbasLogger.logEvent("my.edit", myIndex, m.getLogid(), m.getTitle());
                }
                return true;
            }
        });
        item.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read again at click time, because earlier moves may have shifted
                // this holder since it was bound.
                int adapterPosition = holder.getAdapterPosition();
                int myIndex = toMyIndex(adapterPosition);
                ServerSettingMode mode1 = getModeAt(myChannels, myIndex);
                if (mode1 == null) return;

                // Outside edit mode a tap selects the channel and opens its details.
                // detailsListener must be set.
                if (!editMode) {
                    CbasLogger.logEvent("my.details", myIndex, mode1.getLogid(), mode1.getTitle(), mode1.getDisplayModel());
                    StatisticsUtil.recordDetailsClick();
                    selectedMode = mode1;
                    detailsListener.onDetailsClick(holder);
                } else if (!minChannelsReached) {
                    if (myIndex > myChannels.size()) return;

                    CbasLogger.logEvent("my.del", myIndex, mode1.getLogid(), mode1.getTitle());
                    myChannels.remove(mode1);
                    otherChannels.add(0, mode1);
                    // After the removal, the other header sits at 1 + size and its first item one
                    // row later. For example, removing from 6 channels leaves 5, so the item moves
                    // to position 7, the front of the other list.
                    NewsChannelEditAdapter.this.notifyItemMoved(adapterPosition, (1 + myChannels.size() + 1));
                    if (myChannels.size() <= 4) {
                        minChannelsReached = true;
                        // Reaching the minimum rebinds the header and the user's channels, so the
                        // header text changes and the remove icons are hidden.
                        notifyItemRangeChanged(0, 1 + myChannels.size());
                    }
                }
            }
        });

        String badge = mode.getBadge();
        // Badges are hidden during edit mode, so they do not overlap the remove icon.
        if (!TextUtils.isEmpty(badge) && !editMode) {
            item.newTagView.setVisibility(View.VISIBLE);
            item.newTagView.setText(badge);
        } else {
            ((MyChannelItem) holder).newTagView.setVisibility(View.INVISIBLE);
        }
    }

    private boolean isSelected(ServerSettingMode mode) {
        // Both the channel and the selection must be non-null, so a null selection never matches.
        return mode != null && selectedMode != null && mode.getId() == selectedMode.getId();
    }

    void bindOtherItem(final RecyclerView.ViewHolder holder, int position) {

        int index = toOtherIndex(position);
        ServerSettingMode otherModel = getModeAt(otherChannels, index);
        if (otherModel == null) return;
        if (isSelected(otherModel)) {
            ((OtherChannelItem) holder).titleView.setTextColor(ThemeManager.getColor(
                    HexinApplication.getInstance(), R.color.red_E93030));
        } else {
            ((OtherChannelItem) holder).titleView.setTextColor(ThemeManager.getColor(
                    HexinApplication.getInstance(), R.color.gray_323232));
        }
        OtherChannelItem item = (OtherChannelItem) holder;

        item.titleView.setText(otherModel.getTitle());

        // Tapping an other channel adds it to the end of the user's list, whether or not edit mode
        // is on.
        item.titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = recyclerView.findContainingViewHolder(v).getAdapterPosition();
                int index = toOtherIndex(pos);
                if (index < 0) return;

                ServerSettingMode mode = getModeAt(otherChannels, index);
                if (mode == null) return;

                CbasLogger.logEvent("all.add", index, mode.getLogid(), mode.getTitle());
                otherChannels.remove(mode);
                myChannels.add(mode);
                // After the add, the channel is the last user item, at position myChannels.size().
                // For example, with 4 channels a tap at position 6 adds a fifth and moves the row
                // to position 5.
                notifyItemMoved(pos, myChannels.size());

                // Going above four channels clears the minimum flag and rebinds the user's rows,
                // so remove icons can show again in edit mode.
                if (minChannelsReached && myChannels.size() > 4) {
                    minChannelsReached = false;
                    notifyItemRangeChanged(0, 1 + myChannels.size());
                }
            }
        });

        String badge = otherModel.getBadge();
        if (!TextUtils.isEmpty(badge) && !editMode) {
            ((OtherChannelItem) holder).newTagView.setVisibility(View.VISIBLE);
            ((OtherChannelItem) holder).newTagView.setText(badge);
        } else {
            ((OtherChannelItem) holder).newTagView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {

        int type = getItemViewType(i);
        switch(type) {
            case 3:
                bindOtherItem(viewHolder, i);
                break;
            case 2:
                bindMyItem(viewHolder, i);
                break;
            // The other header has fixed content and needs no binding.
            case 1:
                break;
            case 0:
                bindHeader(viewHolder);
                break;
        }
    }

    /**
     * Subtracts the my-channels header row at position 0.
     */
    private int toMyIndex(int adapterPosition) {
        return adapterPosition - 1;
    }

    private int toOtherIndex(int adapterPosition) {
        // Subtracts both header rows and the user's channels. With 3 channels, position 5 maps to
        // index 0 of the other list.
        return adapterPosition - 1 - 1 - myChannels.size();
    }

    /**
     * 我的频道结束位置
     * @return position
     */
    private int getMyEndPosition() {
        // Equals the number of user channels. When there are none it is 0, and getItemViewType
        // checks position 0 as the header first.
        return 1 + myChannels.size() - 1;
    }

    @Override
    public int getItemCount() {
        return 1 + myChannels.size() + 1 + otherChannels.size();
    }

    @Override
    public void moveItem(int sourcePosition, int targetPosition) {
        // Drags are limited to the user's channel rows. Moves that touch a header or an other
        // channel change nothing, although the move is still accepted.
        if (sourcePosition > getMyEndPosition()) return;
        if (sourcePosition < 1) return;
        if (targetPosition > getMyEndPosition()) return;
        if (targetPosition < 1) return;
        if (sourcePosition == targetPosition) return;

        ServerSettingMode mode = getModeAt(myChannels, sourcePosition - 1);
        if (mode == null) return;

        int sourceIndex = sourcePosition - 1;
        int targetIndex = targetPosition - 1;
        // Remove first, then insert at the target index in the shorter list. For example,
        // [A,B,C,D] moved from position 1 to 3 gives [B,C,A,D], so A sits at position 3 to match
        // notifyItemMoved.
        if (sourceIndex < myChannels.size()) {
            myChannels.remove(sourceIndex);
        }
        if (targetIndex >= 0 && targetIndex <= myChannels.size()) {
            myChannels.add(targetIndex, mode);
        }
        notifyItemMoved(sourcePosition, targetPosition);
    }

    /**
     * With n user channels: 0 is the my header, 1 to n are user channels, n + 1 is the other
     * header, and everything after is other channels.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 0;
        } else if (position <= getMyEndPosition()) {
            return 2;
        } else if (position == 1 + myChannels.size()) {
            return 1;
        } else {
            return 3;
        }
    }
}
