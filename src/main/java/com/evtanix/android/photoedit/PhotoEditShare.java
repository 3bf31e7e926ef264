/*
 * Runs the share panel of the photo editor: its buttons send the edited bitmap to a share target,
 * save it to storage, or return it to the host as feedback. After inflation the child buttons are
 * bound, given click listeners and themed. A share click shows a loading dialog and writes the
 * bitmap to a file, plainly on PhotoEditActivity and through ImageProcessor with shareModel on
 * other hosts. It then posts message 1, whose handler routes the path to the host and recycles the
 * bitmap. So setShareBitmap must be called again before each later share, since clicks on a null
 * or recycled bitmap do nothing.
 */
package com.evtanix.android.photoedit;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.android.wencaiphotoedit.IMGEditWencaiActivity;
import com.evtanix.plat.android.PhotoEditActivity;
import com.evtanix.plat.monitrade.R;

import java.io.File;

import unnamed.BitmapSaverHolder;
import unnamed.ImageProcessor;
import unnamed.ShareModel;
import unnamed.FileUtils;
import unnamed.SharedPrefsHelper;
import unnamed.LoadingDialog;
import unnamed.ToastUtil2;
import unnamed.BitmapDecoder;

public class PhotoEditShare extends LinearLayout implements View.OnClickListener {

	public interface ShareCallback {
		
		/**
		 * 在分享或保存图片之前回调
		 */
		void beforeShareAndSave();
		
		/**
		 * 在保存图片之后回调
		 * @param success 是否保存成功
		 * @param path 图片保存路径
		 */
		void afterSave(boolean success, String path);
	}
	
	private DrawableTextView weixinFriends;
	private DrawableTextView weixinFriend;
	private DrawableTextView sinaWeibo;
	private DrawableTextView qqFriend;
	private DrawableTextView qqZone;
	private DrawableTextView saveImage;
	private DrawableTextView feedback;
	private DrawableTextView qqXtfx;
	private TextView closeButton;
	private View splitView;
	
	private Bitmap shareBitmap;
	private ShareCallback callback;
	private ShareModel shareModel;
	private LoadingDialog waitDialog;
	
