/*
 * Debug configuration screen. When the debug flag is on, it loads persisted toggles, per-broker
 * environment choices and saved detail fields into the views, and it writes each change back
 * through SpeakerUtil. When the flag is off, that whole section is hidden and only the qs-id
 * lookup stays. The broker and environment radio groups share one listener: picking a broker reads
 * its stored environment and checks the matching selector button, and picking a selector button
 * stores that environment under the broker that is checked. The qs-id lookup fetches a whitelist
 * on first use through a lazily built task handler, which calls queryQs again once the list
 * arrives. A selectable text block lists app, host-app and device details.
 */
package com.evtanix.plat.kaihu.activity;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evtanix.plat.kaihu.model.Qs;
import com.evtanix.plat.kaihu.model.TgDetail;
import com.evtanix.plat.kaihu.view.ClearEditText;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import unnamed.TaskHandler;
import unnamed.ActivityTaskHandler;
import unnamed.R;
import unnamed.YotaUtil;
import unnamed.ThsUtil;
import unnamed.ServerTestUtil;
import unnamed.RecommendUtil;
import unnamed.SpeakerUtil;
import unnamed.ServerManager;
import unnamed.ChannelUtil;
import unnamed.TaskCenter;
import unnamed.QsService;
import unnamed.OverlayManager;
import unnamed.DebugConfig;
import unnamed.RecordSettings;
import unnamed.LocationManager;
import unnamed.LocationInfo;
import unnamed.AppRestarter;
import unnamed.FileUtils2;
import unnamed.ToastUtil;
import unnamed.FileOpener;
import unnamed.VideoFileUtil;
import unnamed.ListDialog;
import unnamed.LocationDialog;

