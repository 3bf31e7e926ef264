/*
 * Asks each registered hook in list order to create the view and returns the first non-null
 * result; addFirstInflater puts a hook ahead of all others, addLastInflater behind them.
 */
package unnamed;

import android.util.AttributeSet;
import android.view.View;

import java.util.LinkedList;

public class InflaterChain implements InflaterHook {

    public LinkedList<InflaterHook> handlers = new LinkedList<>();

    @Override
    public AttributeValue createView(View parent, AttributeSet attrs,
                            int theme, String name, int styleSet) {
        AttributeValue view = null;
        int size = handlers.size();
        for (int i = 0; i < size; i++) {
            view = handlers.get(i).createView(parent, attrs, theme,
                    name, styleSet);
            // Once one hook answers, the later hooks are never asked; with no hooks, or no answer,
            // the result stays null.
            if (view != null) {
                break;
            }
        }

        return view;
    }

    public void addFirstInflater(InflaterHook inflater) {
        handlers.addFirst(inflater);
    }

    public void addLastInflater(InflaterHook inflater) {
        handlers.addLast(inflater);
    }
}
