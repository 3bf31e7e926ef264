/*
 * Shows one post in a list row: an avatar, a user name, body text folded to five lines with an
 * expand/collapse toggle, a time/source line and a nested comment view. onFinishInflate binds the
 * child views and click handling, and setPost must come before setContentViewText, which reads the
 * post's expanded flag. The avatar loads either in setAvatorUrl or later from notifyViewShown when
 * the row becomes visible, with avatarInited stopping repeat loads. Async avatar results return on
 * the handler as message 1, line counts from the content view decide whether the toggle shows, and
 * clicks on the comment button, its layout or the avatar go to the listener with the current post.
 */
package com.evtanix.android.lgt;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.component.fenshitab.FenshiOutScrollView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.GetLineCountTextView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import unnamed.CommentItem;
import unnamed.CommentUtils;
import unnamed.UserManager;
import unnamed.Logger2;

public class PostView extends LinearLayout implements View.OnClickListener,
		FenshiOutScrollView.ViewShownListener, GetLineCountTextView.LineCountListener {

	/**
	 * Receives what=1 from avatar requests made through CommentUtils.getBitmap(handler, 1, ...),
	 * and what=23, which runs afterImageDownLoadFinish.
	 */
	protected Handler handler;

	/**
	 * Tag values set on the avatar and on the comment button and its layout, so a listener given
	 * the clicked view can tell which one was tapped.
	 */
	public static final String VIEW_TAG_HEAD_IMAGE = "head_image";

	public static final String VIEW_TAG_COMMENT = "comment";

	private ImageView commentBtn;

	private LinearLayout commentBtnLayout;

	private OnCommentBtnClickListener commentBtnListener;

	/**
	 * Gets the clicked view and whatever post is bound at click time, which is null if setPost was
	 * never called.
	 */
	public interface OnCommentBtnClickListener{
		void onClick(View v, CommentItem postItem);
	}


	public PostView(Context context) {
		super(context);
		initHandler();
	}

	public PostView(Context context, AttributeSet atteSet) {
		super(context, atteSet);
		initHandler();
	}

	/**
	 * Both constructors call this, so the handler exists before any avatar request passes it to
	 * CommentUtils; the callback returns false for every message.
	 */
	private void initHandler() {
		handler = new Handler(new Handler.Callback() {
			@Override
			public boolean handleMessage(Message msg) {
				switch (msg.what) {
					case 1: {
						// 头像下载完成
						if (avatorUrl != null && avatorUrl.trim().length() > 0) {
							String imgpath = avatorUrl;
							// Asks CommentUtils for the bitmap again with the same handler and
							// code 1 as the first request; a null result shows the default avatar.
							Bitmap bitmap = CommentUtils.getBitmap(handler, 1,
									imgpath, false);
							if (headImage != null) {
								if (bitmap != null) {
									headImage.setImageBitmap(bitmap);
								} else {
									headImage.setImageResource(R.drawable.icon_lgt_default_avator);
								}
							}
						}
						break;
					}
					case 23: {
						// 图片下载完成
						afterImageDownLoadFinish();
						break;
					}
					default:
						break;
				}
				return false;
			}
		});
	}

	/**
	 * Empty hook run on message 23; subclasses override it to react to image completion.
	 */
	public void afterImageDownLoadFinish(){
	}

	private CommentItem post;

	private TextView username, closeOrExpand, timeAndFrom;

	private GetLineCountTextView content;

	private ImageView headImage;

	private String avatorUrl;

	private CommentView commentView;

	private View divider;

	/**
	 * Set to true once setAvatarBitmap starts a load for a non-blank URL. recycleHeadImage and
	 * default-avatar requests clear it, so notifyViewShown will load again.
	 */
	private boolean avatarInited = false;

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		headImage = (ImageView) findViewById(R.id.headportrait);
		headImage.setTag(VIEW_TAG_HEAD_IMAGE);
		username = (TextView) findViewById(R.id.username);

		// This id comes from a different R class than the other children.
		content = (GetLineCountTextView) findViewById(com.evtanix.busannocore.R.id.content);
		content.setLineCountListener(this);

		closeOrExpand = (TextView) findViewById(R.id.closeorexpand);
		timeAndFrom = (TextView) findViewById(R.id.timeandrfrom);
		commentView = (CommentView) findViewById(R.id.commentview);
		commentBtn = (ImageView) findViewById(R.id.commentbtn);


		divider = findViewById(R.id.lgt_postview_divider);

		// The comment button is optional in the layout; its container is looked up only when the
		// button exists and is then assumed present.
		if (commentBtn != null) {
			commentBtn.setTag(VIEW_TAG_COMMENT);
			commentBtnLayout = (LinearLayout) findViewById(R.id.commentBtnLayout);
			commentBtnLayout.setTag(VIEW_TAG_COMMENT);
			commentBtnLayout.setOnClickListener(this);
			commentBtn.setOnClickListener(this);
		}

		// The avatar and the toggle are required here; a layout without them fails at this point.
		headImage.setOnClickListener(this);
		closeOrExpand.setOnClickListener(this);
	}

	/**
	 * Must run after onFinishInflate, because it uses every child except commentView without a
	 * null check.
	 */
	public void initTheme() {
		username.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_name_color));
		content.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_content_color));

		divider.setBackgroundColor(
				ThemeManager.getColor(getContext(), R.color.lgt_list_divider_color_new));
		closeOrExpand.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_open_or_close_text_color));
		timeAndFrom.setTextColor(ThemeManager.getColor(getContext(), R.color.lgt_from_color));
		if (commentView != null) {
			commentView.initTheme();
		}
	}

	@Override
	public void onClick(View v) {
		// The expanded flag lives on the CommentItem, so setContentViewText restores the same
		// state when this item is bound again; 5 is the collapsed line limit, matching the
		// threshold in onLineCountChanged.
		if (v == closeOrExpand) {
			if (post != null) {
				if (!post.isExpanded()) {
					post.setExpanded(true);
					content.setMaxLines(Integer.MAX_VALUE);
					closeOrExpand.setText(getContext().getString(R.string.lgt_post_content_close));
				} else {
					post.setExpanded(false);
					content.setMaxLines(5);
					closeOrExpand.setText(getContext().getString(R.string.lgt_post_content_expand));
				}
			}
		} else if (v == commentBtnLayout || v == commentBtn || v == headImage){
			if(commentBtnListener != null){
				commentBtnListener.onClick(v, post);
			}
		}
	}

	public CommentItem getPost() {
		return post;
	}

	public void setPost(CommentItem post) {
		this.post = post;
	}

	public TextView getUsername() {
		return username;
	}
	
	public void setUsername(TextView username) {
		this.username = username;
	}

	/**
	 * Clears the bitmap and background and marks the avatar as not loaded, so the next
	 * notifyViewShown with isShown true reloads it if a URL is still set.
	 */
	public void recycleHeadImage() {
		avatarInited = false;
		if (headImage != null) {
			headImage.setImageBitmap(null);
			headImage.setBackgroundResource(0);
		}
	}

	/**
	 * With defaultAvator true the URL is stored but the placeholder shows and avatarInited stays
	 * false, so a later notifyViewShown(…, true) loads the real image.
	 */
	public void setAvatorUrl(String avatorUrl, boolean defaultAvator) {
		this.avatorUrl = avatorUrl;
		if (defaultAvator) {
			avatarInited = false;
			headImage.setImageResource(R.drawable.icon_lgt_default_avator);
		} else {
			setAvatarBitmap(avatorUrl);
		}
	}

	private void setAvatarBitmap(String avatorUrl) {
		// Does nothing for a null or blank URL or a missing handler, and leaves avatarInited
		// unchanged in that case.
		if (avatorUrl != null && avatorUrl.trim().length() > 0 && handler != null) {
			avatarInited = true;
			String imgpath = avatorUrl;

			// For the signed-in user's own avatar key, the cached avatar wins; if there is none
			// and the user signed in through a third party, that provider's avatar is fetched
			// instead. Any other case falls through to the normal fetch.
			String gzUserId = CommentUtils.getAvatarKey(MiddlewareProxy.getUserId());
			if (TextUtils.equals(gzUserId, avatorUrl)) {//判断是不是自己的头像
				//本地有缓存的bitmap就直接显示
				Bitmap bitmap = UserManager.INSTANCE.getCachedAvatar();
				if (bitmap != null && !bitmap.isRecycled()) {
					headImage.setImageBitmap(bitmap);
					return;
				}

				//第三方登录的用户加载第三方提供的头像
				if (MiddlewareProxy.isThirdUser()) {
					loadThirdUserAvatar(gzUserId);
					return;
				}
			}

			//不是自己的头像，或者本地没有缓存且不是第三方登录的用户时加载图片
			Bitmap bitmap = CommentUtils.getBitmap(handler, 1, imgpath, false);
			// A null or recycled result shows the placeholder until message 1 arrives and
			// handleMessage sets the image.
			if (bitmap != null && !bitmap.isRecycled()) {
				headImage.setImageBitmap(bitmap);
			} else {
				headImage.setImageResource(R.drawable.icon_lgt_default_avator);
			}
		}
	}

	public void setAvatorUrl(String avatorUrl) {
		setAvatorUrl(avatorUrl,false);
	}

	public void setDefaultUserHead(){
		headImage.setImageResource(R.drawable.icon_lgt_default_avator);
	}

	@SuppressLint("CheckResult")
	private void loadThirdUserAvatar(String name) {
		//加载第三方登录提供的头像
		Observable<Bitmap> getUserAvatar = UserManager.INSTANCE.getThirdUserAvatar();
		// The bitmap arrives on the main thread after fetching on the io scheduler, and an error
		// shows the default avatar. A null observable leaves the current image as it is.
		if (getUserAvatar != null) {
			getUserAvatar.subscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())
					.subscribe(bitmap -> {
						if (headImage != null) {
							headImage.setImageBitmap(bitmap);
						}
					}, throwable -> {
						//加载图片失败时的处理
						if (headImage != null) {
							//加载失败改成默认的
							headImage.setImageResource(R.drawable.icon_lgt_default_avator);
						}
					});
		}
	}

	/** The post text as the data model keeps it (plain text). */
	public void setContentViewText(String text) {
		// A null text becomes an empty string before it is wrapped.
		setContentViewText(new SpannableString(text == null ? "" : text));
	}

	/**
	 * Needs post to be set, because post.isExpanded() runs whenever the content view exists; it
	 * reapplies the line limit and toggle label so a reused row doesn't keep the previous post's
	 * state.
	 */
	public void setContentViewText(SpannableString text) {
		if (content != null) {
			if (post.isExpanded()) {
				content.setMaxLines(Integer.MAX_VALUE);
				closeOrExpand.setText(getContext().getString(R.string.lgt_post_content_close));
			} else {
				content.setMaxLines(5);
				closeOrExpand.setText(getResources().getString(R.string.lgt_post_content_expand));
			}
			closeOrExpand.setOnClickListener(this);
			content.setText(text);
		}
	}


	public GetLineCountTextView getContentView() {
		return content;
	}

	public void setContentView(GetLineCountTextView content) {
		this.content = content;
	}

	public TextView getTimeandfrom() {
		return timeAndFrom;
	}

	public CommentView getCommentView() {
		return commentView;
	}

	public void setCommentBtnListener(OnCommentBtnClickListener commentBtnListener) {
		this.commentBtnListener = commentBtnListener;
	}

	@Override
	public void notifyViewShown(int localIndex, boolean isShown) {
		Logger2.debug("LgtContent", "notifyViewShown: index = " + localIndex + ", isShown = " + isShown);
		if (isShown) {
			//图片下载
			Logger2.debug("LgtContent",
					"notifyViewShown: isAvatarInited = " + avatarInited + ", and avatarUrl = " + avatorUrl);
			// Loads the avatar at most once per binding, deferring it until the row is actually
			// shown.
			if (!avatarInited && !TextUtils.isEmpty(avatorUrl)) {
				setAvatarBitmap(avatorUrl);
			}

		}
	}


	@Override
	public void onLineCountChanged(int count) {
		//行数超过阈值，显示“收起/展开字样”
		if (count > 5) {
			closeOrExpand.setVisibility(VISIBLE);
			closeOrExpand.setOnClickListener(this);
		} else {
			closeOrExpand.setVisibility(GONE);
			closeOrExpand.setOnClickListener(null);

		}
	}
}
