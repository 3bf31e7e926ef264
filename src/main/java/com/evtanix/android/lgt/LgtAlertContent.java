/*
 * Shows one post and its comment thread for a stock, and lets the user reply to the post or to a
 * single comment. The post id and stock come in through parseRuntimeParam; requestPostDetail
 * queues a fetch on the background commentThread (what 17), and the parsed model comes back to
 * this view's own handleMessage (what 0), which fills the PostView. A reply keeps its
 * CommentRequest in the edit box tag. The send button posts it to the worker (what 11), and
 * sendNewComment returns the server text as what 15, which saveCommentResult turns into a local
 * comment. A global layout listener resizes the view when the soft keyboard opens or closes.
 * release() stops both handlers and the thread, and saves any unsent text so that the first
 * showCommentInput can restore it.
 */
package com.evtanix.android.lgt;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import java.util.HashMap;
import java.util.List;

import unnamed.NetworkUtils;
import unnamed.CommentHelper;
import unnamed.CommentUtils;
import unnamed.CommentDataModel;
import unnamed.CommentItem;
import unnamed.LgtAuthor;
import unnamed.PageLifecycle;
import unnamed.RuntimeDataManager;
import unnamed.Action2;
import unnamed.BackAction;
import unnamed.ActionFactory;
import unnamed.PhoneNumberStore;
import unnamed.UserManager;
import unnamed.BitmapCache;
import unnamed.Logger2;
import unnamed.StringUtils2;
import unnamed.ScreenUtils;
import unnamed.ResourceManager;

/**
 * Serves as its own UI-thread Handler.Callback and as the listener for comment clicks, post reply
 * clicks, comment loading and page lifecycle.
 */
