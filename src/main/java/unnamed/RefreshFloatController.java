/*
 * Adds a floating refresh button to a page and wires message-based refresh to it. The constructor
 * builds a MessageBridge for the host, registers one URL listener and one page listener both as
 * host event listeners and on the bridge, and takes the shared MessageManager. handleRefresh
 * registers a message handler under the destination URL, which fires the click listener when a
 * message's params.url, stripped of its query, equals that URL ignoring case, and then places the
 * button at the end edge, halfway up the root container.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.core.view.ViewCompat;

import com.didi.hummer.devtools.widget.FloatLayout;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;

import org.json.JSONException;
import org.json.JSONObject;

public class RefreshFloatController {

    /**
     * Applies a function to a StringBuilder.
     */
    public interface StringBuilderConsumer
    {

        /**
         * Process the StringBuilder
         *
         * @param stringBuilder the StringBuilder to process
         */
        void accept(StringBuilder stringBuilder);

    }

    public interface OnRefreshClickListener {
        void onClick();
    }

    public MessageBridge bridge;
    public MessageManager manager;
    public UrlListener urlListener;
    public PageListener pageListener;
    public ImageRequest2 host;

    public RefreshFloatController(ImageRequest2 hummerContext, Initializer initializer) {
        this.host = hummerContext;
        this.bridge = new MessageBridge(hummerContext);
        this.manager = MessageManager.getInstance();

        this.urlListener = new UrlListener();
        // Each listener instance is registered with both the host and the bridge, so events from
        // either source reach the same object.
        hummerContext.addEventListener(new UrlListenerAdapter(urlListener));
        bridge.setUrlListener(urlListener);

        this.pageListener = new PageListener();
        hummerContext.addEventListener(new PageListenerAdapter(pageListener));
        bridge.setPageListener(pageListener);

        // a non-null initializer is rejected with a NullPointerException
        if (initializer != null) {
            throw null;
        }
    }

    /**
     * 从消息中提取 url
     * @param message 消息体，json 格式
     * @return 提取的 url
     */
    public static String extractUrl(String message) {
        // Empty or null messages give null without parsing.
        if (TextUtils.isEmpty(message)) {
            return null;
        }

        String url = null;

        // A missing key or malformed JSON is printed and leaves url null, so the method returns
        // null below instead of throwing.
        try {
            url = new JSONObject(message).getJSONObject("params").getString("url");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(url)) {
            return null;
        }

        // Drops the query string: "page/list?id=3" becomes "page/list"; a URL without "?" is
        // returned whole.
        return url.contains("?") ? url.substring(0, url.indexOf("?")) : url;
    }

    public final void notifyIfUrlMatches(String destUrl, OnRefreshClickListener onRefreshClickListener) {
        // The handler is stored under destUrl but still compares the URL extracted from each
        // message, so a message for another URL does nothing.
        manager.register(destUrl, message -> {
            String url = extractUrl(message);
            // A null destUrl or a null listener makes the handler a no-op.
            if (destUrl != null && destUrl.equalsIgnoreCase(url) && onRefreshClickListener != null) {
                onRefreshClickListener.onClick();
            }
        });
    }

    public void forwardMessage(String message) {
        // With no bridge the message is dropped; otherwise it is sent unchanged.
        if (bridge == null) {
            return;
        }
        bridge.send(message);
    }

    public void handleRefresh(ImageRequest2 context, String destUrl, OnRefreshClickListener onRefreshClickListener) {
        // 先监听 message
        notifyIfUrlMatches(destUrl, onRefreshClickListener);
        // 然后加刷新按钮
        addRefreshButton(context, onRefreshClickListener);
    }

    public final void addRefreshButton(ImageRequest2 context, OnRefreshClickListener onRefreshClickListener) {
        FloatLayout layout = new FloatLayout(context);
        // The same listener fires for a button click and for a matching message.
        layout.setOnClickListener(v -> {
            if (onRefreshClickListener != null) {
                onRefreshClickListener.onClick();
            }
        });
        // A large elevation makes the button draw above its sibling views.
        ViewCompat.setElevation(layout, 9000);
        // Inflates the button content as children of the FloatLayout.
        View.inflate(context, LayoutIds.layout_refresh_btn, layout);

        // createViewInstance returns the prebuilt layout, so the component reuses it instead of
        // building a new view.
        YogaViewComponent<FloatLayout> virtual = new YogaViewComponent<FloatLayout>(context, null, null) {
            @Override
            public FloatLayout createViewInstance(Context context) {
                return layout;
            }
        };
        // Absolute positioning takes the button out of the normal flow: flush with the end edge,
        // with its bottom edge at 50% of the container's height.
        virtual.getYogaNode().setPositionType(YogaPositionType.ABSOLUTE);
        virtual.getYogaNode().setPosition(YogaEdge.END, 0f);
        virtual.getYogaNode().setPositionPercent(YogaEdge.BOTTOM, 50f);
        context.getRootContainer().addView(virtual);
    }

    public void attachHost(ImageRequest2 hummerContext) {
        // Hands the host's own context to the shared MessageManager.
        manager.attach(hummerContext.getHostContext());
    }

}
