/*
 * Guide made of four swipeable pages, each with an icon, a title and detail text, and a row of dot
 * indicators. onFinishInflate only looks up the close button, pager and dot container. initTheme
 * must follow: it builds the page data and views, adds one dot per page and then sets the pager
 * adapter. The adapter fills its pre-inflated page views on demand from the item list at the same
 * index. Page selection updates currentIndex and redraws the dots. The last page alone shows a
 * button that forwards clicks to the listener set through setClickListener.
 */
package com.evtanix.android.weituo.guozhai;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 国债引导页
 */
public class GuozhaiGuideView extends LinearLayout implements ViewPager.OnPageChangeListener {
	private ViewPager guidePager;
	private ImageView closeButton;
	private LinearLayout tipLayout;
	private OnClickListener clickListener;
	/**
	 * Fixes both the pager's page count and how many page views and dots are built.
	 * buildGuideItems adds exactly four items to match it.
	 */
	public static final int GUIDE_VIEW_PAGER_SIZE = 4;
	/**
	 * pageViews and guideItems are parallel lists: the page at index i shows guideItems at index
	 * i.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private List<GuideItem> guideItems = new ArrayList<GuideItem>();
	/**
	 * Index of the page whose dot is drawn as selected.
	 */
	private int currentIndex = 0;

	class GuideItem {
		int iconRes;
		String title;
		String detail;
		boolean showButton = false;

		GuideItem(int iconRes, String title, String detail, boolean showButton) {
			this.iconRes = iconRes;
			this.title = title;
			this.detail = detail;
			this.showButton = showButton;
		}
	}

