/*
 * Shows a description page and its buttons for a type id passed in as a runtime parameter. It
 * loads the page on a background thread, from the bundled asset article/<id>/index.html or, if
 * that asset cannot be opened, from an HTTP query. The page is parsed with an XML pull parser into
 * description text, button labels and button hrefs, and an update message is posted to a Handler
 * that copies them into the views. The vectors and descriptionText are written on the background
 * thread and read on the Handler's thread. onFinishInflate must run before parseRuntimeParam,
 * because notifyUpdate uses the Handler created there.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TimeFormatException;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtanix.app.event.param.EQGotoParam;
import com.evtanix.app.event.param.EQParam;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import unnamed.ActionRequest;
import unnamed.Action2;
import unnamed.AppContextHolder;
import unnamed.BackAction;
import unnamed.BackgroundExecutor;
import unnamed.HttpRequester;
import unnamed.Logger2;
import unnamed.PageLifecycle;
import unnamed.StatisticsUtil;

/**
 *	特技查询说明页面.
 */
public class TejiDescriptionDialog extends LinearLayout
	implements View.OnClickListener, PageLifecycle {

	/** 更新界面的Handler. */
	private UpdateHandler updateHandler;
	
	/** 说明. */
	private TextView descriptionView;
	
	/** 精彩案例. */
	private Button jcalButton;
	
	/** 我要定购. */
	private Button buyButton;
	
	/** 取消. */
	private Button cancelButton;
	
	/** 按钮按下的链接地址. */
	private Vector<String> buttonHrefs = new Vector<String>();
	/**
	 * Filled in parse order from the end tags of button elements; index 0 labels jcalButton and
	 * index 1 labels buyButton.
	 */
	private Vector<String> buttonLabels = new Vector<String>();
	
	/** 更新界面的常数. */
	static final public int HANDLER_UPDATE = 1;
	
	/** 描述，各页面的id. */
	private static int descriptionIdA = 11501;
	private static int descriptionIdB = 11601;
	private static int descriptionIdC = 11901;
	private static int descriptionIdD = 11301;
	/**
	 * Holds the same value as descriptionIdB, so both groups of type ids load the same page.
	 */
	private static int descriptionIdE = 11601;
	
	private static String queryPageUrl = "http://query.example/query_page.php?pid=";
	private static String articlePathPrefix = "article/";
	
	private String queryUrl;
	private String localPagePath;
	
	private String descriptionText;
	
	
	public TejiDescriptionDialog(Context context) {
		super(context);
	}

	public TejiDescriptionDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		descriptionView = (TextView)findViewById(R.id.tj_description);
		jcalButton      = (Button)findViewById(R.id.btn_tj_jcal);
		jcalButton.setOnClickListener(this);
		buyButton		= (Button)findViewById(R.id.btn_tj_wydg);
		buyButton.setOnClickListener(this);
		cancelButton	= (Button)findViewById(R.id.btn_tj_cancel);
		cancelButton.setOnClickListener(this);
		
		// new Handler() binds to the looper of the thread running onFinishInflate, so updateViews
		// later runs on that thread rather than on the executor thread.
		updateHandler = new UpdateHandler();
		
		// The button stays visible unless the "btn_jcal" value is exactly 10000; the lookup's
		// default is 0.
		if (MiddlewareProxy.getFunctionManager().getValue("btn_jcal", 0) == 10000) {
			jcalButton.setVisibility(GONE);
		}
	}
	
	@Override
	public void onPageFinishInflate() {
		
	}

	public int OnNotifyProcess(String processKey) {
		return 0;
	}

	@Override
	public void onBackground() {
	}

	@Override
	public void onForeground() {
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
		// Only value type 25 is handled, and its value must be an Integer holding the type id, or
		// the cast throws ClassCastException.
		if (param!=null && param.getValueType() == 25) {
			int descriptionId = getDescriptionId( (Integer)param.getValue() );
			loadDescription(descriptionId);
		}
	}
	
	/**
	 * Maps a type id to a page id. For example, 65021 gives descriptionIdD (11301), which loads
	 * article/11301/index.html. Ids with no case return 0, and that is still used to build a path
	 * and a URL.
	 */
	private int getDescriptionId(int typeId) {
		int descriptionId = 0;
		switch ( typeId ) {
		case 65019:
		case 65020:
		case 65056:
			descriptionId = descriptionIdA;
			break;
		case 65021:
		case 65022:
		case 65023:
		case 65024:
		case 65029:
			descriptionId = descriptionIdD;
			break;
		case 65025:
		case 65026:
		case 65027:
		case 65028:
		case 65030:
			descriptionId = descriptionIdE;
			break;
		case 65037:
		case 65038:
		case 65039:
		case 65040:
		case 65041:
			descriptionId = descriptionIdC;
			break;
		case 65052:
		case 65053:
		case 65054:
			descriptionId = descriptionIdB;
			break;
		}
		return descriptionId;
	}
	
	
	/**
	 *	载入描述.
	 *	先读取本地的描述文件，没有时从网络查询.
	 *
	 *@param descriptionId 描述页面的id
	 */
	private void loadDescription(int descriptionId) {
		// Both fields are read by the Runnable when it runs, not when it is queued.
		localPagePath = articlePathPrefix + descriptionId + "/index.html";
	    queryUrl      = queryPageUrl + descriptionId;
		final int myDsecriptionId = descriptionId;
		BackgroundExecutor.getInstance().execute(new Runnable(){
			@Override
			public void run(){
				InputStream is = null;
				InputStreamReader isr = null;
				HttpURLConnection conn = null;
				try {
					is =openAssetStream(localPagePath);
					// A null stream means the asset could not be opened, which sends the load to
					// the network query instead.
					if (is != null) {
						isr = new InputStreamReader(is);
					} else {
						// 从网络查询数据
						HttpRequester.HttpHeadResult msg =HttpRequester.request(queryUrl, null, true, AppContextHolder.getAppContext());
						// A null result, or a result with no stream, is only logged; parsing is
						// skipped, so no update message is sent and the views keep their text.
						if (msg != null) {
							is                = msg.inputStream;
							conn              = msg.connection;
							if (is != null) {
								isr = new InputStreamReader(is);
							} else {
								Logger2.warn("TejiDescriptionDialog", "TejiDescriptionDialog_getPageContent:"
										+ "is=null,descriptionId="+myDsecriptionId+","+"responseCode="+msg.responseCode);
							}
						} else {
							Logger2.error("TejiDescriptionDialog", "TejiDescriptionDialog_getPageContent:"
									+ "msg=null,descriptionId="+myDsecriptionId);
						}
					}
					if (isr != null) {
						parsePage(isr);
					}
				} catch (Exception e) {
				} finally {
				    // Each resource is closed in its own try, so a failure closing one does not
				    // skip the rest; the connection is disconnected last.
				    if (isr != null) {
				    	try {
						isr.close();
				    	} catch (IOException e) {
				    		Logger2.printStackTrace(e);
				    	}
				    }
				    if (is != null) {
					    try {
							is.close();
						} catch (IOException e) {
							Logger2.printStackTrace(e);
						}
				    }
				    
				    if (conn != null) {
				    	conn.disconnect();
				    }
				}
			}
		});
	}
	
	/**
	 *	根据名称打开assets中的文件.
	 */
	private InputStream openAssetStream(String fileName) {
		// Any exception from AssetManager.open, such as a missing file, is swallowed and reported
		// as a null return.
		InputStream is = null;
	    try {
			AssetManager asset=getContext().getAssets();
			is = asset.open(fileName);
	    } catch (Exception e) {
	    }
	    return is;
	}
	
	/**
	 *	分析Page.
	 */
	private void parsePage(Reader isr) {
		try {
			// Holds the text of the most recent TEXT event, so an end tag takes whatever text came
			// last. An empty <button/> therefore reuses earlier text as its label.
			String text = "";
			XmlPullParser parser = null;
			parser = XmlPullParserFactory.newInstance().newPullParser();
			parser.setInput(isr);
			int eventType = parser.getEventType();
			// Cleared before parsing, so labels and hrefs come only from this page.
			buttonLabels.removeAllElements();
			buttonHrefs.removeAllElements();
			String tagName;
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
					tagName = parser.getName();
					// Tag names are lower-cased first, so matching ignores case.
					if( tagName.toLowerCase().equals("meta") ) {
						int attrCount = parser.getAttributeCount();
						String attrs[] = new String[attrCount];
						for( int i=0; i<attrCount; i++ ) {
							attrs[i] = parser.getAttributeValue(i);
						}
					} else if (tagName.toLowerCase().equals("button")) {
						// 分析可能会有的链接
						if (parser.getAttributeCount()==1 &&
							"href".equals(parser.getAttributeName(0))) {
							// An href is stored only when href is the button's single attribute. A
							// button without it still adds a label, so the later hrefs shift to
							// lower indices than their labels.
							buttonHrefs.addElement(parser.getAttributeValue(0));
						}
					}
					break;
				case XmlPullParser.TEXT:
					text = parser.getText();
					break;
				case XmlPullParser.END_TAG:
					tagName = parser.getName();
					if( tagName.toLowerCase().equals("title") ) {
					} else if( tagName.toLowerCase().equals("text") ) {
						descriptionText = text;
					} else if (tagName.toLowerCase().equals("button")) {
						buttonLabels.addElement(text);
					}
					break;
				default:
					break;
				}
				eventType = parser.next();
			}
		} catch (IOException e) {
			Logger2.printStackTrace(e);
		} catch (XmlPullParserException e) {
			Logger2.printStackTrace(e);
		} catch (TimeFormatException e) {
			Logger2.printStackTrace(e);
		}
		// Runs after IO or XML parse errors too, so whatever was parsed before the error is
		// displayed.
		notifyUpdate();
	}
	
	/**
	 *	发送更新消息，刷新页面.
	 */
	private void notifyUpdate() {
		Message m = new Message();
		m.what = HANDLER_UPDATE;
		updateHandler.sendMessage(m);
	}
	
	
	/**
	 *	更新界面的Handler.
	 */
	class UpdateHandler extends Handler {
		@Override
		public void handleMessage(Message m) {
			switch (m.what) {
			case HANDLER_UPDATE:
				updateViews();
				break;
			}
		}
	}
	
	/**
	 *	更新界面.
	 */
	private void updateViews() {
		// Runs on the Handler's thread. getButtonLabel yields null when the page defined fewer
		// than two buttons.
		descriptionView.setText(descriptionText);
		jcalButton.setText( getButtonLabel(0) );
		buyButton.setText( getButtonLabel(1) );
		cancelButton.setText(getResources().getString(R.string.button_cancel));
	}
	
	/**
	 *	获得路径.
	 *
	 *@param nIndex 按钮的序号
	 *@return 路径，没有时为null
	 */
	private String getButtonHref(int nIndex) {
		// Returns null for any index outside the parsed hrefs.
		String buttonHref = null;
		if (buttonHrefs != null) {
			int nCount = buttonHrefs.size();
			if(nIndex>=0 && nIndex<nCount) {
				buttonHref = buttonHrefs.elementAt(nIndex);
			}
		}
		return buttonHref;
	}
	
	/**
	 *	获得按钮文字.
	 *
	 *@param nIndex 按钮的序号
	 *@return 按钮文字，没有时为null
	 */
	private String getButtonLabel(int nIndex) {
		String buttonLabel = null;
		if (buttonLabels != null) {
			int nCount = buttonLabels.size();
			if(nIndex>=0 && nIndex<nCount) {
				buttonLabel = buttonLabels.elementAt(nIndex);
			}
		}
		return buttonLabel;
	}

	@Override
	public void onClick(View v) {
		Action2 action = null;
		if (cancelButton==v) {
			StatisticsUtil.recordClick("quxiao");
			action = new BackAction(1);
		} else if (jcalButton==v) {
			StatisticsUtil.recordClick("jingcaianli");
			// The goto value is href 0, plus "@" and href 1 when href 0 contains "pid=1011". For
			// example, "q?pid=1011" and "b" give "q?pid=1011@b". With no hrefs the value is an
			// empty string.
			action = new ActionRequest(1, 2781);
			EQGotoParam eqparam = new EQGotoParam(19, null);
			StringBuffer paramStr = new StringBuffer();
			String jcalPagePath = getButtonHref(0);
			if (jcalPagePath != null) {
				paramStr.append(jcalPagePath);
				if (jcalPagePath.indexOf("pid=1011")>=0) {
					paramStr.append("@");
					String gmbPagePath = getButtonHref(1);
					if (gmbPagePath != null) {
						paramStr.append(gmbPagePath);
					}
				}
			}
			eqparam.setValue(paramStr.toString());
			action.setParam(eqparam);
		} else if (buyButton==v) {
			StatisticsUtil.recordClick("woyaodinggou");
			// A BackAction is executed before the order request, and the parameter is attached
			// only when href 1 exists.
			MiddlewareProxy.executorAction(new BackAction(1));
			action = new ActionRequest(1, 2055);
			EQGotoParam eqparam = new EQGotoParam(19, null);
			String gmbPagePath = getButtonHref(1);
			if (gmbPagePath != null) {
				eqparam.setValue(gmbPagePath);
				action.setParam(eqparam);
			}
		}
		// Runs for every click; when v matches none of the three buttons, action is still null
		// here.
		MiddlewareProxy.executorAction(action);
	}
}
