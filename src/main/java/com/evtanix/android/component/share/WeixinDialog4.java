/*
 * Full-screen share preview: shows a saved image over a darkened background, offers five share
 * buttons plus close, and uploads a second image with a stock share request when its check box is
 * ticked. The caller sets the handler, paths, data type and stock through setters, then calls
 * onDialogCreated to draw the preview. A tap on a share button first runs the optional upload,
 * then picks a share type, writes a topic into the handler's ShareHXDataModel through
 * setShareText, and calls onShare. The close button only calls onClose. Upload responses go
 * through parseUploadUrl into a ShareNetwork request.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.app.event.struct.EQBasicStockInfo;
import com.evtanix.plat.monitrade.R;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BitmapDecoder;
import unnamed.ImageUploader;
import unnamed.ShareActionHandler;
import unnamed.ShareConfig;
import unnamed.ShareNetwork;
import unnamed.StatisticsUtil;

/**
 * 微信分享样式布局4
 */
public class WeixinDialog4 extends RelativeLayout {


    private DrawableTextView friendsButton;
    private DrawableTextView friendButton;
    private DrawableTextView weiboButton;
    private DrawableTextView qqFriendButton;
    private DrawableTextView saveButton;
    private ImageView shareImage;
    private LinearLayout shareButtonsLayout;
    private Button closeButton;

    /**
     * onDialogCreated, the upload callback and the check box listener use this without a null
     * check, so it must be set before any of them runs.
     */
    private ShareActionHandler popWindowListener;

    /**
     * If it is checked at tap time, a share also uploads the image at lgtBitmapPath.
     */
    private CheckedTextView checkBox;
    /**
     * Supplies the stock name used in topics and the code sent with the upload request. The upload
     * path reads mStockCode without a check, so this must be set before an upload completes.
     */
    private EQBasicStockInfo stockInfo;
    /**
     * Passed to ShareConfig.ShareTypeChecker to choose the topic wording; stays 0 until set.
     */
    private int shareDataType = 0;
    /**
     * Image uploaded when the check box is ticked; empty means no upload.
     */
    private String lgtBitmapPath = "";
    /**
     * Image shown in the preview; empty means onDialogCreated draws nothing.
     */
    private String showBitmapPath = "";

    public WeixinDialog4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Draws only when showBitmapPath is set and a usable background bitmap was created. It tints
     * that bitmap with #CC000000, a mostly opaque black, sets it as this view's background,
     * decodes the preview file into shareImage, tells the handler the preview is shown and starts
     * the shrink animation. If either condition fails, nothing is drawn and the handler is not
     * told.
     */
    public void onDialogCreated() {
        if(!TextUtils.isEmpty(showBitmapPath)){
            Bitmap bitmap = BitmapDecoder.createBackgroundBitmap(0.6f, true);
            if(bitmap != null && !bitmap.isRecycled()){
                Canvas canvas = new Canvas(bitmap);
                canvas.drawColor(Color.parseColor("#CC000000"));
                setBackground(new BitmapDrawable(bitmap));
                shareImage.setImageBitmap(BitmapFactory.decodeFile(showBitmapPath));
                popWindowListener.onPreviewShown();
                startScaleAnimation();
            }
        }
    }

    private void startScaleAnimation() {
        // Scales the image from full size to 80% around its own center over 500 ms. Fill-after
        // keeps it at 80% after the animation ends.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setFillAfter(true);
        shareImage.startAnimation(scaleAnimation);

    }


    public void setShareDataType(int shareDataType) {
        this.shareDataType = shareDataType;
    }

    public void setToLgtBitmapPath(String lgtBitmapPath) {
        this.lgtBitmapPath = lgtBitmapPath;
    }

    public void setShowBitmapPath(String showBitmapPath) {
        this.showBitmapPath = showBitmapPath;
    }

    public void setStockInfo(EQBasicStockInfo stockInfo) {
        this.stockInfo = stockInfo;
    }


