/*
 * Plays a full-screen day/night switch: one of the two images slides from the screen centre up
 * past the top edge while fading out, and the other rises from below the bottom edge to the centre
 * while fading in, over a background that fades from 0.8 alpha to clear. The child views and the
 * sun half-width are looked up once in onFinishInflate, so showAnimation must only run after
 * inflation. When the background fade ends, the layout hides itself, releases the cached bitmaps
 * and calls the listener given to setAnimationEndListener, which must be set by then.
 */
package com.evtanix.plat.android.personalcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BitmapCache;
import unnamed.Logger2;
import unnamed.StatisticsUtil;
import unnamed.UiManager;

/**
 * 切换夜间模式动画
 *
 */
public class SwitchDayNightAnimation extends RelativeLayout{
	public static final String TAG = "SwitchAdyNightAnimation";
	public static final int ANIMATIONTIME = 1200;
	private ImageView sunView;
	private ImageView moonView;
	private View backgroundView;
	private float startX = 0.0f;
	private float startY = 0.0f;
	/**
	 * Half the sun's dimension. It centres the image on the screen midpoint and serves as the
	 * margin that puts it fully past the top or bottom edge.
	 */
	private float sunHalfWidth;
	
	private PagePersonalCenter.AnimationEndListener animationEndListener;
	
	public SwitchDayNightAnimation(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sunView = (ImageView) findViewById(R.id.switch_daynight_sun);
		moonView = (ImageView) findViewById(R.id.switch_daynight_moon);
		// For example, a 200px dimension gives 100, so on a 1080x1920 screen startX becomes
		// 540-100=440 and startY becomes 960-100=860.
		sunHalfWidth = getContext().getResources().getDimension(R.dimen.firstpage_sun_width)/2;
		backgroundView = findViewById(R.id.switch_daynight_bg);
	}
	
	
	/**
	 * 开始动画
	 * 根据theme显示月亮和太阳
	 * 显示bg和图片,在动画执行完成后的回调中隐藏自身
	 */
	public void showAnimation() {
		//给日月背景设置资源
		Bitmap dayBitmap = BitmapCache.getInstance().getBitmap(getContext(), 1795001, R.drawable.switch_sun);
		// Both bitmaps are loaded under the same cache key, so the single release call in
		// onAnimationEnd covers both.
		Bitmap nightBitmap = BitmapCache.getInstance().getBitmap(getContext(), 1795001, R.drawable.switch_moon);
		sunView.setImageBitmap(dayBitmap);
		moonView.setImageBitmap(nightBitmap);
		
		int theme = ThemeManager.getCurrentTheme();
		UiManager uiManager = MiddlewareProxy.getUiManager();
		DisplayMetrics displayMetrics = new DisplayMetrics();
		// Without a UiManager, startX and startY keep their earlier values (0 on the first call),
		// and the zeroed metrics make the rising image start at just sunHalfWidth.
		if(null!=uiManager){
			uiManager.getCurrentActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
			// widthPixels/2 is integer division done before the float subtraction, so an odd width
			// loses half a pixel.
			startX = displayMetrics.widthPixels/2-sunHalfWidth;
			startY =displayMetrics.heightPixels/2-sunHalfWidth;
		}
		
		AlphaAnimation moonAlpha = new AlphaAnimation(1.0f, 0.0f);
		moonAlpha.setDuration(ANIMATIONTIME);
		moonAlpha.setFillAfter(true);
		
		AlphaAnimation sunAlpha = new AlphaAnimation(0.0f, 1.0f);
		sunAlpha.setDuration(ANIMATIONTIME);
		sunAlpha.setFillAfter(true);
		
		// These are offsets from the view's laid-out position. X stays at startX while Y moves
		// from the centre (860 in the example) to -sunHalfWidth, just above the top edge.
		TranslateAnimation sunTranslate = new TranslateAnimation(startX, startX, startY,-sunHalfWidth);
		sunTranslate.setDuration(ANIMATIONTIME);
		sunTranslate.setFillAfter(true);
		
		//移动月亮
		TranslateAnimation moonTranslate = new TranslateAnimation(startX, startX, displayMetrics.heightPixels+sunHalfWidth,startY);
		// The rise runs from heightPixels+sunHalfWidth (2020 in the example) up to startY, ending
		// where the exit motion begins.
		moonTranslate.setDuration(ANIMATIONTIME);
		moonTranslate.setFillAfter(true);
		
		//移动并渐变消失
		AnimationSet sunAnmationSet = new AnimationSet(false);
		// The sets are named for the motion, not the image: sunAnmationSet pairs the fade-out with
		// the upward exit, and moonAnmationSet pairs the fade-in with the rise.
		// AnimationSet(false) lets each child keep its own interpolator.
		sunAnmationSet.addAnimation(moonAlpha);
		sunAnmationSet.addAnimation(sunTranslate);
		sunAnmationSet.setFillAfter(true);
		
		//移动渐变出现
		AnimationSet moonAnmationSet = new AnimationSet(false);
		moonAnmationSet.addAnimation(sunAlpha);
		moonAnmationSet.addAnimation(moonTranslate);
		moonAnmationSet.setFillAfter(true);
		
		//背景渐变
		AlphaAnimation alpha = new AlphaAnimation(0.80f, 0.0f);
		alpha.setDuration(ANIMATIONTIME);
		alpha.setFillAfter(true);

		// The view must be visible before its children animate. It is made GONE again only in the
		// background animation's end callback.
		setVisibility(View.VISIBLE);
		//同时显示日月和背景
		backgroundView.startAnimation(alpha);
		
		// With theme 0 the sun rises into view and the moon leaves. With any other theme the roles
		// swap.
		if (theme ==0) {
			sunView.startAnimation(moonAnmationSet);
			moonView.startAnimation(sunAnmationSet);
		}else {
			sunView.startAnimation(sunAnmationSet);
			moonView.startAnimation(moonAnmationSet);
		}
		
		// The listener is attached after startAnimation. All three animations share ANIMATIONTIME,
		// so the background's end also marks the end of the image motions.
		alpha.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				 Logger2.log(TAG, "动画开始执行！！！");
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Logger2.log(TAG, "动画结束！！！");
				setVisibility(View.GONE);
				//销毁背景图资源
				BitmapCache.getInstance().release(1795001);
				animationEndListener.onAnimationEnd();
			}
		});
		// Theme 1 records "daymode.night" and every other value records "daymode.day".
		String theName = theme==1?"night":"day";
		StatisticsUtil.recordEvent(String.format("daymode.%s",theName));
	}
	
	public void setAnimationEndListener(PagePersonalCenter.AnimationEndListener animationEndListener) {
		this.animationEndListener = animationEndListener;
	}
}
