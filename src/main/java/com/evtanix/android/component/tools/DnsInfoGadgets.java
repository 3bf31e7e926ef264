/*
 * A panel that shows the device's IP information and a list of host names with their DNS results,
 * filled by two background queries on a shared DnsInfoManager. Queries start only while
 * CommunicationService reports a connected client. Each worker posts a message to a main-looper
 * handler, and both message kinds end in refreshViews, which binds the list adapter on first use
 * and then redraws. A button writes empty strings under two stored time keys and shows a toast.
 */
package com.evtanix.android.component.tools;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evtanix.plat.android.CommunicationService;
import com.evtanix.plat.android.HexinApplication;
import com.evtanix.plat.monitrade.R;

import unnamed.BackgroundExecutor;
import unnamed.DnsInfoManager;
import unnamed.DnsServerInfo;
import unnamed.SharedPrefsHelper;
import unnamed.ToastUtil2;

public class DnsInfoGadgets extends RelativeLayout {

    private DnsInfoManager dnsModel;
    private TextView ipInfoView;
    private ListView dnsListView;
    private DnsListAdapter dnsAdapter;

    /**
     * Main-looper handler: what 0 marks the IP query as done and 1 the DNS query.
     */
    private Handler handler;

    public DnsInfoGadgets(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Created before any query so the workers and the adapter read and write the same
        // instance.
        dnsModel = new DnsInfoManager();

        ipInfoView = (TextView) findViewById(R.id.ip_info);
        dnsListView = (ListView) findViewById(R.id.dns_info);

        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                    case 1:
                        refreshViews();
                        break;
                }
            }
        };

        Button sendInfo = (Button) findViewById(R.id.send_info);
        sendInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writes an empty string under each of the two keys, then confirms with the
                // reset_dns text.
                SharedPrefsHelper.putString(
                        "send_dns_info_time",
                        "sp_key_send_dns_info_time",
                        ""
                );
                SharedPrefsHelper.putString(
                        "send_dns_info_time_for_test",
                        "sp_key_send_dns_info_time_for_test",
                        ""
                );
                ToastUtil2.makeText(HexinApplication.getInstance(),
                        getResources().getString(R.string.reset_dns),
                        Toast.LENGTH_SHORT).show();
            }
        });
        // Runs after the view lookups above, since bindAdapter writes into ipInfoView and
        // dnsListView.
        loadDnsInfo();
    }

    /**
     * Queries and the adapter are set up only when the service exists and t() is true. Otherwise
     * dnsAdapter stays null until a later refreshViews binds it.
     */
    private void loadDnsInfo() {
        CommunicationService communicationService = CommunicationService.getInstance();
        if(communicationService != null && communicationService.isClientConnected()) {
            fetchIpInBackground();
            fetchDnsInBackground();
            // Binds right away, before the workers finish, so the IP text and the list start from
            // whatever the model already holds; the handler messages refresh them later.
            bindAdapter();
        }
    }

    /**
     * Clears the model, starts both queries and redraws at once, so the panel shows the cleared
     * state until each worker's message triggers another refreshViews. Does nothing when no client
     * is connected.
     */
    public void updateInfo() {
        CommunicationService communicationService = CommunicationService.getInstance();
        if (communicationService != null && communicationService.isClientConnected()) {
            dnsModel.clearInfo();
            fetchIpInBackground();
            fetchDnsInBackground();
            refreshViews();
        }
    }

    private void fetchDnsInBackground() {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on an executor thread; the message is sent only after the query returns, so
                // the refresh sees its result.
                dnsModel.queryDnsInfo();
                Message msg = handler.obtainMessage();
                msg.what = 1;
                handler.sendMessage(msg);
            }
        });
    }

    private void fetchIpInBackground() {
        BackgroundExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                dnsModel.queryIpInfo();
                Message msg = handler.obtainMessage();
                msg.what = 0;
                handler.sendMessage(msg);
            }
        });
    }

    private void bindAdapter() {
        ipInfoView.setText(dnsModel.getIpInfo());
        dnsAdapter = new DnsListAdapter();
        dnsListView.setAdapter(dnsAdapter);
    }

    private void refreshViews() {
        ipInfoView.setText(dnsModel.getIpInfo());
        // Covers the case where loadDnsInfo skipped binding because no client was connected when
        // the view was inflated.
        if (dnsAdapter == null) {
            bindAdapter();
        }
        dnsAdapter.notifyDataSetChanged();
    }

    class DnsListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // One row per host name; the count follows the model's current array on each
            // notifyDataSetChanged.
            return dnsModel.getHostNames().length;
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Builds a fresh pair of text views on every call instead of reusing convertView,
            // placing the host name above its DNS line.
            HexinApplication application = HexinApplication.getInstance();
            LinearLayout horizontalLayout = new LinearLayout(application);
            horizontalLayout.setOrientation(LinearLayout.VERTICAL);

            String hostName = dnsModel.getHostNames()[position];

            TextView hostNameTextView = new TextView(application);
            hostNameTextView.setTextColor(getResources().getColor(R.color.white));
            hostNameTextView.setText(" " + hostName);

            TextView dnsInfoTextView = new TextView(application);
            dnsInfoTextView.setTextColor(getResources().getColor(R.color.white));

            // With no map or an empty map the DNS line stays blank. With a map that lacks this
            // host it reads empty; otherwise it shows the server info's toString.
            if (dnsModel.getDnsInfoMap() != null && !dnsModel.getDnsInfoMap().isEmpty()) {
                DnsServerInfo dnsServerInfo = dnsModel.getDnsInfoMap().get(hostName);
                dnsInfoTextView.setText(dnsServerInfo == null ? "empty" : dnsServerInfo.toString());
            }

            horizontalLayout.addView(hostNameTextView);
            horizontalLayout.addView(dnsInfoTextView);

            return horizontalLayout;
        }

    }
}
