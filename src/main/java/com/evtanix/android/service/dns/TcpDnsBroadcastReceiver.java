/*
 * Listens for connectivity broadcasts and, when the network type changes to a usable network,
 * drops the cached DNS hosts and resolution records. If refreshing is enabled and a HostRefresher
 * instance exists, it re-resolves the previously cached hosts. The last network type is stored
 * after every connectivity broadcast, including when no network is available.
 */
package com.evtanix.android.service.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.ArrayList;

import unnamed.DnsCache;
import unnamed.DnsRecorder;
import unnamed.HostRefresher;
import unnamed.NetworkUtils;
import unnamed.Logger2;

public class TcpDnsBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			String currentNetWork = NetworkUtils.getNetworkType();
			// 当前网络可用且网络发生变化时才处理
			if (!"None_Network".equals(currentNetWork) && !currentNetWork.equalsIgnoreCase(NetworkUtils.lastNetworkType)) {
				Logger2.d("TCPDNS", "BroadcastReceiver.onReceive - Network state changed");
				// 网络状态切换了，清空原host，并刷新
				ArrayList<String> hostList = DnsCache.getHosts();
				DnsCache.clear();
				// 清空DNS解析记录
				DnsRecorder.clear();
				if (NetworkUtils.refreshEnabled && HostRefresher.instance != null) {
					Logger2.d("TCPDNS", "BroadcastReceiver.onReceive - refresh host");
					HostRefresher.instance.refreshHosts(hostList);
				}
			}
			// 记录当前网络状态
			NetworkUtils.lastNetworkType = currentNetWork;
		}
	}
}
