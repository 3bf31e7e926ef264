/*
 * Cycles the TextView children of a ViewSwitcher through strings from a CarouselAdapter, switching
 * every 4 seconds. The handler drives the loop: each MSG_MOITER_MilSECOND message shows the next
 * text and schedules the next message, and the running flag keeps it from acting once paused or
 * cancelled. start needs an adapter set first and resets to the first item. onPause keeps the
 * index so onReStart can resume, while cancel resets it to -1, which onReStart then refuses.
 * Switching is scheduled only when the adapter has more than one item.
 */
package com.evtanix.android.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class CarouselTextSwitcher extends ViewSwitcher {
    //消息的what，自动切换
    private static final int MSG_MOITER_MilSECOND = 0x1101;
	/**
	 * Built with the no-argument Handler constructor, so it posts to the looper of the thread that
	 * creates the view.
	 */
	private Handler handler= new Handler(){
		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// A message still queued after a pause or cancel is dropped here.
			if(!running){
				return;
			}
			switch (msg.what) {
			case MSG_MOITER_MilSECOND://自动切换
				if(running){
					showNextText();
					//自动切换一次后，发送延迟4秒的切换消息。
					scheduleMessage(MSG_MOITER_MilSECOND,true);
				}
				break;
			default:
				break;
			}
		};
	};
	

	/**
	 * start reapplies these animations through applyAnimators each time it runs.
	 */
	public interface AnimatorProvider {
		Animation getInAnimation();

		Animation getOutAnimation();

		boolean shouldAnimateFirstView();
	}

	public interface CarouselAdapter {
		
		int getCount();
		
		String getText(int position);
	}
	
	/**
	 * Called after each automatic switch with the new index and the view now shown.
	 */
	public interface ItemChangeListener{
		
		public void onItemChanged(int position,View view);
	}

    // 当前索引：
    private int currentIndex = -1;
    
    /**
     *  是否正在自动切换
     */
    private boolean running = false;


    private AnimatorProvider animatorProvider;
    private ItemChangeListener itemChangeListener;
    private CarouselAdapter adapter;
    public CarouselTextSwitcher(Context context) {
        super(context, null);
    }

    public CarouselTextSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
       
    }

    /**
     * Every ViewGroup addView overload ends up here, so any child that is not a TextView is
     * rejected; the TextView casts in this class rely on that.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if(!(child instanceof TextView)){
            throw new IllegalArgumentException("CarouselTextSwitcher children must be instances of TextView");
        }
        super.addView(child, index, params);
    }

    public void setCurrentText(CharSequence text) {
        ((TextView)getCurrentView()).setText(text);
    }

    /**
     * Accessibility services see this view as a TextSwitcher.
     */
    @Override
    public CharSequence getAccessibilityClassName() {
        return TextSwitcher.class.getName();
    }
    
    public void setItemChangeListener(ItemChangeListener itemChangeListener){
    	this.itemChangeListener = itemChangeListener;
    }
    
    public void setSwitchViewAnimatorProvider(AnimatorProvider animatorProvider) {
        this.animatorProvider = animatorProvider;
    }

    /** 
     * 设置用于切换的Text 适配器。
     * @param adapter 文本适配器
     */
    public void setAdapter(CarouselAdapter adapter){
    	 this.adapter = adapter;

    }
    /** 开始自动循环 
     *  自动循环开始后，会一直循环，需要调 {@link #cancel()} 方法结束。
     * 时间间隔4秒
     * */
    public void start() {
    	// Clears any pending switch and reapplies the provider's animations before the first child
    	// is shown. It expects at least one child and one item, since index 0 is read from both.
    	stopScheduling();
        if(adapter == null){
        	throw new IllegalStateException("Adapter is null");
        }
        System.out.println("start"+running+" mindex ="+ currentIndex);
        currentIndex = 0;
        running = true;
        ((TextView)getChildAt(currentIndex)).setText(adapter.getText(currentIndex));
        setDisplayedChild(currentIndex);
		scheduleMessage(MSG_MOITER_MilSECOND,true);
    }



    /**
     *  主动取消自动切换
     *  自动切换开始后，需要调 该方法将其结束。
     */
    public void cancel(){
    	// Index -1 marks the carousel as not started, which keeps onReStart from resuming it.
    	currentIndex = -1;
    	running = false;
    	handler.removeMessages(MSG_MOITER_MilSECOND);
    }
    
    //暂停自动切换
    public void onPause() {
        System.out.println("onPause"+running+" mindex ="+ currentIndex);
        running = false;
    	handler.removeMessages(MSG_MOITER_MilSECOND);
    }

    //恢复自动切换
    public void  onReStart(){
    	 System.out.println("onRestart"+running + " mindex ="+currentIndex);
    	 // Resumes only a paused carousel. The pending message is removed first so that at most
    	 // one switch is queued, and the first switch comes 4 seconds later.
    	 if (!running && currentIndex != -1){
    		handler.removeMessages(MSG_MOITER_MilSECOND);
			scheduleMessage(MSG_MOITER_MilSECOND,true);
			running = true;
		}
    }
    
    public int getIndex(){
    	return currentIndex;
    }

    private void stopScheduling() {
    	handler.removeMessages(MSG_MOITER_MilSECOND);
        applyAnimators();
    }

    /**
     * Without a provider, the current in and out animations stay as they are.
     */
    protected void applyAnimators() {
        if (animatorProvider != null){
            setInAnimation(animatorProvider.getInAnimation());
            setOutAnimation(animatorProvider.getOutAnimation());
            setAnimateFirstView(animatorProvider.shouldAnimateFirstView());
        }
    }


    private void showNextText(){
    	// adapter is used here before the null check below; a count of 0 skips the switch.
    	if (adapter.getCount() == 0) {
    		return;
    	}
    	// Wraps back to the start; for example, with 3 items, index 2 becomes 0.
    	currentIndex = (currentIndex + 1) % adapter.getCount();
    	String str = "";
    	if (adapter != null){
    		str = adapter.getText(currentIndex);
    	}
        ((TextView)getNextView()).setText(str);
        showNext();
        if(itemChangeListener != null){
        	itemChangeListener.onItemChanged(currentIndex, getCurrentView());
        }
    }

    /**
     *  数据变化后调用，按新的数量重置索引并刷新当前文本。
     */
	public void dataChanged() {
		// Keeps the index inside the new count; for example index 5 with 3 items gives 2. A count
		// of 0 clears the text, and an index of -1 stays -1 without refreshing the text.
		if (adapter.getCount() == 0) {
			setCurrentText("");
			return;
		}
		currentIndex = currentIndex % adapter.getCount() ;
		if (currentIndex != -1) {
			setCurrentText(adapter.getText(currentIndex));
		}
	}
	
	private void scheduleMessage(int msgWhat, boolean cancelCurrent) {
		// 当切页数量为多张时才会进行自动切页
		if (adapter.getCount() > 1) {
			System.out.println("postMsg"+running + " mindex ="+currentIndex);
			Message message = handler.obtainMessage(msgWhat);
			// true posts after 4000 ms and false posts at once. With 0 or 1 item nothing is
			// posted, so the carousel stays still.
			if (cancelCurrent) {
				handler.sendMessageDelayed(message, 4000);
			} else {
				handler.sendMessage(message);
			}
		}
	}
	
}
