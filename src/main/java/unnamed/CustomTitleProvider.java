package unnamed;

import android.view.View;

/** Builds the title bar a news page shows for its url instead of its own (handed in with InfoParam). */
public interface CustomTitleProvider {
    /** @param backListener what the title bar's back button must do (go back in the page) */
    TitleStruct buildTitleStruct(String url, View.OnClickListener backListener);
}
