/*
 * Feeds a RecyclerView grid of home-page entries. Each EntryUtils.ListItem's type value picks a
 * holder in onCreateViewHolder, and onBindViewHolder hands the item's data to that holder, which
 * binds only data of the class it expects. isFullSpanViewType reports which types take a whole
 * row. Edit mode, item height and the entry list are adapter-wide state, and each setter redraws
 * every row. App cells open their entry and send a statistics name in normal mode, or ask
 * AppEditListener to insert or delete the app in edit mode, and keep the badge text and geometry
 * that EntryItemDecoration draws over the list.
 */
package com.evtanix.android.component.firstpage.entry.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.evtanix.android.component.firstpage.entry.views.EntryGridLayout;
import com.evtanix.android.component.firstpage.entry.views.GroupTab;
import com.evtanix.android.component.firstpage.entry.views.OwnAppLayout;
import com.evtanix.android.component.firstpage.feedflow.views.tablayout.ExpandedTabLayout;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ImageUrlHelper;
import unnamed.EntryData;
import unnamed.ActionRequest;
import unnamed.StatParam;
import unnamed.SharedPrefsHelper;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.DrawableFactory;

/**
 * 首页入口应用列表的Adapter
 */
public class AppsRecyclerAdapter extends RecyclerView.Adapter {
	
	private Context context;
	
	/**
	 * Read by app cells on bind and on click: true shows the add/delete icon and stroke
	 * background, routes clicks to toggleAppInEdit instead of opening the entry, and suppresses
	 * badges in drawBadge.
	 */
	private boolean editMode = false;
	/**
	 * Pixel height given to FILL rows by FillHolder; it is 0 until setItemHeight is called.
	 */
	private int itemHeight;
	private List<EntryUtils.ListItem> entries;
	/**
	 * Assigned by each GroupTabHolder constructor, so it points at the tab view of the most
	 * recently created tab holder.
	 */
	private GroupTab groupTab;
	
	/**
	 * Consulted only when the "more" cell is clicked; accept() returning true replaces the
	 * row/column suffix with ".moreflog.imitate".
	 */
	private EntryGridLayout.ItemFilter gridListener;
	
	/**
	 * Attached to the tab view when a GroupTabHolder is created; while null, no tab listener is
	 * attached.
	 */
	private ExpandedTabLayout.TabSelectedListener tabListener;
	
	public AppsRecyclerAdapter(@NonNull Context ctx, @NonNull List<EntryUtils.ListItem> entries) {
		this.context = ctx;
		this.entries = entries;
	}

	/**
	 * 设置宫格过滤器，决定点击"更多"时的统计名
	 *
	 * @param listener
	 */
	public void setGridListener(EntryGridLayout.ItemFilter listener) {
		this.gridListener = listener;
	}

	/**
	 * Receives insert/delete requests from toggleAppInEdit; while null, edit-mode clicks change no
	 * selection but still count as handled.
	 */
	private AppEditListener appEditListener;

	public void setAppEditListener(AppEditListener appEditListener) {
		this.appEditListener = appEditListener;
	}

	public List<EntryUtils.ListItem> getEntries() {
		return entries;
	}

	/**
	 * Keeps the caller's list by reference, so getItemCount and binding read it directly, then
	 * redraws every row.
	 */
	public void setEntries(List<EntryUtils.ListItem> entries) {
		this.entries = entries;
		notifyDataSetChanged();
	}

	/**
	 * Redraws every row so app cells switch between the normal look with badges and the edit look
	 * with check icons.
	 */
	public void setEditMode(boolean edit) {
		editMode = edit;
		notifyDataSetChanged();
	}

	public int getItemHeight() {
		return itemHeight;
	}

	/**
	 * Redraws every row so FILL rows take the new height through FillHolder.updateHeight.
	 */
	public void setItemHeight(int height) {
		itemHeight = height;
		notifyDataSetChanged();
	}

