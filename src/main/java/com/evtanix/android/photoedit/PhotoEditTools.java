/*
 * Drives the editor's tool bar: draw-line, scrawl, text and mosaic buttons plus a colour palette
 * with a split line. A click marks one button selected, shows or hides the palette, and reports a
 * layer code of 1 (mosaic), 10 (scrawl) or 100 (text) to EditStyleChangeListener. The draw-line
 * button only shows a guide popup above itself for three seconds. Palette colour picks are passed
 * on to ColorChangeListener, and through TipsVisibility outside code can show, hide or query the
 * palette for layer type 10.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.PhotoEditActivity;
import com.evtanix.plat.monitrade.R;

import unnamed.TipsVisibility;

public class PhotoEditTools extends LinearLayout 
		implements View.OnClickListener, TipsVisibility, ColorPaletteContainer.ColorChangeListener {

	public interface EditStyleChangeListener {
		void setSelectedLayer(int flag);
	}
	public interface ColorChangeListener{
		void setSelectedColor(int color);
	}
	private TextView drawLineText;
	private TextView scrawlText;
	private TextView textText;
	private TextView mosaicText;
    /**
     * 当前选中的功能按钮
     */
	private TextView selectedText;
	/**
	 * 随颜色面板一起显示或隐藏的分割线
	 */
	private View splitView;

	private PopupWindow tipsPopup;
		
	private EditStyleChangeListener editStyleListener;

	private ColorPaletteContainer colorPalette;
	
	private ColorChangeListener colorListener;
	
	/**
	 * 问财分享标示
	 */
	private boolean wencaiShare = false;
	
	public PhotoEditTools(Context context) {
		super(context);
	}

	public PhotoEditTools(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoEditTools(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
		bindClickListeners();
	}
	
	@Override
	public void setSelectedColor(int colorIndex) {
		if(colorListener != null){
			colorListener.setSelectedColor(colorIndex);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.photo_edit_tools_draw_line_ll:
			if (getContext() instanceof PhotoEditActivity) {
				PhotoEditActivity activity = (PhotoEditActivity) getContext();
				activity.sendCbasKey(".shots.iknow");
			}
			showDrawLineTips();
			break;
		case R.id.photo_edit_tools_mosaic_ll:
			setTextViewtSelected(mosaicText);
			setColorPaletteVisibility(View.GONE);
			notifyLayerSelected(1);
			break;
		case R.id.photo_edit_tools_scrawl_ll:
			// With wencaiShare set, the selection and palette are left alone but layer 10 is still
			// reported to the listener.
			if(!wencaiShare)
			{
				setTextViewtSelected(scrawlText);
				// A second scrawl click hides the palette again, so the button toggles it.
				if(isColorPaletteShown()){
					setColorPaletteVisibility(View.GONE);
				} else {
					setColorPaletteVisibility(View.VISIBLE);
				}
			}
			notifyLayerSelected(10);
			break;
		case R.id.photo_edit_tools_text_ll:
			setTextViewtSelected(textText);
			setColorPaletteVisibility(View.GONE);
			notifyLayerSelected(100);
			break;
		}
	}

    /**
     * 设置问财分享标示
     */
	public void setWencaiShare(boolean flag) {
		this.wencaiShare = flag;
	}
	private Runnable hideTipsTask = new Runnable() {
		@Override
		public void run() {
			// Posted with a 3000 ms delay after each show, so the tip closes itself unless the
			// user has already dismissed it.
			if (tipsPopup.isShowing()) {
				tipsPopup.dismiss();
			}
		}
	};
	
	private void showDrawLineTips() {
		RelativeLayout layout = new RelativeLayout(getContext());
		// The popup and its content are built only on the first call and then reused, so the
		// layout made on later calls is not shown.
		if (tipsPopup == null) {
			tipsPopup = new PopupWindow(layout, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			tipsPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					// Removes the pending auto-hide when the popup closes early, so a stale timer
					// doesn't act on a later showing.
					removeCallbacks(hideTipsTask);
				}
			});
			tipsPopup.setFocusable(true);
			tipsPopup.setTouchable(true);
			tipsPopup.setOutsideTouchable(true);
			tipsPopup.setAnimationStyle(R.style.guideAnim);
			// Setting a background drawable is what lets the outside-touch flag above dismiss the
			// popup on older platform versions.
			tipsPopup.setBackgroundDrawable(new BitmapDrawable());
			
			layout.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT));
			layout.setContentDescription(getResources().getString(R.string.yindao));
			
			ImageView tipsImage = new ImageView(getContext());
			tipsImage.setImageResource(R.drawable.draw_line_tips);
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, 
					LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.CENTER_IN_PARENT);
			layout.addView(tipsImage, params);
		}
		
		int[] pos = computeTipsLocation();
		tipsPopup.showAtLocation(PhotoEditTools.this, Gravity.NO_GRAVITY, pos[0], pos[1]);
		postDelayed(hideTipsTask, 3000);
	}

	/**
	 * 计算tips显示的位置
	 */
	private int[] computeTipsLocation() {
		int[] pos = new int[2];
		drawLineText.getLocationOnScreen(pos);
		int tipsImgWidth = getResources().getDimensionPixelSize(R.dimen.draw_line_tips_width);
		int tipsImgHight = getResources().getDimensionPixelSize(R.dimen.draw_line_tips_height);
		pos[0] = pos[0] + drawLineText.getWidth() * 1 / 2 - tipsImgWidth * 36 / 416;
		pos[1] = pos[1] - tipsImgHight;
		return pos;
	}
	
	/**
	 * 设置图层改变的监听
	 */
	public void setEditStyleChangeListener(EditStyleChangeListener listener) {
		this.editStyleListener = listener;
	}
	
	public void setColorChangeListener(ColorChangeListener listener){
		this.colorListener = listener;
	}
	private void bindViews() {
		drawLineText = (TextView) findViewById(R.id.photo_edit_tools_draw_line);
		scrawlText = (TextView) findViewById(R.id.photo_edit_tools_scrawl);
		textText = (TextView) findViewById(R.id.photo_edit_tools_text);
		mosaicText = (TextView) findViewById(R.id.photo_edit_tools_mosaic);
		splitView = findViewById(R.id.photo_edit_page_split);
		colorPalette = (ColorPaletteContainer) findViewById(R.id.photo_edit_tools_color_palette);
		colorPalette.setColorChangeListener(this);
		// Colour index 3 is preselected when the palette is first bound.
		colorPalette.setSelectedColor(3);
	}

	private void bindClickListeners() {
		findViewById(R.id.photo_edit_tools_draw_line_ll).setOnClickListener(this);
		findViewById(R.id.photo_edit_tools_scrawl_ll).setOnClickListener(this);
		findViewById(R.id.photo_edit_tools_text_ll).setOnClickListener(this);
		findViewById(R.id.photo_edit_tools_mosaic_ll).setOnClickListener(this);
	}
	
	/**
	 * 通知图层的变化
	 * @param layer 1为马赛克层，10为涂鸦层，100为文字层
	 */
	private void notifyLayerSelected(int layer) {
		if (editStyleListener != null) {
			editStyleListener.setSelectedLayer(layer);
		}
	}

	/**
	 * 设置选中的功能按钮
	 */
	private void setTextViewtSelected(TextView layer) {
		if (selectedText != null) {
			selectedText.setSelected(false);
		}
		layer.setSelected(true);
		selectedText = layer;
	}
	/**
	 * 取消涂鸦的选中状态
	 */
	public void setDrawScrawlUnSelected(){
		scrawlText.setSelected(false);
		// Keeps scrawlText as the current selection while it is unselected, so the next
		// setTextViewtSelected clears it again with no effect.
		selectedText = scrawlText;
	}
	
	/**
	 * 选中涂鸦
	 */
	public void setDrawScrawlSelected(){
		setTextViewtSelected(scrawlText);
	}
	/**
	 * 取消马赛克的选中状态
	 */
	public void setDrawMosacUnSelected(){
		mosaicText.setSelected(false);
		selectedText = mosaicText;
	}
	
	public void setColorPaletteVisibility(int visibility){
		// The split line always shows or hides together with the palette.
		splitView.setVisibility(visibility);
		colorPalette.setVisibility(visibility);
	}
	
	
	private boolean isColorPaletteShown(){
		return colorPalette.getVisibility()== View.VISIBLE;
	}
	
	@Override
	public void notifyVisible(int type, int visibility) {
		switch (type) {
		case 10:
			setColorPaletteVisibility(visibility);
			break;
		default:
			break;
		}
	}

	@Override
	public boolean isVisible()
	{
		return isColorPaletteShown();
	}

}
