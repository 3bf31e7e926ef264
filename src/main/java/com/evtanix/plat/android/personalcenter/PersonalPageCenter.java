package com.evtanix.plat.android.personalcenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evtanix.android.component.share.picshare.QRData;

import java.util.HashMap;

import unnamed.PersonalPageDisplay;
import unnamed.PersonalPageHandler;

/**
 * The personal page's content view (id personalPageCenter), fed by the pull-to-refresh scroll view.
 * No layout of it is in the tree: it keeps the account data it is given and shows the banner image
 * from a local file (a remote banner is kept only as its path; the banner's jump is not known).
 */
public class PersonalPageCenter extends LinearLayout implements PersonalPageHandler, PersonalPageDisplay {
    private String platforms;
    private int qrErrCode;
    private QRData qrData;
    private String bannerPath;
    private HashMap<String, String> bannerParams;
    private ImageView bannerView;

    public PersonalPageCenter(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void setPlatforms(String userid) {
        // The value given as userid is kept in platforms.
        platforms = userid;
    }

    @Override
    public void recevieQrData(int errCode, QRData data) {
        // Both are only kept; nothing here shows them.
        qrErrCode = errCode;
        qrData = data;
    }

    @Override
    public void displayBanner(int isRemoteBanner, String filePath, String userid, String showYjh,
            HashMap<String, String> imageInfoMapping, int defaultId, HashMap<String, String> paramsMappingData) {
        bannerPath = filePath;
        bannerParams = paramsMappingData;
        // The banner view is made on the first call and put first, above any other child.
        if (bannerView == null) {
            bannerView = new ImageView(getContext());
            addView(bannerView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Only a local banner (isRemoteBanner 0) is decoded, on the calling thread and at full
        // size. A failed decode gives null.
        Bitmap bitmap = isRemoteBanner == 0 && filePath != null ? BitmapFactory.decodeFile(filePath) : null;
        if (bitmap != null) {
            bannerView.setImageBitmap(bitmap);
        } else if (defaultId != 0) {
            bannerView.setImageResource(defaultId);
        }
    }
}
