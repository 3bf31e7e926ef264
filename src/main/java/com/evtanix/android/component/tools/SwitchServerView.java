/*
 * Lets the user pick a server address and port from two scrolling wheels or type them into two
 * edit boxes, and turns a valid pair into a connection parameter. The constructor loads previously
 * saved servers from a JSON file into distinct ip and port lists before inflation finishes.
 * onFinishInflate then binds the views, prefills the edit boxes and wires the wheels so that
 * scrolling copies the selected entry into the matching box. getSwitchServerInfo reads the boxes,
 * appends an unseen pair to the saved list, rewrites the file, and flags addresses found in the
 * fixed VIP set.
 */
package com.evtanix.android.component.tools;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;
import com.evtanix.android.component.WheelView;
import com.evtanix.android.theme.ThemeManager;
import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.monitrade.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import unnamed.EQURLParam;
import unnamed.FileUtils;
import unnamed.Logger2;
import unnamed.JsonUtils;
import unnamed.StringUtils2;
import unnamed.WheelTextAdapter;

public class SwitchServerView extends LinearLayout {
    /**
     * The wheel and edit views below are set only in onFinishInflate, so any method that touches
     * them must run after inflation.
     */
    private WheelView ipWheel;
    private WheelView portWheel;
    private EditText ipEdit;
    private EditText portEdit;
    /**
     * Each list holds distinct values in first-seen file order; the lists back the wheel adapters,
     * so a wheel item index maps directly onto a position here.
     */
    private List<String> ipList = new ArrayList<String>();
    private List<String> portList = new ArrayList<String>();
    /**
     * Full list parsed from the saved file; it stays null when the file is missing or empty, and
     * getSwitchServerInfo appends to it before saving.
     */
    private List<ServerInfo> serverList;

    /**
     * isVipIP checks against these by exact string match; the list is filled once, in the static
     * block below.
     */
    private static final List<String> vipIps;
    /**
     * getServerData reads this file and saveServerData rewrites it, both through FileUtils.
     */
    private static final String IP_PORT_FILE = "hxserver.properties";
    /**
     * Appended to ipList after loading if the file did not already list it, but only when the file
     * had parseable, non-empty content.
     */
    private static final String DEFAULT_IP = "121.52.252.9";

    static {
        vipIps = new ArrayList<String>();
        vipIps.add("120.132.86.11");
        vipIps.add("120.132.86.12");
        vipIps.add("120.132.86.13");
        vipIps.add("120.132.86.14");
        vipIps.add("120.132.86.15");
        vipIps.add("120.132.86.16");

        vipIps.add("119.3.11.5");
        vipIps.add("119.3.11.106");
        vipIps.add("119.3.11.126");

        vipIps.add("119.3.15.59");
        vipIps.add("119.3.15.104");
        vipIps.add("119.3.8.227");

        vipIps.add("49.4.50.160");
        vipIps.add("49.4.91.252");

        vipIps.add("120.133.236.66");
        vipIps.add("120.133.236.67");
        vipIps.add("120.133.236.68");
        vipIps.add("120.133.236.100");
        vipIps.add("120.133.236.101");
        vipIps.add("120.133.236.102");
    }

    /**
     * 服务器信息类
     * ip 服务器ip
     * port 服务器端口
     */
    public class ServerInfo {
        @SerializedName("ip")
        public String ip;
        @SerializedName("port")
        public String port;

        public String getIp() {
            return ip;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public String getPort() {
            return port;
        }

        public void setPort(String port) {
            this.port = port;
        }

        @Override
        public String toString() {
            return "ip = " + ip + ", port = " + port;
        }
    }