	/**
	 * 是否为占满整行的条目
	 * @param position
	 * @return
	 */
	public boolean isFullSpanViewType(int position) {
		// Types listed here take a whole grid row; every other type falls to default and takes one
		// cell. A null type takes one cell, like the default.
		EntryUtils.ListItem item = entries.get(position);
		boolean fullSpan = false;
		if (null == item.type) {
			return fullSpan;
		}
		switch (item.type) {
			case TAB:
			case DIVIDER:
			case EDIT:
			case GROUP_TITLE:
			case RECENT:
			case FILL:
			case ADD_TITLE:
				fullSpan = true;
				break;

			default:
				break;
		}
		return fullSpan;
	}

	@Override
	public int getItemViewType(int position) {
		EntryUtils.ListItem item = entries.get(position);
		// A null type maps to -1, which onCreateViewHolder sends to its default branch.
		return null == item.type ? -1 : item.type.getValue();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		RecyclerView.ViewHolder ret;
		View view;

		// Any view type outside 0 to 9 falls to default and gets a bare PlaceholderHolder that
		// onBindViewHolder never binds. Types 5 and 9 share AppItemHolder but inflate different
		// layouts, so both layouts must carry the ids that AppItemHolder looks up.
		switch (viewType) {
			case 0:
				view = LayoutInflater.from(context)
						.inflate(R.layout.entry_own_app_layout, parent, false);
				// OwnAppHolder casts this view to OwnAppLayout, so the layout's root must be that
				// class.
				ret = new OwnAppHolder(view);
				break;
			case 1:
				view = new View(context);
				ret = new DividerHolder(view);
				break;
			case 2:
				view = new TextView(context);
				ret = new TextHolder(view);
				break;
			case 3:
				view = LayoutInflater.from(context)
						.inflate(R.layout.entry_edit_tab_layout, parent, false);
				// GroupTabHolder casts this view to GroupTab, so the layout's root must be that
				// class.
				ret = new GroupTabHolder(view);
				break;
			case 4:
				view = new TextView(context);
				ret = new GroupTitleHolder(view);
				break;
			case 5:
				view = LayoutInflater.from(context)
						.inflate(R.layout.entry_app_edit_item, parent, false);
				ret = new AppItemHolder(view);
				break;
			case 6:
				view = LayoutInflater.from(context)
						.inflate(R.layout.entry_app_edit_empty_item, parent, false);
				ret = new EmptyItemHolder(view);
				break;
			case 7:
				view = new View(context);
				ret = new FillHolder(view);
				break;
			case 8:
				view = LayoutInflater.from(context)
						.inflate(R.layout.entry_app_add_title, parent, false);
				ret = new AddTitleHolder(view);
				break;
			case 9:
				view = LayoutInflater.from(context)
						.inflate(R.layout.firstpage_entrygrid_item, parent, false);
				ret = new AppItemHolder(view);
				break;
			default:
				view = new View(context);
				ret = new PlaceholderHolder(view);
				break;
		}

		return ret;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// Each holder checks the class of the data itself, so data that doesn't match its type
		// binds nothing instead of throwing. TextHolder and PlaceholderHolder have no branch and
		// stay unbound.
		Object data = entries.get(position).data;
		if (holder instanceof OwnAppHolder) {
			((OwnAppHolder)holder).bind(data);
		} else if (holder instanceof DividerHolder) {
			((DividerHolder)holder).applyStyle();
		} else if (holder instanceof GroupTabHolder) {
			((GroupTabHolder)holder).bind(data);
		} else if (holder instanceof GroupTitleHolder) {
			((GroupTitleHolder)holder).bind(data);
		} else if (holder instanceof AppItemHolder) {
			((AppItemHolder)holder).bind(entries.get(position), data);
		} else if (holder instanceof FillHolder) {
			((FillHolder)holder).updateHeight();
		} else if (holder instanceof EmptyItemHolder) {
			((EmptyItemHolder)holder).applyEmptyBackground();
		} else if (holder instanceof AddTitleHolder) {
			((AddTitleHolder)holder).bind();
		}
	}

	@Override
	public int getItemCount() {
		// A null list counts as empty.
		return null != entries ? entries.size() : 0;
	}

