/*
 * Handles bridge actions other than image choice: IP and MAC lookups, recording account-opening
 * progress, closing the activity and opening a URL in BrowserActivity. reqApp dispatches on the
 * action and stores a JSON reply carrying respId in mRspJson. Recording progress decodes a
 * stepCode string against a static step table, then records, reports and uploads the matched
 * steps. The apply step also registers a TaskCenter task whose handler shows prompt dialogs, and
 * onDestory cancels that task and sets the destroyed flag.
 */
package com.evtanix.plat.kaihu.jsbridge.GJKhTask;

import android.text.TextUtils;

import com.evtanix.plat.kaihu.KaihuApp;
import com.evtanix.plat.kaihu.activity.BrowserActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ActivityHelper;
import unnamed.BannerRes;
import unnamed.ActivityTaskHandler;
import unnamed.ConfigManager2;
import unnamed.FileUtils2;
import unnamed.Logger;
import unnamed.PromptDialogHelper;
import unnamed.StepManager;
import unnamed.StepReporter;
import unnamed.TaskHandler;
import unnamed.TaskCenter;
import unnamed.ThreadUtils;

public class GJOtherTask extends GJBaseTask {
    /**
     * Zero means no TaskCenter task is registered. The posted runnable in recordLocalStep sets it,
     * and onDestory clears it.
     */
    private int mTaskId;
    /**
     * Set by onDestory and passed to PromptDialogHelper.show for any prompt message that arrives
     * afterwards.
     */
    private boolean isDestroy;
    private TaskHandler mTaskHandler;
    private BannerRes promptDialogRes = null;

    /**
     * A list position is a character index in '1' + stepCode, so index 0 (Register) is reached
     * through the prepended '1'. An empty entry means that position records nothing. The trailing
     * numbers count from one.
     */
    private static List<String> steps = new ArrayList<>();

    static {
        steps.add(GJKhField.STEP_REGISTER);              //1
        steps.add(GJKhField.STEP_SENDPIC);              //2
        steps.add(GJKhField.STEP_UPDATECLIENTINFO);   //3
        steps.add(GJKhField.STEP_OPENTHIRDPARTYACCOUNT);   //4
        steps.add("");  //5
        steps.add(GJKhField.STEP_VIDEORESULT);   //6
        steps.add(GJKhField.STEP_VIDEORESULT);              //7
        steps.add(GJKhField.STEP_CERTINSTALL); //8
        steps.add("");  //9
        steps.add(GJKhField.STEP_OPENSTOCKACCOUNT);             //10
        steps.add(GJKhField.STEP_SETPASSWORD);                 //11
        steps.add(GJKhField.STEP_UPLOADTESTPAPER);            //12
        steps.add(GJKhField.STEP_UPLOADREVISITPAPER);         //13
        steps.add("");                 //14
        steps.add(GJKhField.STEP_OPENACCOUNTAPPLY);             //15
        steps.add(GJKhField.STEP_VIDEORESULT);                  //16

    }


    public GJOtherTask() {

    }

    /**
     * Built lazily, so one handler per task is reused on every addTask call.
     */
    private TaskHandler getTaskHandler() {
        if (mTaskHandler == null) {
            mTaskHandler = new ActivityTaskHandler(mActi) {
                @Override
                public void handleMessage(int msgWhat, int arg1, Object msgObj) {
                    // 15618: prompt dialog message
                    if (msgWhat == 15618 && msgObj != null) {
                        promptDialogRes = (BannerRes) msgObj;
                        PromptDialogHelper.show(mActi, promptDialogRes, isDestroy);
                    }
                }
            };
        }
        return mTaskHandler;
    }