public class ConfigActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    private TextView locationView;
    private EditText qsIdEdit;
    private EditText tgidEdit;
    private EditText tgNameEdit;
    private EditText yybidEdit;
    private ClearEditText clearEditTimeField;
    private EditText jumpUrlEdit;
    private RadioGroup brokerGroup;
    private RadioGroup selectorGroup;

    /**
     * Stays null until a response carrying qsid_whitelist arrives. queryQs treats null as "request
     * it first"; the handler then fills this from the '|'-separated value.
     */
    private List qsWhitelist;
    /**
     * Created once by getMessageHandler and reused for every request this screen sends.
     */
    private TaskHandler messageHandler;
    private EditText qsidEdit;
    private Button openMapButton;

    /**
     * One listener serves all seven checkboxes, dispatching on view id and persisting the new
     * state. It is attached only after initConfigViews has set the initial checked states, so
     * restoring saved values does not write them back.
     */
    CheckBox.OnCheckedChangeListener toggleListener = new CheckBox.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.toggleLogOpen) {
                SpeakerUtil.setLogOpen(ConfigActivity.this, isChecked);
            } else if (id == R.id.toggleServerTest) {
                SpeakerUtil.setServerTest(ConfigActivity.this, isChecked);
                // Right after the flag is stored, the ServerManager singleton is reloaded and
                // ServerTestUtil reset, so this toggle acts at once instead of waiting for a
                // restart.
                ServerManager.getInstance(ConfigActivity.this).reload();
                ServerTestUtil.reset(ConfigActivity.this);
            } else if (id == R.id.toggleUmeng) {
                SpeakerUtil.setUmengOpen(ConfigActivity.this, isChecked);
            } else if (id == R.id.toggleWhiteDevice) {
                SpeakerUtil.setWhiteDevice(ConfigActivity.this, isChecked);
            } else if (id == R.id.toggleLeakCanary) {
                SpeakerUtil.setLeakCanaryOpen(ConfigActivity.this, isChecked);
            } else if (id == R.id.toggle_ui_monitor) {
                SpeakerUtil.setUiMonitorOpen(ConfigActivity.this, isChecked);
                // The interval field only matters while UI monitoring is on, so it is shown or
                // hidden with the toggle. saveConfig likewise reads it only when monitoring is
                // enabled.
                if (isChecked) {
                    clearEditTimeField.setVisibility(View.VISIBLE);
                } else {
                    clearEditTimeField.setVisibility(View.GONE);
                }
            } else if (id == R.id.toggle_location_error) {
                SpeakerUtil.setLocationErrorOpen(ConfigActivity.this, isChecked);
            }
        }
    };

    private void initConfigViews() {
        // Without debug mode none of these views are looked up, so fields such as
        // clearEditTimeField, brokerGroup, jumpUrlEdit and the four detail edits stay null. Only
        // the qs-id lookup below is wired in both cases.
        if (!DebugConfig.isDebugEnabled(this)) {
            findViewById(R.id.configLayout).setVisibility(View.GONE);
        } else {
            clearEditTimeField = (ClearEditText) findViewById(R.id.et_set_time);
            openMapButton = (Button) findViewById(R.id.btn_open_map);
            openMapButton.setOnClickListener(this);

            if (ThsUtil.isThsApp()) {
                openMapButton.setVisibility(View.GONE);
            }

            locationView = (TextView) findViewById(R.id.tv_location);
            LocationInfo locationInfo = LocationManager.getInstance().getLocation();
            if (locationInfo != null) {
                locationView.setText(locationInfo.getDisplayName());
            }

            CheckBox toggleLogOpen = (CheckBox) findViewById(R.id.toggleLogOpen);
            View captureLogcat = findViewById(R.id.capture_logcat);
            View clearLogcat = findViewById(R.id.clear_logcat);
            CheckBox toggleServerTest = (CheckBox) findViewById(R.id.toggleServerTest);
            CheckBox toggleLeakCanary = (CheckBox) findViewById(R.id.toggleLeakCanary);
            CheckBox toggleUmeng = (CheckBox) findViewById(R.id.toggleUmeng);
            CheckBox toggleWhiteDevice = (CheckBox) findViewById(R.id.toggleWhiteDevice);
            CheckBox toggle_ui_monitor = (CheckBox) findViewById(R.id.toggle_ui_monitor);
            CheckBox toggle_location_error = (CheckBox) findViewById(R.id.toggle_location_error);
            brokerGroup = (RadioGroup) findViewById(R.id.rg_broker);
            // Both groups get this activity as listener before the initial check, so the
            // broker-to-selector sync below can run.
            brokerGroup.setOnCheckedChangeListener(this);
            selectorGroup = (RadioGroup) findViewById(R.id.rg_selector);
            selectorGroup.setOnCheckedChangeListener(this);
            // RadioGroup.check only notifies when the checked button actually changes, so
            // onCheckedChanged is also called directly. That makes sure the selector shows the
            // stored environment for broker 55 on first display, even if rb_dx was already
            // checked.
            brokerGroup.check(R.id.rb_dx);
            onCheckedChanged(brokerGroup, R.id.rb_dx);

            Button btnOpenLog = (Button) findViewById(R.id.btn_open_log);

            Button btnJumpUrl = (Button) findViewById(R.id.btn_jump_url);
            jumpUrlEdit = (EditText) findViewById(R.id.et_jump_url);

            // Current flags are read to seed the checkboxes before any listener is attached.
            DebugConfig debugConfig = DebugConfig.getInstance(this);
            boolean logOpen = debugConfig.isLogOpen();
            boolean serverTest = debugConfig.isServerTest();
            boolean leakCanary = debugConfig.isLeakCanaryOpen();
            boolean umeng = debugConfig.isUmengOpen();
            boolean whiteDevice = debugConfig.isWhiteDevice();
            boolean ui_monitor = debugConfig.isUiMonitorOpen();
            boolean location_error = debugConfig.isLocationErrorOpen();
            toggleLogOpen.setChecked(logOpen);
            toggleServerTest.setChecked(serverTest);
            toggleLeakCanary.setChecked(leakCanary);
            toggleUmeng.setChecked(umeng);
            toggleWhiteDevice.setChecked(whiteDevice);
            toggle_ui_monitor.setChecked(ui_monitor);
            toggle_location_error.setChecked(location_error);

            qsidEdit = (EditText) findViewById(R.id.et_qsid);
            tgidEdit = (EditText) findViewById(R.id.et_tgid);
            tgNameEdit = (EditText) findViewById(R.id.et_tg_name);
            yybidEdit = (EditText) findViewById(R.id.et_yybid);
            // A previously saved detail, if there is one, fills the four fields that btn_tg_save
            // writes back in onClick.
            TgDetail tgDetail = SpeakerUtil.getTgDetail(ConfigActivity.this);
            if (tgDetail != null) {
                qsidEdit.setText(tgDetail.getQsId());
                tgidEdit.setText(tgDetail.getTgId());
                tgNameEdit.setText(tgDetail.getTgName());
                yybidEdit.setText(tgDetail.getTgYybId());
            }

            if (ui_monitor) {
                clearEditTimeField.setVisibility(View.VISIBLE);
                // Shows the stored interval, with 1000 passed as the default value.
                clearEditTimeField.setText(SpeakerUtil.getUiMonitorTime(this, 1000l) + "");
            }

            // Attached after every setChecked above, so seeding the boxes does not trigger the
            // setters or the server reload.
            toggleLogOpen.setOnCheckedChangeListener(toggleListener);
            toggleServerTest.setOnCheckedChangeListener(toggleListener);
            toggleLeakCanary.setOnCheckedChangeListener(toggleListener);
            toggleUmeng.setOnCheckedChangeListener(toggleListener);
            toggleWhiteDevice.setOnCheckedChangeListener(toggleListener);
            toggle_ui_monitor.setOnCheckedChangeListener(toggleListener);
            toggle_location_error.setOnCheckedChangeListener(toggleListener);


            btnJumpUrl.setOnClickListener(this);
            btnOpenLog.setOnClickListener(this);
            captureLogcat.setOnClickListener(this);
            clearLogcat.setOnClickListener(this);

            findViewById(R.id.btn_tg_save).setOnClickListener(this);
        }

        qsIdEdit = (EditText) findViewById(R.id.et_qs_id);
        // Runs on every keystroke and compares the whole field text, so a keyword fires only once
        // it is fully typed.
        qsIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The full keyword, in any letter case, stores server-test and logging as on.
                // Unlike the checkbox path there is no reload here; the toast says a restart is
                // needed.
                if ("openstockaccount".equals(s.toString().toLowerCase())) { //调试开户流程
                    SpeakerUtil.setServerTest(ConfigActivity.this, true); //直接切换到测试环境
                    SpeakerUtil.setLogOpen(ConfigActivity.this, true); //直接打开日志
                    showToast("重启才能生效");
                }

                // Works only when server-test is already stored as on. On API 23+ without overlay
                // permission, just the permission settings page is opened, so after granting the
                // user must retype the keyword. Otherwise the overlay is shown and this screen
                // closes.
                if (DebugConfig.getInstance(ConfigActivity.this).isServerTest() && s.toString().toLowerCase().equals("maidian")) {
                    //请求权限
                    if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(ConfigActivity.this)) {
                        // The package: URI points the settings page at this app's own entry.
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName()));
                        startActivity(intent);
                    } else {
                        //直接打开浮窗测试
                        OverlayManager.getInstance().show(ConfigActivity.this);
                        hideKeyboard();
                        finish();
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        findViewById(R.id.btn_go_qs).setOnClickListener(this);
    }

    /**
     * Builds three sections in a fixed order. appendThsInfo adds nothing outside the host app, so
     * the device section then follows app info directly.
     */
    private void initViews() {
        StringBuilder sb = new StringBuilder();
        appendAppInfo(sb);
        appendThsInfo(sb);
        appendDeviceInfo(sb);
        TextView extraInfo = (TextView) findViewById(R.id.extraInfo);
        extraInfo.setText(sb.toString());
        extraInfo.setTextIsSelectable(true); // 支持文本复制
    }

    /**
     * Runs "logcat -c" to clear the device log buffer; wired to the clear_logcat button. The
     * process is not waited on, so the toast can appear before the clear finishes.
     */
    private void crashForTest() {
        try {
            Runtime.getRuntime().exec("logcat -c");
            ToastUtil.show(this, "已清除缓存的实时日志");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void restartAppUrl() {
        String url = jumpUrlEdit.getText().toString();
        if (TextUtils.isEmpty(url)) {
            showToast("Url不能为空");
        } else {
            if (!url.startsWith("http://") && !url.startsWith("https://")) {
                url = "http://" + url;
            }
            startIntent(BrowserActivity.createIntent(ConfigActivity.this, "", url));
        }
    }

    /**
     * An empty id shows a toast. While the whitelist is unknown, it only sends the config request;
     * the handler stores the list and runs this method again. A whitelisted id opens the Qs cached
     * in RecordSettings, or else requests its detail, which the handler opens when it arrives. Any
     * other id shows "not found".
     */
    private void queryQs() {
        String qsId = qsIdEdit.getText().toString();
        if (TextUtils.isEmpty(qsId)) {
            showToast("券商ID不能为空");
        } else if (qsWhitelist == null) {
            // 没有获取到白名单
            addPendingId(TaskCenter.getInstance(this).requestConfig(getMessageHandler(), new String[]{"qsid_whitelist"}));
        } else if (qsWhitelist.contains(qsId)) {
            Qs qs = RecordSettings.getInstance().getQs(qsId);
            if (qs != null) {
                FileUtils2.openQs(ConfigActivity.this, qs, "", true, false);
            } else {
                addPendingId(QsService.getInstance(this).requestQsDetail(getMessageHandler(), qsId));
            }
        } else {
            showToast("没有查找到对应券商");
        }
    }

    private void showLogFiles() {
        final File dir = VideoFileUtil.getLogDir(this);
        final List fileNames = new ArrayList<String>();
        // Keeps only plain files ending in .log or .log.backup, plus the crash log file, in
        // directory listing order. logcat.log written by saveLogcat matches the .log rule.
        for (final File file : dir.listFiles()) {
            if (file.isFile() && (file.getName().endsWith(".log") ||
                            file.getName().equals("kh_crash_log.txt") ||
                            file.getName().endsWith(".log.backup")
                    )) {
                fileNames.add(file.getName());
            }
        }

        ListDialog dialog = new ListDialog(this);
        dialog.setItems(fileNames);
        dialog.setOnItemClickListener(new ListDialog.OnItemClickListener() {
            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public void onItemClick(int position) {
                // The tapped position indexes the same fileNames list shown in the dialog, and the
                // name is joined back onto dir.
                FileOpener.open(ConfigActivity.this, new File(dir, (String) fileNames.get(position)));
            }
        });
        dialog.show();
    }


    /**
     * 保存界面监控的时间间隔，小于100或为空时使用1000
     */
    private void saveConfig() {
        // Nothing is saved while UI monitoring is off. Example: "50" stores 1000 because it is
        // under 100, while "250" stores 250.
        if (SpeakerUtil.isUiMonitorOpen(this, false)) {
            if (TextUtils.isEmpty(clearEditTimeField.getText().toString()) || (Long.parseLong(clearEditTimeField.getText().toString()) < 100l)) {
                SpeakerUtil.setUiMonitorTime(this, 1000l);

            } else {
                SpeakerUtil.setUiMonitorTime(this, Long.parseLong(clearEditTimeField.getText().toString()));
            }
        }
    }

    /**
     * exitApp runs first in both branches. If ThsUtil.isResident is true, it only opens MainActi
     * in the same process. Otherwise it schedules the launch activity as a fresh task through
     * AppRestarter, then kills the process and exits, so the app comes back in a new process.
     */
    private void restartApp() {

        exitApp();

        if (ThsUtil.isResident(this)) {
            startPage(MainActi.class);
        } else {
            AppRestarter.restart(this, Intent.makeRestartActivityTask(this.getPackageManager()
                    .getLaunchIntentForPackage(this.getPackageName()).getComponent()));
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(0);
        }
    }

    private void showLocationPicker() {
        LocationDialog dialog = new LocationDialog(this);
        dialog.setOnLocationSelectedListener(new LocationDialog.OnLocationSelectedListener() {
            @Override
            public void onLocationSelected(LocationInfo locationInfo) {
                if (locationInfo != null) {
                    locationView.setText(locationInfo.getDisplayName());
                }
            }
        });
        dialog.show();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (group == brokerGroup) {
            String code = brokerCode(checkedId);
            String env = SpeakerUtil.getEnvironment(this, code);
            // Stored value to button: "production" maps to tb_prod, "local" to tb_test, and
            // anything else to tb_fz, including "simulation" or nothing stored. Checking it fires
            // this method for selectorGroup, so an unknown stored value gets written back as
            // "simulation".
            int envId = "production".equals(env)
                    ? R.id.tb_prod
                    : ("local".equals(env) ? R.id.tb_test : R.id.tb_fz);
            selectorGroup.check(envId);
        } else if (group == selectorGroup) {
            // Stays production if the id matches none of the three buttons.
            String env = "production";

            if (checkedId == R.id.tb_prod) {
                env = "production";
            } else if (checkedId == R.id.tb_test) {
                env = "local";
            } else if (checkedId == R.id.tb_fz) {
                env = "simulation";
            }

            // The entry written is keyed by whichever broker is checked now, not by the broker
            // that last changed.
            SpeakerUtil.setEnvironment(this, brokerCode(brokerGroup.getCheckedRadioButtonId()), env);
        }
    }

    /**
     * rb_dx gives "55", rb_df gives "127", and any other id gives "59". That includes -1, which
     * getCheckedRadioButtonId returns when nothing is checked.
     */
    private String brokerCode(int brokerId) {
        return brokerId == R.id.rb_dx ? "55" : (brokerId == R.id.rb_df ? "127" : "59");
    }

    @Override
    public void onClick(View v) {
        // The base class sees every click before the id dispatch below; ids not listed do nothing
        // here.
        super.onClick(v);
        int vId = v.getId();

        if (vId == R.id.clear) {
            SpeakerUtil.clearConfig(this);
        } else if (vId == R.id.saveConfigExit) {
            saveConfig();
            //重启app生效
            restartApp();
        } else if (vId == R.id.btn_open_map) {
            showLocationPicker();
        } else if (vId == R.id.btn_go_qs) {
            queryQs();
        } else if (vId == R.id.btn_jump_url) {
            restartAppUrl();
        } else if (vId == R.id.btn_open_log) {
            showLogFiles();
        } else if (vId == R.id.capture_logcat) {
            // An empty tag means no -s filter, so the whole buffer is dumped.
            saveLogcat(this, "");
        } else if (vId == R.id.clear_logcat) {
            crashForTest();
        } else if (vId == R.id.btn_tg_save) {
            // Saves the four fields exactly as typed, empty strings included.
            SpeakerUtil.saveTgDetail(ConfigActivity.this, qsidEdit.getText().toString(), tgidEdit.getText().toString(), tgNameEdit.getText().toString(), yybidEdit.getText().toString());
        }
    }

    /**
     * Lines are separated by CRLF. The modified-version and modified-build-time lines appear only
     * when the runtime value differs from the literal compiled in here.
     */
    private void appendAppInfo(StringBuilder sb) {
        String version = FileUtils2.getGitVersion();
        String branch = FileUtils2.getGitBranch();
        String channel = ChannelUtil.getChannel(this);
        String version_name = FileUtils2.getVersionName(this);
        String channel_key = ChannelUtil.getChannelKey(this);
        String recommend_code = RecommendUtil.getRecommendCode(this);
        String build = FileUtils2.getBuildTime(this);

        sb.append("====开户应用相关信息====");
        sb.append("\r\n");
        sb.append("渠道:").append(channel);
        sb.append("\r\n");
        sb.append("渠道key: ").append(channel_key);
        sb.append("\r\n");
        sb.append("首发渠道: ").append("");
        sb.append("\r\n");
        sb.append("git版本: ").append(version);
        sb.append("\r\n");
        sb.append("打包git分支: ").append(branch);
        sb.append("\r\n");
        if (!version_name.equals("V8.30.01")) {
            sb.append("修改后App版本: ").append(version_name);
            sb.append("\r\n");
        }
        sb.append("App版本: ").append("V8.30.01");
        sb.append("\r\n");

        sb.append("推荐号: ").append(recommend_code);
        sb.append("\r\n");
        sb.append("首次打包时间: ").append("2021/09/15 15:19:38");
        sb.append("\r\n");
        if (!build.equals("2021/09/15 15:19:38")) {
            sb.append("修改后打包时间: ").append(build);
            sb.append("\r\n");
        }
        sb.append("打包系统: ").append("Windows10_10.0_THS");
        sb.append("\r\n");
        sb.append("是否混淆： ").append(true);
    }

    /**
     * Starts with two CRLFs to leave a blank line after the previous section.
     */
    private void appendDeviceInfo(StringBuilder sb) {
        sb.append("\r\n");
        sb.append("\r\n");
        sb.append("====设备相关信息====");
        sb.append("\r\n");
        String deviceId = FileUtils2.getDeviceId(this);
        sb.append("设备号: ").append(deviceId);
        sb.append("\r\n");
        sb.append("系统版本: ").append(Build.VERSION.RELEASE);
        sb.append("\r\n");
        sb.append("设备型号: ").append(Build.MODEL);
        sb.append("\r\n");
        sb.append("CPU型号ABI: ").append(Build.CPU_ABI);
        sb.append("\r\n");
        sb.append("CPU型号ABI2: ").append(Build.CPU_ABI2);
        DisplayMetrics disp = new DisplayMetrics();
        // On API 17+ getRealMetrics reports the full display size, including system decorations;
        // older releases fall back to getMetrics, which can leave them out.
        if (Build.VERSION.SDK_INT >= 17) {
            this.getWindowManager().getDefaultDisplay().getRealMetrics(disp);
        } else {
            this.getWindowManager().getDefaultDisplay().getMetrics(disp);
        }
        sb.append("\r\n");
        sb.append("屏幕分辨率: " + disp.widthPixels + "X" + disp.heightPixels);
        sb.append("\r\n");
        sb.append("屏幕密度: ").append(disp.density);
        sb.append("\r\n");
        sb.append("屏幕密度DPI: ").append(disp.densityDpi);
        sb.append("\r\n");
    }

    /**
     * Appends nothing unless ThsUtil.isThsApp() is true; the leading CRLFs set it apart from the
     * app info.
     */
    private void appendThsInfo(StringBuilder sb) {
        if (ThsUtil.isThsApp()) {
            sb.append("\r\n");
            sb.append("\r\n");
            sb.append("====同花顺手炒应用相关信息====");
            sb.append("\r\n");
            String appName = FileUtils2.getThsVersionName(this);
            String appVersion = FileUtils2.getThsVersionCode(this);
            sb.append("手炒版本名称: ").append(appName);
            sb.append("\r\n");
            sb.append("手炒版本号: ").append(appVersion);
            sb.append("\r\n");
            String userId = SpeakerUtil.getThsUserId(this);
            sb.append("手炒的用户id : ").append(userId);
            sb.append("\r\n");
            String userName = SpeakerUtil.getThsUserName(this);
            sb.append("手炒的用户名称 : ").append(userName);
            sb.append("\r\n");
            sb.append("sdk内部版本: ").append(52004);
            sb.append("\r\n");
            sb.append("是否为YotaPhone: ").append(YotaUtil.isYotaPhone(this));
        }
    }


    /**
     * Builds "logcat -d -v time" and adds "-s <tag>:V" only for a non-empty tag, e.g. tag "Net"
     * gives "logcat -d -v time -s Net:V". The -d makes logcat dump and exit, so the stream ends.
     * Output goes to logcat.log in the log dir. Any exception is printed and no toast is shown.
     */
    private void saveLogcat(Context context, String tag) {
        try {
            List<String> cmds = new ArrayList<>();
            cmds.add("logcat");
            cmds.add("-d");//输出当前日志然后退出，适合脚本编程
            cmds.add("-v");//使用指定的格式输出信息
            cmds.add("time");
            if (!TextUtils.isEmpty(tag)) {
                cmds.add("-s");
                cmds.add(tag + ":V");
            }

            Process process = Runtime.getRuntime().exec(cmds.toArray(new String[cmds.size()]));

            InputStream is = process.getInputStream();
            File file = new File(VideoFileUtil.getLogDir(context), "logcat.log");
            VideoFileUtil.writeToFile(file, is);
            ToastUtil.show(this, "获取实时日志成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreateExtra(Bundle savedInstanceState) {
        super.onCreateExtra(savedInstanceState);
        // Keeps the keyboard hidden on entry, even though the qs-id field can take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        setMidText("配置页面");
        // The layout must be set before initConfigViews, since every findViewById there relies on
        // it.
        setContentView(R.layout.kaihu_page_config);
        setLeftVisibility(View.VISIBLE);
        initConfigViews();
        initViews();
    }

    /**
     * Created lazily and cached so every request shares one handler. Key 25345 with a Map payload
     * carries the whitelist; key 8451 with a Qs payload opens it. Other keys or payload types are
     * ignored.
     */
    private TaskHandler getMessageHandler() {
        if (messageHandler == null) {
            messageHandler = new ActivityTaskHandler(this) {
                @Override
                public void handleMessage(int key, int code, Object data) {
                    if (key == 25345) {
                        if (data instanceof Map) {
                            String qsidWhitelist = (String) ((Map) data).get("qsid_whitelist");
                            if (qsidWhitelist != null) {
                                // split takes a regex, so the pipe is escaped; e.g. "a|b" gives
                                // [a, b]. queryQs then runs again with the id still in the field.
                                qsWhitelist = Arrays.asList(qsidWhitelist.split("\\|"));
                                queryQs();
                            } else {
                                showToast("后台配置项异常");
                            }
                        }
                    }
                    else if (key == 8451) {
                        if (data instanceof Qs) {
                            FileUtils2.openQs(ConfigActivity.this, (Qs) data, "", true, false);
                        }
                    }
                }
            };
        }

        return messageHandler;
    }

}
