/*
 * Handles JavaScript-bridge requests from the H5 page that need native device or app features.
 * reqApp dispatches on the action name and answers through rspWeb with a JSON object whose "param"
 * holds the result. Most actions reply once at the end of reqApp. Actions that return early reply
 * later from dialog, keyboard, permission, location or TaskCenter callbacks. The lazily built
 * TaskHandler stores promptDialogRes and jumpThsRes. onDestory uses jumpThsRes to open another
 * app, then removes the location listener and cancels the task ids held in mTaskId and
 * jumpThsResTaskId.
 */
package com.evtanix.plat.kaihu.jsbridge.H5KhTask;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.DatePicker;

import com.evtanix.plat.kaihu.account.AccountStore;
import com.evtanix.plat.kaihu.activity.BaseAbsActivity;
import com.evtanix.plat.kaihu.activity.BaseActivity;
import com.evtanix.plat.kaihu.activity.BrowserActivity;
import com.evtanix.plat.kaihu.activity.H5KaihuBrowserActi;
import com.evtanix.plat.kaihu.base.BasePluginActivity;
import com.evtanix.plat.kaihu.manager.C;
import com.evtanix.plat.kaihu.model.Permission;
import com.evtanix.plat.kaihu.model.TgDetail;
import com.evtanix.plat.kaihu.permission.PermissionHelper;
import com.evtanix.plat.kaihu.sdkbridge.KaiHuBridgeMgr;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.TaskHandler;
import unnamed.ResourceIds;
import unnamed.SdkEnv;
import unnamed.ClientIdStore;
import unnamed.SpeakerUtil;
import unnamed.ChannelInfo;
import unnamed.MoInfoParser;
import unnamed.MoInfo;
import unnamed.ActivityStack;
import unnamed.ConfigManager;
import unnamed.TaskCenter;
import unnamed.DebugConfig;
import unnamed.ReportContext;
import unnamed.LocationHelper;
import unnamed.H5LogUploader;
import unnamed.LocationInfo;
import unnamed.BannerRes;
import unnamed.ActivityLauncher;
import unnamed.Logger;
import unnamed.PermissionRequester;
import unnamed.CustomSoftInput;
import unnamed.CertManager;
import unnamed.StepConverter;
import unnamed.FileUtils;
import unnamed.FileUtils2;
import unnamed.PromptDialogHelper;
import unnamed.GalleryUtil;
import unnamed.VideoFileUtil;
import unnamed.KhDatePickerDialog;

/**
 * 其他任务， 任务号根据h5中定义保留的任务号
 * 和外部其他本地交互的任务
 * 
 *
 */
public class OtherH5Task extends WebKhTask {
	/**
	 * Id returned by requestPrompt during stepSync; zero means nothing is outstanding, and
	 * onDestory cancels and zeroes it.
	 */
	private int mTaskId;
	/**
	 * Id returned by requestJumpThsInfo, which is only requested in SDK mode; cancelled and zeroed
	 * in onDestory like mTaskId.
	 */
	private int jumpThsResTaskId;
	/**
	 * Built on the first getTaskHandler call and reused for both task requests, so one handler
	 * receives results for both ids.
	 */
	private TaskHandler mTaskHandler;
	/**
	 * Kept so onDestory can remove it from the LocationHelper singleton; assigned inside the
	 * getLocation permission callback.
	 */
	private LocationHelper.LocationCallback mLocListener;

	private BannerRes promptDialogRes = null; // 从h5端获取到的消息提醒弹窗对象
	/**
	 * Set in onDestory and passed to PromptDialogHelper.show, so a prompt result arriving after
	 * teardown reaches the helper with this flag true.
	 */
	private boolean isDestory;

	private BannerRes jumpThsRes; // 打开同花顺的配置信息(H5Task回调，因而和菜单配置一样保存    此处不做判空)

	/**
	 * Maps the host package name to the "belongs" value sent by getClientEnv; a package not listed
	 * here gives null.
	 */
	private static final Map<String, String> pkgIdMap = new HashMap<>();

	static {
		pkgIdMap.put("com.evtanix.plat.kaihu", "0");
		pkgIdMap.put("com.evtanix.plat.android", "1");
		pkgIdMap.put("com.evtanix.plat.zhanghu", "2");
	}

