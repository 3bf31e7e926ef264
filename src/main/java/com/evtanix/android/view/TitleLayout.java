/*
 * A title bar that inflates a fixed landing layout into itself and binds back, left, middle, right
 * and plain-title views in init. The left, middle and right slots each hold an image and a text
 * view: showing one makes the other INVISIBLE, so the slot keeps its space. Images come from a URL
 * through a bitmap cache. On a cache miss the image is hidden, and the download callback runs
 * loadImage again on the main thread to show the cached bitmap.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.firstpage.FirstpageBitmapManager;
import com.evtanix.plat.monitrade.R;

import unnamed.MainThreadRunner;

/**
 * 通用标题栏布局
 */
public class TitleLayout extends LinearLayout {

	private ImageView backImage;		/*返回按钮*/
	private ImageView leftImage; 		/*左面图片*/
	private ImageView midImage; 		/*中部图片*/
	private ImageView rightImage; 		/*右面图片*/
	private TextView leftText; 			/*左面文字*/
	private TextView midText; 			/*中部文字*/
	private TextView rightText; 		/*右边文字*/
	private TextView titleText; 		/*纯文字的title*/
	
	public TitleLayout(Context context) {
		super(context);
		// Inflating with this as the root attaches the children, so init can find them by id
		// straight away.
		LayoutInflater.from(context).inflate(R.layout.landing_titlebar, this);
		init();
	}
	
	/**
	 * 解析通用布局 
	 */
	public TitleLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.landing_titlebar, this);
		init();
	}

	/**
	 * Public and free of side effects, so a repeated call only looks up the same children again.
	 */
	public void init() {
		backImage = (ImageView) findViewById(R.id.img_back);
		leftImage = (ImageView) findViewById(R.id.img_left);
		midImage = (ImageView) findViewById(R.id.img_mid);
		rightImage = (ImageView) findViewById(R.id.img_right);
		titleText = (TextView) findViewById(R.id.text_title);
		leftText = (TextView) findViewById(R.id.text_left);
		midText = (TextView) findViewById(R.id.text_mid);
		rightText = (TextView) findViewById(R.id.text_right);
	}

	/**
	 * 设置文字标题，空字符串时不修改
	 * @param title
	 */
	public void setTitle(String title) {
		// Null or empty titles are ignored and the previous text stays.
		if (!TextUtils.isEmpty(title)) {
			titleText.setText(title);
		}
	}

	/**
	 * 标题栏文字颜色
	 * @param value
	 */
	public void setTitleColor(int value) {
		titleText.setTextColor(value);
	}
	
	/**
	 * 设置文字大小
	 * @param value
	 */
	public void setTitleSize(float value) {
		// The single-argument setTextSize takes the value in scaled (sp) units.
		titleText.setTextSize(value);
	}
	
	/**
	 * 设置背景
	 */
	@Override
	public void setBackground(Drawable background) {
		// Only delegates to the superclass.
		super.setBackground(background); 
	}
	
	/**
	 * 以下为图片显示
	 * 显示图片时隐藏对应位置的文字
	 */
	public void setLeftImage(String url) {
		// The text is hidden even when the image is still downloading, so both may be invisible
		// until the callback reloads it.
		loadImage(url, leftImage);
		leftText.setVisibility(View.INVISIBLE);
	}
	public void setMiddleImage(String url) {
		loadImage(url, midImage);
		midText.setVisibility(View.INVISIBLE);
	}

	public void setRightImage(String url) {
		loadImage(url, rightImage);
		rightText.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * 设置文字、字体大小，显示文字，隐藏图片
	 * @param value 文字
	 * @param size 字体大小
	 */
	public void setMiddleText(String value,String size){
		// An empty value skips the size as well; a size that is not a number makes
		// Float.parseFloat throw NumberFormatException. Sizes are in sp.
		if (!TextUtils.isEmpty(value)) { 
			midText.setText(value);
			midText.setVisibility(View.VISIBLE);
			midImage.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(size)) {
				midText.setTextSize(Float.parseFloat(size));
			} 
		}  
	}
	public void setRightText(String value,String size){
		if (!TextUtils.isEmpty(value)) {
			rightText.setText(value);
			rightText.setVisibility(View.VISIBLE);
			rightImage.setVisibility(View.INVISIBLE);
			if (!TextUtils.isEmpty(size)) {
				rightText.setTextSize(Float.parseFloat(size));
			}
		}
	}
	/**
	 * Unlike the middle and right setters, this one applies null or empty text and shows it
	 * anyway.
	 */
	public void setLeftText(String value){
		leftText.setText(value);
		leftText.setVisibility(View.VISIBLE);
		leftImage.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * 以下返回该控件
	 */
	public View getMiddleImage(){
		return midImage;
	}
	
	public View getImageBack(){
		return backImage;
	}
	
	public View getRightImage(){
		return rightImage;
	}
	
	public View getLeftImage(){
		return leftImage;
	}
	
	public View getMiddleText(){
		return midText;
	}
	
	public View getRightText(){
		return rightText;
	}
	
	public View getLeftText(){
		return leftText;
	}
	
	//设置返回按钮颜色过滤
	public void setBackImageColor(int color) {
		// Tints the back icon with the colour through a colour filter.
		backImage.setColorFilter(color);
	}
	
	/**
	 * 加载图片，未缓存时下载完成后在主线程重新加载
	 * @param url
	 * @param imageView
	 */
	private void loadImage(final String url, final ImageView imageView) {

			// The listener lets the cache report a finished download; loadImage then runs again on
			// the UI thread and finds the bitmap this time.
			Bitmap bitmap = FirstpageBitmapManager.getInstance().get(
					getContext(), url, new FirstpageBitmapManager.BitmapDownloadListener() {

						@Override
						public void onBitmapDownloadComplete() {
							MainThreadRunner.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									loadImage(url, imageView);
								}
							});

						}

					}, true);

			if (bitmap != null) {
				imageView.setImageBitmap(bitmap);
				imageView.setVisibility(View.VISIBLE); 
			} else {
				// INVISIBLE rather than GONE, so the layout keeps room for the image while it is
				// missing.
				imageView.setVisibility(View.INVISIBLE);
			}
 
	}
 
}
