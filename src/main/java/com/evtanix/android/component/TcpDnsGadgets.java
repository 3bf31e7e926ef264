/*
 * Diagnostic panel showing the IP info joined with the resource interceptor's switch state, a TCP
 * DNS count text, and a list of DNS servers. After inflation it binds its views. If the
 * communication service exists and is connected, it starts a background DnsInfoManager refresh.
 * When that refresh finishes, a main-looper Handler message runs refreshViews, which re-reads the
 * texts and server list and notifies the adapter. updateInfo repeats this after resetting the
 * helper.
 */
package com.evtanix.android.component;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.monitrade.R;

import java.util.List;

import unnamed.DnsInfoManager;
import unnamed.ResourceInterceptor;
import unnamed.DnsServerInfo;
import unnamed.DnsServerStore;
import unnamed.TcpDnsStatus;
import unnamed.BackgroundExecutor;

public class TcpDnsGadgets extends RelativeLayout {

    private DnsInfoManager tcpDnsHelper;
    private TextView ipInfoView;
    private TextView tcpDnsCountView;
    private ListView tcpDnsListView;
    private DnsAdapter adapter;
    /**
     * Raw list that is replaced from DnsServerStore on each update and read directly by the
     * adapter; null is shown as an empty list.
     */
    private List dnsList;
    /**
     * Bound to the main looper, so the message sent from the background thread leads to view
     * updates on the main thread. Any message, whatever its what value, triggers a refresh.
     */
    private Handler updateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            refreshViews();
        }
    };

    public TcpDnsGadgets(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tcpDnsHelper = new DnsInfoManager();
        ipInfoView = (TextView) findViewById(R.id.ip_info);
        tcpDnsCountView = (TextView) findViewById(R.id.tcp_dns_count);
        tcpDnsListView = (ListView) findViewById(R.id.tcp_dns_info);
        setupList();
    }

    /**
     * Uses updateViews rather than refreshViews because updateViews does not touch the adapter,
     * which is only created below.
     */
    private void setupList() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null && service.isClientConnected()) {
            fetchTcpDns();
            updateViews();
        }

        adapter = new DnsAdapter();
        tcpDnsListView.setAdapter(adapter);
    }

    private void updateViews() {
        ipInfoView.setText(
                tcpDnsHelper.getIpInfo() + getResString(R.string.tcp_dns_switsh) + ResourceInterceptor.getInstance().getSwitchState());
        tcpDnsCountView.setText(TcpDnsStatus.getCountText());
        dnsList = DnsServerStore.getServers();
    }

    private void refreshViews() {
        ipInfoView.setText(
                tcpDnsHelper.getIpInfo() + getResString(R.string.tcp_dns_switsh) + ResourceInterceptor.getInstance().getSwitchState());
        tcpDnsCountView.setText(TcpDnsStatus.getCountText());
        dnsList = DnsServerStore.getServers();
        adapter.notifyDataSetChanged();
    }

    /**
     * refreshViews runs at once with the data already held, and runs again when the background
     * refresh posts its message.
     */
    public void updateInfo() {
        CommunicationService service = CommunicationService.getInstance();
        if (service != null && service.isClientConnected()) {
            tcpDnsHelper.reset();
            fetchTcpDns();
            refreshViews();
        }
    }

    /**
     * The refresh runs on BackgroundExecutor so the caller is not blocked; the empty message then
     * hands control back to the main thread.
     */
    private void fetchTcpDns() {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                tcpDnsHelper.refresh();
                updateHandler.sendEmptyMessage(0);
            }
        });
    }

    private String getResString(int resID) {
        return getContext().getResources().getString(resID);
    }

    class DnsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return dnsList == null ? 0 : dnsList.size();
        }

        @Override
        public Object getItem(int position) {
            // getView reads dnsList itself, so no item object is returned.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout layout = new LinearLayout(getContext());
            layout.setOrientation(LinearLayout.VERTICAL);
            TextView item = new TextView(getContext());
            // Each element is cast to DnsServerInfo, and its toString becomes the row text.
            if (dnsList != null && !dnsList.isEmpty()) {
                item.setText(((DnsServerInfo) dnsList.get(position)).toString());
            }
            layout.addView(item);
            return layout;
        }

    }

}
