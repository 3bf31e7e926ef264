/*
 * Collects a text comment, a star rating and an optional contact phone, then submits them through
 * CommentApi. The submit button stays locked until the comment is 5 to 100 characters long. A
 * click on it runs isFragmentBlocking, which checks the trimmed input again and shows a loading
 * dialog. It then sends right away, or waits until SessionManager supplies user info through a
 * registered listener, which onDestroy unregisters. The one callback built by requestWithRetry
 * dismisses that dialog, and on message code 11266 it shows a success toast and closes the page.
 */
package com.evtanix.plat.kaihu.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.evtanix.plat.kaihu.component.LockableButton;

import unnamed.CommentApi;
import unnamed.ConfigManager2;
import unnamed.DefaultRequestCallback;
import unnamed.TaskHandler;
import com.evtanix.plat.monitrade.R;
import com.evtanix.plat.kaihu.model.ThsAccount;
import unnamed.SessionManager;
import unnamed.InputValidator;

public class SubCommentActi extends BaseActivity implements TextWatcher, RatingBar.OnRatingBarChangeListener {
    private EditText commentEdit;
    private EditText phoneEdit;
    private TextView scoreText;
    private RatingBar ratingBar;
    private LockableButton submitButton;
    private TaskHandler callback;
    private SessionManager.SessionListener pendingCallback;

    /**
     * Builds the callback on first use and reuses it for every submission, so each send shares the
     * same error and message handling.
     */
    private TaskHandler requestWithRetry() {
        if (callback == null) {
            callback = new DefaultRequestCallback(this) {

                @Override
                public void handleError(int errorCode, int arg1, Object errorObj) {
                    super.handleError(errorCode, arg1, errorObj);
                    SubCommentActi.this.dismissProgressDialog();
                }

                @Override
                public void handleMessage(int msgCode, int arg1, Object arg2) {
                    SubCommentActi.this.dismissProgressDialog();

                    // Only this code closes the page; any other message code just dismisses the
                    // dialog and leaves the form open.
                    if (msgCode == 11266) {
                        SubCommentActi.this.showToastRes(R.string.kaihu_comment_succ);
                        SubCommentActi.this.finish();
                    }
                }
            };
        }
        return callback;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Reads the field untrimmed, so "  abc  " (7 characters) unlocks the button, while
        // isFragmentBlocking trims it to 3 and rejects it with a toast.
        String inputText = commentEdit.getText().toString();
        if (TextUtils.isEmpty(inputText) || inputText.length() < 5 || inputText.length() > 100) {
            submitButton.lock();
        } else {
            submitButton.release();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        setMidText(R.string.kaihu_sub_comment);
        setContentView(R.layout.kaihu_page_sub_comment);

        commentEdit = (EditText) findViewById(R.id.commentEt);
        scoreText = (TextView) findViewById(R.id.tv_score);
        ratingBar = (RatingBar) findViewById(R.id.ratingbar);
        submitButton = (LockableButton) findViewById(R.id.btn_submit);
        phoneEdit = (EditText) findViewById(R.id.phoneEdit);


        submitButton.setSupportLock(false);
        // Locked at start because the comment field begins empty; afterTextChanged releases it
        // once the length reaches 5.
        submitButton.lock();
        commentEdit.addTextChangedListener(this);

        commentEdit.setHint(R.string.kaihu_comment_hit);

        ratingBar.setOnRatingBarChangeListener(this);
        // Shows a score of 5 before the user touches the bar.
        showScore(5.0f);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btn_submit) {
            isFragmentBlocking();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Unregisters the waiting listener so a session that arrives after the page is gone does
        // not trigger sendComment.
        if (pendingCallback != null) {
            SessionManager.getInstance().unregister(pendingCallback);
            pendingCallback = null;
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        showScore(rating);
    }

    private void sendComment(String comment, float score, String mContactPhone) {
        String appNo = ConfigManager2.getClientId(this);
        ThsAccount userInfo = SessionManager.getInstance().getUserInfo();
        // With no session user, the token is sent as null rather than skipping the request.
        String token = (userInfo != null) ? userInfo.getToken() : null;
        CommentApi.from(SubCommentActi.this).submit(requestWithRetry(), appNo, comment, score, mContactPhone, token);
    }


    private void showScore(float rating) {
        // The (int) cast truncates, so a rating of 4.5 displays as 4.
        String scoreStr = String.format(getString(R.string.kaihu_rating_score), (int) rating);
        scoreText.setText(scoreStr);
    }

    private void isFragmentBlocking() {
        final float score = ratingBar.getRating();
        final String comment = commentEdit.getText().toString().trim();
        final String mContactPhone = phoneEdit.getText().toString().trim();

        // Checks run in order (too short, too long, bad phone), and only the first failure is
        // reported; an empty phone is accepted.
        if (comment.length() < 5) {
            showToastRes(R.string.kaihu_comment_length_shortest);
            return;
        }

        if (comment.length() > 100) {
            showToastRes(R.string.kaihu_comment_length_longest);
            return;
        }

        if (!TextUtils.isEmpty(mContactPhone) && !InputValidator.isPhoneNumber(mContactPhone)) {
            showToastRes(R.string.kaihu_toast_unlegal_phone_num);
            return;
        }

        //  提交评论

        showLoadingDialog(R.string.kaihu_loading);
        final SessionManager sessionMgr = SessionManager.getInstance();
        // Without user info the send is deferred; the listener captures the final values, so edits
        // made after the click do not change what is sent.
        if (sessionMgr.getUserInfo() == null) {
            //  等待会话信息返回后再提交
            pendingCallback = new SessionManager.SessionListener() {
                @Override
                public void onReceived(ThsAccount sessionInfo) {
                    sendComment(comment, score, mContactPhone);
                }
            };
            // Kept in pendingCallback so onDestroy can unregister it.
            sessionMgr.register(this, pendingCallback);

        } else {
            sendComment(comment, score, mContactPhone);
        }

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