    /**
     * Loading happens here, not in onFinishInflate, so the lists are filled before the wheels and
     * edit boxes read them.
     */
    public SwitchServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initServerLists();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setBackgroundColor(ThemeManager.getColor(
                getContext(), R.color.dialog_standrad_bg_color));
        ipWheel = (WheelView) findViewById(R.id.passw_1);
        portWheel = (WheelView) findViewById(R.id.passw_2);
        ipEdit = (EditText) findViewById(R.id.ip_edit);
        portEdit = (EditText) findViewById(R.id.port_edit);
        ipEdit.setTextColor(ThemeManager.getColor(
                getContext(), R.color.text_dark_color));
        ipEdit.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stocksearch_background));
        portEdit.setTextColor(ThemeManager.getColor(
                getContext(), R.color.text_dark_color));
        portEdit.setBackgroundResource(ThemeManager.getDrawableRes(
                getContext(), R.drawable.stocksearch_background));
        TextView tipText = (TextView) findViewById(R.id.server_tip);
        tipText.setTextColor(ThemeManager.getColor(
                getContext(), R.color.text_dark_color));
        // 获取当前服务器信息在文本框显示
        CommunicationService mService = CommunicationService.getInstance();
        // When no service instance exists, the tip shows a fixed notice instead of the current
        // address and port.
        if (mService != null) {
            tipText.setText("当前ip: " + mService.getServerIp() + " " + "port: " + mService.getServerPort());
        } else {
            tipText.setText("未获取到当前服务器情况");
        }
        // 默认在两个文本编辑框上显示列表中第三个ip和第二个端口
        setTextAndSelection(ipEdit, ipList.size() > 2 ? ipList.get(2) : null);
        // The size guards pass null when a list is too short, which clears the box; with two saved
        // ports the box gets portList.get(1), with one port it is emptied.
        setTextAndSelection(portEdit, portList.size() > 1 ? portList.get(1) : null);
        // The wheels are set up after the boxes are filled, and their starting indexes 2 and 1
        // line up with the prefilled text.
        setupWheels();
    }

    /**
     * Returns false for null or empty input; otherwise the string must equal a vipIps entry
     * exactly, so surrounding spaces give false.
     */
    public boolean isVipIP(String newIp) {
        return !TextUtils.isEmpty(newIp) && vipIps.contains(newIp);
    }

    public boolean isIpMatched(String ip) {
        if (!TextUtils.isEmpty(ip)) {
            String rightIpReg = "((2[0-4]\\d|25[0-5]|[01]?\\d\\d?)\\.){3}(2[0-4]\\d|25[0-5]|[01]?\\d\\d?)";
            return Pattern.matches(rightIpReg, ip);
        }
        return false;
    }

    /**
     * 是否是一个新的服务器
     */
    private boolean isNewServer(ServerInfo serverInfo) {
        // A pair counts as new when either its port or its ip is missing from the distinct lists,
        // so a known ip with a new port is saved, while a known ip paired with a port known from
        // another entry is not.
        return !portList.contains(serverInfo.port) || !ipList.contains(serverInfo.ip);
    }

    /**
     * 设置滚动选择框
     */
    private void setupWheels() {
        // One size from the dimension resource is used for both the item text and the
        // selected-value text on both wheels.
        float mTextSize = getContext().getResources().getDimension(R.dimen.weituo_font_size_large);
        // 获取WheelView滚动条
        ipWheel.setAdapter(new WheelTextAdapter(ipList));
        ipWheel.setTextSize(mTextSize);
        ipWheel.setValueTextSize(mTextSize);

        // Index 2 matches the third ip that onFinishInflate prefilled into the edit box.
        ipWheel.setCurrentItem(2);
        ipWheel.setInterpolator(new AnticipateOvershootInterpolator());
        ipWheel.setOnScrollItemListener(new WheelView.OnScrollItemListener() {

            @Override
            public void onScrollItem(int item) {
                // Scrolling only updates the edit box; getSwitchServerInfo reads the chosen server
                // from the boxes, not from the wheel.
                setTextAndSelection(ipEdit, ipList.get(item));
            }
        });

        // 获取WheelView滚动条
        portWheel.setAdapter(new WheelTextAdapter(portList));
        // Index 1 matches the second port that onFinishInflate prefilled into the edit box.
        portWheel.setCurrentItem(1);
        portWheel.setTextSize(mTextSize);
        portWheel.setValueTextSize(mTextSize);

        portWheel.setInterpolator(new AnticipateOvershootInterpolator());
        portWheel.setOnScrollItemListener(new WheelView.OnScrollItemListener() {

            @Override
            public void onScrollItem(int item) {
                setTextAndSelection(portEdit, portList.get(item));
            }
        });
    }

    /**
     * Ignores a null edit box; null input clears the text and skips setSelection, so no length is
     * read from null.
     */
    public void setTextAndSelection(EditText edit, String input) {
        if (edit == null) {
            return;
        }
        edit.setText(input);
        if (input != null) {
            // 将光标置于文本末尾
            edit.setSelection(input.length());
        }
    }

    /**
     * 获取输入的服务器信息，新的服务器会被保存
     */
    public EQURLParam getSwitchServerInfo() {
        // Returns null when the ip fails isIpMatched or the port fails StringUtils2.isNumeric, so
        // callers must handle a null result.
        EQURLParam param = null;
        String ip = ipEdit.getText().toString();
        String port = portEdit.getText().toString();
        if (isIpMatched(ip) && StringUtils2.isNumeric(port)) {
            ServerInfo serverInfo = new ServerInfo();
            serverInfo.setIp(ip);
            serverInfo.setPort(port);
            // Only a new pair triggers a write, and then the whole serverList is serialized, not
            // just the added entry.
            if (isNewServer(serverInfo)) {
                serverList.add(serverInfo);
                saveServerData();
            }
            // 设置是否是vip
            boolean isVIP = isVipIP(ip);
            // Integer.valueOf parses the port text already checked as numeric, so "8080" becomes
            // 8080; the remaining constructor arguments are fixed values.
            param = new EQURLParam("", ip, Integer.valueOf(port), isVIP, 11, 0);
        }
        return param;
    }

    /**
     * 保存服务器地址
     */
    private void saveServerData() {
        // Nothing is written while serverList is null; otherwise the file is overwritten with the
        // JSON of the whole list, encoded by getBytes in the platform default charset.
        if (serverList != null) {
            String serverData = JsonUtils.toJson(serverList);
            FileUtils.writeFile(getContext(), serverData.getBytes(), IP_PORT_FILE);
        }
    }

    /**
     * 获取服务器ip和port数据
     */
    private String getServerData() {
        InputStream in = null;
        String hostJson = null;
        try {
            //获得文件输入流
            in = FileUtils.openFile(getContext(), IP_PORT_FILE);
            // available() supplies the byte count used to size the buffer; an empty file leaves
            // hostJson null.
            int len = in.available();
            //创建数组
            if (len > 0) {
                byte[] buffer = new byte[len];
                //读取文件内容到数组中
                len = in.read(buffer);
                // Decodes only the len bytes that read() reported, as UTF-8.
                hostJson = new String(buffer, 0, len, "UTF-8");
            }
        } catch (IOException e) {
            // A read failure is logged and yields null, which initServerLists treats the same as
            // an empty file.
            Logger2.printStackTrace(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    Logger2.printStackTrace(e);
                }
            }
        }
        return hostJson;
    }

    /**
     * 每次初始化的时候首先加载已经配置的服务器ip和端口
     */
    private void initServerLists() {
        // serverList is still null on the constructor's call, so this clear matters only on a
        // repeat call.
        if (serverList != null) {
            serverList.clear();
        }
        String serverData = getServerData();
        if (!TextUtils.isEmpty(serverData)) {
            serverList = JsonUtils.parseList(serverData, ServerInfo.class);
            // An unparseable or empty list returns before DEFAULT_IP is added, leaving both lists
            // empty.
            if (serverList == null || serverList.isEmpty()) {
                return;
            }
            // 将数据加载到列表中
            Set<String> ipSet = new HashSet<String>();
            Set<String> portSet = new HashSet<String>();
            // Null entries are skipped, and the HashSets keep one copy of each value in first-seen
            // order; entries (a,80), (b,80), (a,81) give ipList [a,b] and portList [80,81]. Empty
            // ports are left out, but an ip is added even when empty.
            for (ServerInfo serverInfo : serverList) {
                if (serverInfo == null) continue;
                String ip = serverInfo.getIp();
                String port = serverInfo.getPort();
                // 添加ip
                if (ipSet.add(ip)) {
                    ipList.add(ip);
                }
                // 添加port
                if (!TextUtils.isEmpty(port) && portSet.add(port)) {
                    // 不是重复的元素
                    portList.add(port);
                }
            }
            // 如果还没有加入默认的IP，则将默认的IP加入列表
            if (ipList.indexOf(DEFAULT_IP) == -1) {
                // DEFAULT_IP goes after the loaded addresses, so it lands at index 2, the
                // prefilled slot, only when exactly two distinct addresses were loaded.
                ipList.add(DEFAULT_IP);
            }
        }
    }
}
