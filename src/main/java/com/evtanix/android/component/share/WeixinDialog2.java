/*
 * Builds a share panel of six text-and-icon slots whose platform, icon, label and tag can be
 * reassigned from a JSON list, and reports each tap as a numeric share type. onFinishInflate
 * collects the slots in a fixed order and themes them. handleSharePlatforms parses the requested
 * names, uses either them or the full set, and refreshPlatformViews writes name i into slot i
 * through applyPlatform. A tap reads the slot's current string tag, maps it with getShareType, and
 * passes the number to the ShareActionHandler and then to any listener given through
 * setOnClickListener. handleSharePlatforms needs inflation to have finished, because before that
 * the slot list is empty and a refresh changes nothing.
 */
package com.evtanix.android.component.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.android.view.DrawableTextView;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ShareActionHandler;

/**
 * 微信分享样式布局2
 */
public class WeixinDialog2 extends LinearLayout implements View.OnClickListener {

    private static final String TAG = WeixinDialog2.class.getSimpleName();

    /**
     * Platform slots in display order, filled once by onFinishInflate. Slot i shows
     * platforms.get(i), so this order decides where each requested platform lands.
     */
    private List<DrawableTextView> platformViews = new ArrayList<DrawableTextView>();
    /**
     * Every platform name this view knows, in default order, and parsePlatforms drops any
     * requested name not in it. It holds seven names but there are six slots, so when this list is
     * used for display the seventh name, save, never gets a slot.
     */
    private List<String> allPlatforms = new ArrayList<String>();
    /**
     * Names currently wanted on screen, in order. It starts as the full list without save.
     * handleSharePlatforms replaces the reference, and on fallback points it at allPlatforms
     * itself rather than at a copy.
     */
    private List<String> platforms = new ArrayList<String>();

    /**
     * Listener kept by the override below; onClick calls it after the share handler on every tap
     * of a slot with a string tag.
     */
    private OnClickListener clickListener;

    /**
     * Receives the numeric share type of each tap. It may be null, and then taps reach only
     * clickListener.
     */
    private ShareActionHandler popWindowListener;

    public WeixinDialog2(Context context) {
        super(context);
        initPlatforms();
    }