	/**
	 * Built with no Looper argument, so it runs on the thread that created the view, and the
	 * sender's save always finishes before handleMessage runs. Only what == 1 is handled. msg.arg1
	 * carries the share index and msg.obj the saved file path.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				waitDialog.dismiss();
				String imagePath = (String) msg.obj;
				// An empty path skips the share but still recycles the bitmap, so a failed write
				// also ends this bitmap's use.
				if (!TextUtils.isEmpty(imagePath)) {
					dispatchShareResult(msg.arg1, imagePath);
				}
				recycle();
				break;
			default:
				break;
			}
		};
	};

	
	public PhotoEditShare(Context context) {
		super(context);
	}

	public PhotoEditShare(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PhotoEditShare(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		bindViews();
	}

	private void bindViews() {
		weixinFriends = (DrawableTextView) findViewById(R.id.weixin_friends);
		weixinFriends.setOnClickListener(this);
		weixinFriend = (DrawableTextView) findViewById(R.id.weixin_friend);
		weixinFriend.setOnClickListener(this);
		sinaWeibo = (DrawableTextView) findViewById(R.id.sina_weibo);
		sinaWeibo.setOnClickListener(this);
		qqFriend = (DrawableTextView) findViewById(R.id.qq_friend);
		qqFriend.setOnClickListener(this);
		qqZone = (DrawableTextView) findViewById(R.id.qq_zone);
		qqZone.setOnClickListener(this);
		qqXtfx = (DrawableTextView) findViewById(R.id.qq_xtfx);
		qqXtfx.setOnClickListener(this);
		feedback = (DrawableTextView) findViewById(R.id.feedback);
		feedback.setOnClickListener(this);
		saveImage = (DrawableTextView) findViewById(R.id.save_image);
		saveImage.setOnClickListener(this);
		closeButton = (TextView) findViewById(R.id.bt_close);
		closeButton.setOnClickListener(this);
		splitView = findViewById(R.id.split_view);
		
		View feedbackLayout = findViewById(R.id.feedback_layout);
		// The feedback action is only wired to PhotoEditActivity in shareAndExit, so its row is
		// hidden on the Wencai host.
		if (feedbackLayout != null && getContext() instanceof IMGEditWencaiActivity) {
			feedbackLayout.setVisibility(View.GONE);
		}
		
		applyTheme();
	}

	private void applyTheme() {
		closeButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
		final int colorDarkText = ThemeManager.getColor(getContext(), R.color.text_dark_color);
		final int colorGrayText = ThemeManager.getColor(getContext(), R.color.gray_666666_FX);
		weixinFriends.setTextColor(colorGrayText);
		weixinFriend.setTextColor(colorGrayText);
		sinaWeibo.setTextColor(colorGrayText);
		qqFriend.setTextColor(colorGrayText);
		saveImage.setTextColor(colorGrayText);
		feedback.setTextColor(colorGrayText);
		qqZone.setTextColor(colorGrayText);
		qqXtfx.setTextColor(colorGrayText);
		closeButton.setTextColor(colorDarkText);
		
		weixinFriends.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_wechat_friends));
		weixinFriend.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_wechat_friend));
		sinaWeibo.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_sina));
		qqFriend.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_qq_friend));
		qqZone.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.qqzone));
		qqXtfx.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.xtfx_more));
		feedback.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.feedback));
		saveImage.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.save_image));
		splitView.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5_FX));
		// The counter is raised by each feedback click in onClick, so the "new" badge shows only
		// until feedback has been used once (count 0 shows it, count 1 or more leaves the image
		// unset).
		int count = SharedPrefsHelper.getInt("sp_key_screenshot_feedback", "sp_name_screenshot_feedback", 0);
		if (count < 1) {
			final ImageView imgNew = (ImageView) findViewById(R.id.new_label);
			imgNew.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.share_new));
		}
	}

	public void setShareBitmap(Bitmap bitmap) {
		shareBitmap = bitmap;
	}
	
	public void setShareModel(ShareModel model) {
		this.shareModel = model;
	}

	/**
	 * 保存分享图片，并通过handler通知sendToShareActivity进行分享
	 */
	public void saveShareData(int shareIndex) {
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			Message msg = handler.obtainMessage(1);
			msg.arg1 = shareIndex;
			msg.obj = BitmapSaverHolder.Companion.getInstance().saveBitmap(shareBitmap, null, false);
			handler.sendMessage(msg);
		}
	}

	public void setCallback(ShareCallback callback) {
		this.callback = callback;
	}
	
	/**
	 * beforeShareAndSave fires for every click, close included, before the target is known. The
	 * index starts at 2, so weixinFriends keeps the default. Save, feedback and close on a known
	 * host return early and never reach the wait dialog.
	 */
	@Override
	public void onClick(View v) {
		int flag = 2;
		if (callback != null) {
			callback.beforeShareAndSave();
		}
		if (v == weixinFriends) {
			// 微信朋友圈使用默认值
		} else if (v == weixinFriend) {
			flag = 1;
		} else if (v == sinaWeibo) {
			flag = 3;
		} else if (v == qqFriend) {
			flag = 4;
		} else if (v == qqZone) {
			flag = 5;
		} else if (v == saveImage) {
			saveImage();
			return;
		} else if (v == feedback) {
			SharedPrefsHelper.putInt("sp_key_screenshot_feedback", "sp_name_screenshot_feedback", SharedPrefsHelper.getInt("sp_key_screenshot_feedback", "sp_name_screenshot_feedback", 0) + 1);
			shareAndExit();
			return;
		} else if(v == qqXtfx){
			if(getContext() instanceof PhotoEditActivity){
				PhotoEditActivity act = (PhotoEditActivity) getContext();
				act.sendCbasKey(".shots.share.xtfx");
				flag = 9;
			} else if (getContext() instanceof IMGEditWencaiActivity) {
			  ((IMGEditWencaiActivity)getContext()).sendCbasKey(".shots.share.xtfx");
			  flag = 9;
			}
		} else if (v == closeButton) {
			if (getContext() instanceof PhotoEditActivity) {
				PhotoEditActivity activity = (PhotoEditActivity) getContext();
				activity.sendCbasKey(".shots.share.quxiao");
				return;
			} else if (getContext() instanceof IMGEditWencaiActivity) {
			  ((IMGEditWencaiActivity)getContext()).sendCbasKey(".shots.share.quxiao");
			  return;
			}
		}
		showWaitDialogAndShare(flag);
	}

	/**
	 * Maps the index from onClick to a platform tag and an analytics key: 1 and 2 give "wx", 3
	 * gives "wb", 4 and 5 give "qq", 9 gives "system". Any other index is dropped.
	 */
	private void dispatchShareResult(int shareIndex, String imagePath) {
		switch (shareIndex) {
		case 1: // 微信朋友
			sendToShareActivity(1, imagePath, "wx", ".shots.share.wxhy");
			break;
		case 2: // 微信朋友圈
			sendToShareActivity(2, imagePath, "wx", ".shots.share.wxpyq");
			break;
		case 3: // 新浪微博
			sendToShareActivity(3, imagePath, "wb", ".shots.share.wbsina");
			break;
		case 4: // QQ朋友
			sendToShareActivity(4, imagePath, "qq", ".shots.share.qqhy");
			break;
		case 5: // qq空间
			sendToShareActivity(5, imagePath, "qq", ".shots.share.qqkj");
			break;
		case 9: // 系统分享
			sendToShareActivity(9, imagePath, "system", ".shots.share.xtfx");
			break;
		default:
			break;
		}
	}

	/**
	 * Saves to a timestamped file under the "Hexin_image" directory without recycling shareBitmap,
	 * so the image can still be saved or shared again afterwards.
	 */
	private void saveImage() {
		if (getContext() instanceof PhotoEditActivity) {
			PhotoEditActivity activity = (PhotoEditActivity) getContext();
			activity.sendCbasKey(".shots.share.save");
		} else if (getContext() instanceof IMGEditWencaiActivity) {
		  ((IMGEditWencaiActivity)getContext()).sendCbasKey(".shots.share.save");
		}
		// If the directory can't be created, a toast is shown and nothing is written, and
		// afterSave is not called.
		if (!FileUtils.createDirectory("Hexin_image")) {
			ToastUtil2.makeText(getContext(), getResources().getString(R.string.save_image_failed),
					2000, 4).show();
			return;
		}
		String customName = BitmapDecoder.createImageName(String.valueOf(System.currentTimeMillis()));
		File file = FileUtils.getFile("Hexin_image" + File.separatorChar + customName);

		boolean success = saveBitmapToFile(file);
		// afterSave and the media scan run only when the file really exists on disk, so a write
		// that left no file reports nothing.
		if (file != null && file.exists()) {
			String path = file.getAbsolutePath();
			if (callback != null) {
				callback.afterSave(success, path);
			}
			scanMediaFile(path);
		}
	}

	/**
	 * Hands the saved path to the host. PhotoEditActivity receives a message with what == 2 and a
	 * bundle of title, action key, path, index and platform. IMGEditWencaiActivity gets a direct
	 * share call. Both hosts then log the per-target key.
	 */
	private void sendToShareActivity(int shareIndex, String imagePath, String type, String key) {
		if (getContext() instanceof PhotoEditActivity) {
			PhotoEditActivity activity = (PhotoEditActivity) getContext();
			String title = getResources().getString(R.string.hexin_share_title);
			Message msg = Message.obtain();
			msg.what = 2;
			Bundle b = new Bundle();
			b.putString("title", title);
			b.putString("actionkey", "jtbj");
			b.putString("cbaskey", ".shots.share");
			b.putString("imgpath", imagePath);
			b.putInt("share", shareIndex);
			b.putString("platform", type);
			msg.setData(b);
			activity.sendMessage(msg);
			activity.sendCbasKey(key);
		} else if (getContext() instanceof IMGEditWencaiActivity) {
			IMGEditWencaiActivity activity = (IMGEditWencaiActivity) getContext();
			String title = getResources().getString(R.string.hexin_share_title);
			activity.share(title, "jtbj", imagePath, shareIndex, type);
			activity.sendCbasKey(key);
		}
	}

	/**
	 * Used for feedback, and only on PhotoEditActivity: the saved path is passed back, the
	 * activity finishes and the current process is killed, so no code after killProcess runs.
	 */
	private void shareAndExit() {
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			if (getContext() instanceof PhotoEditActivity) {
				PhotoEditActivity activity = (PhotoEditActivity) getContext();
				// send image message
				String imagePath = BitmapSaverHolder.Companion.getInstance().saveBitmap(shareBitmap, null, false);
				activity.sendImagePath(imagePath);
				// finish activity
				activity.finish();
				// kill photo edit process
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		}
	}

	/**
	 * The dialog is created once and reused. Touches outside it do not dismiss it, so it stays up
	 * until the handler message arrives.
	 */
	private void showWaitDialogAndShare(int shareIndex) {
		if (shareBitmap == null || shareBitmap.isRecycled()) {
			return;
		}
		if (waitDialog == null) {
			waitDialog = new LoadingDialog(getContext(), LoadingDialog.STYLE_LOADING);
			waitDialog.setLoadingText(getResources().getString(R.string.photo_pealase_wait));
			waitDialog.setCanceledOnTouchOutside(false);
		}
		waitDialog.show();

		// PhotoEditActivity saves the raw bitmap, while every other host goes through
		// processAndSendShare, which composes the image with shareModel.
		if (getContext() instanceof PhotoEditActivity) {
			saveShareData(shareIndex);
		} else {
			processAndSendShare(shareIndex);
		}
	}

	private void processAndSendShare(int shareIndex) {
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			Message msg = handler.obtainMessage(1);
			msg.arg1 = shareIndex;
			// Indices 1 and 2 are the two weixin targets, so wechatShare is true only for them
			// before the image is built.
			if (shareIndex == 2 || shareIndex == 1) {
				if (shareModel != null) {
					shareModel.setWechatShare(true);
				}
			} else {
				if (shareModel != null) {
					shareModel.setWechatShare(false);
				}
			}
			msg.obj = ImageProcessor.saveShareImage(shareBitmap, shareModel);
			handler.sendMessage(msg);
		}
	}

	/**
	 * Returns true whenever a live bitmap was handed to saveToFile, and false when shareBitmap is
	 * null or recycled.
	 */
	private boolean saveBitmapToFile(File file) {
		boolean success = false;
		if (shareBitmap != null && !shareBitmap.isRecycled()) {
			Bitmap savedBitmap = shareBitmap;
			if (getContext() instanceof IMGEditWencaiActivity) {
			  // On the Wencai host the composed image is saved, and shareBitmap keeps the original
			  // for later saves and shares.
			  if (shareModel != null) {
			    // wechatShare is forced to false so the saved copy is composed as it would be for
			    // a non-weixin target.
			    shareModel.setWechatShare(false);
			  }
	      savedBitmap = ImageProcessor.composeShareImage(shareBitmap, shareModel);
			}
			BitmapDecoder.saveToFile(savedBitmap, file);
			success = true;
		}
		return success;
	}

	/**
	 * Nulls the field after recycling so later null checks stop early. Called by the handler after
	 * each share message.
	 */
	public void recycle() {
		if (shareBitmap != null &&  !shareBitmap.isRecycled()) {
			shareBitmap.recycle();
			shareBitmap = null;
		}
	}

	/**
	 * Broadcasts a media-scanner request for the file URI so gallery apps can list the newly saved
	 * image.
	 */
	private void scanMediaFile(String path) {
		Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File file = new File(path);
		Uri uri = Uri.fromFile(file);
		intent.setData(uri);
		getContext().sendBroadcast(intent);
	}
}