    /**
     * Records a single step. It walks from the last slot, skips null or empty names, records the
     * first one it finds and stops. For example, [updateClientInfo, updateOpenBranch, null]
     * records updateOpenBranch.
     */
    private void recordLocalStep(String[] stepNames, String preengagedId) {
        for (int i = stepNames.length - 1; i < stepNames.length; i--) {
            String stepName = stepNames[i];
            if (TextUtils.isEmpty(stepName)) {
                continue;
            }
            // The apply step also registers a task on a posted runnable. Its id is kept in mTaskId
            // for onDestory to cancel.
            if (GJKhField.STEP_OPENACCOUNTAPPLY.equals(stepName)) {
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mTaskId = TaskCenter.getInstance(mActi).addTask(getTaskHandler(), ConfigManager2.getUserId(mActi));
                    }
                });
            }
            TaskCenter.getInstance(mActi).record(null, stepName);
            break;
        }
    }

    /**
     * Nothing is recorded when preengagedId is empty or the literal string "null", or when
     * stepCode is empty.
     */
    private void recordStep(String stepCode, String preengagedId) {
        if (TextUtils.isEmpty(preengagedId) || "null".equals(preengagedId) ||
                TextUtils.isEmpty(stepCode)) {
            return;
        }

        // Adding a char to a String concatenates them. Because of the prefix, stepCode character k
        // maps to steps index k+1.
        String chars = '1' + stepCode;
        char[] char_arr = chars.toCharArray();
        // Scans from the right. A '1' at a non-empty table entry wins, a '2' stops the scan, and
        // any other character is skipped. Example: "11" gives "111", and i=2 yields
        // updateClientInfo. "1200" gives "11200", where i=4 and i=3 are skipped and i=2 stops, so
        // nothing is recorded.
        for (int i = char_arr.length - 1; i >= 0; i--) {
            Logger.d("GJOtherTask", "chars[" + i + "]=" + char_arr[i]);
            if (char_arr[i] == '1') {
                String step = "";
                try {
                    // Positions past the table's last index (15) fall back to an empty step and
                    // are skipped.
                    step = steps.get(i);
                } catch (IndexOutOfBoundsException e) {

                }
                Logger.d("GJOtherTask", "step:" + step);
                if (!TextUtils.isEmpty(step)) {

                    ConfigManager2.getUserId(KaihuApp.getAppContext());
                    String[] remoteSteps = new String[3];

                    // videoResult expands to three names, uploadRevisitpaper and updateClientInfo
                    // to two, and any other step to one. Unused slots stay null.
                    if (step.equals(GJKhField.STEP_VIDEORESULT)) {

                        remoteSteps[0] = GJKhField.STEP_REQVIDEO;
                        remoteSteps[1] = step;
                        remoteSteps[2] = GJKhField.STEP_OPENTHIRDPARTYACCOUNT;
                    } else if (step.equals(GJKhField.STEP_UPLOADREVISITPAPER)) {

                        remoteSteps[0] = step;
                        remoteSteps[1] = GJKhField.STEP_OPENACCOUNTAPPLY;
                    } else if (step.equals(GJKhField.STEP_UPDATECLIENTINFO)) {
                        remoteSteps[0] = step;
                        remoteSteps[1] = GJKhField.STEP_UPDATEOPENBRANCH;
                    } else {
                        remoteSteps[0] = step;
                    }

                    // The local record takes only the last filled name, for example
                    // openThirdPartyAccount for videoResult. uploadSteps receives the whole
                    // three-slot array.
                    recordLocalStep(remoteSteps, preengagedId);
                    StepReporter.report(mActi, preengagedId);
                    StepManager.getInstance().uploadSteps(mActi, remoteSteps);
                    // Stops at the first match, so each call records at most one table step.
                    break;
                }
            } else if (char_arr[i] == '2') {
                break;
            }
        }
    }

    @Override
    public void onDestory() {
        super.onDestory();
        isDestroy = true;
        if (mTaskId != 0) {
            // The id is copied and zeroed before cancelling, so a second onDestory call finds zero
            // and does not cancel again.
            int taskId = mTaskId;
            mTaskId = 0;
            TaskCenter.getInstance(mActi).cancelTask(taskId);
        }
    }

    @Override
    public void reqApp() {
        // Must run first so that reqId is set before it is copied into the response. An unmatched
        // action still gets a reply holding only respId.
        super.reqApp();
        try {
            JSONObject rspObj = new JSONObject();
            if (GJKhField.ATN_GET_IP_ADDRESS.equals(action)) {
                String ip = FileUtils2.getIpAddress(mActi);
                rspObj.put(GJKhField.IPADDRESS, ip);
            } else if (GJKhField.ATN_GET_MAC_ADDRESS.equals(action)) {
                String mac = FileUtils2.getMacAddress(mActi);
                rspObj.put(GJKhField.MACADDRESS, mac);
            } else if (GJKhField.ATN_RECORD_PREENGAGED_ID.equals(action)) {
                // getString throws if a key is missing. The catch below then skips the reply, and
                // mRspJson keeps its previous value.
                final String step = jsonObj.getString(GJKhField.STEPCODE);
                final String preengagedId = jsonObj.getString(GJKhField.PREENGAGEDID);
                Logger.d("GJOtherTask", "step " + step + " preengagedId " + preengagedId);
                recordStep(step, preengagedId);
            } else if (GJKhField.ATN_EXIT_KAIHU.equals(action)) {
                // Finishing the activity and opening the browser are posted through ThreadUtils
                // rather than run inline, so the reply is built before they happen.
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        mActi.finish();
                    }
                });
            } else if (GJKhField.ATN_LOAD_URL_WITH_APP_NAV.equals(action)) {
                final String url = jsonObj.getString(GJKhField.URL);
                ThreadUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        ActivityHelper.startActivity(mActi, BrowserActivity.createIntent(mActi, "", url));
                    }
                });

            }
            rspObj.put(GJKhField.RESPID, reqId);
            mRspJson = rspObj.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