	class GuidePagerAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// The count comes from the constant, not from pageViews, so both lists must hold at
			// least four entries before the adapter is set.
			return GUIDE_VIEW_PAGER_SIZE;
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			// instantiateItem returns the page view itself, so an identity check is enough.
			return arg0 == arg1;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Pages are inflated once and rebound here each time the pager creates them again.
			View page = pageViews.get(position);
			bindPage(page, position);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same stored view that was added for this position. The view stays in
			// pageViews for reuse.
			container.removeView(pageViews.get(position));

		}
	}

	public GuozhaiGuideView(Context context) {
		super(context);
	}

	public GuozhaiGuideView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public GuozhaiGuideView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		closeButton = (ImageView) findViewById(R.id.guozhai_guide_close);
		guidePager = (ViewPager) findViewById(R.id.guozhai_guide_view);
		tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
	}

	/**
	 * Needs bindViews to have run. Items and pages are built before the adapter is set, because
	 * the adapter reads them as soon as it is attached.
	 */
	public void initTheme() {
		buildGuideItems();
		closeButton.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_guide_close));
		guidePager.setAdapter(new GuidePagerAdapter());
		tipLayout.setBackgroundColor(ThemeManager.getColor(
				getContext(), R.color.global_bg));
	}

	/**
	 * Each call appends four more items, page views and dots to the existing lists.
	 */
	private void buildGuideItems() {
		GuideItem item1 = new GuideItem(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_shouyi_guide),
				getResources().getString(R.string.gznhg_shoiyi_guide_title),
				getResources().getString(R.string.gznhg_shouyi_guide_detail), false);
		guideItems.add(item1);

		GuideItem item2 = new GuideItem(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_safe_guide),
				getResources().getString(R.string.gznhg_safe_guide_title),
				getResources().getString(R.string.gznhg_safe_guide_detail), false);
		guideItems.add(item2);

		GuideItem item3 = new GuideItem(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_time_guide),
				getResources().getString(R.string.gznhg_time_guide_title),
				getResources().getString(R.string.gznhg_time_guide_detail), false);
		guideItems.add(item3);

		GuideItem item4 = new GuideItem(ThemeManager.getDrawableRes(getContext(), R.drawable.guozhai_zijin_guide),
				getResources().getString(R.string.gznhg_zijin_guide_title),
				getResources().getString(R.string.gznhg_zijin_guide_detail), true);
		guideItems.add(item4);

		// Each pass inflates a page view and adds a square dot sized by the tip-point dimension to
		// the indicator row.
		for (int i = 0; i < GUIDE_VIEW_PAGER_SIZE; i++) {
			View guidePage = LayoutInflater.from(getContext()).inflate(R.layout.view_guozhai_guide_item_view, null);
			pageViews.add(guidePage);
			LayoutParams layoutParams = new LayoutParams(
					(int) getResources().getDimension(
							R.dimen.hexin_kaiping_tip_point_width),
					(int) getResources().getDimension(
							R.dimen.hexin_kaiping_tip_point_width));
			ImageView tipImg = new ImageView(getContext());
			tipImg.setLayoutParams(layoutParams);
			tipLayout.addView(tipImg);
		}
		// Registered before the adapter is attached. Resetting to index 0 then marks the first dot
		// as selected.
		guidePager.setOnPageChangeListener(this);
		currentIndex = 0;
		updateIndicator();
	}

	private void bindPage(View page, final int position) {
		if (page != null) {

			page.setBackgroundColor(ThemeManager.getColor(getContext(),
					R.color.global_bg));

			TextView midTitleText = (TextView) page.findViewById(R.id.mid_title_text);
			midTitleText.setTextColor(ThemeManager.getColor(getContext(), R.color.wt_account_text_color));
			midTitleText.setText(getResources().getString(R.string.gznhg_guide_title));

			ImageView contentImage = (ImageView) page.findViewById(R.id.content_img);
			// The icon is set as a background, so it scales to the image view's bounds.
			contentImage.setBackgroundResource(guideItems.get(position).iconRes);

			TextView goodPointTitleText = (TextView) page.findViewById(R.id.good_point_text);
			goodPointTitleText.setTextColor(ThemeManager.getColor(getContext(),
					R.color.guozhai_good_point_title_color));
			goodPointTitleText.setText(guideItems.get(position).title);

			TextView goodPointDetailText = (TextView) page.findViewById(R.id.good_point_detail_text);
			goodPointDetailText.setTextColor(ThemeManager.getColor(getContext(),
					R.color.guozhai_good_point_detail_color));
			goodPointDetailText.setText(guideItems.get(position).detail);

			TextView guideLoginBtn = (TextView) page.findViewById(R.id.guozhai_guide_btn);
			guideLoginBtn.setTextColor(ThemeManager.getColor(getContext(), R.color.modify_pwd_confirm_btn_clickable_color));
			guideLoginBtn.setBackgroundResource(ThemeManager
					.getDrawableRes(getContext(),
							R.drawable.jiaoyi_login_btn_bg));

			// Only the fourth item sets showButton. Its click is forwarded to clickListener when
			// one is set.
			if (guideItems.get(position).showButton) {
				guideLoginBtn.setClickable(true);
				guideLoginBtn.setVisibility(View.VISIBLE);
				guideLoginBtn.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						if (clickListener != null) {
							clickListener.onClick(v);
						}
					}
				});
			} else {
				guideLoginBtn.setClickable(false);
				// INVISIBLE keeps the button's layout space, so the text stays in the same place
				// on every page.
				guideLoginBtn.setVisibility(View.INVISIBLE);
			}
		}
	}

	public void setClickListener(OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	/**
	 * Only stores the value. The dots and the pager page change at the next page selection, not
	 * here.
	 */
	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	private void updateIndicator() {
		// Exactly one dot, the one at currentIndex, gets the selected image.
		for (int i = 0, len = tipLayout.getChildCount(); i < len; i++) {
			ImageView imageView = (ImageView) tipLayout.getChildAt(i);
			if (currentIndex == i) {
				imageView.setImageResource(R.drawable.hexin_kaiping_tip_point_selected);
			} else {
				imageView.setImageResource(R.drawable.hexin_kaiping_tip_point_normal);
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {

	}

	@Override
	public void onPageSelected(int arg0) {
		// The selected position comes straight from the pager, e.g. swiping to the third page
		// gives index 2.
		currentIndex = arg0;
		updateIndicator();
	}
}
