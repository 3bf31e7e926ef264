/*
 * Displays a post's comments as a vertical list of clickable text lines, followed by at most one
 * trailing row: a collapse/look-more bar, a loading view or a tap-to-retry error text.
 * showComments binds or creates one text line per comment, then calls showLookMoreCommentButton to
 * pick the trailing row from a numeric state. Loading more comments runs a network request on a
 * background thread, which posts a delayed timeout message and then a result message to the
 * Handler built in initViews. handleMessage updates the CommentItem held in the CommentDataModel
 * and reports to the load-finish listener. The stored position selects the item used for collapse,
 * look-more and retry.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.weituo.view.GetLineCountTextView;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.io.File;
import java.util.List;

import unnamed.CommentDataModel;
import unnamed.CommentHelper;
import unnamed.CommentItem;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.ToastUtil2;

public class CommentView extends LinearLayout implements Handler.Callback,
		View.OnClickListener {

	/**
	 * Called after a load, collapse or expand is handled; the argument is -1 except after a
	 * collapse, when it is the stored position.
	 */
	public interface OnCommentLoadFinishListener {
		public void notifyCommentLoadFinish(int postID);
	}

	/**
	 * Receives the stored position, the Comment tagged on the tapped line and the tapped view.
	 */
	public interface OnCommentClickListener {
		public void onCommentClick(int postId, CommentItem.Comment comment, View view);
	}

	public static final String TAG = "CommentView";
	/**
	 * Used as the limit for every page requested by the look-more and retry clicks.
	 */
	public static final int COMMENT_REQUEST_COUNT = 20;
	/**
	 * Static, so every construction overwrites it for all instances with the cache directory path
	 * followed by "lgt" and a trailing separator.
	 */
	public static String BASE_FOLDER;


	private View loadingView;
	private LookMoreLayout lookMoreLayout;
	private TextView errorTextView;

	private Handler handler;

	/**
	 * Index used with getCommentItemAt for collapse, look-more and retry, and passed to the
	 * comment click listener.
	 */
	private int position;
	private CommentDataModel dataModel;
	private OnCommentLoadFinishListener commentLoadFinishListener;
	private OnCommentClickListener commentClickListener;

	private int textColor;

	/**
	 * Number of comments kept visible after a collapse (message 4).
	 */
	private int defaultShowNum = 4;

	public void setDefaultShowNum(int defaultShowNum) {
		this.defaultShowNum = defaultShowNum;
	}

	public CommentView(Context context) {
		super(context);
		initViews();
	}

	public CommentView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();

	}

	/**
	 * Only the error text is recoloured at once; comment lines pick up the new textColor on the
	 * next showComments call.
	 */
	public void initTheme() {
		this.setBackgroundResource(ThemeManager.getDrawableRes(getContext(),
				R.drawable.lgt_comment_background));
		textColor = ThemeManager.getColor(getContext(), R.color.lgt_comment_color);
		if (errorTextView != null) {
			errorTextView.setTextColor(textColor);
		}

	}

	private void initViews() {
		// Handler(Callback) binds to the Looper of the constructing thread, so background results
		// posted here are handled on that thread.
		handler = new Handler(this);
		textColor =getResources().getColor(R.color.lgt_comment_color);
		BASE_FOLDER = new StringBuilder().append(getContext().getCacheDir().getAbsolutePath()).append(File.separator).append("lgt").append(File.separator).toString();
		loadingView = LayoutInflater.from(getContext()).inflate(R.layout.view_lgt_loading, null);
		lookMoreLayout = createLookMoreLayout();
		errorTextView = new TextView(getContext());
		errorTextView.setText("加载失败,点击重试");
		errorTextView.setTextSize(0,getContext().getResources().getDimension(R.dimen.lgt_comment_text_size));
		errorTextView.setGravity(Gravity.CENTER);
		errorTextView.setTextColor(textColor);
		// Retry re-requests the page after the item's last comment id for the item at the stored
		// position.
		errorTextView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				CommentItem commentItem = getCommentItemAt(position);
				if (commentItem != null) {
					requestMoreComments(commentItem.getPostId(), commentItem.getLastCommentId (),
							COMMENT_REQUEST_COUNT);
				}
			}
		});
	}


	/**
	 * 根据位置获取CommentItem
	 */
	private CommentItem getCommentItemAt(int position) {
		if (dataModel != null) {
			return dataModel.getPost(position);
		} else {
			return null;
		}

	}

	/**
	 * 根据position 获取CommentItem
	 */
	private CommentItem findCommentItem(int position) {
		if (dataModel != null) {
			return dataModel.findPost(position);
		} else {
			return null;
		}


	}

	private void notifyLoadFinish(int position) {
		if (commentLoadFinishListener != null) {
			commentLoadFinishListener.notifyCommentLoadFinish(position);
		}

	}

	@Override
	public boolean handleMessage(Message msg) {
		CommentItem commentItem;
		if (msg != null) {
			switch (msg.what) {
				case 3:// 获取新的评论数据
					removeView(loadingView);
					// Cancels the pending timeout whose id travels in arg2; if the timeout already
					// fired, the item was marked state 6 and this result still overwrites it.
					removeTimeoutMessage(msg);
					String jsonString = (String) msg.obj;
					commentItem = findCommentItem(msg.arg1);
					if (commentItem != null) {
						if (!TextUtils.isEmpty(jsonString)) {
							// State 7 is set before parsing, so a parse result other than 0, 2 or
							// -8 leaves it at 7 with no listener notified.
							commentItem.setLoadState(7);
							int result = CommentHelper.parseComments(dataModel,
									msg.arg1, jsonString);
							if (result == 0) {// 成功获取到新的数据
								// 更新请求参数
								commentItem
										.setShownCount(commentItem.getLoadedCount ());
								notifyLoadFinish(-1);
							} else if (result == 2) {// 获取新的评论数据失败
								commentItem
										.setLoadState(6); // 修改请求的状态机
								notifyLoadFinish(-1);
							} else if (result == -8) {// 没有数据
								commentItem
										.setLoadState(7);
								// Capping the comment count at what was loaded marks the list as
								// fully fetched.
								commentItem
										.setCommentCount(commentItem.getLoadedCount()); // 修改请求的状态机
								notifyLoadFinish(-1);
							}
						} else {// 获取新的评论数据失败
							commentItem
									.setLoadState(6); // 修改请求的状态机
							notifyLoadFinish(-1);
							Logger2.info(TAG,
									"handleMessage():WHAT_NEW_COMMENT_jsonString="
											+ jsonString);
						}
					} else {
						Logger2.info(TAG,
								"handleMessage():WHAT_NEW_COMMENT_post is null!");
					}
					break;
				// Posted by the close button; restores the short list without any request.
				case 4:// 收起评论
					removeView(loadingView);
					commentItem = getCommentItemAt(position);
					if (commentItem != null) {
						commentItem.setExpanded(false);
						//设置默认需显示的评论数
						commentItem
								.setShownCount(defaultShowNum);
						notifyLoadFinish(position);
					}
					break;
				// Posted by the look-more button when the item has nothing more to fetch, so all
				// loaded comments are shown at once.
				case 5:// 查看更多评论
					removeView(loadingView);
					commentItem = getCommentItemAt(position);
					if (commentItem != null) {
						commentItem.setExpanded(true);
						commentItem
								.setShownCount(commentItem.getLoadedCount ());
						notifyLoadFinish(-1);
					}
					break;

				// Uses the post id carried in arg1 to mark that item failed (state 6), which makes
				// the retry text appear on the next redraw.
				default:// 请求超时
					if (dataModel != null) {
						commentItem = dataModel.findPost(msg.arg1);
						if (commentItem != null) {
							commentItem
									.setLoadState(6); // 修改请求的状态机
							notifyLoadFinish(-1);
							Logger2.debug(TAG,
									"handleMessage():time out msg");
						}
					}
					break;
			}

		}

		// Returning false lets the Handler's own handleMessage run as well; a plain Handler does
		// nothing there.
		return false;
	}

	/**
	 * 获取当前的显示的评论view的个数
	 */
	private int getViewCount() {
		int viewCount = getChildCount();
		if (-1 != indexOfChild(lookMoreLayout))
			viewCount -= 1;
		if (-1 != indexOfChild(loadingView))
			viewCount -= 1;
		if (-1 != indexOfChild(errorTextView))
			viewCount -= 1;
		return viewCount;
	}

	/**
	 * 显示评论 设置查看更多的状态
	 */
	public void showComments(List<SpannableString> spannableStrings,
							 int lookMoreState, boolean isTopPost,
							 List<CommentItem.Comment> comments) {
		// Anything other than a top post with both lists present hides the whole view.
		if (spannableStrings != null && isTopPost && comments != null) {
			int viewCount = getViewCount();
			int spannSize = spannableStrings.size();
			// Each line is tagged with the comment at the same index, so more lines than comments
			// returns without changing anything.
			if (spannSize > comments.size()) {
				Logger2.info(TAG, "spannSize > commentSize");
				return;
			}
			// More existing lines than new ones: fill the first spannSize, hide the rest. Example:
			// 6 lines, 4 strings gives indexes 0 to 3 filled and 4 to 5 gone.
			if (viewCount > spannSize) {
				int index = 0;
				for (; index < spannSize; index++) {
					GetLineCountTextView textView = (GetLineCountTextView) getChildAt(index);
					textView.setClickable(true);
					textView.setText(spannableStrings.get(index));
					textView.setTextColor(textColor);
					textView.setVisibility(View.VISIBLE);
					textView.setTag(comments.get(index));
					textView.setOnClickListener(this);
				}
				for (; index < viewCount; index++) {
					GetLineCountTextView textView = (GetLineCountTextView) getChildAt(index);
					textView.setVisibility(View.GONE);
				}
			} else {
				int index = 0;
				float textSize = getResources().getDimension(R.dimen.lgt_name_text_size);
				int padding = getResources().getDimensionPixelOffset(R.dimen.lgt_comment_background_padding);
				int extra = 0;
				int finalPadding = 0;
				for (int i = 0; i < viewCount; i++) {
					GetLineCountTextView textView = (GetLineCountTextView) getChildAt(index);
					textView.setClickable(true);
					textView.setText(spannableStrings.get(index));
					textView.setTextColor(textColor);
					textView.setTag(comments.get(index));
					textView.setOnClickListener(this);
					textView.setVisibility(View.VISIBLE);
					index++;
				}
				for (; index < spannSize; index++) {
					GetLineCountTextView textView = new GetLineCountTextView(getContext());
					textView.setClickable(true);
					textView.setTextSize(0, textSize);
					textView.setIncludeFontPadding(false);
					//设置首个fontPadding
					if (extra == 0) {
						extra = textView.getLineHeight() - (int) textSize;
						finalPadding = padding - extra;
						setPadding(padding, (extra / 2), padding, padding - (extra / 2));
					}
					textView.setPadding(0, finalPadding, 0, 0);
					//设置LineSpacing
					textView.setLineSpacing(finalPadding -getResources().getDimensionPixelSize(R.dimen.default_360dp_of_4), 1.0f);
					textView.setLineSpacing(finalPadding -getResources().getDimensionPixelSize(R.dimen.default_360dp_of_3));

					textView.setTextColor(textColor);
					textView.setText(spannableStrings.get(index));
					textView.setTag(comments.get(index));
					textView.setOnClickListener(this);
					textView.setVisibility(View.VISIBLE);
					textView.setMovementMethod(LinkMovementMethod.getInstance());//设置可以点击
					addView(textView);
				}
			}
			// Removing and re-adding the trailing row here keeps it after any lines just added.
			showLookMoreCommentButton(lookMoreState);
			setVisibility(View.VISIBLE);
		} else {
			setVisibility(View.GONE);
		}

	}

	/**
	 * 创建查看更多布局
	 */
	private LookMoreLayout createLookMoreLayout() {
		// Both buttons are stored on the layout so showLookMoreCommentButton can pad and show or
		// hide each one.
		LookMoreLayout layout = new LookMoreLayout(getContext());
		TextView closeView = new TextView(getContext());
		TextView lookMoreView = new TextView(getContext());
		closeView.setClickable(true);
		lookMoreView.setClickable(true);
		layout.addView(closeView);
		layout.addView(lookMoreView);
		layout.closeButton = closeView;
		layout.lookMoreButton = lookMoreView;
		closeView.setText("收起");
		closeView.setIncludeFontPadding(false);
		closeView.setTextSize(0, getContext().getResources().getDimension(R.dimen.weituo_font_size_medium));
		closeView.setTextColor(ThemeManager.getColor(getContext(),
				R.color.lgt_open_or_close_text_color));
		closeView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				handler.sendEmptyMessage(4);
			}
		});
		lookMoreView.setText("查看更多");
		lookMoreView.setTextSize(0, getContext().getResources().getDimension(R.dimen.weituo_font_size_medium));
		lookMoreView.setIncludeFontPadding(false);
		lookMoreView.setTextColor(ThemeManager.getColor(getContext(),
				R.color.lgt_open_or_close_text_color));
		lookMoreView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				CommentItem commentItem = getCommentItemAt(position);
				if (commentItem != null) {
					// With nothing left on the server, expansion is done locally through message
					// 5; otherwise the next page is requested after the last comment id.
					if (!commentItem.hasMore()) {
						// 点击查看更多的时候,不用请求服务器,直接显示
						handler.sendEmptyMessage(5);
					} else {
						requestMoreComments(commentItem.getPostId() ,
								commentItem.getLastCommentId (),
								COMMENT_REQUEST_COUNT);
					}
				}

			}
		});
		return layout;
	}

	/**
	 * 显示查看更多的评论
	 */
	public void showLookMoreCommentButton(int lookMoreState) {
		// All three trailing views are detached first, so at most one is attached afterwards and
		// unknown states leave none.
		removeView(lookMoreLayout);
		removeView(loadingView);
		removeView(errorTextView);
		// Padding is reduced by the close button's extra line height, the same way the comment
		// lines are padded, so the buttons line up with the text above.
		int extra = lookMoreLayout.closeButton.getLineHeight()-(int)lookMoreLayout.closeButton.getTextSize();
		int finalPadding = getResources().getDimensionPixelOffset(R.dimen.lgt_comment_background_padding) - extra;
		switch (lookMoreState) {
			// State 1 shows both buttons, 2 only the close button, 3 only look-more.
			case 1:
				addView(lookMoreLayout);

				lookMoreLayout.closeButton.setPadding(0, finalPadding, 0, 0);
				lookMoreLayout.setViewVisibility(lookMoreLayout.closeButton, View.VISIBLE);

				lookMoreLayout.lookMoreButton.setPadding(0, finalPadding, 0, 0);
				lookMoreLayout.setViewVisibility(lookMoreLayout.lookMoreButton,
						View.VISIBLE);
				break;
			case 2:
				addView(lookMoreLayout);

				lookMoreLayout.closeButton.setPadding(0, finalPadding, 0, 0);
				lookMoreLayout.setViewVisibility(lookMoreLayout.closeButton, View.VISIBLE);

				lookMoreLayout.setViewVisibility(lookMoreLayout.lookMoreButton,
						View.GONE);
				break;
			case 3:
				addView(lookMoreLayout);

				lookMoreLayout.setViewVisibility(lookMoreLayout.closeButton, View.GONE);

				lookMoreLayout.lookMoreButton.setPadding(0, finalPadding, 0, 0);
				lookMoreLayout.setViewVisibility(lookMoreLayout.lookMoreButton,
						View.VISIBLE);
				break;
			case 4:
			case 5:
				// 加载中
				addView(loadingView);
				break;

			case 6:
				// 加载失败
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.CENTER;
				errorTextView.setLayoutParams(params);
				addView(errorTextView);
				break;
			default:
				break;
		}

	}

	/**
	 * 正在加载评论
	 */
	public void showLoadingView() {
		// Unlike showLookMoreCommentButton, this leaves comment lines alone and adds the loading
		// view only if it is not already attached.
		if (-1 != indexOfChild(lookMoreLayout)) {
			removeView(lookMoreLayout);
		}
		if (-1 != indexOfChild(errorTextView)) {
			removeView(errorTextView);
		}
		if (-1 == indexOfChild(loadingView)) {
			addView(loadingView);
		}
	}

	/**
	 * 移除超时消息
	 */
	private void removeTimeoutMessage(Message msg) {
		// arg2 holds the timeout id shared by the timeout and result messages of one request.
		if (msg != null) {
			int timeoutWhat = msg.arg2;
			if (handler != null) {
				handler.removeMessages(timeoutWhat);
				Logger2.debug(TAG,
						"removeTimeOutMsg():remove timeout msg,what="
								+ timeoutWhat);
			}
		}
	}

	/**
	 * @return 网络是否可用
	 */
	public boolean isConnected(Context context) {
		boolean isConnected = false;
		// 获取手机所有连接管理对象（包括对wi-fi,net等连接的管理）
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectivity != null) {
			// 获取网络连接管理的对象
			NetworkInfo info = connectivity.getActiveNetworkInfo();
			if (info != null) {
				// Counts a connection still being set up as available.
				isConnected = info.isConnectedOrConnecting();
			}
		}
		return isConnected;
	}

	/**
	 * @return 拼接的请求url,参数为负时返回null
	 */
	private String buildCommentUrl(int postId, int firstCommentId, int limit) {

		String url = null;
		// Any negative argument gives null, which requestMoreComments still passes on to the
		// request.
		if (postId >= 0 && firstCommentId >= 0 && limit >= 0) {
			StringBuilder urlSB = new StringBuilder(ResourceManager.getInstance()
					.getString(R.string.lgt_request_comment_base_url));
			urlSB.append("&pid=");
			urlSB.append(postId);
			urlSB.append("&cid=");
			urlSB.append(firstCommentId);
			urlSB.append("&limit=");
			urlSB.append(limit);
			url = urlSB.toString();

		}
		return url;


	}

	/**
	 * 实现请求接口,获取更多的评论
	 *
	 */
	public void requestMoreComments(final int postId, final int firstCommentId,
									final int limit) {
		if (isConnected(getContext())) {
			final CommentItem commentItem = findCommentItem(postId);
			if (commentItem != null) {
				showLoadingView();
				// State 4 matches the loading case of showLookMoreCommentButton, so a redraw
				// during the request keeps the loading view.
				commentItem.setLoadState(4);
				final String url = buildCommentUrl(postId, firstCommentId, limit);
				new Thread(new Runnable() {
					@Override
					public void run() {
						//超时处理
						Message timeout = Message.obtain();
						// Timeout id built from the post id. Example: postId 37 gives 37 + 10000 =
						// 10037, then "11410037", parsed to 11410037.
						int what = Integer.parseInt("114"
								+ (postId % 10000 + 10000));
						timeout.what = what;
						timeout.arg1 = postId;
						timeout.arg2 = what;
						// Posted before the blocking request starts, so a request slower than ten
						// seconds marks the item failed first.
						handler.sendMessageDelayed(timeout, 10000L);
						//将请求结果发送到主线程
						String jsonString = null;
						// Blocks this background thread; only the result is handed to the
						// handler's thread.
						jsonString = HexinUtils.requestJsonString(url);
						Message msg = Message.obtain();
						msg.what = 3;
						msg.obj = jsonString;
						msg.arg1 = postId;
						// Carries the timeout id so handleMessage can cancel the pending timeout.
						msg.arg2 = what;
						handler.sendMessage(msg);
					}
				}).start();
			} else {
				Logger2.info(TAG,
						"requestMoreComments():post is null!");
			}
		} else {
			ToastUtil2.makeText(getContext(),
					getContext().getString(R.string.network_not_avaliable),
					2000, 1).show();
		}
	}

	@Override
	public void onClick(View view) {
		// Only comment lines carry a Comment tag, so taps on other text views are ignored.
		if (view != null && view instanceof TextView) {
			Object object = view.getTag();
			if (object != null && object instanceof CommentItem.Comment) {
				if (commentClickListener != null) {
					commentClickListener.onCommentClick(position, (CommentItem.Comment) object, view);
				}
			}
		}
	}

	public void setCommentLoadFinishedListener(OnCommentLoadFinishListener listener) {
		commentLoadFinishListener = listener;
	}


	public CommentDataModel getDataModel() {
		return dataModel;
	}

	public void setDataModel(CommentDataModel dataModel) {
		this.dataModel = dataModel;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	/**
	 * Despite its name, this only stores the listener used by onClick.
	 */
	public void onCommentClickListener(OnCommentClickListener listener) {
		this.commentClickListener = listener;
	}

	/**
	 * Holds the close and look-more buttons side by side; setViewVisibility ignores a null child.
	 */
	static class LookMoreLayout extends LinearLayout {
		TextView closeButton;
		TextView lookMoreButton;

		public LookMoreLayout(Context context) {
			super(context);
		}

		public void setViewVisibility(View child, int visibility) {
			if (child != null) {
				child.setVisibility(visibility);
			}
		}
	}

}
