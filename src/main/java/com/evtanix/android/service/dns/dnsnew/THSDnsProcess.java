/*
 * Builds DNS resolution strategies: the factory returns either a single-server process or one that
 * walks the server list until one yields a valid address. Both pass the process's extraIds to
 * DnsResolver.resolve and count only status 1 with an IP accepted by isValidIp as success. A
 * status 1 with an invalid IP is rewritten to 16, and every failed result is marked invalid. Each
 * attempt that reaches resolution is saved to DnsRecorder with the domain, the chosen IP or null,
 * and the per-server results. The async variants run the synchronous doDns inside a Runnable given
 * to BackgroundExecutor and pass its result, possibly null, to the callback.
 */
package com.evtanix.android.service.dns.dnsnew;

import android.text.TextUtils;

import com.evtanix.android.service.dns.IDns;

import java.util.ArrayList;
import java.util.List;

import unnamed.DnsServerInfo;
import unnamed.DnsRecorder;
import unnamed.DnsProcess;
import unnamed.DnsResolver;
import unnamed.BackgroundExecutor;
import unnamed.Logger2;

/**
 * 通过DNS服务接口获取ip
 * <ul>
 * <li> 支持两种模式：遍历模式和单次模式
 * <li> 支持SYNC和ASYNC两种使用方式
 * </ul>
 *
 */
public class THSDnsProcess {

	//新版DNS目前提供两种模式
	public enum DnsModel {
		/**
		 * 单次模式,只取一个dns服务地址进行解析
		 */
		ONCE,
		/**
		 * 遍历模式, 循环使用所有dns服务器地址进行解析
		 */
		TRAVERSE
	}

	/**
	 * A null model matches neither branch, so it throws IllegalArgumentException just like an
	 * unknown value.
	 */
	public static DnsProcess newDnsProcess(DnsModel model) {
		DnsProcess process = null;
		if (model == DnsModel.ONCE) {
			process = new OnceDnsProcess();
		} else if (model == DnsModel.TRAVERSE) {
			process = new TraverseDnsProcess();
		} else {
			throw new IllegalArgumentException("Error! model with '" + model + "' undefined when execute newDnsProcess " +
					"method.");
		}
		return process;
	}

	/**
	 * 单次模式
	 *
	 */
	static class OnceDnsProcess extends DnsProcess {

		private OnceDnsProcess() {}
		//相当于数据datas 是单个的，非列表形式
		@Override
		public DnsServerInfo doDns(String domain) {
			String ip = null;
			// Only the single server from getDnsServer is used; an empty address records a null
			// entry for the domain and returns null.
			String dnsAddr = getDnsServer();
			DnsServerInfo dnsResult = null;

			if(TextUtils.isEmpty(dnsAddr)) {
				Logger2.log("THSDNS", "ths dns failed when execute OnceDns#doDns().");
				DnsRecorder.record(domain, null, null);
			} else {
				// 防止url报错
				if(!TextUtils.isEmpty(domain)){
					ip = null;
					// ip is reset here so that it stays null unless the result below validates.
					dnsResult = DnsResolver.resolve(dnsAddr, domain, extraIds);
					//是否成功
					boolean result = false;
					//是否是成功的,
					if (dnsResult.getStatus() == 1) {
						//成功的话,check下IP的列表数据是否是正确的
						result = DnsResolver.isValidIp(dnsResult.getIp());
						// A reported success whose IP fails isValidIp is downgraded to status 16,
						// so no status-1 result reaches the recorder with a bad address.
						if (!result) {
							dnsResult.setStatus(16);
						}
					}

					// Both non-1 statuses and downgraded results are logged and marked invalid,
					// and ip stays null so the recorder gets no address.
					if (!result) {
						Logger2.log("THSDNS", "Ths dns result is invalid with domain [" + domain + "] when execute OnceDns#doDns().");
						Logger2.log("THSDNS", "Result detail is : " + dnsResult);
						dnsResult.markInvalid();
					} else {
						//成功的话,得到IP
						ip = dnsResult.getIp();
					}

					// The single result is wrapped in a one-element list so the recorder receives
					// the same list shape as in traverse mode.
					List<DnsServerInfo> datas = new ArrayList<>();
					datas.add(dnsResult);
					DnsRecorder.record(domain, ip, datas);
				} else {
					// An empty domain skips resolution and records nothing, so null is returned.
					Logger2.log("THSDNS", "ths dns failed with domain [" + domain + "] when execute OnceDns#doDns().");
				}
			}
			// The result is returned even when invalid, so callers must check it; it is null only
			// when the server or the domain was empty.
			return dnsResult;
		}