    /**
     * One listener serves the five share buttons and the close button.
     */
    private OnClickListener shareClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {

            // For every button except close, the upload runs before the share type is chosen and
            // before onShare, whether or not a share model exists.
            if (v != closeButton) {
                uploadIfChecked();
            }
            // Starts at 2, so an unmatched view shares like weixin_friends. The mapping is
            // weixin_friends 2, weixin_friend 1, sina_weibo 3, qq_friend 4, save 7.
            int shareType = 2;
            if (v == friendsButton) {
                shareType = 2;
            } else if (v == friendButton) {
                shareType = 1;
            } else if (v == weiboButton) {
                shareType = 3;
            } else if (v == qqFriendButton) {
                shareType = 4;
            } else if (v == saveButton) {
                shareType = 7;
            } else if (v == closeButton) {
                if (popWindowListener != null) {
                    popWindowListener.onClose();
                }
                return;
            }

            if (popWindowListener != null) {
                ShareHXDataModel shareDataModel = popWindowListener.getShareDataModel();
                // The topic is written into the model before onShare, so the handler reads the new
                // topic. With no model, nothing is shared.
                if (shareDataModel != null) {
                    setShareText(shareType, shareDataModel, stockInfo);
                    popWindowListener.onShare(shareType);
                }
            }

        }
    };


    /**
     * Chooses the topic from the share type and the data type. Trade is tested before bull, so a
     * data type that is both gets the trade wording. For share type 3 with a trade type and stock
     * name X, the topic is 示例财经##X#. Type 7, unknown types, and types 1 or 4 without bull leave
     * the word empty, which still overwrites any earlier topic.
     */
    private void setShareText(int shareType, ShareHXDataModel dataModel, EQBasicStockInfo info) {
        boolean trade = ShareConfig.ShareTypeChecker.isTradeResultType(shareDataType);
        boolean bull = ShareConfig.ShareTypeChecker.isBullStockType(shareDataType);
        String stockName = "";
        String shareWord = "";
        if (info != null && !TextUtils.isEmpty(info.mStockName)) {
            stockName = info.mStockName;
        }
        switch (shareType) {
            case 3:
                if (trade) {
                    shareWord = "示例财经##" + stockName + "#";
                } else if (bull) {
                    shareWord = "示例财经##" + stockName + "#买到一只牛股";
                }
                break;
            case 2:
                if (trade) {
                    shareWord = stockName + "交易成果分享";
                } else if (bull) {
                    shareWord = "买到一只牛股";
                }
                break;
            case 4:
            case 1:
                if (bull) {
                    shareWord = "买到一只牛股";
                }
                break;
        }
        dataModel.setTopic(shareWord);

    }

    private void uploadIfChecked() {
        // Uploads only when the box is ticked and lgtBitmapPath is not empty.
        if (checkBox.isChecked() && !TextUtils.isEmpty(lgtBitmapPath)) {
            uploadLgtPic(lgtBitmapPath);
        }
    }
    
    /**
     * Uploads the file as form field upfile named upfile.png to the url_upload_pic address, keyed
     * by bs_share_ plus the path. Only the success callback acts: it turns the response into an
     * image URL and sends a share request with the stock code, a fixed caption and that URL,
     * without a loading indicator. A successful request sends the .lungu statistics event.
     */
    private void uploadLgtPic(String lgtBitmapPath) {

        String url = getContext().getString(R.string.url_upload_pic);
        ImageUploader uploader = new ImageUploader();
        uploader.upload("bs_share_" + lgtBitmapPath, url, lgtBitmapPath, "upfile", "upfile.png", new ImageUploader.UploadCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(int errorCode, String errorMessage) {

            }

            @Override
            public void onSuccess(String responseString) {
                String imgUrl = parseUploadUrl(responseString);
                ShareNetwork.ShareRequest request = new ShareNetwork.ShareRequest(stockInfo.mStockCode, "我今天的买卖成交点", imgUrl, "2",
                        true, new ShareNetwork.ShareRequestCallback() {
                    @Override
                    public void onSuccess(int errorCode, String errorMessage) {
                        StatisticsUtil.sendEvent(popWindowListener.getStatisticsPrefix() + ".lungu", false);
                    }

                    @Override
                    public void onFailure(int errorCode, String errorMessage) {

                    }
                });
                request.setShowLoading(false);
                ShareNetwork.ShareSender.send(request);
            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Expects an object with errorcode 0 and a result.url value. A missing errorcode reads as 0. A
     * non-zero code, a missing result object or unparseable text returns the empty string, which
     * the caller then sends as the image URL.
     */
    private String parseUploadUrl(String responseString) {

        String url = "";
        try {
            JSONObject object = new JSONObject(responseString);
            int errorcode = object.optInt("errorcode");
            if (errorcode == 0) {
                JSONObject result = object.optJSONObject("result");
                if (result != null) {
                    url = result.optString("url");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return url;

    }


    /**
     * 设置微信分享控件
     */
    public void setWeiXinShowPopWindow(ShareActionHandler popWindowListener) {
        this.popWindowListener = popWindowListener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        friendsButton = (DrawableTextView) findViewById(R.id.weixin_friends);
        friendsButton.setOnClickListener(shareClickListener);

        friendButton = (DrawableTextView) findViewById(R.id.weixin_friend);
        friendButton.setOnClickListener(shareClickListener);

        weiboButton = (DrawableTextView) findViewById(R.id.sina_weibo);
        weiboButton.setOnClickListener(shareClickListener);

        qqFriendButton = (DrawableTextView) findViewById(R.id.qq_friend);
        qqFriendButton.setOnClickListener(shareClickListener);
        saveButton = (DrawableTextView) findViewById(R.id.save);
        saveButton.setOnClickListener(shareClickListener);

        checkBox = (CheckedTextView) findViewById(R.id.checkBox);
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the box on each tap and sends the .lungu.cancel event on every toggle,
                // in either direction.
                checkBox.toggle();
                StatisticsUtil.sendEvent(popWindowListener.getStatisticsPrefix() + ".lungu.cancel", false);
            }
        });
        shareImage = (ImageView) findViewById(R.id.share_image);
        shareButtonsLayout = (LinearLayout) findViewById(R.id.ll_share_btns);
        closeButton = (Button) findViewById(R.id.bt_close);
        closeButton.setOnClickListener(shareClickListener);
        // applyTheme uses every field assigned above, so this call must stay last.
        applyTheme();
    }


    private void applyTheme() {
        shareButtonsLayout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        closeButton.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));


        int textColor = ThemeManager.getColor(getContext(), R.color.text_dark_color);
        friendsButton.setTextColor(textColor);
        friendButton.setTextColor(textColor);
        weiboButton.setTextColor(textColor);
        qqFriendButton.setTextColor(textColor);
        saveButton.setTextColor(textColor);
        closeButton.setTextColor(textColor);

        friendsButton.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_wechat_friends));
        friendButton.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_wechat_friend));
        weiboButton.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_sina));
        qqFriendButton.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_qq_friend));
        saveButton.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.ic_save));

        checkBox.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666_FX));
        checkBox.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5_FX));

        // getCompoundDrawables returns left, top, right and bottom. Only an existing left drawable
        // is replaced with the themed check_background, and the replacement reuses the old bounds
        // because setCompoundDrawables does not size drawables itself.
        Drawable[] checkDrawables = checkBox.getCompoundDrawables();
        if (checkDrawables[0] != null) {
            Drawable check = getResources().getDrawable(ThemeManager.getDrawableRes(getContext(), R.drawable.check_background));
            check.setBounds(checkDrawables[0].getBounds());
            checkBox.setCompoundDrawables(check, null, null, null);
        }

    }
}