	public interface AppEditListener {
		/**
		 * 添加到我的应用
		 *
		 * @param item 要添加到我的应用的应用
		 * @return 操作是否成功
		 */
		boolean insertApp(EntryUtils.ListItem item);

		/**
		 * 从我的应用中删除
		 *
		 * @param item 要从我的应用中删除的应用
		 * @return 操作是否成功
		 */
		boolean deleteApp(EntryUtils.ListItem item);
	}

	/**
	 * 编辑模式下切换应用的添加/删除状态
	 *
	 * @return 是否在编辑模式下处理了该应用
	 */
	protected boolean toggleAppInEdit(View itemView, EntryUtils.ListItem entry) {
		// selected flips only when the listener reports success, so a failed insert or delete
		// leaves the icon as it was. handled is true for any app item in edit mode, even with no
		// listener, and that tells the click handler to redraw.
		boolean ok = false;
		boolean handled = false;
		if (editMode && null != entry && entry.getData() instanceof EntryUtils.AppItem) {
			EntryUtils.AppItem appItem = (EntryUtils.AppItem)entry.getData();
			if (null != appEditListener) {
				if (!appItem.selected) {
					ok = appEditListener.insertApp(entry);
				} else {
					ok = appEditListener.deleteApp(entry);
				}
			}
			if (ok) {
				appItem.selected = !appItem.selected;
			}
			handled = true;
		}

		return handled;
	}

	/**
	 * Text comes from the layout; bind only recolors both lines from the current theme.
	 */
	class AddTitleHolder extends RecyclerView.ViewHolder{
		TextView editTitle;
		TextView editTip;
		AddTitleHolder(View view) {
			super(view);
			editTitle = view.findViewById(R.id.edit_my_app);
			editTip = view.findViewById(R.id.edit_tip);
		}

		void bind() {
			editTitle.setTextColor(
					ThemeManager.getColor(context, R.color.text_dark_color)
			);
			editTip.setTextColor(
					ThemeManager.getColor(context, R.color.gray_999999)
			);
		}
	}

	class OwnAppHolder extends RecyclerView.ViewHolder {
		OwnAppLayout ownAppLayout;
		OwnAppHolder(View view) {
			super(view);
			// The constructor keeps the cast view; bind passes a list to it and ignores any other
			// data.
			ownAppLayout = (OwnAppLayout)view;
		}

		void bind(Object data) {
			if (data instanceof List) {
				ownAppLayout.setOwnApps((List)data);
			}
		}
	}

	class DividerHolder extends RecyclerView.ViewHolder {
		DividerHolder(View view) {
			super(view);
			// Styled both here and on each bind, so a recycled divider also takes the current
			// theme color and the dp_10 height.
			applyStyle();
		}

