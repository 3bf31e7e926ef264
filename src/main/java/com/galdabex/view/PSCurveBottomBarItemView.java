/*
 * A RelativeLayout for one bottom-bar item, inflated from a layout, with an icon, a name label and
 * an indicator label. Every constructor inflates and binds the children, then applies the text
 * colors and the arrow image for the current open state. Selection toggles the indicator and the
 * name color, and setSubItemOpenStatus swaps the arrow.
 */
package com.galdabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.R;

import unnamed.ColorResources4;
import unnamed.Logger;

public class PSCurveBottomBarItemView extends RelativeLayout{
    public ImageView logoView;
    public TextView nameView;
    public TextView indicatorView;
    /**
     * Index 0 holds the down arrow shown when open and index 1 the up arrow shown when closed;
     * both stay zero until initRes fills them.
     */
    public int arrowResIds[] = {0,0};
    /**
     * Field initializers run before the constructor body, so initRes sees false here and new items
     * start with the up arrow.
     */
    public boolean subItemOpen = false;

    public PSCurveBottomBarItemView(Context context) {
        super(context);
        initViews();
    }

    public PSCurveBottomBarItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public PSCurveBottomBarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    public void initRes(){
        int normalTextColor = ColorResources4.normalTextColor;
        int selectedTextColor = ColorResources4.selectedTextColor;
        nameView.setTextColor(normalTextColor);
        indicatorView.setTextColor(selectedTextColor);

        arrowResIds[0] = R.drawable.land_curve_page_arrow_down;
        arrowResIds[1] = R.drawable.land_curve_page_arrow_up;
        if(subItemOpen){
            logoView.setImageResource(arrowResIds[0]);
        }else{
            logoView.setImageResource(arrowResIds[1]);
        }
        Logger.log("AM_PS", "Bottom's size == " + nameView.getTextSize());
    }
    public void initViews() {
        // Attaching to this view makes the inflated children its own, so the findViewById calls
        // below search them.
        LayoutInflater.from(getContext()).inflate(R.layout.ps_bottombar_item,this);
        logoView = (ImageView)findViewById(com.evtanix.plat.kaihu.R.id.iv_logo);
        nameView = (TextView) findViewById(com.evtanix.plat.kaihu.R.id.tv_name);
        indicatorView = (TextView) findViewById(R.id.tv_indicator);
        // Must follow the lookups, since initRes uses all three child views.
        initRes();
    }

    public void setItemName(String name){
        nameView.setText(name);
    }

    public void setItemSelectStatus(boolean selected){
        if (selected){
            indicatorView.setVisibility(View.VISIBLE);
            nameView.setTextColor(ColorResources4.selectedTextColor);
        }else{
            // INVISIBLE keeps the indicator's space, so the layout does not shift between states.
            indicatorView.setVisibility(View.INVISIBLE);
            nameView.setTextColor(ColorResources4.normalTextColor);
        }
    }

    public void setIvLogoVisiable(int type){
        // type is expected to be a View visibility constant such as VISIBLE, INVISIBLE or GONE.
        logoView.setVisibility(type);
    }
    public void setSubItemOpenStatus(boolean open){
        // Stored so that a later initRes call shows the same arrow.
        subItemOpen = open;
        if(subItemOpen){
            logoView.setImageResource(arrowResIds[0]);
        }else{
            logoView.setImageResource(arrowResIds[1]);
        }
    }

}