	/**
	 * Sends each key press of the custom keyboard to the page as param.key. Negative codes go as
	 * their decimal string and others as one character, so primaryCode 65 sends "A" and -3 sends
	 * "-3" after hiding the keyboard. Always returns true.
	 */
	private CustomSoftInput.OnKeyListener listener = new CustomSoftInput.OnKeyListener() {
		@Override
		public boolean onKey(int primaryCode, int[] keyCodes) {
			String key;
			if( primaryCode< 0){
				key = String.valueOf(primaryCode);
				if(primaryCode == -3){ //点完成要收起
					showKeyboard("", "hide");
				}
			}else {
				key = Character.toString((char) primaryCode);
			}
			final String finalKey = key;

			try {
				JSONObject rspJson = new JSONObject();
				JSONObject rspParamJson = new JSONObject();
				rspParamJson.put("key", finalKey);
				rspJson.put("param", rspParamJson);
				rspWeb(rspJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return true;
		}
	};


	/**
	 * Order matters: the other app is opened first, only if the 15619 callback stored a result
	 * with non-empty content. Then the listener is removed and both task ids are cancelled and
	 * zeroed, so a repeated call skips them.
	 */
	@Override
	public void onDestory() {
		super.onDestory();
		isDestory = true;

		if (jumpThsRes != null && !TextUtils.isEmpty(jumpThsRes.getContent())) {
			gotoThsApp(jumpThsRes);
		}
		
		if (mLocListener != null) {
			LocationHelper.getInstance().removeListener(mLocListener);
			mLocListener = null;
		}

		if (0 != mTaskId) {
			TaskCenter.getInstance(mActi).cancelTask(mTaskId);
			mTaskId = 0;
		}

		if (0 != jumpThsResTaskId) {
			TaskCenter.getInstance(mActi).cancelTask(jumpThsResTaskId);
			jumpThsResTaskId = 0;
		}

		// Cleared so a second onDestory does not launch the app again.
		jumpThsRes = null;
	}

	/**
	 *给定提示语, 给定需要的权限列表,并初始化权限请求列表
	 * @param paramJson
	 * @param tip
	 */
	private void checkPermissionByParams(JSONArray paramJson, String tip) {
		// When types is null or empty, the single authType string becomes the only code, so
		// {"authType":"2"} with no types asks for the camera. Each code then goes through
		// type2Permission, which drops unknown codes.
		List<String> permissionList = new ArrayList<>();
		if(paramJson == null || paramJson.length() == 0){
			permissionList.add(tip);
		}else {
			for (int j = 0; j < paramJson.length(); j++){
				String type = paramJson.optString(j);
				permissionList.add(type);
			}
		}
		requestPermission(type2Permission(permissionList));
	}

	/**
	 * 获取任务处理handler
	 * @return
	 */
	private TaskHandler getTaskHandler() {
		// Lazy creation; the same instance is passed to every TaskCenter request in this task.
		if (null == mTaskHandler) {
			mTaskHandler = new TaskHandler() {
				
				@Override
				public void handleMessage(int taskId, int dpId, Object obj) {
					// For 15618 a non-null result is stored and shown, and the page gets a success
					// reply even when the result is null. handleError does the same for 15618, so
					// that pending call is always answered. 15619 only stores the result and sends
					// no reply.
					if(taskId == 15618){ // 消息提醒弹窗
						if(obj != null){
							promptDialogRes = (BannerRes) obj;
							PromptDialogHelper.show(mActi, promptDialogRes, isDestory);
						}
						rspSuccessParam(null);
					}else if (taskId == 15619) { // 跳转同花顺信息
						if (obj != null) {
							jumpThsRes = (BannerRes) obj;
						}
					}
				}
				
				@Override
				public void handleError(int taskId, int errorcode,
										Object errmsg) {
					if (taskId == 15618) {
						rspSuccessParam(null);
					}
				}
			};
		}
		
		return mTaskHandler;
	}

	/**
	 * 跳转同花顺
	 */
	private void gotoThsApp(BannerRes moBannerRes) {
		// The stored content string is parsed into a MoInfo, which FileUtils2.openApp uses to
		// start the target app.
		MoInfo moInfo = MoInfoParser.parse(moBannerRes.getContent());
		FileUtils2.openApp(mActi, moInfo);
	}

	/**
	 * An empty array means no code mapped to a permission, and the page gets authStatus -1 at once
	 * without a system request. Otherwise the callback replies 1 or 0 according to isGranted.
	 */
	private void requestPermission(Permission... permissions) {
		if(permissions.length == 0){
			final JSONObject rspJson = new JSONObject();
			final JSONObject rspParamJson = new JSONObject();
			try {
				rspJson.put("param", rspParamJson);
				rspParamJson.put("authStatus", -1); //不需要申请
				rspWeb(rspJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}else {
			PermissionRequester.request(mActi, new PermissionHelper.PermissionCallback() {
				@Override
				public void onResult(PermissionHelper.PermissionResult result) {
					final JSONObject rspJson = new JSONObject();
					final JSONObject rspParamJson = new JSONObject();
					try {
						rspJson.put("param", rspParamJson);
						boolean hasPermission = result.isGranted(mActi);
						if (hasPermission) {
							rspParamJson.put("authStatus", 1); //已授权
						} else {
							rspParamJson.put("authStatus", 0); //未授权
						}
						rspWeb(rspJson);
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}, permissions);
		}
	}

	/**
	 * 向H5返回成功结果，可附带额外参数
	 * @param params
	 */
	private void rspSuccessParam(Map<String , String> params){
		// Adds errorNo "0" and errorInfo "succ" to the given map, overwriting those keys if the
		// caller set them and changing the caller's map. A null map gives a reply with just those
		// two keys.
		try {
			final JSONObject rspJson = new JSONObject();
			final JSONObject rspParamJson = new JSONObject();
			if(params == null){
				params = new HashMap<>();
			}
			params.put("errorNo", "0");
			params.put("errorInfo", "succ");
			for(Map.Entry<String, String> entry: params.entrySet()){
				rspParamJson.put(entry.getKey(), entry.getValue());
			}
			rspJson.put("param", rspParamJson);
			rspWeb(rspJson);
		}catch (JSONException e){
			e.printStackTrace();
		}
	}

	/**
	 * H5传递初始化参数 描述 显示日选择
	 * @params  1. 当前Activity  2.是否显示更多按钮 3.当前日期 yyyymmdd(如为空或为异常数据， 按照2000年1月1日计算)
	 */
	private void showDatePickerDialog(Context context, boolean isShowMore, String curDate){
		// Defaults used when curDate is not exactly eight digits; month is zero-based, as
		// DatePicker expects.
		int year = 2000;
		int month = 0;
		int day = 1;
		// yyyymmdd digits are split at 4 and 6 and one is taken from the month, so "12345678"
		// would give year 1234, month index 55, day 78. Only length and digits are checked, not
		// whether the values form a real date.
		if(!(curDate == null || curDate.length() != 8 || !TextUtils.isDigitsOnly(curDate))){
			year = Integer.parseInt(curDate.substring(0, 4));
			month = Integer.parseInt(curDate.substring(4, 6)) -1;
			day = Integer.parseInt(curDate.substring(6, 8));
		}
		 // The dialog gets no date-set listener, so results reach the page only through the button
		 // listener. That one instance starts with curDate, so the cancel button echoes initDate
		 // back unchanged.
		 AlertDialog alertDialog = new KhDatePickerDialog(context, null, year, month, day);
		 OnDatePickerButtonClickListener listener =
		 new OnDatePickerButtonClickListener(curDate);
		 // The neutral button appears only when isEndDate was true, and its click sends a fixed
		 // value instead of the picked date.
		 if (isShowMore) {
		 alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL,
		 context.getString(ResourceIds.string.kaihu_long_time), listener);
		 }
		 // The positive button carries the cancel label and the negative the complete label.
		 // OnDatePickerButtonClickListener matches this: it keeps mDate on positive and reads the
		 // picker on negative.
		 alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
		 context.getString(ResourceIds.string.kaihu_cancel), listener);
		 alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE,
		 context.getString(ResourceIds.string.kaihu_complete), listener);
		 alertDialog.show();
	}

	/**
	 * 展示自定义键盘， 支持输入法键盘和系统键盘
	 * @param type
	 * @param direction
	 */
	private  void showKeyboard(String type, String direction){
		CustomSoftInput customSoftInput;
		// When the web view has no custom keyboard, nothing happens and the page gets no reply.
		customSoftInput = mKhJs.getWebView().getCustomSoftInput();
		if (customSoftInput != null) {
			// Re-registered on every call so key presses always go to this task's listener.
			customSoftInput.setOnKeyListener(listener);
			if ("hide".equals(direction)) {
				customSoftInput.hide();
			} else if ("show".equals(direction)) {
				int mKhKbType;
				// "number" maps to 4, "idcard" to 1, and any other type to -1 before being passed
				// to show. A direction other than "hide" or "show" only attaches the listener.
				if ("number".equals(type)) {
					mKhKbType = 4;
				} else if ("idcard".equals(type)) {
					mKhKbType = 1;
				} else {
					mKhKbType = -1;
				}
				customSoftInput.show(null, mKhKbType);
			}
		}
	}

	/**
	 * Compares canonical paths, so ".." segments and links are resolved before the prefix test.
	 * The separator is appended so that a sibling such as "img2" is not taken as inside "img". For
	 * example, name "../a.jpg" in /x/img resolves to /x/a.jpg, which fails the test. A path equal
	 * to dir itself also fails.
	 */
	private static boolean isInsideDir(File dir, File file) throws IOException {
		String base = dir.getCanonicalPath();
		if (!base.endsWith(File.separator)) {
			base = base + File.separator;
		}
		return file.getCanonicalPath().startsWith(base);
	}

	/**
	 * Only codes "1", "2" and "3" map to permissions; others are skipped and duplicates are kept,
	 * so the result can be empty.
	 */
	private Permission[] type2Permission(List<String> types){
		List<Permission> permissions = new ArrayList<>();
		for(String type: types){
			switch (type){
				case "1":
					permissions.add(Permission.EXTERNAL_STORAGE);
					break;
				case "2":
					permissions.add(Permission.CAMERA);
					break;
				case "3":
					permissions.add(Permission.RECORD_AUDIO);
					break;
			}
		}
		Permission[] permissionArray = new Permission[permissions.size()];
		permissions.toArray(permissionArray);
		return permissionArray;
	}

	/**
	 * 处理js对本地其他接口调用, 常用于H5获取本地信息使用
	 */
	@Override
	public void reqApp() throws JSONException {
		// action and jsonObj, used below, are fields inherited from WebKhTask.
		super.reqApp();
		final JSONObject rspJson = new JSONObject();
		final JSONObject rspParamJson = new JSONObject();
		// "param" is attached before it is filled, so later puts, including those made in the
		// location callbacks, show up in rspJson.
		rspJson.put("param", rspParamJson);
		if ("getIpAddress".equals(action)) { // 获取ip
			String mIpAddress = FileUtils.getIpAddress(mActi);
			rspParamJson.put("ipAddress", mIpAddress);
		} else if("getMacAddress".equals(action)) { // 获取MAC地址
			String mcAddress = FileUtils.getMacAddress(mActi);
			rspParamJson.put("macAddress", mcAddress);
		} else if ("getNetworkType".equals(action)) { // 获取网络类型
			String netWorkType = FileUtils.getNetworkType(mActi);
			rspParamJson.put("networkType", netWorkType);
		} else if ("callTel".equals(action)) { // 拨打电话
			// getJSONObject and getString throw JSONException when the key is missing; the
			// exception leaves reqApp and no reply is sent.
			JSONObject param = jsonObj.getJSONObject("param");
			String telNo = param.getString("telNo");
			try {
				FileUtils.callTel(mActi, telNo);
				rspParamJson.put("errorNo", "0");
				rspParamJson.put("errorInfo", "succ");
			} catch (Exception e) {
				e.printStackTrace();
				rspParamJson.put("errorNo", "1");
				rspParamJson.put("errorInfo", "请确认您的设备可以拨打电话");
			}
		} else if ("exitKaihu".equals(action)) { // 返回
			// The activity is finished before the reply, and the reply is still sent through
			// rspWeb below.
			mActi.finish();
			rspParamJson.put("errorNo", "0");
			rspParamJson.put("errorInfo", "succ");
		} else if ("copy".equals(action)) { // 文本复制到剪切板
			JSONObject param = jsonObj.getJSONObject("param");
			String content = param.getString("content");
			FileUtils.copyToClipboard(mActi, content);
			rspParamJson.put("errorNo", "0");
			rspParamJson.put("errorInfo", "succ");
		} else if ("jumpApp".equals(action)) { // 第三方应用跳转
			JSONObject param = jsonObj.getJSONObject("param");
			String packageName = param.getString("packageName");
			String data = param.optString("data");
			PackageManager pkgMan = mActi.getPackageManager();
			Intent intent;
			// "browser" is a pseudo package name: data is parsed as a URI into a VIEW intent in a
			// new task. Otherwise the launch intent is looked up, which is null when the package
			// has none.
			if( "browser".equals(packageName)){//增加浏览器的跳转
				intent = new Intent(Intent.ACTION_VIEW);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setData(Uri.parse(data));
			}else {
				intent = pkgMan.getLaunchIntentForPackage(packageName);
			}
			try {
				if (null != intent) {
					ActivityLauncher.start(mActi, intent);
					rspParamJson.put("errorNo", "0");
					rspParamJson.put("errorInfo", "succ");
				} else {
					rspParamJson.put("errorNo", "1");
					rspParamJson.put("errorInfo", "请确认您的设备已安装该应用");
					FileUtils.showAppNotInstalled(mActi, packageName);
				}
			} catch (Exception e) {
				e.printStackTrace();
				rspParamJson.put("errorNo", "1");
				rspParamJson.put("errorInfo", "请确认您的设备已安装该应用");
				//在包名为 browser 时 简单提示 判断不如install中判断的更全面
				FileUtils.showAppNotInstalled(mActi, packageName);
			}
		}else if ("showDatePick".equals(action)) { // 显示日期选择器
			JSONObject param = jsonObj.getJSONObject("param");
			// isEndDate decides whether the neutral button is added; getBoolean throws when it is
			// absent.
			boolean isShowMore = param.getBoolean("isEndDate");
			String curDate = param.optString("initDate");
			showDatePickerDialog(mActi, isShowMore, curDate);
			// No reply here; OnDatePickerButtonClickListener sends outDate when a button is
			// pressed.
			return;
		} else if ("isCertInstall".equals(action)) { // 检测证书是否安装,可以根据userId来确定请求的是哪个证书
			JSONObject param = jsonObj.getJSONObject("param");
			String userId = param.getString("userId");
			// flag is "0" when the certificate for userId is installed and "1" otherwise.
			rspParamJson.put("flag",
					CertManager.isInstalled(mActi, userId) ? "0" : "1");
		} else if ("keyboard".equals(action)) { // 点击键盘后，密码键盘出现
			JSONObject param = jsonObj.getJSONObject("param");
			String type = param.getString("type"); //类型
			String direction = param.getString("direction");  //showTop_showRight  保留字段
			// The top activity's system input method is hidden first, so it does not overlap the
			// custom keyboard.
			BaseAbsActivity baseActi =
					(BaseActivity) ActivityStack.getInstance()
							.getTopActivity();
			if(baseActi != null){
				baseActi.hideKeyboard();
			}
			showKeyboard(type, direction);
			// No reply here; the page receives key presses through listener instead.
			return;
		}else if("stepSync".equals(action)){ //步骤同步
			JSONObject param = jsonObj.optJSONObject("param");
			if(param != null){
				String clientId = param.optString("clientId");
				String recognizeId = param.optString("recognizeId");
				String step = param.optString("step");
				if(DebugConfig.isDebugEnabled(mActi)){ //临时使用
					for(String[] stepF:C.STEPS){
						if(stepF[0].equals(step)){
							break;
						}
					}
				}
				String extraInfo = param.optString("extraInfo");

				TaskCenter mActTaskCenter = TaskCenter.getInstance(mActi);
				// The step name from the page is converted by StepConverter before TaskCenter
				// syncs it.
				mActTaskCenter.syncStep(null, StepConverter.convert(step));
				// After clientId, step and extraInfo are removed, every remaining key, recognizeId
				// included, is copied into infos as a string.
				param.remove("clientId");
				param.remove("step");
				param.remove("extraInfo");
				Map<String,String> infos = new HashMap<>();
				Iterator<String> it = param.keys();
				while (it.hasNext()){
					String key = it.next();
					infos.put(key,param.optString(key));
				}

				ClientIdStore.save(mActi, clientId); //存储SP
				//存储上报流程上下文信息
				ReportContext.getInstance().saveStep(mActi, step);

				rspParamJson.put("errorNo", "0");
				rspParamJson.put("errorInfo", "succ");

				// 提交个人资料   暂时用OpenAccountApply判断
				if("OpenAccountApply".equals(step)||"apply".equals(step)){
					// For these two steps the reply is deferred and comes from the 15618 handler
					// or error. The errorNo set above is not sent on this path.
					mTaskId = mActTaskCenter.requestPrompt(getTaskHandler(), ConfigManager.getQsId(mActi));
					//SDK模式下获取跳转同花顺的信息
					if(SdkEnv.isSdk()){
						jumpThsResTaskId = mActTaskCenter.requestJumpThsInfo(getTaskHandler(), ConfigManager.getQsId(mActi));
					}
					return;
				}
			} else{
				// Without a param object, nothing is stored or synced and the page gets errorNo
				// -1.
				rspParamJson.put("errorNo", "-1");
				rspParamJson.put("errorInfo", "fail");
			}
		}else if ("getChannelInfo".equals(action)) { // 获取渠道信息
			ChannelInfo chanelInfo = ChannelInfo.load(mActi,
					FileUtils2.getChannel(mActi));
			rspParamJson.put("channelId", chanelInfo.getChannelId());
			rspParamJson.put("channelName", chanelInfo.getChannelName());
			rspParamJson.put("channelKey", chanelInfo.getChannelKey());
			// qrcodeId is added only when non-empty; the other three channel fields are always
			// put.
			if (!TextUtils.isEmpty(chanelInfo.getQrcodeId())) {
				rspParamJson.put("qrcodeId", chanelInfo.getQrcodeId());
			}
		} else if ("getLocation".equals(action)) { // 获取位置信息
			// Location needs the LOCATION permission first; a denied request replies -11 without
			// asking LocationHelper.
			PermissionRequester.request(mActi, new PermissionHelper.PermissionCallback() {
				@Override
				public void onResult(PermissionHelper.PermissionResult result) {
					if (result.isGranted(mActi)) {
						// Assigned inline so onDestory can remove this callback if the task ends
						// before a location arrives.
						LocationHelper.getInstance().requestLocation(mActi, mLocListener =
								new LocationHelper.LocationCallback() {
									@Override
									public void onReceived(LocationInfo  mapLocation) {
										try {
											// -12 is preset and replaced only on success, network
											// error (-10) or permission denial (-11). A null
											// location or any other failure is reported as -12.
											rspParamJson.put("errorNo", "-12");
											rspParamJson.put("errorInfo", "定位失败");
											if(mapLocation != null){
												if(mapLocation.isSuccess()){
													rspParamJson.put("longitude",//经度
															mapLocation.getLongitude());
													rspParamJson.put("latitude",//纬度
															mapLocation.getLatitude());
													rspParamJson.put("city",//城市
															mapLocation.getCity());
													rspParamJson.put("province",//省份
															mapLocation.getProvince());
													rspParamJson.put("addr",//地址
															mapLocation.getAddress());
													rspParamJson.put("errorNo", "0");
													rspParamJson.put("errorInfo", "定位成功");
												}else if(mapLocation.isNetworkError()){
													rspParamJson.put("errorNo", "-10");
													rspParamJson.put("errorInfo", "网络异常");
												}else if(mapLocation.isPermissionDenied()){
													rspParamJson.put("errorNo", "-11");
													rspParamJson.put("errorInfo", "定位权限未开启");
												}
											}
											rspWeb(rspJson);
										} catch (JSONException e) {
											e.printStackTrace();
										}
									}
								});
					} else {
						try {
							rspParamJson.put("errorNo", "-11");
							rspParamJson.put("errorInfo", "定位权限未开启");
							rspWeb(rspJson);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				}
			}, Permission.LOCATION);
			// The reply comes from the permission or location callback.
			return;
		} else if ("saveImage".equals(action)) {
			// imgData and imgName are read from the top level of jsonObj, not from "param";
			// imgData is Base64 without line wrapping.
			byte[] imgData = Base64.decode(jsonObj.optString("imgData"), Base64.NO_WRAP);
			String imgName = jsonObj.optString("imgName");
			if(TextUtils.isEmpty(imgName)){
				// Without a name, the file is called after the current millisecond time with a
				// .jpg suffix.
				imgName = System.currentTimeMillis() + ".jpg";
			}
			File dir = VideoFileUtil.getImageDir(mActi);
			File imgFile = new File(dir, imgName);
			Logger.d("OtherH5Task", "imgFile.path " + imgFile.getPath());
			FileOutputStream fileOutputStream;
			try {
				// A name resolving outside the image directory raises FileNotFoundException,
				// caught below, so no file is written or scanned.
				if (!isInsideDir(dir, imgFile)) {
					throw new FileNotFoundException(imgFile.getPath());
				}
				fileOutputStream = new FileOutputStream(imgFile);
				fileOutputStream.write(imgData);
				fileOutputStream.close();
				GalleryUtil.notifyMediaScan(mActi, imgFile);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
			rspParamJson.put("errorNo", "0");
			rspParamJson.put("errorInfo", "succ");
		} else if ("recordH5Log".equals(action)) {
			JSONObject param = jsonObj.optJSONObject("param");
			if(param != null){
				String clientId = param.optString("clientId");
				String msg = param.optString("log");
				// Uploads the page's log text under clientId; the last two arguments are passed as
				// null.
				H5LogUploader.getInstance(mActi).upload(clientId, msg, null, null);
				rspParamJson.put("errorNo", "0");
				rspParamJson.put("errorInfo", "succ");
			} else{
				rspParamJson.put("errorNo", "-1");
				rspParamJson.put("errorInfo", "fail");
			}
		} else if("getClientEnv".equals(action)){
			// Debug and SDK flags are sent as "1" or "0".
			rspParamJson.put("isDebug", DebugConfig.isDebugEnabled(mActi) ?  "1": "0");
			rspParamJson.put("isSdk", SdkEnv.isSdk() ? "1" : "0" );
			rspParamJson.put("belongs", pkgIdMap.get(mActi.getPackageName()));
			String pkg = mActi.getPackageName();

		} else if("pushPN".equals(action)){
			// pn defaults to an empty string; the action returns without replying.
			String pn = jsonObj.optJSONObject("param").optString("pn", "");
			SpeakerUtil.savePn(mActi, pn);
			return;
		} else if("updateInfo".equals(action)){  //缓存H5传来的信息
			JSONObject param = jsonObj.optJSONObject("param");
			// Every value in param is stored as its optString form before being handed to
			// ReportContext.
			Map<String,Object> params = new HashMap<>();
			Iterator<String> it = param.keys();
			while (it.hasNext()){
				String key = it.next();
				params.put(key,param.optString(key));
			}
			ReportContext.getInstance().updateInfo(mActi, params);
		} else if("getPhoneAccessToken".equals(action)){ // 获取手机号token
			AccountStore.Account account = AccountStore.getAccount(mActi);
			if(account != null){
				// Without a stored account, the reply carries an empty param.
				rspParamJson.put("token", account.getAccessToken());
			}
		}else if("hideLoadingPage".equals(action)) {
			// Looks up the browser activity by class name in the stack; the instanceof check also
			// rejects null.
			BasePluginActivity baseActi =
					ActivityStack.getInstance()
							.findActivity(H5KaihuBrowserActi.class.getName());
			if(baseActi instanceof H5KaihuBrowserActi){
				((H5KaihuBrowserActi) baseActi).dismissProgressDialog();
			}
		} else if("getTgInfo".equals(action)){
			AccountStore.Account account = AccountStore.getAccount(mActi);
			TgDetail tgDetail = null;
			if(account != null){
				tgDetail = account.getTgDetail();
			}
			// In debug mode a test record stands in for a missing one.
			if(DebugConfig.isDebugEnabled(mActi) && tgDetail == null){ //测试代码
				tgDetail = SpeakerUtil.getTestTgDetail(mActi);
			}
			if(tgDetail != null){ //只返回与当前券商一致的信息
				// The tg fields are sent only when the stored record's qs id matches the
				// configured one; otherwise param stays empty.
				if(ConfigManager.isSameQs(ConfigManager.getQsId(mActi),tgDetail.getQsId())){
					rspParamJson.put("tgId", tgDetail.getTgId());
					rspParamJson.put("tgName", tgDetail.getTgName());
					rspParamJson.put("tgYybId", tgDetail.getTgYybId());
				}
			}
		}else if("openNewHtml".equals(action)){
			JSONObject paramJson = jsonObj.optJSONObject("param");
			String url = paramJson.optString("url");
			String showtitle = paramJson.optString("isShowTopBar");
			if(!TextUtils.isEmpty(url)){
				// isShowTopBar "0" hides the top bar; any other value, including a missing one,
				// shows it.
				Intent intent = BrowserActivity.createIntent(mActi, null, url, !"0".equals(showtitle));
				ActivityLauncher.start(mActi, intent);
				rspParamJson.put("errorNo", "0");
				rspParamJson.put("errorInfo", "succ");
			}else {
				rspParamJson.put("errorNo", "-1");
				rspParamJson.put("errorInfo", "fail");
			}
		}else if("queryAuthorization".equals(action)){   					// 权限查询
			JSONObject paramJson = jsonObj.optJSONObject("param");
			String typesTip = paramJson.optString("authType");
			JSONArray typesArray = paramJson.optJSONArray("types");
 			// The reply is sent from requestPermission, immediately or from its permission
 			// callback.
 			checkPermissionByParams(typesArray, typesTip);
 			return;
		}else if("externalDataChannel".equals(action)){
			JSONObject param = jsonObj.optJSONObject("param");
			// Forwards param as a JSON string, or null when absent, to the SDK bridge; the page
			// gets no reply here.
			KaiHuBridgeMgr.getInstance().doRspKaiHuSdk("externalDataChannel", param!=null ? param.toString(): null);
			return;
		}else { //其他的都不支持
			// Unknown actions get errorNo -1000.
			rspParamJson.put("errorNo", "-1000");
			rspParamJson.put("errorInfo", "客户端该版本不支持该接口协议");
		}
		// Single reply point for every action that did not return early.
		rspWeb(rspJson);

	}

	/**
	 * mDate starts as the initDate given to the dialog; each click may overwrite it and then sends
	 * it as outDate.
	 */
	class OnDatePickerButtonClickListener implements
			DialogInterface.OnClickListener {
		String mDate;

		public OnDatePickerButtonClickListener(String date) {
			mDate = date;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			switch (which) {
			case DialogInterface.BUTTON_POSITIVE:
				break;

			case DialogInterface.BUTTON_NEUTRAL:
				// The neutral button sends this fixed string in place of a picked date.
				mDate = "30000101";
				break;

			case DialogInterface.BUTTON_NEGATIVE:
				KhDatePickerDialog datePicker = (KhDatePickerDialog) dialog;
				DatePicker picker = datePicker.getDatePicker();
				// Clearing focus commits a value still being typed in a picker field before the
				// fields are read.
				picker.clearFocus();
				// Month is zero-based, so one is added, and month and day are padded to two
				// digits: month index 2 and day 7 become "03" and "07", giving an eight-character
				// yyyymmdd string.
				mDate = picker.getYear()
						+ mDecimalFormat.format(picker.getMonth() + 1)
						+ mDecimalFormat
								.format(picker.getDayOfMonth());
				break;
			default:
				break;
			}
			try {
				JSONObject rspJson = new JSONObject();
				JSONObject rspParamJson = new JSONObject();
				rspParamJson.put("outDate", mDate);
				rspJson.put("param", rspParamJson);
				rspWeb(rspJson);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Pattern "00" pads single-digit months and days with a leading zero for the date listener.
	 */
	private DecimalFormat mDecimalFormat = new DecimalFormat("00");

	
}