		@Override
		public void doDnsAsync(final String domain, final IDns callback) {
			//异步线程中, 执行线程
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					// The callback receives whatever doDns returned, including null for an empty
					// server or domain.
					DnsServerInfo data = doDns(domain);
					if (callback != null) {
						callback.onDnsResult(data);
					} else {
						Logger2.log("THSDNS", "callback is null with domain [" + domain + "] when execute OnceDns#doDnsAsync().");
					}
				}
			});
		}
	}

	/**
	 * 遍历模式,获取所有dns服务器地址进行解析
	 *
	 */
	static class TraverseDnsProcess extends DnsProcess {


		private TraverseDnsProcess() {
		}

		//同步解析域名对应的ip
		@Override
		public DnsServerInfo doDns(String domain) {
			DnsServerInfo dnsResult = null;
			// The recorded IP comes from the last result tried, and only if its isSuccess reports
			// true.
			String[] datas = getDnsServers();

			// A null or empty server list records a null entry for the domain and returns null.
			if (datas != null && datas.length > 0) {
				// 防止url报错
				if (!TextUtils.isEmpty(domain)) {
					List<DnsServerInfo> results = new ArrayList<>();
					// Servers are tried in order, and empty entries are skipped without adding to
					// results. Example: with servers [A, "", B], if A fails and B succeeds,
					// results holds A's and B's results and B's IP is recorded.
					for (String data : datas) {
						if (!TextUtils.isEmpty(data)) {
							//使用当前dns服务器解析域名
							dnsResult = DnsResolver.resolve(data, domain, extraIds);
							//是否成功
							boolean result = false;
							//解析成功
							if (dnsResult.getStatus() == 1) {
								//检测是否是合规的ip地址
								result = DnsResolver.isValidIp(dnsResult.getIp());
								// This applies the same downgrade as once mode, so an invalid
								// address never stops the loop.
								if (!result) {
									dnsResult.setStatus(16);
								}
							}
							//结果添加到列表
							results.add(dnsResult);

							//成功,跳出遍历
							if (result) {
								// The loop stops at the first valid address, so later servers are
								// not queried.
								break;
							} else {//当前服务地址结果有问题，继续向后遍历服务地址

								Logger2.log("THSDNS", "Ths dns result is invalid with domain [" + domain + "] when execute TraverseDns#doDns().");
								Logger2.log("THSDNS", "Result detail is : " + dnsResult);
								dnsResult.markInvalid();
							}
						}
					}
					// 保存解析结果
					DnsRecorder.record(domain, (dnsResult != null && dnsResult.isSuccess()) ? dnsResult.getIp() : null, results);
				} else {
					// An empty domain records nothing and returns null.
					Logger2.log("THSDNS", "ths dns failed with domain [" + domain + "] when execute TraverseDns#doDns().");
				}
			} else {
				Logger2.log("THSDNS", "do ths dns server failed with domain [" + domain + "] when execute TraverseDns#doDns().");
				DnsRecorder.record(domain, null, null);
			}
			// Returns the successful result, or the last failed one if none validated, or null if
			// every server entry was empty.
			return dnsResult;
		}

		//异步解析域名对应的ip
		@Override
		public void doDnsAsync(final String domain, final IDns callback) {
			//异步线程,执行任务
			BackgroundExecutor.execute(new Runnable() {
				@Override
				public void run() {
					//同步执行, 解析域名对应的ip
					DnsServerInfo data = doDns(domain);
					if (callback != null) {
						//IP获取完成,回调注册的观察者
						callback.onDnsResult(data);
					} else {
						Logger2.log("THSDNS", "callback is null with domain [" + domain + "] when execute " +
								"TraverseDns#doDnsAsync().");
					}
				}
			});
		}
	}
}