		private void applyStyle() {
			ViewGroup.LayoutParams lp = itemView.getLayoutParams();
			int dividerHeight = context.getResources().getDimensionPixelOffset(R.dimen.dp_10);
			if (null != lp) {
				lp.height = dividerHeight;
			} else {
				// A freshly created view has no layout params yet, so new ones are built with the
				// divider height.
				lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, dividerHeight);
			}
			itemView.setBackgroundColor(
					ThemeManager.getColor(context, R.color.first_page_background_color));
			itemView.setLayoutParams(lp);
		}
	}

	class TextHolder extends RecyclerView.ViewHolder {
		TextHolder(View view) {
			super(view);
		}
	}

	class GroupTabHolder extends RecyclerView.ViewHolder {
		GroupTabHolder(View view) {
			super(view);
			groupTab = (GroupTab)view;
			// Removing before adding keeps the listener attached only once to this view.
			if (null != tabListener) {
				groupTab.removeOnTabSelectedListener(tabListener);
				groupTab.addOnTabSelectedListener(tabListener);
			}
		}

		void bind(Object data) {
			// Writes through the adapter field, which points at the tab view of the last created
			// GroupTabHolder.
			if (data instanceof List && null != groupTab) {
				groupTab.setAppNodes((List)data);
			}
		}
	}

	class GroupTitleHolder extends RecyclerView.ViewHolder {
		GroupTitleHolder(View view) {
			super(view);
		}

		void bind(Object data) {
			// Only group data renders. Margins, color, size, bold text and name are set again on
			// every bind from dimension and theme resources.
			if (data instanceof EntryData.Group) {
				RecyclerView.LayoutParams lp =
						(RecyclerView.LayoutParams)itemView.getLayoutParams();
				// A new view has no params yet, so wrap-content params are created before the
				// margins are set.
				if (null == lp) {
					lp = new RecyclerView.LayoutParams(
							RecyclerView.LayoutParams.WRAP_CONTENT,
							RecyclerView.LayoutParams.WRAP_CONTENT);
				}
				lp.leftMargin = context.getResources()
						.getDimensionPixelOffset(R.dimen.dp_11);
				lp.topMargin = context.getResources()
						.getDimensionPixelOffset(R.dimen.dp_20);
				lp.bottomMargin = context.getResources()
						.getDimensionPixelOffset(R.dimen.dp_6);
				((TextView)itemView).setTextColor(
						ThemeManager.getColor(context, R.color.gray_999999));
				((TextView)itemView).setTextSize(TypedValue.COMPLEX_UNIT_PX,
						context.getResources().getDimensionPixelSize(R.dimen.font_32));
				((TextView)itemView).setText(
						((EntryData.Group)data).getName());
				((TextView)itemView).getPaint().setFakeBoldText(true);
				itemView.setLayoutParams(lp);
			}
		}
	}

	class AppItemHolder extends RecyclerView.ViewHolder {
		LinearLayout container;
		TextView titleView;
		SimpleDraweeView iconView;
		ImageView checkView;

		AppItemHolder(View view) {
			super(view);
			container = view.findViewById(R.id.contain);
			iconView = view.findViewById(R.id.imageView);
			titleView = view.findViewById(R.id.textView);
			checkView = view.findViewById(androidx.loader.R.id.icon);
			// The tag lets EntryItemDecoration reach this holder from its child view to draw the
			// badge.
			view.setTag(this);
		}

		void bind(final EntryUtils.ListItem listItem, Object data) {
			itemView.setTag(this);

			if (data instanceof EntryUtils.AppItem) {
				final EntryUtils.AppItem appItem = (EntryUtils.AppItem)data;
				if (appItem.getApp() != null) {
					// Badge text is kept only with 1 to 3 characters. An empty title or one of 4
					// or more clears it, and drawBadge then draws nothing: "NEW" shows, "HOT!"
					// does not.
					appMarkTitle = appItem.getApp().getMarkTitle();
					if (TextUtils.isEmpty(appMarkTitle)) {
						appMarkTitle = null;
					} else if (appMarkTitle.length() >= 4) {
						appMarkTitle = null;
					}

					Drawable placeholder = context.getResources().getDrawable(R.drawable.icon_loading);
					// A new hierarchy is built on every bind, with the loading drawable as both
					// placeholder and failure image, all stretched with FIT_XY.
					GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
							.setPlaceholderImage(placeholder)
							.setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
							.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
							.setFailureImage(placeholder)
							.setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
							.build();
					iconView.setHierarchy(hierarchy);
					if (appItem.getApp().isMoreApp()) {
						/* "更多"应用 */
						iconView.setActualImageResource(R.drawable.firstpage_entry_app_more);
					} else {
						// When shouldShowVoiceHint holds, a themed animated drawable is loaded
						// through a local-resource URI built from its resource id and autoplays,
						// and the placeholder set above is cleared first.
						if (shouldShowVoiceHint(appItem)) {
							Uri uri = new Uri.Builder()
									.scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
									.path(String.valueOf(ThemeUtils.getThemedDrawableId(context, R.drawable.first_page_wencai_animation)))
									.build();
							AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
									.setUri(uri)
									.setAutoPlayAnimations(true)
									.build();
							iconView.getHierarchy().setPlaceholderImage(null);
							iconView.setController(controller);
						} else {
							iconView.setImageURI(ImageUrlHelper.getImageUrl(appItem.getApp().getIconUrl()));
						}
					}
					// With theme value 1 the icon gets a color filter, except while the voice hint
					// plays. Otherwise any filter left from an earlier bind is removed.
					if (ThemeManager.getCurrentTheme() == 1 && !shouldShowVoiceHint(appItem)) {
						iconView.setColorFilter(Color.parseColor("#4d000000"));
					} else {
						iconView.setColorFilter(null);
					}

					// For app id "124" on page id 2790, the title shows the configured assistant
					// name, capped at 10 characters by a length filter; an empty name falls back
					// to the app title.
					if ("124".equals(appItem.getApp().getId()) && MiddlewareProxy.getCurrentPageId() == 2790) {
						String voiceAssistantName = AppConfig.getInstance().getVoiceAssistantName();
						if (TextUtils.isEmpty(voiceAssistantName)) {
							titleView.setText(appItem.getApp().getTitle());
						} else {
							titleView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
							titleView.setText(AppConfig.getInstance().getVoiceAssistantName());
						}
					} else {
						titleView.setText(appItem.getApp().getTitle());
					}

					titleView.setTextColor(ThemeManager.getColor(context, R.color.entry_title));
					// In edit mode the check icon is the delete icon for a selected app and the
					// add icon otherwise, on a stroked background. Outside edit mode the icon is
					// hidden but keeps its space, and the background is removed.
					if (editMode) {
						/* 在编辑时总是显示 */
						checkView.setVisibility(View.VISIBLE);
						checkView.setImageResource(
								ThemeManager.getDrawableRes(context,
										appItem.selected ? R.drawable.entry_edit_icon_del : R.drawable.entry_edit_icon_add));
						// Created on the first edit-mode bind and kept in the adapter field, so
						// every app cell shares this one drawable.
						if (null == editItemBackground) {
							editItemBackground = DrawableFactory.createStrokeDrawable(
									0, 0,
									ThemeManager.getColor(context, R.color.gray_DDDDDD), 1);
						}
						container.setBackground(editItemBackground);
					} else {
						checkView.setVisibility(View.INVISIBLE);
						container.setBackground(null);
					}

					// A new listener is set on each bind and captures this bind's appItem and
					// listItem, so a click acts on the data now shown.
					container.setOnClickListener(new View.OnClickListener(){
						@Override
						public void onClick(View v) {
							if (!editMode) {
								EntryData.App appNode = appItem.getApp();
								if (appNode.isMoreApp()) {
									// The flag is written only when it reads 0 and is set to 1, so
									// after the first "more" click it stays 1 as far as this
									// handler goes.
									int clickFlag = SharedPrefsHelper.getInt(
											"sp_firstpage", "sp_key_entry_app_more", 0);
									if (clickFlag == 0) {
										clickFlag += 1;
										SharedPrefsHelper.putInt("sp_firstpage",
												"sp_key_entry_app_more", clickFlag);
									}
									boolean imitate =
											null != gridListener && gridListener.accept();
									// Row and column are one-based: page 0 with indexInGroup 2
									// gives ".more.r1c3", so the event name is
									// "shouye_gonggeuser.more.r1c3".
									String extends_ = ".more" +
											".r" + (appItem.page + 1) + "c" + (appItem.indexInGroup + 1);
									if (imitate) {
										extends_ = ".moreflog.imitate";
									}

									// The statistics event and the action both use 2927, and the
									// app's url goes into the stat params.
									StatParam statParam = new StatParam(String.valueOf(2927),
											null, appNode.getUrl());
									StatisticsUtil.sendStatistics("shouye_gonggeuser" + extends_, statParam,false);
									MiddlewareProxy.executorAction(
											new ActionRequest(1,
													2927));
								} else {
									// With stat tag T, page 1 and indexInGroup 0 this gives
									// "shouye_gonggeuser.flogT.r2c1". With fsTypeEnabled false it
									// becomes "fstype" + groupName + ".flogT.r2c1", and
									// jumpToEntry gets true as its last argument.
									String retName = "shouye_gonggeuser.flog" + appNode.getStatTag() +
											".r" + (appItem.page + 1) + "c" + (appItem.indexInGroup + 1);
									if (!fsTypeEnabled) {
										retName = "fstype" + appItem.groupName + ".flog"
												+ appNode.getStatTag() +
												".r" + (appItem.page + 1) + "c" + (appItem.indexInGroup + 1);
									}
									EntryUtils.jumpToEntry(appItem, context, retName, !fsTypeEnabled);
								}
							} else if (toggleAppInEdit(v, listItem)) {
								AppsRecyclerAdapter.this.notifyDataSetChanged();
							}
						}
					});
				}
			}
		}

		/**
		 * Badge sizes are read from resources once per holder; badgePadding also sets the corner
		 * radius used in the badge path.
		 */
		int badgeHeight = context.getResources().getDimensionPixelSize(R.dimen.dp_14);
		int badgePadding = context.getResources().getDimensionPixelSize(R.dimen.dp_6);
		int badgeMarginE = context.getResources().getDimensionPixelSize(R.dimen.dp_10);
		int badgeMarginT = context.getResources().getDimensionPixelSize(R.dimen.dp_8);
		int strokeWidth = context.getResources().getDimensionPixelSize(R.dimen.dp_1);
		int appMarkTextId = R.color.first_page_foreground_color;
		int appMarkBackgroundId = R.color.entry_mark_bg;
		int appMarkStrokeId = R.color.entry_mark_mark;
		/**
		 * Set by bind and read by drawBadge and getTitleWidth; null means no badge.
		 */
		String appMarkTitle = null;
		Path badgePath = new Path();
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		/**
		 * All of these must hold: app id "124", the voice assistant enabled, current page id 2790,
		 * and the sp_key_has_goto_voice_assistant flag still false, which is also its default when
		 * absent.
		 */
		private boolean shouldShowVoiceHint(EntryUtils.AppItem appItem) {
			return "124".equals(appItem.getApp().getId())
					&& AppConfig.getInstance().isVoiceAssistantEnabled() && MiddlewareProxy.getCurrentPageId() == 2790
					&& !SharedPrefsHelper.getBoolean("sp_voice_assistant", "sp_key_has_goto_voice_assistant", false);
		}

		/**
		 * Traces the outline inset by strokeWidth: the top edge, a half arc down the right side
		 * whose width is 2 * badgePadding, a straight bottom edge to a square bottom-left corner,
		 * up the left side, and a quarter arc of radius badgePadding at the top left. A zero or
		 * negative size leaves the previous path unchanged.
		 */
		private void rebuildAppMarkPath(int widthOfMark, int heightOfMark, int xPosOfMark, int yPosOfMark) {
			if (widthOfMark > 0 && heightOfMark > 0) {
				badgePath.reset();
				badgePath.moveTo(xPosOfMark + badgePadding + strokeWidth, yPosOfMark + strokeWidth);
				badgePath.lineTo(xPosOfMark + widthOfMark - badgePadding - strokeWidth, yPosOfMark + strokeWidth);
				badgePath.arcTo(new RectF(xPosOfMark + widthOfMark - badgePadding * 2 - strokeWidth, yPosOfMark +strokeWidth, xPosOfMark + widthOfMark - strokeWidth, yPosOfMark + heightOfMark - strokeWidth), -90, 180);
				badgePath.lineTo(xPosOfMark + strokeWidth, yPosOfMark +heightOfMark - strokeWidth);
				badgePath.lineTo(xPosOfMark + strokeWidth, badgePadding + yPosOfMark + strokeWidth);
				badgePath.arcTo(new RectF(xPosOfMark + strokeWidth, yPosOfMark + strokeWidth, xPosOfMark + badgePadding * 2 + strokeWidth, yPosOfMark + badgePadding * 2 + strokeWidth), 180, 90);
				badgePath.close();
			}
		}

		/**
		 * Measured text plus padding on both sides; with text measuring 20 px and padding 6 px the
		 * badge is 32 px wide, and with no text it is just 12 px.
		 */
		private int getTitleWidth() {
			int titleWidth = TextUtils.isEmpty(appMarkTitle) ? 0 : (int) paint.measureText(appMarkTitle);
			titleWidth += badgePadding * 2;
			return titleWidth;
		}

		/**
		 * Returns the baseline that centers the text vertically in the badge: with height 14,
		 * ascent -8 and descent 2 the text is 10 tall, the gap is 2, and the baseline is 14 - 2 -
		 * 2 = 10.
		 */
		private float getTitleVerticalPos() {
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			float distance = (badgeHeight - (fontMetrics.descent - fontMetrics.ascent)) / 2;
			return badgeHeight - distance - fontMetrics.descent;
		}

		/**
		 * location is the list's window position, so subtracting it turns the icon's window
		 * coordinates into canvas coordinates. The badge starts badgeMarginE left of the icon's
		 * right edge, and its bottom sits badgeMarginT below the icon's top.
		 */
		void drawBadge(Canvas canvas, int[] location) {
			if (!TextUtils.isEmpty(appMarkTitle) && !editMode) {
				int xPos = 0;
				int yPos = 0;
				int[] iconLoc = new int[2];
				iconView.getLocationInWindow(iconLoc);
				xPos = iconLoc[0] + iconView.getWidth() - badgeMarginE - location[0];
				yPos = iconLoc[1] - badgeHeight + badgeMarginT - location[1];

				paint.setStyle(Paint.Style.FILL);
				paint.setTextSize(context.getResources().getDimension(R.dimen.dp_8));
				int widthOfMark = getTitleWidth();
				rebuildAppMarkPath(widthOfMark, badgeHeight, xPos, yPos);
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(ThemeManager.getColor(context, appMarkTextId));
				// A filled rectangle is drawn first, then the path over it, then the text. Each
				// layer's color is read from the theme through its id field at draw time.
				canvas.drawRect(xPos, yPos, xPos + widthOfMark, yPos + badgeHeight, paint);
				paint.setColor(ThemeManager.getColor(context, appMarkBackgroundId));
				canvas.drawPath(badgePath, paint);
				paint.setColor(ThemeManager.getColor(context, appMarkStrokeId));
				float h = getTitleVerticalPos();
				canvas.drawText(appMarkTitle, xPos + badgePadding, h + yPos, paint);
			}
		}
	}

	class FillHolder extends RecyclerView.ViewHolder {
		FillHolder(View view) {
			super(view);
			updateHeight();
		}

		/**
		 * Runs in the constructor and on every bind; a view with no params gets wrap-content width
		 * and itemHeight.
		 */
		private void updateHeight() {
			ViewGroup.LayoutParams lp = itemView.getLayoutParams();
			if (null == lp) {
				lp = new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,
						itemHeight);
			} else {
				lp.height = itemHeight;
			}
			itemView.setLayoutParams(lp);
		}
	}

	class EmptyItemHolder extends RecyclerView.ViewHolder {
		LinearLayout container;
		EmptyItemHolder(View view) {
			super(view);
			container = view.findViewById(R.id.contain);
		}

		/**
		 * The themed background is applied again on every bind, so a recycled cell follows the
		 * current theme.
		 */
		void applyEmptyBackground() {
			container.setBackgroundResource(
					ThemeManager.getDrawableRes(context, R.drawable.entry_item_empty_bg));
		}
	}

	class PlaceholderHolder extends RecyclerView.ViewHolder {
		PlaceholderHolder(View view) {
			super(view);
		}
	}

	/**
	 * When false, click statistics names start with "fstype" plus the group name, and jumpToEntry
	 * receives true.
	 */
	private boolean fsTypeEnabled = false;
	public void setFsTypeEnabled(boolean enabled) {
		fsTypeEnabled = enabled;
	}

	/**
	 * Built lazily on the first edit-mode bind and then shared by every app cell.
	 */
	private Drawable editItemBackground = null;
}
