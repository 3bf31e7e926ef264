/*
 * Lays out up to nine feed images as rows of pictures inside ll_img_area and reports a click on
 * each one. bindContent calls fillData, which clears the old rows, picks the grid shape and image
 * size, then has formatCount add one row per line through createRow and fillRow. Four images form
 * a two-by-two grid; other counts use three per row, with at most three rows and nine images. A
 * single image is resized after loading so its longest side fits the bound. Each picture's click
 * sends a ".showpic" statistic and passes its index and the whole URL list on.
 */
package com.evtanix.android.component.firstpage.feedflow.newcircle.base.view.items;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Animatable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.CbasUtils;
import unnamed.ImageUrlHelper;
import unnamed.ScreenUtils;
import unnamed.StatisticsUtil;
import unnamed.ThemeUtils;

// 图库模板
public class FeedNcTemplateImgView extends FeedNcTemplateWordView {

    private LinearLayout imageContainer;

    // 配图列表
    private List<String> imageUrls = new ArrayList<>();

    // 1~9张图，每行排列张数
    private int perRow;

    // 单张图尺寸 单位px
    private int imageSize;


    public FeedNcTemplateImgView(Context context) {
        super(context);
    }

    public FeedNcTemplateImgView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public FeedNcTemplateImgView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void fillData() {
        // Clearing both first keeps a reused view from showing rows of the previous item; with an
        // empty image list the container stays empty and perRow and imageSize keep their earlier
        // values.
        imageUrls.clear();
        imageContainer.removeAllViews();
        // 获取图片总数
        if (itemData.getImageList().size() != 0) {
            int imagesNumber = itemData.getImageList().size();
            int rows = 0;
            // 四张图   4=2*2
            if (imagesNumber == 4) {
                rows = 2;
                perRow = 2;
                imageUrls.addAll(itemData.getImageList());
            } else {
                // 每3张一行
                // 3/3+1=2 3为两行
                rows = (imagesNumber / 3) + 1;
                // 弃掉第9张以后图
                if (rows > 3) {
                    imageUrls.addAll(itemData.getImageList().subList(0, 9));
                    rows = 3;
                } else {
                    imageUrls.addAll(itemData.getImageList());
                }
                perRow = 3;
            }
            // 只有1张图时  展示实际大小图
            if (imagesNumber == 1) {
                // A single image uses dp_220 as the bound for its longest side.
                imageSize = this.getDimenPixelSize(R.dimen.dp_220);
                formatCount(rows);
            } else {
                // Three images span the screen width minus two dp_20 margins; a 1080 px screen
                // with dp_20 = 60 px gives (1080 - 120) / 3 = 320 px each. The four-image grid
                // uses this size too.
                imageSize = (ScreenUtils.getScreenWidth(HexinApplication.getInstance()) - 2 * getDimenPixelSize(R.dimen.dp_20)) / 3;
                formatCount(rows);
            }
        }
    }

    // 设置图片数量  1~9张
    private void formatCount(int rows) {
        // 布局行
        for (int i = 0; i < rows; i++) {
            imageContainer.addView(createRow(i));
        }
    }

    // 新增布局 每行
    private LinearLayout createRow(int i) {
        LinearLayout layout = new LinearLayout(getContext());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        if (i != 0) {
            layoutParams.setMargins(0, getDimenPixelSize(R.dimen.dp_4), 0, 0);
        }
        layout.setLayoutParams(layoutParams);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        return fillRow(layout, i);
    }

