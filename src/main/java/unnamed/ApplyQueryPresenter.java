package unnamed;

import android.view.View;

import java.util.Map;

/**
 * The apply query page's presenter. Actions: 1 row clicked, 2/3 the row's links (data 1 the code,
 * 2 the link id 10000/10003), 4 the row's button, 5 the medal wall, 6 help (data 3 whether the tips
 * show), 7 the pre-win reminder switch (data 4 on/off), 8 the notification bar.
 */
public interface ApplyQueryPresenter {
    void onForeground();

    void onSharePopupShow();

    void onRemove();

    /**
     * data is keyed by the numbers in the class comment; keys an action does not use may be
     * absent.
     */
    void handleAction(View view, int action, Map<Integer, Object> data);
}
