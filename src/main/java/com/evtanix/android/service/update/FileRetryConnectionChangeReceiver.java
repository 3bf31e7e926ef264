/*
 * Reacts to connectivity broadcasts. Three seconds after a connection appears, it fetches the
 * pending retry downloads for the current network type and starts AppUpgradeService with them.
 * Only one pending Timer is kept, stored on the application object: a new broadcast cancels the
 * previous timer before scheduling a fresh one, and a lost-connection broadcast cancels it
 * outright. When nothing is left to retry, the receiver disables its own manifest component;
 * AppUpgradeService.onDestroy sets that state from whether retry records remain.
 */
package com.evtanix.android.service.update;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Bundle;

import com.evtanix.plat.android.HexinApplication;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import unnamed.BundleExtras;
import unnamed.FileRetryManager;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ServiceStarter;

public class FileRetryConnectionChangeReceiver extends BroadcastReceiver
{

    /**
     * Local copy of the timer stored on the application. It is re-read on each broadcast because a
     * manifest-registered receiver gets a new instance for every broadcast.
     */
    private Timer RetryTimer = null;
    private static String s_logTag = "FileRetryConnectionChangeReceiver";

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger2.debug(s_logTag, "FileRetryConnectionChangeReceiver :onReceive");
        // EXTRA_NO_CONNECTIVITY is true when the broadcast reports that no network is available.
        boolean noConnectivity = BundleExtras.getBoolean(intent, ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                false);
        // Without the application instance there is nowhere to keep the shared timer, so the
        // broadcast is ignored.
        if (HexinApplication.getInstance() != null)
        {
            RetryTimer = HexinApplication.getInstance().getRefreshTimer();
        }
        else
        {
            return;
        }
        if (noConnectivity)
        {
            if (RetryTimer != null)
            {
                RetryTimer.cancel();
                RetryTimer = null;
                HexinApplication.getInstance().setRefreshTimer(null);
            }
        }
        else
        {
            int netWorkType = NetworkUtils2.getNetworkType(context);
            // Cancelling the earlier timer means that if the network changes repeatedly, only one
            // retry runs, three seconds after the last broadcast.
            if (RetryTimer != null)
            {
                RetryTimer.cancel();
                RetryTimer = null;
            }
            if (RetryTimer == null)
            {
                RetryTimer = new Timer();
                // The delay is 3000 ms.
                RetryTimer.schedule(new RetryTask(netWorkType), 3000);
            }
            HexinApplication.getInstance().setRefreshTimer(RetryTimer);

        }

    }

    /**
     * Network types below 1 are only logged. Otherwise, a non-empty list from
     * FileRetryManager.queryRetryList(10, netWorkType) is sent to AppUpgradeService, and an empty
     * or null list leads to a cleanup.
     */
    public void retryDownloads(int netWorkType, Context context)
    {
        if (netWorkType < 1)
        {
            Logger2.debug(s_logTag, "当前网络未知：AppUpgradeService netWorkType：" + netWorkType);
        }
        else
        {
            if (HexinApplication.getInstance() != null)
            {
                ArrayList<EQSiteInfoBean> list = FileRetryManager.getInstance().queryRetryList(
                        10,
                        netWorkType);
                if (list != null && list.size() > 0)
                {
                    try
                    {
                        if (context != null)
                        {
                            // These keys and this value layout match what the retry branch of
                            // AppUpgradeService.onStartCommand reads.
                            Intent intent = new Intent(context, AppUpgradeService.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("retrydownload_key", true);
                            bundle.putInt("retrydownload_network_type_key", netWorkType);
                            bundle.putSerializable("retrydownload_list_key", list);
                            intent.putExtras(bundle);
                            ServiceStarter.start(context, intent);

                        }
                    }
                    catch (Exception e)
                    {
                        // A failure to start the service is logged, and the pending records stay
                        // for the next connectivity change.
                        Logger2.error(s_logTag, "FileRetryDbController:" + e.toString());
                        Logger2.printStackTrace(e);
                    }
                }
                else
                {
                    // No retries match this network: finished records are deleted, and the
                    // receiver stays enabled only if any records remain.
                    FileRetryManager.getInstance().removeFinishedRecords();
                    boolean isEnable = FileRetryManager.getInstance().hasRetryRecords();
                    FileRetryConnectionChangeReceiver.setReceiverEnabled(context, isEnable);
                }
            }
        }

    }

    /**
     * Turns the manifest-declared receiver on or off through PackageManager. DONT_KILL_APP keeps
     * the app running while the component state changes.
     */
    public static void setReceiverEnabled(Context context, boolean enabled)
    {
        PackageManager pm = context.getPackageManager();
        ComponentName receiver = new ComponentName(context, FileRetryConnectionChangeReceiver.class);

        if (enabled)
        {
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP);

        }
        else
        {
            pm.setComponentEnabledSetting(receiver, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);

        }

    }

    /**
     * Runs on the Timer's own thread and uses the application as the Context for starting the
     * service.
     */
    class RetryTask extends TimerTask
    {
        private int netWorkType;

        public RetryTask(int netWorkType)
        {
            this.netWorkType = netWorkType;
        }

        @Override
        public void run()
        {
            retryDownloads(netWorkType, HexinApplication.getInstance());
            // Clears the stored timer after the run, so a later broadcast finds no pending timer
            // to cancel.
            HexinApplication.getInstance().setRefreshTimer(null);
        }

    }

}
