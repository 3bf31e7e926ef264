/*
 * Holds voice assistant state for the whole process so it survives UI switches. Setters stage the
 * pending key, extra, hint, sub-text, scene id and mode, and showAssistant copies them into the
 * current VoiceSession when it attaches the view. The task setters keep at most one of primaryTask
 * and secondaryTask set, deactivating the one they replace. Clearing the last task removes the
 * view and releases it. dirty records task changes so that the next showAssistant refreshes the
 * session.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.tordabex.VoiceAssistantView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.R;

/**
 * 声控临时状态的管理器，以方便语音助手界面多种状态下的保存和恢复
 * 如主副两个任务的切换，UI 的切换，返回上页后的恢复等
 */
public class VoiceAssistantManager2 {
	public static volatile VoiceAssistantManager2 instance;
	public boolean statusBarOverridden;
	public String subText;
	public String pendingKey, pendingHint, sourceName;
	public String pendingExtra;
	public int sceneId = 0;
	public int assistantMode = -1;
	public PrimaryVoiceTask primaryTask = null;
	public SecondaryVoiceTask secondaryTask = null;

	/**
	 * Set when a task is replaced or dropped, or by markDirty; only showAssistant clears it, after
	 * it calls refreshState(2).
	 */
	public boolean dirty = false;

	/**
	 * 标记界面是否是全屏锁定状态
	 */
	public boolean fullScreenLock = false;

	/**
	 * Creates the instance lazily on first use; there is no locking around the null check.
	 */
	public static VoiceAssistantManager2 getInstance() {
		if (instance == null) {
			instance = new VoiceAssistantManager2();
		}
		return instance;

	}

	public void setSourceName(String name) {
		this.sourceName = name;
	}

	/**
	 * 主任务
	 */
	public void setPrimaryTask(PrimaryVoiceTask task) {
		// The pending key, extra and sub-text are cleared even when task is null and the method
		// returns without changing any task.
		getInstance().resetState();
		SecondaryVoiceTask sTask = secondaryTask;
		PrimaryVoiceTask pTask = primaryTask;
		if (task == null) {
			return;
		}
		// Replacing a task with a different id deactivates the old one; passing a task with the
		// same id swaps the reference without deactivating it or marking dirty.
		if (pTask != null && !pTask.getTaskId().equals(task.getTaskId())) {
			primaryTask.setActive(false);
			dirty = true;
		}
		primaryTask = task;
		// A primary task displaces any secondary task, so the two never stay set together through
		// these setters.
		if (sTask != null) {
			sTask.setActive(false);
			secondaryTask = null;
			dirty = true;
		}
	}

	/**
	 * 副任务(临时任务)
	 */
	public void setSecondaryTask(SecondaryVoiceTask task) {
		getInstance().resetState();
		SecondaryVoiceTask sTask = secondaryTask;
		PrimaryVoiceTask pTask = primaryTask;
		if (task == null) {
			return;
		}
		// Mirrors setPrimaryTask: a secondary task with a different id is deactivated, and any
		// primary task is dropped.
		if (sTask != null && !sTask.getTaskId().equals(task.getTaskId())) {
			secondaryTask.setActive(false);
			dirty = true;
		}
		secondaryTask = task;

		if (pTask != null) {
			pTask.setActive(false);
			primaryTask = null;
			dirty = true;
		}
	}

	public void setSubText(String subText) {
		this.subText = subText;
	}

	public void setSceneId(int sceneId) {
		this.sceneId = sceneId;
	}

	public void setPendingHint(String pendingHint) {
		this.pendingHint = pendingHint;
	}

	/**
	 * 记录状态栏是否被重写
	 * @param b 状态
	 */
	public void setStatusBarOverridden(boolean b) {
		this.statusBarOverridden = b;
	}

	/**
	 * 记录语音助手弹出的类型，根据类型，决定退出方式
	 */
	public void setAssistantMode(int mode) {
		assistantMode = mode;
	}

