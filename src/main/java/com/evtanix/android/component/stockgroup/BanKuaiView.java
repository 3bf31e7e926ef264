/*
 * A circular tile that shows one stock group. After setBanKuaiModel, setText picks one of three
 * layouts from the model: a self-selected group, a holdings group, or a named group with a hidden
 * close button. Touch, click, long-click and close taps are forwarded to the callbacks the owner
 * registers. smoothLayout moves the tile to a new position with a 200 ms animation. initPosArray
 * records the tile's laid-out bounds so that layout(int[]) can restore them later, and
 * startShake/stopShake toggle a shake animation.
 */
package com.evtanix.android.component.stockgroup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.monitrade.R;

import unnamed.StockGroup;

/**
 * 板块视图
 */
public class BanKuaiView extends RelativeLayout{
	
	// 放手后，执行移动板块动画
	private ValueAnimator animator;
	
	private BanKuaiTouchCallback touchCallback;
	
	private BanKuaiClickCallback clickCallback;
	
	private BanKuaiLongClickCallback longClickCallback;
	
	private ImageView closeView;
	
	/**
	 * Holds left, top, right and bottom in that order, filled by initPosArray() once the view has
	 * been laid out; null until then.
	 */
	private int[] initPosArray;
	
	/**
	 * Lets the update listener ignore frames from an animator that is being ended or has not
	 * finished starting.
	 */
	private boolean animating = false ;
	
	/**
	 * Close-button ids indexed by the model's sn minus 34, so only sn 34 through 43 get a fixed
	 * id.
	 */
	public static final int[] CLOSE_ID_BUILD =  { R.id.stockgroup_bankuai_close_0,R.id.stockgroup_bankuai_close_1,
													R.id.stockgroup_bankuai_close_2,R.id.stockgroup_bankuai_close_3,
													R.id.stockgroup_bankuai_close_4,R.id.stockgroup_bankuai_close_5,
													R.id.stockgroup_bankuai_close_6,R.id.stockgroup_bankuai_close_7,
													R.id.stockgroup_bankuai_close_8,R.id.stockgroup_bankuai_close_9 };

	
	
	public BanKuaiView(Context context) {
		super(context);
	}
	
	private StockGroup banKuaiModel;
	
