/*
 * A view listing in-app letters loaded from a URL, with close and message-center buttons.
 * parseRuntimeParam builds the request URL from the configured base plus user name, user id,
 * platform and the highest letter id seen, and sends it through UrlRequestor. The result comes
 * back in handleStruct and is posted to LetterHandler. A result with more than one column rebuilds
 * letterItems for LetterAdapter, and a single-column result opens that letter's url at once. The
 * highest id is kept in the static maxLetterId and stored per user in shared preferences, so each
 * request carries it. Tapping a row marks it read and opens its url.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import unnamed.PageLifecycle;
import unnamed.ActionRequest;
import unnamed.LetterItem;
import unnamed.SharedPrefsHelper;
import unnamed.DataProcessor;
import unnamed.ParseResult;
import unnamed.DefaultDataProcessor;
import unnamed.XmlParseResult;
import unnamed.UserManager;
import unnamed.Logger2;
import unnamed.UrlRequestor;
import unnamed.ResourceManager;

public class InnerLetterListView extends RelativeLayout implements OnClickListener,PageLifecycle,UrlRequestor.RequestCallback{

    public static final int HANDLER_UPDATE = 1;
    /**
     * Static, so shared by all instances; loaded per user in initViews and raised whenever a
     * result is parsed.
     */
    private static int maxLetterId = 0;
    
    private ListView listView;
    private Button closeButton;
    private Button messageCenterButton;
    private UrlRequestor requestor;//请求类
    private LetterHandler handler;
    private String requestUrl;
    private XmlParseResult resultStruct;
    /**
     * Becomes false after a single letter was opened directly; onForeground then runs the same
     * action as the close button.
     */
    private boolean isFirstLoad = true;
    
    protected DataProcessor protocol = new DefaultDataProcessor();
    private List<LetterItem> letterItems = new ArrayList<LetterItem>();// 文章列表
    
    /**
     * Empty array used only as a lock object in newsStructChanged.
     */
    public final byte[] updateKey = new byte[] { };
    
    
    public InnerLetterListView(Context context) {
        super(context);
    }
    
    public InnerLetterListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public InnerLetterListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }
    
      private void initViews() {
          listView = (ListView) findViewById(R.id.letter_list);
          closeButton = (Button) findViewById(R.id.navi_title_close);
          messageCenterButton = (Button)findViewById(R.id.navi_title_messagecenter);
          closeButton.setOnClickListener(this);
          messageCenterButton.setOnClickListener(this);
          handler = new LetterHandler();
          requestUrl = ResourceManager.getInstance().getString(R.string.inner_letter_request_url);
          requestor = new UrlRequestor(getContext(), "InnerLetterList");
          requestor.setCallback(this);
          // The saved maximum is read per user name; with no user it starts from 0.
          if(UserManager.instance.getUserName()!=null){
              maxLetterId = SharedPrefsHelper.getInt(getContext(), UserManager.instance.getUserName(), "letter_maxid", 0);
          }else{
              maxLetterId = 0;
          }
          adapter = new LetterAdapter();
          if (listView != null) {
              listView.setAdapter(adapter);
              listView.setOnItemClickListener(itemClickListener);
          }
      }
      
      @Override
      public void onClick(View v) {
          if(v==closeButton){
              MiddlewareProxy.executorAction(new ActionRequest(1, 2790));
          }else if(v==messageCenterButton){
              MiddlewareProxy.executorAction(new ActionRequest(1, 2822));
          }
      }
    
    private LetterAdapter adapter = null;  
    
    /**
     * Makes one LetterItem for each index below the column count, reading the id, title, stime and
     * url arrays at that index. Items are appended, so the handler clears letterItems first.
     */
    private void parseLetterList(ParseResult struct) {
        resultStruct = (XmlParseResult) struct;
        
        int columnCount = resultStruct.getColumnCount();
        int rowCount = resultStruct.getRowCount();
        
        if (columnCount > 0 && rowCount > 0) {
            String[] ids = resultStruct.getValues("id");
            String[] titles = resultStruct.getValues("title");
            String[] stimes = resultStruct.getValues("stime");
            String[] urls = resultStruct.getValues("url");
            
            for (int i = 0; i < columnCount; i++) {
                LetterItem letterItem = new LetterItem();
                // The first entry's id is taken as the new highest id and saved.
                if(i==0){
                    saveMaxId(Integer.parseInt(ids[i]));
                    maxLetterId = Integer.parseInt(ids[i]);
                }
                letterItem.setId(ids[i]);
                letterItem.setTitle(titles[i]);
                letterItem.setTime(stimes[i]);
                letterItem.setUrl(urls[i]);
                letterItems.add(letterItem);
            }
        }
    }
 
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() { //事件处理

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            ActionRequest actionRequest = new ActionRequest(1, 2727);
            EQGotoParam gotoParam = new EQGotoParam(35,null);
            // Marks the row read and refreshes, so it redraws in the read style before the page
            // opens.
            adapter.getLetter(position).setRead(true);
            adapter.notifyDataSetChanged();
            // The letter's url travels in an EQGotoParam of type 35 with action 2727, the same
            // pair used when a single letter is opened directly.
            gotoParam.setValue(adapter.getLetter(position).getUrl());
            actionRequest.setParam(gotoParam);
            MiddlewareProxy.executorAction(actionRequest);
        }
    };
    /**
     * With no user name nothing is stored, and the id lives only in the static field.
     */
    private void saveMaxId(int maxId){
        if(UserManager.instance.getUserName()!=null){
            SharedPrefsHelper.putInt(getContext(), UserManager.instance.getUserName(), "letter_maxid", maxId);
        }
    }
    @Override
    public void onPageFinishInflate() {}

    public int OnNotifyProcess(String strNotifymsg) {
        return 0;
    }

    @Override
    public void onBackground() {
    }

    @Override
    public void onForeground() {
        if(!isFirstLoad){
            MiddlewareProxy.executorAction(new ActionRequest(1, 2790));
        }
    }

    @Override
    public void onRemove() {

    }

    @Override
    public void onActivity() {

    }

    @Override
    public void lock() {

    }

    @Override
    public void unlock() {

    }
    
    @Override
    public void parseRuntimeParam(EQParam param) {

        int requiredType = param.getValueType();
        try {
            // Only value type 34 with a logged-in user sends a request. The user name is trimmed
            // and UTF-8 URL-encoded, and the user id is trimmed but not encoded, empty when null.
            // With max id 17 the URL ends in "&platform=gphone&id=17".
            if(requiredType==34&&UserManager.instance.getUserName()!=null){
               String accessUrl = requestUrl + "&username="+URLEncoder.encode(UserManager.instance.getUserName().trim(),"UTF-8");
               accessUrl = accessUrl + "&userid="+(UserManager.instance.getUserId()==null?"":UserManager.instance.getUserId().trim());
               accessUrl = accessUrl + "&platform="+"gphone";
               accessUrl = accessUrl + "&id="+maxLetterId;
               Logger2.debug("INNERLETTERLISTVIEW", accessUrl);
               requestList(accessUrl);
           }
        } catch (UnsupportedEncodingException e) {
            Logger2.error(e);
        }
    }
    
    //发送请求
    private void requestList(String accessUrl) {
        requestor.request(accessUrl, protocol);
    }
    
    public void newsStructChanged(ParseResult struct) {
          // Moves the result onto the handler's thread; the lock covers only building and sending
          // the message.
          synchronized (updateKey) {
              
              Message message = new Message();
              message.what = InnerLetterListView.HANDLER_UPDATE;
              message.obj = struct;
              handler.sendMessage(message);
          }
    }
    
    @Override
    public void handleStruct(ParseResult struct) {
        newsStructChanged(struct);
    }
    
    @Override
    public void changeInfoStatus(int status) {

    }

    class LetterHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case HANDLER_UPDATE:
                // Clearing first drops old rows even when the new result yields no letters.
                letterItems.clear();
                adapter.notifyDataSetChanged();
                ParseResult struct = (ParseResult)msg.obj;
                if (struct instanceof XmlParseResult) {
                    resultStruct = (XmlParseResult)struct;
                    // More than one column is shown as a list, and exactly one column opens that
                    // letter directly.
                    if (resultStruct.getColumnCount() > 1) {
                        parseLetterList(struct);
                        adapter.setLetters(letterItems);
                        isFirstLoad = true;
                        
                    }else if(resultStruct.getColumnCount()==1){
                        ActionRequest actionRequest = new ActionRequest(1, 2727);
                        EQGotoParam gotoParam = new EQGotoParam(35,null);
                        String[] urls = resultStruct.getValues("url");
                        String[] ids = resultStruct.getValues("id");
                        
                        
                        // The single letter's id becomes the new maximum, so the next request
                        // starts from it.
                        saveMaxId(Integer.parseInt(ids[0]));
                        maxLetterId = Integer.parseInt(ids[0]);
                        gotoParam.setValue(urls[0]);
                        actionRequest.setParam(gotoParam);
                        MiddlewareProxy.executorAction(actionRequest);
                        isFirstLoad = false;
                    }
                }
                
                break;

            default:
                break;
            }
        }
    }
    /**
     * Keeps the list it is given, not a copy; after setLetters it holds letterItems itself, so
     * clearing that list in the handler also empties the rows shown here.
     */
    public class LetterAdapter extends BaseAdapter {

        private List<LetterItem> letters; // 信件列表

        @Override
        public Object getItem(int position) {
            return getLetter(position);
        }

        public void setLetters(List<LetterItem> letters) {
            this.letters = letters;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return letters == null ? 0 : letters.size();
        }

        public LetterItem getLetter(int position) {
            // Returns null for a position outside the list or when no list is set.
            return letters != null && position >= 0 && position < letters.size() ? letters.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout v = null;
            // Reuses a recycled row when the list offers one, and inflates a new one only
            // otherwise.
            if (convertView == null) {
                // 自定义一个view作为item组件
                v = (LinearLayout) View.inflate(getContext(), R.layout.view_message_item, null);
            } else {
                v = (LinearLayout) convertView;
            }
            LetterItem letter = letters.get(position);
            TextView title = (TextView) v.findViewById(R.id.view_newsgroup_item_title);
            View background = v.findViewById(R.id.view_background);

            title.setText(letter.getTitle());
            
            // Read rows use plain grey text on a transparent background; unread rows use bold
            // white text on a semi-transparent grey.
            if (letter.isRead()) {
                title.setTypeface(Typeface.DEFAULT);
                title.setTextColor(0xFF808080);
                background.setBackgroundColor(0);
            } else {
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(0xFFFFFFFF);
                background.setBackgroundColor(0x55555555);
            }
            
            TextView source = (TextView) v.findViewById(R.id.view_newsgroup_item_source);
            source.setText(letter.getTime());
            
            
            return v;
        }
    }
}