    /**
     * 填充每行
     * 以每行3个为例，判断是否为整行，最后一行只放剩余的图片
     *
     * @param layout 行布局
     * @param line   当前行数
     */
    private LinearLayout fillRow(LinearLayout layout, int line) {
        int removeLastLine;
        // Only the last needed row takes the remainder. With 5 images and perRow 3: row 0 checks 3
        // >= 5, which is false, so it gets 3 images; row 1 checks 6 >= 5, so it gets 5 - 3 = 2.
        if ((line + 1) * perRow >= imageUrls.size()) {
            removeLastLine = imageUrls.size() - perRow * line;
        } else {
            removeLastLine = perRow;
        }

        for (int j = 0; j < removeLastLine; j++) {

            SimpleDraweeView simpleDraweeView = new SimpleDraweeView(getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageSize, imageSize);
            // 这里只给第一个元素不需要设置
            if (j != 0) {
                layoutParams.setMargins(getDimenPixelSize(R.dimen.dp_4), 0, 0, 0);
            }
            simpleDraweeView.setLayoutParams(layoutParams);

            // perRow * line + j is the image's index in imageUrls, the same value captured below
            // for clicks.
            String url = ImageUrlHelper.formatUrl(imageUrls.get(perRow * line + j));
            // 状态适配
            if (ThemeUtils.getTheme() == 1) {
                simpleDraweeView.setColorFilter(Color.parseColor("#64000000"));
            } else {
                simpleDraweeView.clearColorFilter();
            }
            simpleDraweeView.setImageURI(url);

            GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(getResources())
                    .setPlaceholderImage(getDrawable(R.drawable.default_gz_bitmap))
                    .setPlaceholderImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .setFailureImage(getDrawable(R.drawable.default_gz_bitmap))
                    .setFailureImageScaleType(ScalingUtils.ScaleType.FIT_XY)
                    .build();
            simpleDraweeView.setHierarchy(hierarchy);


            BaseControllerListener controllerListener = new BaseControllerListener() {
                @Override
                public void onFinalImageSet(String id, @Nullable Object imageInfo, @Nullable Animatable animatable) {
                    // Fresco calls this once the final image is set, and imageInfo then carries
                    // the real pixel size.
                    applyImageSize(id, (ImageInfo) imageInfo, animatable);
                }

                /**
                 * 根据图片真实尺寸设置布局大小
                 */
                public void applyImageSize(String id, ImageInfo imageInfo, @Nullable Animatable animatable) {
                    // A null imageInfo leaves the initial square of imageSize.
                    if (imageInfo != null) {
                        // 针对单图按比例缩放
                        if (imageUrls.size() == 1) {
                            int height = imageInfo.getHeight();
                            int width = imageInfo.getWidth();
                            if (height > width) {
                                float v = (float) imageSize / height;
                                layoutParams.height = imageSize;
                                layoutParams.width = (int) (v * width);
                            } else {
                                float v = (float) imageSize / width;
                                layoutParams.height = (int) (height * v);
                                layoutParams.width = imageSize;
                            }
                        } else {
                            layoutParams.height = imageSize;
                            layoutParams.width = imageSize;
                        }
                        // The layoutParams object made for this view is changed in place and set
                        // again so the new size takes effect.
                        simpleDraweeView.setLayoutParams(layoutParams);
                    }
                }
            };

            // This controller carries the size listener, and setController replaces the controller
            // that setImageURI created above, so the callback fires for this URL.
            DraweeController controller = Fresco.newDraweeControllerBuilder().
                    setControllerListener(controllerListener).
                    setUri(url).
                    build();
            simpleDraweeView.setController(controller);

            int position = perRow * line + j;
            simpleDraweeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The statistics index is one-based (position + 1), while onImageClick gets
                    // the zero-based index.
                    String cbas = cbasPrefix + ".showpic" + getCbasParam(position + 1);
                    StatisticsUtil.setStatTarget(itemData.getTargetId());
                    StatisticsUtil.sendCbas(cbas, false);
                    onImageClick(position);
                }
            });
            layout.addView(simpleDraweeView);
        }
        return layout;
    }

    private void onImageClick(int position) {
        // The parameter position shadows the field, so this.position is the item's place in the
        // feed and position is the picture's index in imageUrls.
        CbasUtils.onPictureClick(position, imageUrls, cbasPrefix, itemData.getStatKey(), this.position, itemData.getTargetId());
    }

    @Override
    protected void initViews() {
        super.initViews();
        imageContainer = findViewById(R.id.ll_img_area);
        // This is the default bound until data is bound; fillData sets the size actually used.
        imageSize = this.getDimenPixelSize(R.dimen.dp_220);
    }

    @Override
    protected void bindContent() {
        super.bindContent();
        fillData();
    }
}