public class LgtAlertContent extends RelativeLayout implements Handler.Callback, CommentView.OnCommentLoadFinishListener,
		CommentView.OnCommentClickListener,
		PostView.OnCommentBtnClickListener,PageLifecycle{

	public static final String TAG = "LgtAlertContent";
	/**
	 * 显示帖子的相关信息
	 */
	private PostView postView;
	/**
	 * A focus target that takes focus before each post request, so the comment box does not keep
	 * it.
	 */
	private View focusView;
	
	/**
	 * Replaced on each what 0 message, then cleared and set to null in release, so later UI
	 * messages must check it for null.
	 */
	private CommentDataModel postDataModel;
	/**
	 * Runs on the thread that inflated the view and dispatches to handleMessage below; set to null
	 * in release.
	 */
	private Handler uiHandler;
	/**
	 * Bound to commentThread's looper; every network request runs here, off the UI thread.
	 */
	private Handler commentHandler;
	private HandlerThread commentThread;
	private ProgressBar progressBar;

	// 回复、评论区域
	private LgtEditText commentEdit;
	private Button sendButton;
	private RelativeLayout commentSendLayout;
	/**
	 * True while the reply input is expanded; dispatchTouchEvent, the back key and onBackground
	 * use it to close the input.
	 */
	private boolean commentVisible = false;

	private String stockCode;
	private String userId;
	private String stockName;
	private String userName;
	/**
	 * Ensures the saved draft is restored only on the first showCommentInput call.
	 */
	private boolean firstShow = true;
	private ScrollView scrollView;
	private ReFreshCompleteInfoLayout infoLayout;
	/**
	 * Stays -1 until a digits-only "postid" parameter arrives; requestPostDetail refuses any value
	 * that is not positive.
	 */
	private long postId = -1;
	private String cachedNickName;
	private EQBasicStockInfo stockInfo;
	
	public LgtAlertContent(Context context) {
		super(context);
	}

	public LgtAlertContent(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * While the reply input is open, a touch outside commentsendlayout closes the input (keeping
	 * its text) and is consumed. The first tap outside therefore never reaches the views beneath;
	 * touches inside the layout pass through normally.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (commentVisible) {
			View target = CommentUtils.findTouchedView(this, ev);
			if (target != null && target.getId() == R.id.commentsendlayout) {
				return super.dispatchTouchEvent(ev);
			} else {
				setCommentMode(false);
			}
			return true;
		}

		return super.dispatchTouchEvent(ev);
	}
	@Override
	protected void onFinishInflate() {
		// Child views exist only after inflation, so lookups and the keyboard listener are set up
		// here rather than in the constructors.
		super.onFinishInflate();
		setBackgroundColor(getResources().getColor(R.color.white));
		initView();
		registerLayoutListener();
	}

	public void initView() {
		infoLayout = (ReFreshCompleteInfoLayout) findViewById(R.id.show_info_layout);
		ImageView backImg = (ImageView) this.findViewById(R.id.backimg);
		backImg.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Goes back to the stock's post tab when gotoStockPost can build that navigation;
				// otherwise it falls back to a plain BackAction.
				if(!gotoStockPost())
					MiddlewareProxy.executorAction(new BackAction(1));
			}
		});
		
		commentSendLayout = (RelativeLayout) findViewById(R.id.commentsendlayout);
		commentEdit = (LgtEditText) findViewById(R.id.comment_edit);
		sendButton = (Button) findViewById(R.id.comment_sendmsg);

		sendButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// A send needs three things: a network connection, a CommentRequest in the edit
				// box tag (set by showCommentInput), and non-empty text. If any is missing, the
				// failure message is shown. The input closes without clearing its text; the text
				// is cleared only after saveCommentResult confirms success.
				if (!NetworkUtils.isNetworkAvailable()) {
					showMessage(getResources().getString(
							R.string.network_connect_fail));
				} else {
					if (commentEdit != null) {
						Object obj = commentEdit.getTag();
						if (obj != null) {
							CommentHelper.CommentRequest request = (CommentHelper.CommentRequest) obj;
							String content = commentEdit.getText().toString();
							if (commentHandler != null
									&& !TextUtils.isEmpty(content)) {
								request.content = content;

								Message msg = Message.obtain();
								msg.what = 11;
								msg.obj = request;
								commentHandler.sendMessage(msg);
								setCommentMode(false);
								return;
							}
						}

						showMessage(getResources().getString(
								R.string.lgt_send_comment_fail));
					}
				}
			}
		});
		// Starts disabled; the text watcher in bindInputListeners enables it once the box holds
		// text.
		sendButton.setEnabled(false);
	    bindInputListeners();

        focusView = findViewById(R.id.focusview);
		focusView.setFocusable(true);
		postView = (PostView)findViewById(R.id.lgt_postview);
		postView.setVisibility(View.GONE);
		scrollView = (ScrollView)findViewById(R.id.lgt_tixing_scroll);
		progressBar = (ProgressBar)findViewById(R.id.lgt_alert_progress);
		
		uiHandler = new Handler(this);
		// Quit in release; nothing restarts it, so the view cannot send requests after release.
		commentThread = new HandlerThread("Comment Requst Thread");
		commentThread.start();
		// Worker codes: 11 sends a reply, 16 clears the stored phone number, and 17 fetches post
		// detail. The return value is always false.
		commentHandler = new Handler(commentThread.getLooper(),
				new Handler.Callback() {

					@Override
					public boolean handleMessage(Message msg) {

						if (msg == null) {
							return false;
						}
						switch (msg.what) {

						case 11:
							sendNewComment((CommentHelper.CommentRequest) msg.obj, uiHandler);
							break;
						case 16:// 刷新登录信息
							refreshLoginState();
							break;
						case 17:
							parseJsonData((String) msg.obj);
							break;
						default:
							break;
						}
						return false;
					}
				});
	}

	/**
	 * Needs a network connection, a stock name and code, and a positive postId. It then formats
	 * the request URL with postId and hands it to the worker as what 17. Every failure path shows
	 * a message and hides the progress bar.
	 */
	private void requestPostDetail() {
		focusView.requestFocus();
		if (!NetworkUtils.isNetworkAvailable()) {
			showMessage(getResources().getString(R.string.network_connect_fail));
			hideProgressBar();
		} else {
			if (!TextUtils.isEmpty(stockName) && !TextUtils.isEmpty(stockCode)
					&& postId != -1 && postId > 0) {
				String url = String.format(ResourceManager.getInstance().getString(
						R.string.lgt_request_reply_post_url), postId);
				if (commentHandler != null) {
					Message msg = Message.obtain();
					msg.what = 17;
					msg.obj = url;
					commentHandler.sendMessage(msg);
					return;
				}
			}

			showMessage(getResources().getString(R.string.lgt_post_request_fail));
			hideProgressBar();
		}
	}
	
	private void hideProgressBar(){
		if(progressBar!=null)
			progressBar.setVisibility(View.GONE);
	}

	/**
	 * 请求帖子详情并解析返回的JSON数据。
	 */
	private void parseJsonData(String jsonString){
		if(!TextUtils.isEmpty(jsonString)) {
			String json  = HexinUtils.requestJsonString(jsonString);
			CommentDataModel dataModel = CommentHelper.parseDataModel(0,json);

			Message msg = Message.obtain();
			msg.what = 0;
			msg.obj = dataModel;
			if (uiHandler != null) {
				uiHandler.sendMessage(msg);
			}
		}else{
			hideProgressBar();
		}
	}
	private void refreshLoginState() {
		PhoneNumberStore.INSTANCE.clear();
	}

    /**
     * Chooses the display from the model's result code. For example, 0 fills the post views, -4
     * shows the no-posts message, and anything else shows the request-failure text. A null model
     * keeps -111, so it ends in the failure branch.
     */
    private void updatePostView() {
        hideProgressBar();
        int resultCode = -111;
        if (postDataModel != null) {
            resultCode = postDataModel.getResultCode();
        }
        if(postView!=null) {
            postView.getCommentView().setDefaultShowNum(20);
            postView.getCommentView().setCommentLoadFinishedListener(this);
            postView.setCommentBtnListener(this);
            if (resultCode == 0) {
                if (postDataModel != null) {
					CommentItem commentItem = postDataModel.getPost(0);
                    if(commentItem!=null) {
                    	// Both the comment view and the post item are limited to 20 visible
                    	// comments.
                    	commentItem.setShowLimit(20);
						postView.setPost(commentItem);
						postView.getUsername().setText(postDataModel.getNickName(commentItem.getUserId()));
						postView.setContentViewText(commentItem.getContent());
						postView.getTimeandfrom().setText(commentItem.getTimeAndFrom());
						loadAvatar();
						refreshCommentList();
						postView.setVisibility(View.VISIBLE);
					}
				}
            } else if (resultCode == -4){
				postView.setVisibility(View.GONE);
                showMessage(getResources().getString(R.string.lgt_refresh_no_posts));
            }else{
				postView.setVisibility(View.GONE);
				showMessage(getResources().getString(R.string.lgt_post_request_fail));
            }
        }
    }

    /**
     * The text watcher enables the send button and switches its colour whenever the box is
     * non-empty. The back key on the edit box closes the reply input without clearing its text.
     */
    private void bindInputListeners() {
        if(commentEdit!=null) {
            commentEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (commentEdit.getText().length() <= 0) {
                        sendButton.setEnabled(false);
                        sendButton.setTextColor(getResources().getColor(R.color.lgt_post_send_default_color));
                    } else {
                        sendButton.setEnabled(true);
                        sendButton.setTextColor(getResources().getColor(R.color.lgt_post_close_color));
                    }
                }
            });
            commentEdit
                    .setOnBackKeyListener(new LgtEditText.BackKeyListener() {

                        @Override
                        public void onBackKey() {
                            if (commentVisible) {
                                setCommentMode(false);
                            }
                        }
                    });
        }
    }
	
	/**
	 * Runs on commentThread. It builds the send URL with a fresh nonce. A null URL is reported to
	 * the UI as what 12. Otherwise the blocking request runs, and the response and current userId
	 * are stored on the same request object, which is passed back as what 15.
	 */
	public void sendNewComment(CommentHelper.CommentRequest request,Handler uiHandler) {
		if(uiHandler!=null) {
			String randomNonce = CommentUtils.generateNonce();
			String urlstring = CommentUtils.buildSendCommentUrl(stockCode, request.postId, request.replyCommentId,request.senderId, request.replyUserId, request.content, randomNonce);
			if (urlstring == null) {
				Message msg = Message.obtain();
				msg.what = 12;
				msg.obj = request;
				uiHandler.sendMessage(msg);
			} else {
				String text = HexinUtils.requestJsonString(urlstring);
				Message msg = Message.obtain();
				msg.what = 15;
				request.response = text;
				request.userId = userId;
				msg.obj = request;
				uiHandler.sendMessage(msg);
			}
		}
	}
	/**
	 * 显示回复输入区域。
	 */
	private void showCommentInput(String defaultText, CommentHelper.CommentRequest request) {
		if (commentSendLayout != null && commentEdit != null) {
			if (firstShow) {
				String content =  CommentUtils
						.readPreference("last_comment_alert_key");
				if (!TextUtils.isEmpty(content)) {
					commentEdit.setText(content);
					int size = content.length();
					commentEdit.setSelection(size);
				}
				firstShow = false;
			}
			setViewExpanded(commentSendLayout, true);
			String hint = commentEdit.getText().toString();
			if (defaultText != null && TextUtils.isEmpty(hint)) {
				commentEdit.setHint("回复：" + defaultText);
			}
			commentEdit.setTag(request);
			commentEdit.setFocusable(true);
			commentEdit.setFocusableInTouchMode(true);
			commentEdit.requestFocus();
			CommentUtils.setInputActive(true, commentEdit);
			commentVisible = true;
		}
	}

	/**
	 * Closes the reply input; the flag only decides whether the text is wiped. Every call here
	 * passes false, so the draft survives closing.
	 */
	private void setCommentMode(boolean clearText) {
		if (commentSendLayout != null && commentEdit != null) {
			if (clearText) {
				commentEdit.setText("");
			}
			CommentUtils.setInputActive(false, commentEdit);
			setViewExpanded(commentSendLayout, false);

			commentEdit.setFocusable(false);
			commentEdit.setFocusableInTouchMode(false);
			commentVisible = false;
		}
	}

	/**
	 * Shows or hides by switching the height between WRAP_CONTENT and 0. The cast requires the
	 * view's layout params to be RelativeLayout params.
	 */
	private void setViewExpanded(View view, boolean isExpanded) {
		if (view != null) {
			LayoutParams params = (LayoutParams) view.getLayoutParams();
			if (isExpanded) {
				params.height = LayoutParams.WRAP_CONTENT;
			} else {
				params.height = 0;
			}
			view.setLayoutParams(params);
		}
	}

	private void showMessage(String message) {
		if (infoLayout != null) {
			infoLayout.show(message);
		}
	}



	/**
	 * Reapplied on each foreground. The title background depends on the user's current VIP level.
	 */
	private void applyTheme() {
	    focusView.setFocusable(true);
	    View top = findViewById(R.id.page_title);
        ImageView backImg = (ImageView) this.findViewById(R.id.backimg);
        backImg.setImageResource(ThemeManager.getDrawableRes(getContext(), R.drawable.titlebar_item_bg));
		backImg.setBackgroundResource(ThemeManager.getDrawableRes(this
				.getContext(), R.drawable.titlebar_back_normal_img));

		top.setBackgroundResource(MiddlewareProxy
				.getTitleBgDrawableRes(HexinUtils.isUserVIP(UserManager
						.INSTANCE.getVipLevel())));
	}

	
	/**
	 * Always returns true, including for codes it does not handle.
	 */
	@Override
	public boolean handleMessage(Message msg) {
		if (msg == null) {
			return false;
		}
		switch (msg.what) {
            case 0: {
                postDataModel = (CommentDataModel)msg.obj;
                updatePostView();
            }
            break;
            case 1:
            case 2:
                loadAvatar();
                break;
            // arg1 is the comment item's index in the model, and arg2 is the what of a pending
            // timeout message, which is cancelled first. The status is set to 7 before parsing. An
            // update result of 0 adopts the pending show count, while a result of 2 or an empty
            // response sets status 6; both refresh the list.
            case 6: {
                String jsonString = (String) msg.obj;
                if (postDataModel != null) {
                    CommentItem commentItem = postDataModel.getItem(msg.arg1);
                    if (commentItem != null) {
                        removeTimeoutMessage(msg);
                        commentItem.finishLoading();
                        if (!TextUtils.isEmpty(jsonString)) {
                            commentItem.setShowStatus(7);
                            int result = CommentHelper.updateCommentItem(
                                    postDataModel, msg.arg1, jsonString);
                            if (result == 0) {
                                commentItem.setShowNum(commentItem.getPendingShowNum());
                                refreshCommentList();
                            } else if (result == 2) {
                                commentItem.setShowStatus(6);
                                refreshCommentList();
                            }
                        } else {
                            Logger2.d(TAG, "handleMessage():WHAT_INIT_COMMENT_jsonString=" + jsonString);
                            commentItem.setShowStatus(6);
                            refreshCommentList();
                        }
                    }
                }
            }
            break;
            case 13:
                showMessage(getResources().getString(
                        R.string.lgt_send_comment_fail));
                break;
            // Posted by sendNewComment after a completed request.
            case 15:
                saveCommentResult((CommentHelper.CommentRequest) msg.obj);
                break;
            default:
                break;
        }
        return true;
	}

	/**
	 * 保存用户的评论数据
	 */
	private void saveCommentResult(CommentHelper.CommentRequest request) {
		CommentHelper.CommentResult result = CommentHelper.parseCommentResult(request.response,2);
		String message = result.message;
		if (result.code == 0) {
			int index = result.commentId;
			if (index > 0) {
				if (!TextUtils.isEmpty(userId)) {
					CommentItem.Comment item = new CommentItem.Comment();
					item.setPostId(request.postId);
					item.setUserId(request.senderId);
					item.setCommentId(index);
					item.setTime(System.currentTimeMillis());
					item.setContent(request.content);
					item.setReplyCommentId(request.replyCommentId);
					item.setReplyUserId(request.replyUserId);
					// The sender name falls back from the model nickname to getUserNickName, then
					// to the numeric id. For example, sender 123 with no known name shows as
					// "123"; the reply target falls back the same way.
					String username = null;
					String replayAuthor = null;
					if (postDataModel != null) {
					    username = postDataModel.getNickName(request.senderId);
                        if (username == null || username.trim().length() <= 0) {
                            username = getUserNickName();
                        }
						replayAuthor = postDataModel.getNickName(request.replyUserId);
					}
					if (username == null) {
						username = "" + request.senderId;
					}
					if (replayAuthor == null) {
						replayAuthor = "" + request.replyUserId;
					}

					item.setNickName(username);
					item.setReplyNickName(replayAuthor);
					if (postDataModel != null) {
						postDataModel.addItem(item);
						if (postDataModel != null) {
							refreshCommentList();
							if (commentEdit != null) {
								commentEdit.setText("");
							}
							if (scrollView != null)
								scrollView.scrollTo(0, 0);
							message = TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_comment_success):message;
							showMessage(message);
						}
					}
				}

			}
		} else if(result.code == -4){
			message = TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_refresh_no_posts):message;
			showMessage(message);
		}else {
			message = TextUtils.isEmpty(message) ? getResources().getString(R.string.lgt_send_comment_fail):message;
			showMessage(message);
		}
	}

	/**
	 * On a call that finds the cache empty, it reads the nickname from UserManager but still
	 * returns userName, so the cached value is only used from the next call. If UserManager has no
	 * nickname either, it asks the worker to run what 16.
	 */
	private String getUserNickName() {
		if (TextUtils.isEmpty(cachedNickName)) {
			cachedNickName = UserManager.INSTANCE.getNickName();
			if (TextUtils.isEmpty(cachedNickName)) {
				if (commentHandler != null) {
					commentHandler
							.sendEmptyMessage(16);
				}
			}
			return userName;
		} else {
			return cachedNickName;
		}
	}

	/**
	 * Uses the author of post 0 and dereferences postDataModel directly, so callers must have a
	 * model set.
	 */
	private void loadAvatar() {
		CommentItem item = postDataModel.getPost(0);
		if(postView!=null&&item!=null) {
			LgtAuthor author = postDataModel.getAuthor(item.getUserId());
			if(author!=null) {
				postView.setAvatorUrl(author.getAvatarUrl());
			}
		}
	}

	/**
	 * Rebinds the comment view to post 0 of the current model. The comment view gets this object
	 * as its click listener again on each call.
	 */
	private void refreshCommentList(){
		if(postView!=null&&postDataModel!=null){
			postView.getCommentView().setDataModel(postDataModel);
			postView.getCommentView().setPosition(0);
			CommentItem item = postDataModel.getPost(0);
			if(item!=null){
				List<SpannableString> commentList = item.getCommentList();
				int showNum = item.getShowNum();
				// hasMore is true when any comment is loaded or the post reports replies. For
				// example, 0 loaded comments and replyCount 5 gives true.
				boolean hasMore = commentList.size()>0||item.getReplyCount()>0?true:false;
				postView.getCommentView().onCommentClickListener(this);
				postView.getCommentView().showComments(commentList,item.getCommentStatus(),hasMore,item.getPreviewCommentList());
				postView.getCommentView().setBackgroundResource(R.drawable.lgt_comment_background);
			}
		}
	}

	@Override
	public void notifyCommentLoadFinish(int position) {
		refreshCommentList();
	}

	/**
	 * arg2 carries the what code of a delayed timeout message; removing it keeps the timeout from
	 * firing after the response has arrived.
	 */
	private void removeTimeoutMessage(Message msg) {
		if (msg != null) {
			if (uiHandler != null) {
				uiHandler.removeMessages(msg.arg2);
				Logger2.i(TAG,"handleMessage():WHAT_INIT_COMMENT()_remove timeout msg,what=" + msg.arg2);
			}
		}

	}
	
	/**
	 * Only updates the user fields while logged in; after a logout the previous values stay in
	 * place.
	 */
	public void initUserInfo(){
	    if (UserManager.INSTANCE.isLoggedIn()) {
            userId = UserManager.INSTANCE.getUserId();
            userName = UserManager.INSTANCE.getUserName();
        }
	}

	/**
	 * Clears both handlers before quitting the thread, so no queued work runs against the released
	 * view. A non-empty draft is committed synchronously under the key that showCommentInput reads
	 * back; an empty box leaves any earlier draft untouched. The layout listener is removed under
	 * the same API 19 check that registered it.
	 */
	public void release() {
		if (commentHandler != null) {
			commentHandler.removeCallbacksAndMessages(null);
			commentHandler = null;
		}

		uiHandler.removeCallbacksAndMessages(null);
		uiHandler = null;

		if (postDataModel != null) {
			postDataModel.clear();
		}

		if (commentThread != null) {
			commentThread.quit();
			commentThread = null;
		}
		
		String hint = null;
		if (commentEdit != null) {
			hint = commentEdit.getText().toString();
		}
		if (!TextUtils.isEmpty(hint)) {
			SharedPreferences preferences = getContext()
					.getSharedPreferences("lgt_save_last_content",
							Context.MODE_PRIVATE);
			android.content.SharedPreferences.Editor editor = preferences.edit();
			if (!TextUtils.isEmpty(hint)) {
				editor.putString("last_comment_alert_key", hint);
			}
			editor.commit();

		}
		postView = null;
		postDataModel = null;
		BitmapCache.getInstance().trimCache(2);
		if (Build.VERSION.SDK_INT >= 19) {
			if (layoutListener != null
					&& getViewTreeObserver().isAlive()) {
				getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
				layoutListener = null;
			}
		}
	}

	@Override
	public void onPageFinishInflate() {
	}

	public int OnNotifyProcess(String param) {
		return 0;
	}

	@Override
	public void lock() {

	}

	@Override
	public void unlock() {

	}

	@Override
	public void onActivity() {

	}

	/**
	 * Closes the reply input like setCommentMode(false), and also restores the full root height,
	 * because the keyboard resize would otherwise persist.
	 */
	@Override
	public void onBackground() {
		if (commentVisible) {
		    resetHeight();
		    CommentUtils.setInputActive(false, commentEdit);
            setViewExpanded(commentSendLayout, false);
            commentEdit.setFocusable(false);
            commentEdit.setFocusableInTouchMode(false);
            commentVisible = false;
        }
	}

	@Override
	public void onForeground() {
		// Any pending focus request is removed before posting a new one, so repeated foregrounding
		// leaves only one request, 300 ms later.
		applyTheme();
		initUserInfo();
		removeCallbacks(focusRunnable);
		postDelayed(focusRunnable, 300);
	}
	private Runnable focusRunnable = new Runnable() {
		
		@Override
		public void run() {
			setFocusableInTouchMode(true);
			setFocusable(true);
			requestFocus();
		}
	};

	@Override
	public void onRemove() {
		// Clears the stock-post flag before releasing, so a later back press from elsewhere does
		// not navigate to this post.
		RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
		if(runtimeDataManager!=null)
			runtimeDataManager.setStockPostFlag(false);
		release();
	}

	@Override
	public void parseRuntimeParam(EQParam param) {
		// Only value type 1 is handled, and handleStockInfo further requires its value to be an
		// EQBasicStockInfo.
		if(param!=null&&param.getValueType() == 1){
			handleStockInfo(param.getValue());
		}
	}

	/**
	 * Requires a stock code. postId changes only when "postid" is all digits: "12345" becomes
	 * 12345, while "abc" keeps the old value (initially -1), which makes the following request
	 * show the failure message.
	 */
	private void handleStockInfo(Object param){
		if(param instanceof EQBasicStockInfo){
			stockInfo = (EQBasicStockInfo) param;
			if(stockInfo!=null&&stockInfo.mStockCode!=null){
				stockName = stockInfo.mStockName;
				stockCode = stockInfo.mStockCode;
				HashMap<String,String> hashMap = stockInfo.getMoreParams();
				if(hashMap!=null){
				    String postIdString = hashMap.get("postid");
	                if (StringUtils2.isDigits(postIdString)) {
	                    postId = Long.parseLong(postIdString);
	                }
				}
				TextView titleName = (TextView) findViewById(R.id.lgt_title_stock_name);
				if(titleName!=null)
					titleName.setText(stockName);
				requestPostDetail();
			}
		}
	}
	/**
	 * Replies to one comment, targeting that comment and its author. With no logged-in user the
	 * sender id is 0, and an unknown author name leaves the hint suffix empty.
	 */
	@Override
	public void onCommentClick(int position, final CommentItem.Comment item, final View v) {
		if (item != null) {
			CommentHelper.CommentRequest request = new CommentHelper.CommentRequest();
			request.senderId = Integer
					.valueOf(userId == null ? "0" : userId);
			request.replyUserId = item.getUserId();
			request.postId = item.getPostId();
			request.replyCommentId = item.getCommentId();
            String replayName  = null;
			if(postDataModel!=null){
			    replayName = postDataModel.getNickName(request.replyUserId);
			}
			replayName = replayName==null?"":replayName;
			showCommentInput(replayName, request);
			// The delay lets the input expand and the keyboard resize the layout before the offset
			// is measured.
			postDelayed(new Runnable() {
                @Override
                public void run() {
                    scrollToView(v);
                }
            }, 400);
		}
	}

	/**
	 * Replies to the post itself, so replyCommentId is 0. An unknown author name falls back to the
	 * author's id in the hint.
	 */
	@Override
	public void onClick(final View v,final CommentItem item) {
		if (item != null) {
			CommentHelper.CommentRequest request = new CommentHelper.CommentRequest();
			request.senderId = Integer.valueOf(userId == null ? "0" : userId);
			request.postId = item.getPostId();
			request.replyCommentId = 0;
			request.replyUserId = item.getUserId();
            String replayName  = null;
            if(postDataModel!=null){
                replayName = postDataModel.getNickName(item.getUserId());
                
            }
            replayName = replayName==null?(""+item.getUserId()):replayName;
			showCommentInput(replayName, request);
			postDelayed(new Runnable() {
				@Override
				public void run() {
					scrollToView(v);
				}
			}, 400);
		}
	}
	
	private void scrollToView(View v) {
		if (v != null) {
			int dy = calcScrollOffset(v);
			if (scrollView != null) {
				scrollView.scrollBy(0, dy);
			}
		}
	}
	
	/**
	 * Both positions are in window coordinates. For example, a view top of 800 with height 100 and
	 * an edit top of 700 gives 800 + 100 - 700 + 3 = 203. Scrolling down by 203 puts the view's
	 * bottom 3 px above the input. If commentEdit is null, its position stays at 0.
	 */
	private int calcScrollOffset(View v) {
		int[] loc1 = new int[2];
		if (commentEdit != null) {
			commentEdit.getLocationInWindow(loc1);
		}
		int[] loc2 = new int[2];
		v.getLocationInWindow(loc2);
		int h = v.getHeight();
		return loc2[1] + h - loc1[1] + 3;
	}
	
	/**
	 * Runs only when the runtime flag marks a stock post as available and stockInfo carries extra
	 * params. The flag is cleared even if the market id, code or name then turns out missing. The
	 * params map is modified with the post tab, this postId and the top mode, then sent with
	 * action 2205. Returns true only when that action was fired.
	 */
	private boolean gotoStockPost(){
		RuntimeDataManager runtimeDataManager = MiddlewareProxy.getmRuntimeDataManager();
		if(runtimeDataManager!=null&&runtimeDataManager.isStockPostAvailable()&&stockInfo!=null){
			HashMap<String,String> moreParams = stockInfo.getMoreParams();
			if(moreParams!=null){
				runtimeDataManager.setStockPostFlag(false);
				String obj= moreParams.get("marketid");
				if(!TextUtils.isEmpty(obj)&&!TextUtils.isEmpty(stockCode)&&!TextUtils.isEmpty(stockName)){
					EQBasicStockInfo basicStockInfo = new EQBasicStockInfo(stockName, stockCode, obj);
					moreParams.put("tabid", String.valueOf(5));
					moreParams.put("postid", postId+"");
					moreParams.put("tabtopmode", "1");
					basicStockInfo.setMoreParams(moreParams);
					EQGotoParam gotoParam = new EQGotoParam(1, basicStockInfo);
					Action2 actionFactory = new ActionFactory(1, 2205, (byte) 1,obj);
					actionFactory.setParam(gotoParam);
					MiddlewareProxy.executorAction(actionFactory);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean res = false;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			res = gotoStockPost();
			break;
		}	
		// Back is consumed only when gotoStockPost navigated; otherwise the default handling runs.
		return  res||super.onKeyDown(keyCode, event);
	}

	private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
	private void registerLayoutListener() {
		if (Build.VERSION.SDK_INT >= 19) {
			layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
				@Override
				public void onGlobalLayout() {
					onLayoutChanged();
				}
			};

			if (getViewTreeObserver().isAlive()) {
				getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
			}
		}
	}
	
	private int lastLayoutHeight;
	/**
	 * Runs on each global layout but acts only when the visible height changes. The
	 * lastLayoutHeight check also stops the requestLayout below from looping. If the hidden part
	 * exceeds the navigation bar height, the keyboard is treated as open and the height becomes
	 * the visible height; for example, root 1920 and visible 1100 hides 820, which is above a 130
	 * bar, so the height is 1100. Otherwise the height becomes the full root height.
	 */
	private void onLayoutChanged() {
		int visibilityHeight = getVisibleHeight();
		if (visibilityHeight != lastLayoutHeight) {
			int rootHeight = getRootView().getHeight();
			// keyboard probably just became visible
			if ((rootHeight - visibilityHeight) > ScreenUtils
					.getNavigationBarHeight(
							HexinApplication.getInstance(),
							MiddlewareProxy.getCurrentActivity())) {
				getLayoutParams().height = rootHeight
						- (rootHeight - visibilityHeight);
			} else {
				// keyboard probably just became hidden
				getLayoutParams().height = rootHeight;
			}
			requestLayout();
			lastLayoutHeight = visibilityHeight;
		}
	}
	
	/**
	 * Height of the window area not covered by system decorations or the keyboard.
	 */
	private int getVisibleHeight() {
		Rect r = new Rect();
		getWindowVisibleDisplayFrame(r);
		return (r.bottom - r.top);
	}
	
	private void resetHeight(){
		getLayoutParams().height = getRootView().getHeight();
		requestLayout();
	}

}
