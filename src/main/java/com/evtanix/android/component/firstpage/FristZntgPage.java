/*
 * Renders a first-page banner with an animated icon group and a tappable text strip that either
 * asks a configured question or opens the voice assistant. onFinishInflate binds the views,
 * applies themed resources and precomputes the icon group's start and end offsets and shrink
 * ratios. setYScroll then uses those values to move, shrink and fade the group in step with the
 * host's scroll. setContent stores the guide config that the click handler reads at tap time.
 */
package com.evtanix.android.component.firstpage;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.JsonObject;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;
import com.evtanix.zntg.ZntgGuideConfig;

import unnamed.NodeDataCallback;
import unnamed.NodeEntity;
import unnamed.StatParam;
import unnamed.UserChangeListener;
import unnamed.ThemeUtils;
import unnamed.StatisticsUtil;
import unnamed.QuestionManager;
import unnamed.ScreenUtils;
import unnamed.VoiceManager;

public class FristZntgPage extends AbsFirstpageNode implements UserChangeListener {
    private ViewGroup textLayout;//右滑消失
    private ImageView goImageView;
    private ViewGroup gifAllLayout;//缩小，消失
    private SimpleDraweeView gifImage;
    private TextView textView;

    private int startTranslateX;//icon X轴 初始位置
    private int startTranslateY;//icon Y轴 初始位置

    int gifMaxHeight;//缩放前的基准高度
    int gifMinHeight;//缩放前的基准宽度

    private int endTranslateX;//icon X轴 最终位置
    private int endTranslateY;//icon Y轴 最终位置

    int textMaxHeight;//缩放后的目标高度
    int textMinHeight;//缩放后的目标宽度

    private float scaleXRatio;//声+，缩小的比例
    private float scaleYRatio;//声+，缩小的比例
    /**
     * Fraction of scrollMaxHeight past which the text strip is hidden; with a 200 px range it
     * disappears once scroll exceeds 8 px.
     */
    private float hideTextScrollRatio = 0.04f;
    /**
     * Set by setContent; while it is null or has no question, taps fall back to opening the voice
     * assistant.
     */
    private ZntgGuideConfig guideConfig;



