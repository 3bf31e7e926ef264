/*
 * A post row for an advertisement, built on PostView, that adds an ad image, a link-detail area
 * and a tuiGuang label. setLgtAdImgUrl hides the image and shows it only if CommentUtils can
 * already supply the bitmap. afterImageDownLoadFinish fetches it again once a download ends and
 * may notify an OnAdImageDownloadFinishListener. Each bitmap is scaled to a width derived from the
 * screen and header dimensions. Clicking the image or link area reports statistics and opens the
 * jump URL from the LgtAdConfigModel, which must be set beforehand for clicks to do anything.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtanix.android.component.ad.LgtAdConfigModel;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.monitrade.R;

import unnamed.AdStatReporter;
import unnamed.CommentUtils;
import unnamed.StatParam;
import unnamed.StatisticsUtil;
import unnamed.UrlUtils;

public class LgtAdPostView extends PostView {

	/**
	 * Called from afterImageDownLoadFinish only when the ad config's display value is 2.
	 */
	public interface OnAdImageDownloadFinishListener {

		public void onAdImageDownloadFinish();

	}

	private ImageView adImage;
	private String adImageUrl;
	private LgtAdConfigModel adConfig;

	private TextView tuiGuangText;

	private TextView linkDetailText;
	private ImageView linkDetailImage;
	private ImageView arrowImage;
	private View linkDetailContainer;
	private View tuiGuangContainer;

	private OnAdImageDownloadFinishListener downloadFinishListener;

	public LgtAdPostView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LgtAdPostView(Context context) {
		super(context);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		tuiGuangText = (TextView) findViewById(R.id.txt_tuiguang);
		linkDetailText = (TextView) findViewById(R.id.link_detail);
		adImage = (ImageView) findViewById(R.id.ad_image);
		// This view is the click listener for the image and for the link area; onClick sends both
		// to openAdLink.
		adImage.setOnClickListener(this);
		tuiGuangContainer = findViewById(R.id.txt_tuiguang_container);
		arrowImage = (ImageView) findViewById(R.id.lgt_ad_arrow_image);
		linkDetailImage = (ImageView) findViewById(R.id.link_detail_image);
		linkDetailContainer = findViewById(R.id.linkdetail_container);
		linkDetailContainer.setOnClickListener(this);
	}

	public void setLgtAdConfigModel(LgtAdConfigModel config) {
		this.adConfig = config;
	}

	public void setOnAdImageDownloadFinishListener(
			OnAdImageDownloadFinishListener listener) {
		this.downloadFinishListener = listener;
	}

	@Override
	public void initTheme() {
		super.initTheme();
		tuiGuangText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.lgt_from_color));
		linkDetailText.setTextColor(ThemeManager.getColor(getContext(),
				R.color.lgt_open_or_close_text_color));
		arrowImage.setImageResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.lgt_arrow_down));
		linkDetailImage.setImageResource(ThemeManager.getDrawableRes(
				getContext(), R.drawable.lgt_link));

	}

	@Override
	public void onClick(View v) {
		if (v == linkDetailContainer || v == adImage) {
			openAdLink(v);
		}
	}

	public View getTuiGuangView() {
		return tuiGuangContainer;
	}

	public void setLgtAdImgUrl(String url) {
		// The image stays hidden unless a usable bitmap is obtained now; otherwise
		// afterImageDownLoadFinish may show it later.
		adImage.setVisibility(View.GONE);
		adImageUrl = url;
		if (adImageUrl != null && adImageUrl.trim().length() > 0
				&& handler != null) {

			Bitmap bitmap = CommentUtils.getBitmap(handler, 23,
					adImageUrl, true);
			if (adImage != null) {
				// A recycled bitmap cannot be drawn, so it is treated as missing.
				if (bitmap != null && !bitmap.isRecycled()) {
					showAdBitmap(adImage, bitmap);
					adImage.setVisibility(View.VISIBLE);
				} else {
					adImage.setVisibility(View.GONE);
				}

			}
		}
	}

	@Override
	public void recycleHeadImage() {
		super.recycleHeadImage();
		// Clears the image bitmap, drawable and background so the ad image holds no bitmap
		// reference.
		if (adImage != null) {
			adImage.setImageBitmap(null);
			adImage.setImageDrawable(null);
			adImage.setBackgroundResource(0);
		}
	}

	@Override
	public void afterImageDownLoadFinish() {
		// Ignored when no ad URL was set; the listener fires before the bitmap is fetched and
		// shown.
		if (adImageUrl != null && adImageUrl.trim().length() > 0) {
			if (downloadFinishListener != null && adConfig != null
					&& adConfig.getDisplay() ==2 ) {
				downloadFinishListener.onAdImageDownloadFinish();
			}
			Bitmap bitmap = CommentUtils.getBitmap(handler, 23,
					adImageUrl, false);

			if (adImage != null) {
				if (bitmap != null) {
					showAdBitmap(adImage, bitmap);
					adImage.setVisibility(View.VISIBLE);
				} else {
					adImage.setVisibility(View.GONE);
				}
			}
		}
	}

	// 广告大图和信息流广告小图，链接地址跳转
	private void openAdLink(View v) {
		// Without a config, a click does nothing.
		if (adConfig != null) {
			String jumpUrl = adConfig.getJumpUrl();
			int type = adConfig.getType();
			String adId = adConfig.getAdId();
			reportAdClick(v, type, adId);
			UrlUtils.openUrl(jumpUrl, adConfig.getTitle(), 2804);

		}
	}

	private void reportAdClick(View v, int type, String adId) {
		String ad_stat = null;
		// The statistics key depends on the clicked view, "advert" for the link area and "banner"
		// for the image, while the AdStatReporter call is the same for both.
		if (v == linkDetailContainer) {
			ad_stat = String.format("fenshi_lungu.advert.ad%s", adId);
			AdStatReporter.report("lungutangad", adId, String.valueOf(type),
					1);
		} else if (v == adImage) {
			ad_stat = String.format("fenshi_lungu.banner.ad%s", adId);
			AdStatReporter.report("lungutangad", adId, String.valueOf(type),
					1);
		}

		StatisticsUtil
				.sendAction(1, ad_stat, false, null, null,
						new StatParam(String.valueOf(2804)));
	}

	private void showAdBitmap(ImageView image, Bitmap bitmap) {
		// FIT_XY has no visible effect on the aspect ratio here because the drawable has already
		// been scaled uniformly to the target width.
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setImageDrawable(scaleToWidth(getAdImgWidth(), bitmap));
	}

	/**
	 * Screen width minus twice the avatar left margin, the header left margin and the header image
	 * size; e.g. 1080 - 2*30 - 20 - 100 = 900 pixels.
	 */
	private int getAdImgWidth() {
		return getResources().getDisplayMetrics().widthPixels
				- getResources().getDimensionPixelSize(
						R.dimen.lgt_user_avatar_left_margin)
				* 2
				- getResources().getDimensionPixelSize(
						R.dimen.lgt_postview_header_marginleft)
				- getResources().getDimensionPixelSize(
						R.dimen.lgt_postview_headerimg);
	}

	/**
	 * Scales both axes by dstWidth / original width, so a 600x300 bitmap aimed at 900 becomes
	 * 900x450; when the widths already match, the original bitmap is wrapped unchanged.
	 */
	private Drawable scaleToWidth(int dstWidth, Bitmap img) {
		int orgWidth = img.getWidth();
		if (dstWidth != orgWidth) {
			float scaleWidth = (float) dstWidth / orgWidth;
			Matrix matrix = new Matrix();
			matrix.postScale(scaleWidth, scaleWidth);
			// 得到新的图片
			img = Bitmap.createBitmap(img, 0, 0, img.getWidth(),
					img.getHeight(), matrix, true);
		}
		return new BitmapDrawable(getResources(), img);
	}

}