	/**
	 * 缓存 pendingKey
	 */
	public void setPendingKey(String key) {
		pendingKey = key;
	}

	/**
	 * 缓存 extra 参数
	 */
	public void setPendingExtra(String extra) {
		pendingExtra = extra;
	}

	/**
	 * 将状态标记成脏的，在下一次显示窗口时重置窗口的状态.
	 */
	public void markDirty() {
		dirty = true;
	}

	/**
	 * 设置 {@code fullScreenLock} 的值
	 */
	public void setFullScreenLock(boolean lock) {
		fullScreenLock = lock;
	}

	/**
	 * 获取当前界面是否为全屏锁定状态
	 */
	public boolean isFullScreenLock() {
		return fullScreenLock;
	}

	/**
	 * 显示声控界面
	 */
	public boolean showAssistant() {
		VoiceSession session = VoiceSessions.get();
		VoiceAssistantView view = AssistantViewHolder.getInstance().getAssistantView();
		// The view is removed from any old parent first, so the caller can attach it again without
		// the view already having a parent.
		detachView();
		if (view != null) {
			// A width of -1 is MATCH_PARENT; on fixed-width layouts the panel width is used
			// instead.
			int width = AppGlobals.isFixedWidth() ? ScreenUtils.getPanelWidth(AppGlobals.getContext()) : -1;
			RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, -1);
			lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp.setMargins(0, ScreenUtils.getTopOffset(AppGlobals.getContext(), MiddlewareProxy.getCurrentActivity()), 0, 0);
			((RelativeLayout) view).setLayoutParams(lp);
			((RelativeLayout) view).setBackground(AppGlobals.getContext().getResources().getDrawable(R.drawable.hx_robot_zx_half_bg));
			view.setHalfScreenOnForeground(true);
			StockPage page = MiddlewareProxy.getCurrentPage();
			if (page != null) {
				EQBasicStockInfo info = page.getStockInfo();
				// The session is reset and refilled only when a current page exists; otherwise the
				// staged pending values stay and are used on a later call.
				session.reset();
				session.setStockInfo(info);
				// Defaults of 0 for sceneId and -1 for assistantMode mean "not set", so the
				// session keeps its own values.
				if (sceneId > 0) {
					session.setSceneId(sceneId);
				}
				if (!TextUtils.isEmpty(subText)){
					session.setSubText(subText);
				}
				if (assistantMode != -1) {
					session.setAssistantMode(assistantMode);
				}
				// The key and extra are consumed once: each is handed to the session and then
				// cleared, even when it is null.
				session.setPendingKey(pendingKey);
				pendingKey = null;
				session.setPendingExtra(pendingExtra);
				pendingExtra = null;
				if (!TextUtils.isEmpty(pendingHint)) {
					session.setHint(pendingHint);
				}
				pendingHint = null;
			}
			// The show mode is set on every call, even when there is no current page.
			session.setShowMode(2);
			//  如果有新设置 需要刷新ui.
			if (dirty) {
				VoiceSessions.get().refreshState(2);
				dirty = false;
			}
			return true;
		}
		// Returns false when there is no assistant view, leaving all staged state untouched.
		return false;
	}

	/**
	 * 更新
	 */
	public void refreshAsync() {
		// Posted to the main thread so the tasks can be resumed or paused from any thread.
		MainThreadHandler.post(new Runnable() {
			@Override
			public void run() {
				resumePrimaryTask();
				pauseSecondaryTask();
			}
		});
	}

	/**
	 * 重置语音助手
	 */
	public void removeAndReset() {
		// Unlike detachView, this also releases the holder's view, so showAssistant returns false
		// until a new view is provided.
		View view  = AssistantViewHolder.getInstance().getRootView();
		if (view != null) {
			ViewGroup contentView = (ViewGroup) view.getParent();
			if (contentView != null) {
				contentView.removeView(view);
			}
			AssistantViewHolder.getInstance().release();
		}
	}

	/**
	 * putParam 需要的 pendingKey，以及 InputText 需要的 extra, 以及临时文案
	 */
	public void resetState() {
		// The pending key and extra are cleared in the session as well as locally, so a stale
		// value cannot reach putParam.
		VoiceSessions.get().setPendingKey(null);
		pendingKey = null;
		VoiceSessions.get().setPendingExtra(null);
		pendingExtra = null;
		subText = null;
	}

	/**
	 * 解除声控界面和父布局的关联
	 */
	public void detachView() {
		View view  = AssistantViewHolder.getInstance().getRootView();
		if (view != null) {
			ViewGroup contentView = (ViewGroup) view.getParent();
			if (contentView != null) {
				contentView.removeView(view);
			}
		}
	}

	/**
	 * 说明声控的副任务结束了
	 */
	public void clearSecondaryTask(SecondaryVoiceTask t) {
		// Only the current task, matched by id, is cleared; a stale or different task is ignored.
		if (t != null && secondaryTask != null && t.getTaskId().equals(secondaryTask.getTaskId())) {
			secondaryTask = null;
			releaseIfIdle();
		}
	}

	/**
	 * 说明声控的主任务结束了
	 */
	public void clearPrimaryTask(PrimaryVoiceTask t) {
		if (t != null && primaryTask != null && t.getTaskId().equals(primaryTask.getTaskId())) {
			primaryTask = null;
			releaseIfIdle();
		}
	}

	/**
	 * 职责: 释放资源
	 * 只要 主任务和副任务有其中一个存在，就不需要重置
	 * 只有当主任务和副任务都清空了，才需要做资源的释放
	 */
	public final void releaseIfIdle() {
		// Resources are released only when neither task remains.
		if (secondaryTask == null && primaryTask == null) {
			removeAndReset();
		}
	}
	/**
	 * 重置恢复状态栏的状态
	 */
	public void restoreStatusBar(Activity activity) {
		Window window = MiddlewareProxy.getCurrentWindow(activity);
		// The flags are restored only when statusBarOverridden is set and a window exists, but the
		// flag is reset whatever happens.
		if (window != null && statusBarOverridden) {
			// 移除透明状态栏
			if (Build.VERSION.SDK_INT >= 21) {
				window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
				window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			}
			MiddlewareProxy.statusTranslucentAndSetColor(activity);
		}
		statusBarOverridden = false;
	}

	public void pauseSecondaryTask() {
		if (secondaryTask != null) {
			secondaryTask.pause();
		}
	}

	public void resumeSecondaryTask() {
		if (secondaryTask != null) {
			secondaryTask.resume();
		}
	}

	public void resumePrimaryTask() {
		if (primaryTask != null) {
			primaryTask.resume();
		}
	}

	public void sendInputText(final String text, final String action) {
		boolean mute = false;
		VoiceSession manager = VoiceSessions.get();
		// assistantMode 7 sets scene 137, removes the view and mutes; mode 6 sets scene 89 and
		// mutes; other modes keep the session's scene.
		if (assistantMode == 7){
			manager.setSceneId(137);
			removeAndReset();
			mute = true;
		} else if (assistantMode == 6) {
			manager.setSceneId(89);
			mute = true;
		}
		// With empty text the input type becomes "textInput" unless the scene is 137; with
		// non-empty text, mode 7 skips setting the text and action.
		if (TextUtils.isEmpty(text)) {
			if (manager.getSceneId() != 137) {
				manager.setInputType("textInput");
			}
		} else {
			if (assistantMode != 7) {
				manager.setInputText(text);
				manager.setAction(action);
			}
		}
		manager.setShowMode(1);
		// The pending key is cleared before dispatch so it is not sent along with this input.
		manager.setPendingKey(null);
		manager.dispatch(mute, 0);
	}
}