	public BanKuaiView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BanKuaiView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Returning false leaves the long press unconsumed, so the framework can still deliver a
		// click on release. Any value the callback returns is not used here.
		setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View arg0) {
				if (longClickCallback != null) {
					longClickCallback.onBKViewLongClick(BanKuaiView.this);
				}
				return false;
			}
		});
		setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (clickCallback != null) {
					clickCallback.onBKViewClick(BanKuaiView.this);
				}
			}
		});
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e) {
		// The callback sees every touch event first; super still runs so click and long-click
		// detection keep working.
		if (touchCallback != null) {
			touchCallback.onBKViewTouch(this,e);
		}
		return super.onTouchEvent(e);
	}
	
	public TextView buildTextView() {
		// Inflating with a null root means the layout params of the XML root are not applied; the
		// caller adds the view to a container.
		return (TextView) LayoutInflater.from(getContext()).inflate(R.layout.slidingmenu_bankuai_textview, null);
	}
	
	/**
	 * 显示自选股
	 */
	public void setZXText() {
		// Removes every child, including any close view, so the self-selected tile has no close
		// button.
		removeAllViews();
		LinearLayout container = createContainerLayout();
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.slidingmenu_zxg_bg);
		TextView textView = buildTextView();
		textView.setText(getResources().getString(R.string.zixuangu_car));
		container.addView(imageView);
		container.addView(textView);
		addView(container);
		setBackgroundResource(R.drawable.circle_backgroud);
	}
	
	/**
	 * A vertical LinearLayout that fills the tile and centres its children, used by all three text
	 * layouts.
	 */
	private LinearLayout createContainerLayout() {
		LinearLayout container = new LinearLayout(getContext());
		LayoutParams l = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		l.addRule(RelativeLayout.CENTER_IN_PARENT);
		container.setLayoutParams(l);
		container.setGravity(Gravity.CENTER);
		container.setOrientation(LinearLayout.VERTICAL);
		return container;
	}
	
	/**
	 * Each call creates a new ImageView and replaces the closeView reference. Margins are
	 * fractions of the configured tile width: at 200 px that gives a left margin of 7 and a top
	 * margin of (int)5.6 = 5.
	 */
	public void addCloseView() {
		closeView = new ImageView(getContext());
		LayoutParams l = new LayoutParams(
				LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		if (banKuaiModel != null) {
			// For example, sn 36 gives pos 2 and id stockgroup_bankuai_close_2; any sn outside 34
			// to 43 leaves the view without an id.
			int pos =  banKuaiModel.getSn()-34;
			if (pos >= 0 && pos < CLOSE_ID_BUILD.length) {
				closeView.setId(CLOSE_ID_BUILD[pos]);
			}
		}
		closeView.setImageResource(R.drawable.slidingmenu_close);
		int viewWidth = getResources().getDimensionPixelOffset(R.dimen.stockgroup_textview_width);
		l.leftMargin = (int) (viewWidth * 0.035f);
		l.topMargin =(int)(viewWidth * 0.028f);
		closeView.setLayoutParams(l);
		this.addView(closeView);
		// Tapping the close button reports a deletion through onBKModelDelete instead of a normal
		// click.
		closeView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (clickCallback != null) {
					clickCallback.onBKModelDelete(BanKuaiView.this);
				}
			}
		});
	}
	
	public void setText() {
		// With no model, or an invalid one, the current children are left unchanged.
		if (banKuaiModel == null || !banKuaiModel.isValid()) {
			return;
		}
		if (banKuaiModel.isSelfGroup()) {
			setZXText();
		} else if (banKuaiModel.isHoldingGroup()) {
			setCcgText();
		} else {
			setBanKuaiText(banKuaiModel.getName());
		}
	}
	
	/**
	 * 显示持仓股
	 */
	private void setCcgText() {
		removeAllViews();
		LinearLayout container = createContainerLayout();
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.ccg_stock_group);
		TextView textView = buildTextView();
		textView.setText(getResources().getString(R.string.stock_group_ccg));
		container.addView(imageView);
		container.addView(textView);
		addView(container);
		setBackgroundResource(R.drawable.circle_backgroud);
	}
	
	/**
	 * 根据板块名称设置板块文字
	 * @param bkName
	 */
	public void setBanKuaiText(String bkName) {
		// The close view is added first and made invisible; showCloseView reveals it later. The
		// text container is then added on top of it.
		removeAllViews();
		addCloseView();
		hideCloseView();
		LinearLayout container = createContainerLayout();
		TextView textView = buildTextView();
		String text = GroupItemView.getDisplayedBKName(bkName);
		textView.setText(text);
		textView.setLineSpacing(0, 1.2f);
		container.addView(textView);
		addView(container);
	}
	
	public void setOnTouchCallback(BanKuaiTouchCallback touchCallback) {
		this.touchCallback = touchCallback;
	}
	
	public void setOnClickCallback(BanKuaiClickCallback clickCallback) {
		this.clickCallback = clickCallback;
	}
	
	public void setOnLongClickCallback(BanKuaiLongClickCallback longClickCallback) {
		this.longClickCallback = longClickCallback;
	}

	public StockGroup getBanKuaiModel() {
		return banKuaiModel;
	}

	public void setBanKuaiModel(StockGroup banKuaiModel) {
		this.banKuaiModel = banKuaiModel;
	}
	
	public int getSn(){
		return banKuaiModel != null ? banKuaiModel.getSn() : -1 ;
	}
	
	/**
	 * Only left and top are used, but the array must have four entries, matching what
	 * initPosArray() builds.
	 */
	public void smoothLayout(int[] posArray) {
		if (posArray != null && posArray.length >= 4) {
			smoothLayout(posArray[0],posArray[1]);
		}
	}
	/**
	 * 平滑的移动板块
	 * @param left
	 * @param top
	 */
	public void smoothLayout(final int left, final int top) {
		// animating is cleared before end() so that the final frame the previous animator delivers
		// while ending is not applied using its old start point.
		animating = false ;
		if (animator != null) animator.end();
		final int nowLeft = getLeft();
		final int nowTop = getTop();
		final int distanX = left - nowLeft;
		final int distanY = top - nowTop;
		// The animator runs along the longer axis, and the other coordinate is scaled in
		// proportion. For example, moving from (0,0) to (100,40) is horizontal; at v=50 the view
		// sits at left 50 and top 50/100*40 = 20.
		boolean extendCondition = Math.abs(distanX) >= Math.abs(distanY);
		if (extendCondition) {
			animator = ValueAnimator.ofFloat(0, distanX);
		} else {
			animator = ValueAnimator.ofFloat(0, distanY);
		}
		final boolean isHorizontal = extendCondition;
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			public void onAnimationUpdate(ValueAnimator animation) {
				final float v = (Float) animation.getAnimatedValue();
				final int vInt = (int) v;
				// Frames with v equal to 0 are skipped. When both distances are 0, every value is
				// 0, so the divisions below never run with a zero divisor.
				if (v != 0 && animating) {
					if (isHorizontal) {
						int newLeft = vInt + nowLeft;
						int newTop = (int) (v  * 1.0f / distanX  * distanY + nowTop);
						BanKuaiView.this.layout(newLeft,newTop,newLeft + getWidth(),newTop + getHeight());
					} else {
						int newTop = vInt + nowTop;
						int newLeft =  (int)(v  * 1.0f / distanY  * distanX + nowLeft);
						BanKuaiView.this.layout(newLeft,newTop,newLeft + getWidth(),newTop + getHeight());
					} 
				}
			}
		});
		animator.setDuration(200);
		animator.start();
		// Set only after start(), so any frame delivered during start() is ignored and only later
		// ticks move the view.
		animating = true;
	}
	
	public int[] getInitPosArray() {
		return initPosArray;
	}

	public void setInitPosArray(int[] initPosArray) {
		this.initPosArray = initPosArray;
	}

	/**开始抖动*/
	public void startShake() {
		clearAnimation();
		Animation shake = AnimationUtils.loadAnimation(getContext(), R.anim.bankuai_view_shake);
		startAnimation(shake); 
	}
	
	/**停止抖动*/
	public void stopShake() {
		clearAnimation();
	}
	
	/**
	 * 初始化动画坐标数组
	 */
	public void initPosArray() {
		// Posting defers the read until after the pending layout pass; before that, getLeft() and
		// the other bounds still return 0.
		post(new Runnable() {
			@Override
			public void run() {
				int[] initPosArray = new int[] {getLeft(),
						getTop(),
						getRight(), 
						getBottom()};
				setInitPosArray(initPosArray);
			}
		});
	}

	public void layout(int[] posArray) {
		// An all-zero array is taken to mean the bounds were never captured and is ignored; the
		// array must hold at least four entries.
		if (posArray != null
				&& !(posArray[0] == 0 && posArray[1] == 0 && posArray[2] == 0 && posArray[3] == 0)) {
			layout(posArray[0], posArray[1],  posArray[2], posArray[3]);
		}
	}
	
	public void setColorPress(boolean press){
		if(press){
			setBackgroundResource(R.drawable.circle_backgroud_press);
		}else{
			setBackgroundResource(R.drawable.circle_backgroud);
		}
	}
	
	public void showCloseView() {
		if (closeView != null) closeView.setVisibility(View.VISIBLE);
	}
	
	public void hideCloseView() {
		if (closeView != null) closeView.setVisibility(View.INVISIBLE);
	}
	
	/**
	 * Applies the visibility to every direct child, including the close view when one is present.
	 */
	public void setChildView(int visibility) {
		int childCount = getChildCount();
		for (int i = 0; i < childCount; i++) {
			getChildAt(i).setVisibility(visibility);
		}
	}
	
	
	
	
	/**
	 * Receives every raw touch event the tile gets, before the default handling runs.
	 */
	public static interface BanKuaiTouchCallback {
		
		public void onBKViewTouch(BanKuaiView view, MotionEvent e);
		
	}
	
	/**
	 * onBKViewClick fires for taps on the tile; onBKModelDelete fires for taps on its close
	 * button.
	 */
	public static interface BanKuaiClickCallback {
		
		public void onBKViewClick(BanKuaiView bkView);
		
		public void onBKModelDelete(BanKuaiView bkView);
		
	}
	
	public static interface BanKuaiLongClickCallback {
		
		public boolean onBKViewLongClick(BanKuaiView bkView);
		
	}
}
