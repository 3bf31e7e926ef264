package unnamed;

import android.text.TextUtils;

import com.tordabex.bean.ReceiveMessage;
import com.evtanix.middleware.MiddlewareProxy;

import org.json.JSONException;
import org.json.JSONObject;

/** Carries out the voice assistant page's jump, share, upload and smart-order messages. */
public class JumpActionHandler {

    /** Runs the actions of the message's action json (the page or function of a recognised phrase). */
    public void jump(ReceiveMessage.ContentBean bean) {
        // Without an action json the message's url is opened instead; with neither, nothing
        // happens. bean must not be null.
        if (bean.getData() == null || TextUtils.isEmpty(bean.getData().getActionjson())) {
            if (!TextUtils.isEmpty(bean.getUrl())) {
                ActionsHelper.openUrl(bean.getUrl());
            }
            return;
        }
        try {
            // Bad JSON is printed and dropped; null actions do nothing.
            ActionInfo[] actions = ActionsHelper.parseActions(new JSONObject(bean.getData().getActionjson()));
            if (actions != null) {
                ActionsHelper.dispatchActions(actions);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void shareUrl(ReceiveMessage.ContentBean bean) {
        new ShareEditHelper().shareRobotData(bean.getTitle(), bean.getContent(), bean.getUrl());
    }

    public void robotShare(ReceiveMessage.ContentBean bean) {
        // With no share data nothing is shared.
        if (bean.getShareData() == null) {
            return;
        }
        try {
            // The share data is turned into text and parsed again as a JSON object.
            new ShareEditHelper().handleShareMessage(new JSONObject(bean.getShareData().toString()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void uploadVoiceImage(ReceiveMessage.ContentBean bean) {
        ImageUploader.getInstance().openImagePicker(bean);
    }

    public void uploadImage() {
        // "uploadImg" is the picker type key.
        ImageUploader.getInstance().openPickerForType("uploadImg");
    }

    /** Answers whether the stock of the message may be added to the self-selected list: 0 allowed, 1 added, 2 list full. */
    public String smartOrder(ReceiveMessage.ContentBean bean) {
        int status;
        // The list is full at 600 or more, checked before membership, so a full list answers 2
        // even for a stock already in it.
        if (MiddlewareProxy.getSelfStockInfoSize() >= 600) {
            status = 2;
        } else {
            status = MiddlewareProxy.isSelfStock(bean.getStockCode(), bean.getStockMarket()) ? 1 : 0;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("status", status);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Always a JSON object such as {"status":1}.
        return result.toString();
    }
}
