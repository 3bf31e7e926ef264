/*
 * Builds a parameter map describing an event on a view: the event name, the view's simple class
 * name, the given id, its text when it is a TextView, and the current time in milliseconds.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class ViewEventTracker {
    /**
     * 生成View事件的参数
     * @param view 要生成的View
     * @param eventName 事件名
     * @param viewId view的标识
     * @return Map类型参数
     */
    public static Map<String, Object> buildEventParams(String eventName, View view, String viewId){
        // A null view gives null rather than an empty map.
        if (view == null) return null;

        Map<String,Object> param = new HashMap<>();
        param.put("event_name", eventName);
        param.put("view_name", view.getClass().getSimpleName());
        param.put("view_id", viewId);

        String content = null;
        // Views other than TextView still get a view_content key, with a null value.
        if (view instanceof TextView) {
            content = ((TextView) view).getText().toString();
        }

        param.put("view_content", content);
        param.put("timestamp", System.currentTimeMillis());

        return param;
    }
}
