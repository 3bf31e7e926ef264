/*
 * A title bar that switches between a search mode (input field, clear button and search button)
 * and a plain title mode, and passes typing and search submission to a SearchInputListener.
 * onFinishInflate finds the child views, applies themed resources and attaches the listeners, so
 * the other methods depend on inflation having finished, and several of them return early when a
 * child is still null. Two one-shot flags, shared by the setters and the text watcher, let a
 * programmatic setText or a clear skip either the listener callback or the statistics report for
 * exactly one text change. htmlType picks the report key prefix, and when it matches neither known
 * value no report is sent.
 */
package com.evtanix.android.component.news.headline;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.android.component.NewsZXContentPage;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import unnamed.BasePage;
import unnamed.ComponentContainerListener;
import unnamed.StatisticsUtil;
import unnamed.NetworkUtils2;

public class NewsSearchTitleContainer extends RelativeLayout {

    /**
     * Values passed as finishType to onSearchInputFinished: 0 when the keyboard search action or
     * Enter ends input, 1 when the search button is tapped.
     */
    public static final int INPUT_FINISHED_BY_ENTER = 0;
    public static final int INPUT_FINISHED_BY_SEARCH_BUTTON = 1;
    private ImageView backButton;
    private RelativeLayout inputContainer;
    private ImageView searchIcon;
    private EditText inputEditText;
    private ImageView cleanInputButton;
    private TextView searchButton;

    private TextView titleText;

    private SearchInputListener searchInputListener;
    /**
     * Set by setSelectedKeyWords just before its setText, so afterTextChanged neither notifies the
     * listener nor reports that change; the flag is cleared by the first change it skips.
     */
    private boolean skipNextTextChange = false;//下一次列表变更事件是否忽略
    /**
     * Set by the clear button so that the change to empty text still reaches the listener but is
     * not reported as typed input, because clearing reports its own event.
     */
    private boolean skipNextCbasReport = false;//下一次列表变更事件是否上报CBAS
    /**
     * Only "search" and "result" yield a report key in getCBASResource; null or any other value
     * turns input and clear reports off.
     */
    private String htmlType = null;


    public NewsSearchTitleContainer(Context context) {
        super(context);
    }