    public WeixinDialog2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlatforms();
    }

    /**
     * Stores the listener instead of passing it to super, so the layout itself is not registered
     * for clicks. The listener instead receives the tapped slot view from onClick.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    /**
     * Both constructors call this before inflation finishes, so the name lists are ready when
     * onFinishInflate and handleSharePlatforms use them.
     */
    private void initPlatforms() {
        allPlatforms.add("friends");
        allPlatforms.add("weixin");
        allPlatforms.add("qq");
        allPlatforms.add("qqzone");
        allPlatforms.add("weibo");
        allPlatforms.add("copy");
        allPlatforms.add("save");
        platforms.addAll(allPlatforms);
        // The default display drops save, leaving friends, weixin, qq, qqzone, weibo and copy to
        // match the six slots one for one.
        platforms.remove("save");
    }

    @Override
    public void onClick(View v) {
        // onFinishInflate sets each tag to a platform name and applyPlatform rewrites it, so after
        // reordering the tag, not the view id, says which platform the slot shows.
        Object v_tag = v.getTag();
        if (!(v_tag instanceof String)) {
            Logger2.error("AM_SHARE", TAG + "onClick() tag error.");
            return;
        }

        String tag = (String) v_tag;
        int shareType = getShareType(tag);
        if (popWindowListener != null) {
            // The share handler is notified before the external listener, so it sees the share
            // type first.
            popWindowListener.onShare(shareType);
        }
        if (clickListener != null) {
            clickListener.onClick(v);
        }
    }

    /**
     * 设置微信分享控件
     */
    public void setWeiXinShowPopWindow(ShareActionHandler popWindowListener) {
        this.popWindowListener = popWindowListener;
    }

    /**
     * 处理分享平台
     * 支持自定义和排序
     */
    public void handleSharePlatforms(String platformsStr) {
        // An empty result covers null or empty input, malformed JSON and arrays with no known
        // names. Each of these falls back to the full list of seven.
        List<String> tmpPlatforms = parsePlatforms(platformsStr);
        if (tmpPlatforms.size() == 0) {
            platforms = allPlatforms;
        } else {
            platforms = tmpPlatforms;
        }
        // Does nothing until onFinishInflate has filled platformViews.
        refreshPlatformViews();
    }

    /**
     * Reads a JSON array of names and keeps only known names, each at its first occurrence, in the
     * given order. For example ["qq","foo","qq","copy"] gives [qq, copy]. A JSONException is
     * logged and the method returns what was collected, which is empty when the array itself fails
     * to parse.
     */
    private List<String> parsePlatforms(String platformsStr) {
        List<String> retList = new ArrayList<String>();
        if (!TextUtils.isEmpty(platformsStr)) {
            try {
                JSONArray jsonArray = new JSONArray(platformsStr);
                int len = jsonArray.length();
                for (int i = 0; i < len; i++) {
                    String tag = jsonArray.optString(i);
                    if (allPlatforms.contains(tag)) {
                        if (!retList.contains(tag)) {
                            retList.add(tag);
                        }
                    }
                }
            } catch (JSONException e) {
                Logger2.exception(e);
            }
        }
        return retList;
    }

    private void refreshPlatformViews() {
        // Walks the slots rather than the names, so names beyond the sixth are ignored and slots
        // past the end of the list get an empty name. With [qq, copy], slot 0 shows qq, slot 1
        // shows copy, and slots 2 to 5 are hidden.
        for (int i = 0; i < platformViews.size(); i++) {
            String tag = i < platforms.size() ? platforms.get(i) : "";
            DrawableTextView platformView = platformViews.get(i);
            if (platformView != null) {
                applyPlatform(platformView, tag);
            }
        }
    }

    /**
     * For a known name, sets the slot's icon at drawable position 1, its label and its tag, and
     * makes it visible. Any other name, including the empty string, only hides the slot, which
     * keeps its space in the layout and its previous tag.
     */
    private void applyPlatform(DrawableTextView platformView, String tag) {
        switch (tag) {
            case "friends":
                platformView.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.circle_friends));
                platformView.setText(HexinApplication.getInstance().getString(R.string.friends));
                platformView.setTag(tag);
                platformView.setVisibility(VISIBLE);
                break;
            case "weixin":
                platformView.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.weixin));
                platformView.setText(HexinApplication.getInstance().getString(R.string.wechat));
                platformView.setTag(tag);
                platformView.setVisibility(VISIBLE);
                break;
            case "qq":
                platformView.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.qq));
                platformView.setText(HexinApplication.getInstance().getString(R.string.qq));
                platformView.setTag(tag);
                platformView.setVisibility(VISIBLE);
                break;
            case "qqzone":
                platformView.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.qqzone));
                platformView.setText(HexinApplication.getInstance().getString(R.string.qqzone));
                platformView.setTag(tag);
                platformView.setVisibility(VISIBLE);
                break;
            case "weibo":
                platformView.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.weibo));
                platformView.setText(HexinApplication.getInstance().getString(R.string.sina));
                platformView.setTag(tag);
                platformView.setVisibility(VISIBLE);
                break;
            case "copy":
                platformView.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.copy_link));
                platformView.setText(HexinApplication.getInstance().getString(R.string.copy_url));
                platformView.setTag(tag);
                platformView.setVisibility(VISIBLE);
                break;
            case "save":
                platformView.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.save_image));
                platformView.setText(HexinApplication.getInstance().getString(R.string.save_pic));
                platformView.setTag(tag);
                platformView.setVisibility(VISIBLE);
                break;
            default:
                platformView.setVisibility(INVISIBLE);
                break;
        }
    }

    /**
     * Maps a tag to the number passed to ShareActionHandler.onShare: weixin 1, friends 2, weibo 3,
     * qq 4, qqzone 5, copy 6, save 7. Any other tag falls back to 2, the same as friends.
     */
    private int getShareType(String tag) {
        int shareType;
        switch (tag) {
            case "weixin":
                shareType = 1;
                break;
            case "friends":
                shareType = 2;
                break;
            case "qq":
                shareType = 4;
                break;
            case "weibo":
                shareType = 3;
                break;
            case "qqzone":
                shareType = 5;
                break;
            case "copy":
                shareType = 6;
                break;
            case "save":
                shareType = 7;
                break;
            default:
                shareType = 2;
                break;
        }
        return shareType;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Each slot starts with the tag of the platform its layout id names. The list built below
        // follows allPlatforms, not the order of these lookups.
        DrawableTextView weiXinFriends = (DrawableTextView) findViewById(R.id.weixin_friends_text);
        weiXinFriends.setOnClickListener(this);
        weiXinFriends.setTag("friends");

        DrawableTextView weiXinFriend = (DrawableTextView) findViewById(R.id.weixin_friend_text);
        weiXinFriend.setOnClickListener(this);
        weiXinFriend.setTag("weixin");

        DrawableTextView sinaWeibo = (DrawableTextView) findViewById(R.id.sina_weibo_text);
        sinaWeibo.setOnClickListener(this);
        sinaWeibo.setTag("weibo");

        DrawableTextView qqFriend = (DrawableTextView) findViewById(R.id.qq_friend_text);
        qqFriend.setOnClickListener(this);
        qqFriend.setTag("qq");

        DrawableTextView qqZone = (DrawableTextView) findViewById(R.id.qq_zone_text);
        qqZone.setOnClickListener(this);
        qqZone.setTag("qqzone");

        DrawableTextView copyLink = (DrawableTextView) findViewById(R.id.copyLink);
        copyLink.setOnClickListener(this);
        copyLink.setTag("copy");

        // The slot order friends, weixin, qq, qqzone, weibo, copy lines up with the first six
        // entries of allPlatforms, so the default display shows each platform in its own layout
        // slot.
        platformViews.add(weiXinFriends);
        platformViews.add(weiXinFriend);
        platformViews.add(qqFriend);
        platformViews.add(qqZone);
        platformViews.add(sinaWeibo);
        platformViews.add(copyLink);

        // Theming runs after the slots are wired. It looks the views up again by id and sets the
        // default icons, so a later handleSharePlatforms can still overwrite them.
        applyTheme();
    }

    /**
     * Hides whichever slot currently holds the copy platform after reordering. A
     * later refresh will make it visible again.
     */
    public void hideCopy() {
        for (DrawableTextView copyLink : platformViews) {
            if (copyLink != null && "copy".equals(copyLink.getTag())) {
                copyLink.setVisibility(INVISIBLE);
            }
        }
    }

    /**
     * Resolves themed colors and icons through ThemeManager for the slot text, the divider, the
     * cancel label and the dialog background. The dialog_layout view is optional and is skipped
     * when absent.
     */
    private void applyTheme() {
        DrawableTextView weiXinFriend = (DrawableTextView) findViewById(R.id.weixin_friend_text);
        weiXinFriend.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        weiXinFriend.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.weixin));

        DrawableTextView weiXinFriends = (DrawableTextView) findViewById(R.id.weixin_friends_text);
        weiXinFriends.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        weiXinFriends.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.circle_friends));

        DrawableTextView sinaWeibo = (DrawableTextView) findViewById(R.id.sina_weibo_text);
        sinaWeibo.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        sinaWeibo.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.weibo));

        DrawableTextView qqZone = (DrawableTextView) findViewById(R.id.qq_zone_text);
        qqZone.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        qqZone.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.qqzone));

        DrawableTextView qqFriend = (DrawableTextView) findViewById(R.id.qq_friend_text);
        qqFriend.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        qqFriend.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.qq));

        DrawableTextView copyLink = (DrawableTextView) findViewById(R.id.copyLink);
        copyLink.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_666666));
        copyLink.setDrawable(1, ThemeManager.getDrawableRes(getContext(), R.drawable.copy_link));

        View zone = findViewById(R.id.divide_zone);
        TextView cancel = (TextView) findViewById(R.id.cancel);
        zone.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.gray_F5F5F5));
        cancel.setTextColor(ThemeManager.getColor(getContext(), R.color.gray_323232));

        View layout = findViewById(R.id.dialog_layout);
        if (layout != null) {
            layout.setBackgroundColor(ThemeManager.getColor(getContext(), R.color.white_FFFFFF));
        }
    }

    /**
     * Shows a preview image when the model supplies one. A bitmap held by the model is used if it
     * is present and not recycled. Otherwise a non-empty qrText that is not a network URL is taken
     * as a local file path and decoded. A network URL, an empty text or a failed decode only logs
     * and leaves the preview hidden.
     */
    public void initPreviewImgLayout(ShareHXDataModel shareDataModel) {
        if (shareDataModel == null) {
            Logger2.debug("AM_SHARE", TAG + "_initPreviewImgLayout(): return cause model is null.");
            return;
        }

        Bitmap qrBmp = shareDataModel.getQrBitmap();
        if (qrBmp == null || qrBmp.isRecycled()) {
            String qrTxt = shareDataModel.getQrText();
            if (!TextUtils.isEmpty(qrTxt) &&
                    !NetworkUtils2.isNetworkUrl(shareDataModel.getQrText())) {
                qrBmp = BitmapFactory.decodeFile(qrTxt);
            } else {
                Logger2.debug("AM_SHARE", TAG + "_initPreviewImgLayout(): imgUrl is invalid with : " + qrTxt);
            }
        }

        if (qrBmp == null) {
            Logger2.debug("AM_SHARE", TAG + "_initPreviewImgLayout(): return cause bmp is null.");
            return;
        }

        // The preview container is optional in the layout. When present it is made visible and its
        // preview_img view receives the bitmap.
        ViewGroup previewScrollLayout = (ViewGroup) findViewById(R.id.scroll_layout);
        if (previewScrollLayout != null) {
            previewScrollLayout.setVisibility(View.VISIBLE);
            ImageView img = (ImageView) previewScrollLayout.findViewById(R.id.preview_img);
            img.setImageBitmap(qrBmp);
        }
    }
}
