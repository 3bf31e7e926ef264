/*
 * Builds a row of promotional images from HomeDataManager's operation items, sized by how many
 * items there are; each image opens its link when tapped. init inflates the container. showData
 * clears the container and adds one ImageView per item, or hides the component when there are
 * none. computeItemSize writes the width and height to fields that createItemView reads, so it
 * runs before the views are created.
 */
package com.evtanix.plat.kaihu.component;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.FileUtils2;
import unnamed.HomeDataManager;
import com.bumptech.glide.Glide;
import unnamed.JumpInfo;
import unnamed.OperItem;
import com.evtanix.plat.monitrade.R;
import unnamed.StatUtil;

public class PicOper extends BaseComp {
    /**
     * Item size in pixels, written by computeItemSize and read by each createItemView call that
     * follows.
     */
    int itemWidth;

    int itemHeight;

    public PicOper(Context context) {
        super(context);
    }

    private ImageView createItemView(OperItem oper) {
        int marginPx = getResources().getDimensionPixelSize(
                R.dimen.dimen_10_dip);
        ImageView imgView = new ImageView(getContext());
        // The LinearLayout params match the ll_img_content LinearLayout parent, with a 10dip
        // margin on each side.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth,
                itemHeight);
        params.setMargins(marginPx, 0, marginPx, 0);
        imgView.setLayoutParams(params);
        imgView.setScaleType(ImageView.ScaleType.FIT_XY);
        // As in the other components, the context must be an Activity for this cast to succeed.
        Glide.with((Activity)getContext()).load(oper.getPicUrl())
                .placeholder(R.drawable.kaihu_oper_pic_def).into(
                imgView);
        imgView.setTag(oper);
        imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OperItem vOper = (OperItem) v.getTag();
                // Items without a link url are shown but do nothing when tapped.
                if (vOper != null && !TextUtils.isEmpty(vOper.getLinkUrl())) {
                    JumpInfo cInfo = JumpInfo
                            .parse(vOper.getLinkUrl());
                    FileUtils2.jump(getContext(), cInfo);
                    Map<String, String> map = new HashMap<String, String>();
                    // String.valueOf turns a null name into the text "null" rather than failing.
                    map.put("operate_name", String.valueOf(vOper.getName()));
                    StatUtil.onEvent(getContext(),
                            "", map);
                }
            }

        });
        return imgView;
    }

    private void refreshOperPics() {
        List<OperItem> opers = HomeDataManager.getInstance().getOperItems();
        if (opers == null || opers.size() == 0) {
            setVisibility(View.GONE);
        } else {
            setVisibility(View.VISIBLE);
            computeItemSize(opers.size());
            LinearLayout imgContent = (LinearLayout) findViewById(R.id.ll_img_content);
            // Removing the old children lets showData run repeatedly without duplicating images.
            imgContent.removeAllViews();
            for (OperItem oper : opers) {
                ImageView item = createItemView(oper);
                imgContent.addView(item);
            }
        }

    }

    private void computeItemSize(int itemCount) {
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels;
        int space;
        // One or two items each take half of the screen width less 80dip. For example, a 1080 px
        // screen where 80dip is 240 px gives (1080 - 240) / 2 = 420 wide and (int)(0.4375 * 420) =
        // 183 tall. A single item also gets half that width.
        if (itemCount == 1 || itemCount == 2) {
            space = getResources().getDimensionPixelSize(
                    R.dimen.dimen_80_dip);
            itemWidth = (width - space) / 2;
            itemHeight = (int) (0.4375 * itemWidth);
        } else {
            space = getResources().getDimensionPixelSize(
                    R.dimen.dimen_280_dip);
            itemWidth = space;
            itemHeight = (int) (0.5 * itemWidth);
        }
    }

    public void init() {
        LayoutInflater.from(getContext()).inflate(
                R.layout.kaihu_comp_pic_oper, this, true);
        underView = findViewById(R.id.comp_pic_oper_under_view);
    }

    @Override
    public void showData() {
        refreshOperPics();
    }

    public PicOper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PicOper(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

}