    public NewsSearchTitleContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NewsSearchTitleContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        // The order matters: setTheme and setListeners dereference the fields that initViews
        // fills, and before that call those fields are null.
        super.onFinishInflate();
        initViews();
        setTheme();
        setListeners();
    }

    private void initViews(){
        backButton = findViewById(R.id.news_search_title_back_button);
        inputContainer = findViewById(R.id.news_search_title_input_container);
        searchIcon = findViewById(R.id.news_search_title_search_icon);
        inputEditText = findViewById(R.id.news_search_title_input_et);
        cleanInputButton = findViewById(R.id.news_search_title_clean_input_button);
        searchButton = findViewById(R.id.news_search_title_search_button);
        titleText = findViewById(R.id.news_search_title_tv);
    }

    /**
     * 设置主题
     */
    public void setTheme(){
        // Can be called again after inflation to reapply ThemeManager resources, but calling it
        // before onFinishInflate would dereference null views.
        Context context = getContext();
        backButton.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.news_search_back));
        backButton.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.title_bar_search));
        inputContainer.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.search_title_view_back));
        searchIcon.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.news_search));
        cleanInputButton.setImageResource(ThemeManager.getDrawableRes(context, R.drawable.clear_input));

        searchButton.setTextColor(ThemeManager.getColor(context, R.color.white_FFFFFE));
        searchButton.setBackgroundResource(ThemeManager.getDrawableRes(context, R.drawable.title_bar_search));

        inputEditText.setHintTextColor(ThemeManager.getColor(context, R.color.headline_news_tag_text_color));
        inputEditText.setTextColor(ThemeManager.getColor(context, R.color.gray_323232));
    }

    private void setListeners(){
        CleanOrSearchClickListener clickListener = new CleanOrSearchClickListener();
        searchButton.setOnClickListener(clickListener);
        cleanInputButton.setOnClickListener(clickListener);

        SearchInputWatcher watcher = new SearchInputWatcher();
        inputEditText.addTextChangedListener(watcher);
        inputEditText.setOnEditorActionListener(watcher);
        inputEditText.setOnKeyListener(new BackKeyListener());
    }

    /**
     * 判断输入框
     * @param isSearch 是否显示
     * @param titleStr 显示的标题
     **/
    public void setIsShowSearchInput(boolean isSearch, String titleStr) {
        // Called before inflation, this returns without changing visibility or title.
        if (inputContainer == null || searchButton == null || titleText == null) {
            return;
        }

        if (isSearch) {
            inputContainer.setVisibility(VISIBLE);
            searchButton.setVisibility(VISIBLE);
            // INVISIBLE rather than GONE keeps the hidden views' layout space, so the remaining
            // views in the RelativeLayout keep their positions when the mode switches.
            titleText.setVisibility(INVISIBLE);
        } else {
            inputContainer.setVisibility(INVISIBLE);
            searchButton.setVisibility(INVISIBLE);
            titleText.setVisibility(VISIBLE);
            // A null or empty titleStr leaves the previously shown title in place.
            if (!TextUtils.isEmpty(titleStr)) {
                titleText.setText(titleStr);
            }
        }
    }

    /**
     * Only one listener is held: a later call replaces it, and null turns off both the change and
     * the finish callbacks.
     */
    public void setmSearchInputListener(SearchInputListener searchInputListener) {
        this.searchInputListener = searchInputListener;
    }

    public void setBackButtonClickListener(OnClickListener backButtonClickListener){
        // Before inflation backButton is null, and the given listener is dropped without effect.
        if(backButton != null) {
            backButton.setOnClickListener(backButtonClickListener);
        }
    }

    /**
     * 设置输入框内容
     * @param selectedString 查询词
     **/
    public void setSelectedKeyWords(String selectedString) {
        // Null or empty text is ignored, so this method cannot be used to clear the field.
        if (inputEditText != null && !TextUtils.isEmpty(selectedString)) {
            // This must be set before setText because setText runs afterTextChanged synchronously.
            // For example, setSelectedKeyWords("gold") shows the text and the clear button but
            // sends no onSearchInputChanged and no report.
            skipNextTextChange = true;
            inputEditText.setText(selectedString);
        }
    }

    public void setmHtmlType(String type) {
        this.htmlType = type;
    }

    public interface SearchInputListener{
        /**
         * 输入完毕
         * @param searchWords 查询词
         * @param finishType 操作类型
         */
        void onSearchInputFinished(String searchWords, int finishType);

        /**
         * 输入框变化
         * @param inputText
         */
        void onSearchInputChanged(String inputText);
    }

    /**
     * 点击搜索或者清空按钮
     */
    class CleanOrSearchClickListener implements OnClickListener{

        @Override
        public void onClick(View v) {
            // Both buttons share one listener instance and are told apart by view id.
            switch (v.getId()){
                case R.id.news_search_title_clean_input_button://点击清空按钮
                    // The flag is set before setText for the same synchronous-callback reason. The
                    // listener still receives "", but only the ".input.clear" event is reported,
                    // not ".input".
                    skipNextCbasReport = true;
                    inputEditText.setText("");
                    reportClear();
                    break;
                case R.id.news_search_title_search_button://点击搜索按钮
                    if(searchInputListener != null){
                        // The text is trimmed, so "  gold " is delivered as "gold" and input made
                        // only of spaces arrives as "".
                        String searchWords = inputEditText.getText().toString().trim();
                        searchInputListener.onSearchInputFinished(searchWords, INPUT_FINISHED_BY_SEARCH_BUTTON);
                    }
                    // The keyboard is hidden even when no listener is set.
                    NetworkUtils2.hideSoftKeyboard(MiddlewareProxy.getCurrentActivity());
                    break;
            }
        }

        private void reportClear(){
            String resource = getCBASResource();
            if (!TextUtils.isEmpty(resource)) {
                // For example, htmlType "result" reports "free_zixun_search_result.input.clear".
                StatisticsUtil.reportEvent(1, resource + ".input.clear", null, false);
            }
        }
    }

    /**
     * 搜索输入框变化监听器
     */
    class SearchInputWatcher implements TextWatcher, TextView.OnEditorActionListener {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            boolean handle = false;
            // Either the IME search action or an Enter key event ends input; event is null for
            // plain IME actions, hence the null check before reading its key code.
            if(actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)){
                NetworkUtils2.hideSoftKeyboard(MiddlewareProxy.getCurrentActivity());
                if(searchInputListener != null){
                    String searchWords = inputEditText.getText().toString().trim();
                    searchInputListener.onSearchInputFinished(searchWords, INPUT_FINISHED_BY_ENTER);
                    handle = true;
                }
            }
            // This returns true only when a listener received the words. Without a listener the
            // keyboard is still hidden, but the action is left to the editor's default handling.
            return handle;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The clear button follows the text on every change, including changes that are
            // skipped below.
            cleanInputButton.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);

            if(skipNextTextChange){
                skipNextTextChange = false;
                return;
            }

            // Runs for cleared text as well, because the clear flag is checked only after this
            // call.
            if(searchInputListener != null){
                searchInputListener.onSearchInputChanged(s.toString().trim());
            }
            if(skipNextCbasReport){
                skipNextCbasReport = false;
                return;
            }

            // Reached only for changes made by typing, so each edit that passes both flags sends
            // one report.
            reportInput();
        }

        private void reportInput(){
            String resource = getCBASResource();
            if(!TextUtils.isEmpty(resource)){
                // For example, htmlType "search" reports "free_zixun_search.input".
                StatisticsUtil.reportEvent(1, resource + ".input", null, false);
            }
        }

    }

    private String getCBASResource(){
        if("search".equals(htmlType)){
            return "free_zixun_search";
        }else if("result".equals(htmlType)){
            return "free_zixun_search_result";
        }
        return null;
    }

    class BackKeyListener implements OnKeyListener {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Only the down event of the back key is handled here; key-up and all other keys
            // return false and take their normal path.
            if(event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK){
                BasePage currentPage = MiddlewareProxy.getCurrentPage();
                if(currentPage == null){
                    return false;
                }
                ComponentContainerListener componentListener = currentPage.getComponent();
                // The back press goes to the current page's component only when it is a
                // NewsZXContentPage, and that component's onKeyDown result decides whether the
                // event is consumed.
                if(componentListener instanceof NewsZXContentPage){
                    NewsZXContentPage zxContentPage = (NewsZXContentPage) componentListener;
                    return zxContentPage.onKeyDown(keyCode, event);
                }
            }
            return false;
        }
    }
}