    public FristZntgPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        gifAllLayout = (ViewGroup) findViewById(R.id.zntg_gif_all);
        gifImage = (SimpleDraweeView) findViewById(R.id.zntg_gif_image);
        textLayout = (ViewGroup) findViewById(R.id.zntg_text_rl);
        textView = (TextView) findViewById(R.id.zntg_text);
        textView.setText(getResources().getText(R.string.zntg_frist_page_content));
        goImageView = (ImageView) findViewById(R.id.zntg_image_go);
        refreshResources();
        // Positions and ratios are computed once, from the current activity's screen width.
        // Example for start X: a 1080 px screen with dp_256 at 768 px gives (1080 - 768) / 2 =
        // 156, which centers that width.
        int screenWidth = ScreenUtils.getScreenWidth(MiddlewareProxy.getCurrentActivity());
        //首页点当前位置坐标
        startTranslateX = (screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp_256)) / 2;
        startTranslateY = getResources().getDimensionPixelOffset(R.dimen.dp_16);
        //开始压缩图片的基准尺寸
        gifMaxHeight = getResources().getDimensionPixelOffset(R.dimen.dp_48);
        gifMinHeight = getResources().getDimensionPixelOffset(R.dimen.dp_44);

        //最终位置坐标
        endTranslateX = screenWidth - getResources().getDimensionPixelOffset(R.dimen.dp_94);
        endTranslateY = getResources().getDimensionPixelOffset(R.dimen.dp_50);
        //缩放后的目标尺寸
        textMaxHeight = getResources().getDimensionPixelOffset(R.dimen.dp_22);
        textMinHeight = getResources().getDimensionPixelOffset(R.dimen.dp_22);
        //声加压缩最大比例
        scaleYRatio = (float) (1 - textMaxHeight * 1.0 / gifMaxHeight);
        // Each ratio is the share of size lost at full scroll: 22/48 gives a scaleYRatio of about
        // 0.54, so the Y scale ends near 0.46; for X, 22/44 gives 0.5.
        scaleXRatio = (float) (1 - textMinHeight * 1.0 / gifMinHeight);

        // The branch is chosen at click time from guideConfig, so a config delivered after
        // inflation still takes effect; the question branch passes hideInput and hideQuestion as a
        // JSON options string.
        textLayout.setOnClickListener(view -> {
            if (guideConfig != null && !TextUtils.isEmpty(guideConfig.wencaiQuestion)) {
                // The question's log id goes into the click key, so each configured question is
                // counted separately.
                StatisticsUtil.sendClick(0, String.format("top.yuyinzhushou.rs%d", guideConfig.questionLogid), (StatParam) null, true);
                JsonObject jsonObject = new JsonObject();
                jsonObject.addProperty("hideInput", guideConfig.hideInput);
                jsonObject.addProperty("hideQuestion", guideConfig.hideQuestion);
                QuestionManager.getInstance().askQuestion(guideConfig.wencaiQuestion, jsonObject.toString(), null);
            } else {
                // 首页点击声+
                StatisticsUtil.sendClick(0, "top.yuyinzhushou", (StatParam) null, true);
                VoiceManager.getInstance().openAssistant(false, 0);
            }
        });
        // Sent once per inflation, not on each visibility change.
        StatisticsUtil.sendShow(0, "shouye.top.yuyinzhushou.show", null, false);
    }

    /**
     * 刷新主题变化时的资源
     */
    private void refreshResources() {
        // Each view is null-checked before restyling. The animation loads from a res-scheme URI
        // built from the themed drawable id and plays automatically, with its placeholder cleared.
        if (textLayout != null) {
            textLayout.setBackgroundResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.zntg_frist_page_item_bg));
        }
        if (textView != null) {
            textView.setTextColor(ThemeUtils.getColor(getContext(), R.color.white_FFFFFE));
        }
        if (goImageView != null) {
            goImageView.setImageResource(ThemeUtils.getDrawableRes(getContext(), R.drawable.zntg_forward));
        }
        if (gifImage != null) {
            // 组装uri
            Uri uri = new Uri.Builder()
                    .scheme("res")
                    .path(String.valueOf(ThemeUtils.getDrawableRes(getContext(), R.drawable.frist_page_zntg_animation)))
                    .build();
            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setAutoPlayAnimations(true)
                    .build();
            gifImage.getHierarchy().setPlaceholderImage(null);
            gifImage.setController(controller);
        }
        initBackground();
    }

    /**
     * Maps scroll progress onto the icon group and returns the fraction. Views are updated only
     * while scrollHeight is below scrollMaxHeight and this view is visible; otherwise it returns 1
     * and the last transform stays. Example: max 200, scroll 100 gives 0.5, hides the text (100 >
     * 8), moves the group half way and sets alpha 0.5.
     */
    public float setYScroll(int scrollHeight, int scrollMaxHeight) {

        if (scrollHeight < scrollMaxHeight && this.getVisibility() == VISIBLE) {
            float ratio = (float) (scrollHeight * 1.0 / scrollMaxHeight);
            if (scrollHeight > scrollMaxHeight * hideTextScrollRatio) {
                textLayout.setVisibility(View.INVISIBLE);
            } else {
                textLayout.setVisibility(View.VISIBLE);
            }
            // Translation is relative to the layout position, so it runs from 0 to the
            // end-minus-start difference.
            gifAllLayout.setTranslationX((float) (scrollHeight * 1.0 / scrollMaxHeight * (endTranslateX - startTranslateX)));
            gifAllLayout.setTranslationY((float) (scrollHeight * 1.0 / scrollMaxHeight * (endTranslateY - startTranslateY)));

            gifAllLayout.setScaleY((float) (1 - (scrollHeight * 1.0 / scrollMaxHeight) * scaleYRatio));
            gifAllLayout.setScaleX((float) (1 - (scrollHeight * 1.0 / scrollMaxHeight) * scaleXRatio));
            gifAllLayout.setAlpha((float) (1 - (scrollHeight * 1.0 / scrollMaxHeight)));
            return ratio;
        }
        return 1;
    }

    @Override
    protected void onPrepareContent(NodeEntity entity, NodeDataCallback callback) {

    }

    @Override
    protected void onLoadContent(NodeEntity entity, NodeDataCallback callback) {

    }

    @Override
    protected void onDataArrived(Object data) {

    }

    /**
     * Only the page background is re-applied here.
     */
    @Override
    public void notifyThemeChanged() {
        initBackground();
    }

    @Override
    public void onNameChanged(String oldName, String newName) {

    }

    @Override
    public void onSidChanged(String oldSid, String newSid) {

    }

    public void initBackground() {
        // The VIP state is re-read on every call.
        setBackgroundResource(MiddlewareProxy.getTitleBgDrawableRes(HexinUtils.isUserVIP(), false));
    }

    /**
     * The config is stored even when the text is empty; empty text keeps the current label, and
     * the label is left alone before the views are bound.
     */
    public void setContent(String text, ZntgGuideConfig zntgGuideConfig) {
        guideConfig = zntgGuideConfig;
        if (textView != null) {
            if (!TextUtils.isEmpty(text)) {
                textView.setText(text);
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
