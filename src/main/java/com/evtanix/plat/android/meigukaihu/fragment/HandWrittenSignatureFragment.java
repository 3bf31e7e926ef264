/*
 * Lets the user draw a signature and save it as an image file for the MeiguKaihu flow.
 * SignatureView calls enableSave and disableSave to toggle the save text, and the rewrite text
 * clears the drawing. Saving rotates the bitmap, writes it as PNG to the file ImagePicker resolves
 * for the activity's file name, and reports the result to the host if it implements
 * SignatureSaveListener. On success it goes back by hiding the "sign" fragment and showing
 * "sign_sub".
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.meigukaihu.view.BaseKaihuFragment;
import com.evtanix.plat.android.meigukaihu.view.SignatureView;
import com.evtanix.plat.monitrade.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import unnamed.TitleStruct;
import unnamed.ImagePicker;
import unnamed.ToastUtil2;
import unnamed.Logger2;

public class HandWrittenSignatureFragment extends BaseKaihuFragment implements View.OnClickListener, SignatureView.OnSignedListener {


    private TextView saveText;

    private TextView rewriteText;

    private SignatureView signatureView;

    private SignatureSaveListener saveListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is chosen through the inherited layoutId field before view creation is
        // delegated to the base class.
        layoutId = R.layout.hand_written_signature;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View rootView) {
        saveText = (TextView) rootView.findViewById(R.id.save_text);
        rewriteText = (TextView) rootView.findViewById(R.id.rewrite_text);
        signatureView = (SignatureView) rootView.findViewById(R.id.signature_view);
        saveText.setOnClickListener(this);
        rewriteText.setOnClickListener(this);
        signatureView.setOnSignedListener(this);
    }

    @Override
    public void initListener(View rootView) {
        // Despite its name this method only styles views: save uses a colour state list so its
        // disabled colour shows, and it starts disabled until enableSave is called.
        saveText.setTextColor(ThemeManager.getColorStateList(getActivity(), R.color.text_blue_enable_selector));
        saveText.setEnabled(false);
        rewriteText.setTextColor(ThemeManager.getColor(getActivity(), R.color.mgkh_text_blue));

        TextView ownerName = (TextView) rootView.findViewById(R.id.main_title);
        ownerName.setTextColor(ThemeManager.getColor(getActivity(), R.color.mgkh_text_normal));
        TextView country = (TextView) rootView.findViewById(R.id.sub_title);
        country.setTextColor(ThemeManager.getColor(getActivity(), R.color.mgkh_text_gray));
        signatureView.setBackgroundResource(ThemeManager.getDrawableRes(getActivity(), R.drawable.sign_gap_background));
    }

    @Override
    public String getTitle() {
        return getString(R.string.drivewealth_title_signature);
    }

    @Override
    public TitleStruct getTitleBarStruct() {
        return null;
    }

    @Override
    public void goBack() {
        // Swaps the host's "sign" fragment for "sign_sub"; used for back navigation and after a
        // successful save.
        activity.hideFragment("sign");
        activity.showFragment("sign_sub");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rewrite_text:
                signatureView.clear();
                break;
            case R.id.save_text:
                Bitmap bitmap = signatureView.getSignatureBitmap();
                // The listener hears every save attempt, success or failure, before this fragment
                // navigates away or shows the error toast.
                boolean isSuccess = saveSignature(ImagePicker.getImageFile(getActivity(), activity.getFileName()), bitmap);
                if (saveListener != null) {
                    saveListener.onSaveResult(isSuccess);
                }
                if (isSuccess) {
                    goBack();
                } else {
                    ToastUtil2.makeText(getActivity(), getString(R.string.save_error), 2000, 4).show();
                }
                break;
        }
    }

    @Override
    public void onSignatureCleared() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only a host implementing SignatureSaveListener is notified; otherwise saveListener stays
        // null and results go unreported.
        if (context instanceof SignatureSaveListener) {
            saveListener = (SignatureSaveListener) context;
        }
    }

    @Override
    public void enableSave() {
        saveText.setEnabled(true);
        // Invalidates the enclosing layout found in the activity so the save text's enabled-state
        // colour is redrawn.
        getActivity().findViewById(R.id.signature_text_layout).invalidate();
    }

    @Override
    public void disableSave() {
        saveText.setEnabled(false);
        getActivity().findViewById(R.id.signature_text_layout).invalidate();
    }

    public interface SignatureSaveListener {
        void onSaveResult(boolean isSaved);
    }

    /**
     * Rotates the signature by 270 degrees and writes it to the file as PNG.
     * Returns false if the bitmap or file is null or writing fails.
     */
    private boolean saveSignature(File file, Bitmap bitmap) {
        boolean success = false;
        if (bitmap != null && file != null) {
            try {
                Matrix matrix = new Matrix();
                // Rotating 270 degrees swaps the dimensions, e.g. a 600x200 signature becomes a
                // 200x600 image; filtering smooths the resampled pixels.
                matrix.postRotate(270);
                Bitmap rotateBitmap = Bitmap.createBitmap(bitmap,
                        0, 0, bitmap.getWidth(), bitmap.getHeight(),
                        matrix, true);
                // The source is recycled once the rotated copy exists, so the caller's bitmap must
                // not be drawn after this call.
                bitmap.recycle();
                OutputStream stream = new FileOutputStream(file);
                // PNG is lossless, so the quality value 100 does not change the output.
                rotateBitmap.compress(Bitmap.CompressFormat.PNG, 100,
                        stream);
                stream.flush();
                stream.close();
                success = true;
            } catch (IOException e) {
                // Only IOException is caught here, and in that case the method returns false.
                Logger2.printStackTrace(e);
                success = false;
            }
        }
        return success;
    }
}
