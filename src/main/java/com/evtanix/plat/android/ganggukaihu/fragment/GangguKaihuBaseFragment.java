/*
 * Base class for the account-opening pages. It reads the broker id, name and code from the hosting
 * activity and builds the server base URL. Its request helpers post forms to baseUrl plus an
 * action string. Each helper shows a non-cancelable progress dialog, posts through HttpPoster, and
 * reports back by sending a numeric code to messageHandler. The handler dismisses the dialog, then
 * shows the error, moves to the next or result page, or chains another request. Page moves go
 * through the activity's option list and current step, which goNextStep and goPrevious update
 * together.
 */
package com.evtanix.plat.android.ganggukaihu.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evtanix.app.CbasReceiver;
import com.evtanix.plat.android.meigukaihu.GangguKaihuActivity;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuTitleBar;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.BasicInfo2;
import unnamed.DialogFactory;
import unnamed.HttpPoster;
import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.NetworkUtils2;
import unnamed.ResultData;
import unnamed.ResultTextData;
import unnamed.ResourceManager;
import unnamed.ResponseParser;
import unnamed.ToastUtil2;
import unnamed.UserManager;
import unnamed.ResultStatusData;

/**
 * 港股通开户页面基类
 */
public abstract class GangguKaihuBaseFragment extends Fragment {
    /**
     * Each request URL is this value plus an action such as "action=Apply". For broker 90002 it
     * first carries "versioncode=<n>&", so the action follows that '&'.
     */
    protected String baseUrl;
    private LoadingDialog progressDialog;

    protected GangguKaihuActivity activity;

    protected MeiguKaihuTitleBar titleBar;

    /**
     * When true, a subclass's next button only opens the next page of the option list instead of
     * posting.
     */
    protected boolean useStepFlow = false;

    /**
     * These stay empty until onCreate copies them from the activity, and they remain empty when
     * there is no activity.
     */
    protected String qsId = "";
    protected String entranceType = "";
    protected String brokerCode = "";

    /**
     * Holds the tags parsed from a code-check reply for broker 90002; they are handed to the
     * activity as help items.
     */
    private String[] parsedItems;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity is cast without a check, so these pages must be hosted by
        // GangguKaihuActivity; when the activity is null, the defaults stay.
        activity = (GangguKaihuActivity) getActivity();
        if (activity != null) {
            qsId = activity.getQsId();
            entranceType = activity.getQsName();
            brokerCode = activity.getCbasId();
            
            // 判断并设置base_url
            if ("90002".equals(qsId)) {
                // With a version code of 12, baseUrl becomes the resource URL followed by
                // "versioncode=12&".
                baseUrl = ResourceManager.getInstance().getString(R.string.ganggu_kaihu_url) + "versioncode=" + NetworkUtils2.getVersionCode(activity) + "&";
            } else {
                baseUrl = ResourceManager.getInstance().getString(R.string.ganggu_kaihu_url);
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // This keeps the dialog from staying on screen when the page is destroyed while a request
        // is running.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    protected void showProgressDialog(String msg) {
        // A single dialog is created lazily and then reused, so repeated requests update its
        // message rather than stacking dialogs.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(activity);
        }
        // Neither touching outside nor back can close the dialog; it closes only through
        // dismissProgressDialog or onDestroy.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }


    protected void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }


    protected void sendBroadcastAction(String action) {
        if (activity != null) {
            Intent intent = new Intent(CbasReceiver.ACTION);
            intent.putExtra(CbasReceiver.EXTRA_KEY, action);
            activity.sendBroadcast(intent);
        }
    }


    /**
     * Posts the phone and code to the Checkcode action. On success, broker 90002 stores the
     * reply's tags as help items and advances (code 9). Other brokers send code 8 when
     * resubmitting, which re-reads the status; otherwise they record the phone as the pending key
     * and send code 1, which fetches the status with fromBasic true.
     */
    protected void submitVerifyCode(final String phone, final String verifyCode, final boolean resubmit) {
        showProgressDialog(getString(R.string.dialog_querying_audit_status));
        HashMap<String, ContentBody> map = new HashMap<String, ContentBody>();
        try {
            // These bodies use StringBody's default charset, unlike the UTF-8 bodies that the
            // experience pages build.
            map.put("mobile_tel", new StringBody(phone));
            map.put("code", new StringBody(verifyCode));
            // The user id is added only when one is known; the other three fields are always sent.
            if (UserManager.userInfo.getUserId() != null) {
                String userId = UserManager.userInfo.getUserId();
                map.put("ths_userid", new StringBody(userId));
            }
            map.put("qsid", new StringBody(qsId));
            HttpPoster.post(baseUrl + "action=Checkcode", map, new HttpPoster.RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    if ("90002".equals(qsId)) {
                        parsedItems = ResponseParser.parse(result).getTags();
                        activity.setHelpItems(parsedItems);
                        messageHandler.sendEmptyMessage(9);
                    } else {
                        if (resubmit) {
                            messageHandler.sendEmptyMessage(8);
                        } else {
                            activity.setPendingKey(phone);
                            messageHandler.sendEmptyMessage(1);
                        }
                    }
                }


                @Override
                public void onFailure(String error) {
                    Message msg = new Message();
                    msg.what = -1;
                    msg.obj = error;
                    messageHandler.sendMessage(msg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            // When a body cannot be built, the error is logged and no request is sent.
            Logger2.log(e);
        }
    }


    protected void submitBasicInfo(final BasicInfo2 info) {
        showProgressDialog(getString(R.string.dialog_verifying_id_number));
        final String action;
        // Broker 90002 posts basic info to a different action. Either way, success stores info as
        // the activity's pending data and advances through code 2.
        if ("90002".equals(qsId)) {
            action = "action=updateClientInfo";
        } else {
            action = "action=setBasicInfo";
        }

        HttpPoster.post(baseUrl + action, info.toParams(), new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                activity.setPendingData(info);
                messageHandler.sendEmptyMessage(2);
            }


            @Override
            public void onFailure(String error) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = error;
                messageHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Success sends code 3, which messageHandler treats like code 4 by moving to the next step.
     */
    protected void submitFormAction(HashMap<String, ContentBody> map, String action) {
        showProgressDialog(getString(R.string.waiting_dialog_title));
        HttpPoster.post(baseUrl + action, map, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                messageHandler.sendEmptyMessage(3);
            }


            @Override
            public void onFailure(String error) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = error;
                messageHandler.sendMessage(msg);
            }
        });
    }


    protected void submitFormAndAdvance(HashMap<String, ContentBody> map, String action) {
        showProgressDialog(getString(R.string.waiting_dialog_title));
        HttpPoster.post(baseUrl + action, map, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                messageHandler.sendEmptyMessage(4);
            }


            @Override
            public void onFailure(String error) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = error;
                messageHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Success sends code 10, which makes the handler request the open result and then show the
     * result page.
     */
    protected void updateStatement(HashMap<String, ContentBody> map) {
        showProgressDialog(getString(R.string.waiting_dialog_title));
        HttpPoster.post(baseUrl + "action=UpdateStatement", map, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                messageHandler.sendEmptyMessage(10);
            }


            @Override
            public void onFailure(String error) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = error;
                messageHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Posts an empty form. On success, code 6 makes the handler re-read the user status with
     * fromBasic false.
     */
    protected void applyOpenAccount() {
        showProgressDialog(getString(R.string.waiting_dialog_title));
        HashMap<String, ContentBody> map = new HashMap<String, ContentBody>();
        HttpPoster.post(baseUrl + "action=Apply", map, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                messageHandler.sendEmptyMessage(6);
            }


            @Override
            public void onFailure(String error) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = error;
                messageHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Stores the parsed status on the activity and then picks a code. Any nonzero status opens the
     * result page (5). Status 0 advances (9) when fromBasic is true, and otherwise asks whether to
     * open an account (7).
     */
    protected void fetchUserStatus(final boolean fromBasic) {
        showProgressDialog(getString(R.string.waiting_dialog_title));
        HashMap<String, ContentBody> map = new HashMap<String, ContentBody>();
        HttpPoster.post(baseUrl + "action=GetUserStatus", map, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                ResultStatusData info = new ResultStatusData();
                info.parse(result);
                activity.setResultData(info);
                int curStep = info.getStatus();
                if (curStep != 0) {
                    messageHandler.sendEmptyMessage(5);
                } else {
                    if (fromBasic) {
                        messageHandler.sendEmptyMessage(9);
                    } else {
                        messageHandler.sendEmptyMessage(7);
                    }
                }
            }


            @Override
            public void onFailure(String error) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = error;
                messageHandler.sendMessage(msg);
            }
        });
    }


    /**
     * Opens the page whose tag comes next in the option list, then records the new step; at step 2
     * it opens the tag at index 3. The step is stored only after openPage returns.
     */
    protected void goNextStep() {
        int next = activity.getCurrentStep() + 1;
        String tag = activity.getOptions().get(next);
        activity.openPage(tag);
        activity.setCurrentStep(next);
    }


    /**
     * Mirror of goNextStep; FirstPageFragment overrides it to close the activity instead.
     */
    public void goPrevious() {
        int prev = activity.getCurrentStep() - 1;
        String tag = activity.getOptions().get(prev);
        activity.openPage(tag);
        activity.setCurrentStep(prev);
    }


    /**
     * Fills the pattern with the current step and the option count minus one. For example, step 2
     * with 6 options turns "%d/%d" into "2/5". If formatting throws, the error is logged and an
     * empty title is returned.
     */
    protected String formatTitle(String title) {
        String result = "";
        try {
            result = String.format(title, activity.getCurrentStep(), activity.getOptionCount() - 1);
        } catch (Exception e) {
            Logger2.log(e);
        }
        return result;
    }


    // 按请求结果的消息码提示错误、跳转页面或继续请求
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the page was destroyed is dropped.
            if (!isAdded()) {
                return;
            }
            // Every code first dismisses the dialog from the request that sent it; a chained
            // request then shows the dialog again.
            dismissProgressDialog();
            switch (msg.what) {
                case -1: {
                    // For code -1, msg.obj carries the error text from onFailure.
                    ToastUtil2.make(activity, (String) msg.obj, 2000, 3).show();
                }
                break;
                case 1: {
                    fetchUserStatus(true);
                }
                break;
                case 2:
                case 3:
                case 4:
                case 9: {
                    goNextStep();
                }
                break;
                case 5: {
                    activity.openPage("resultInfo");
                }
                break;
                case 6:
                case 8: {
                    fetchUserStatus(false);
                }
                break;
                case 7: {
                    showQueryDialog();
                }
                break;
                case 10: {
                    // 获取开户结果
                    fetchOpenResult();
                }
                break;
                default: {
                    // do nothing.
                }
            }
        }
    };


    /**
     * The shared title bar is passed to each page through this method, and pages keep it for their
     * title updates.
     */
    public abstract void setTitleBar(MeiguKaihuTitleBar title);


    /**
     * Asks whether to open an account. Confirm returns to the first page, and cancel only closes
     * the dialog.
     */
    private void showQueryDialog() {
        final Dialog dialog = DialogFactory.createDialog(activity, getString(R.string.openaccount_or_not), getString(R.string.openaccount_query_dialog_content),
                getString(R.string.cancel_take_photo), getString(R.string.btn_open_account_now));
        Button cancelButton = (Button) dialog.findViewById(R.id.cancel_btn);
        Button okButton = (Button) dialog.findViewById(R.id.ok_btn);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 首页为填写手机号
                activity.openPage("firstPage");
                dialog.dismiss();
            }
        });
        dialog.show();
    }


    /**
     * Parses the reply as text result data, stores it on the activity, and opens the result page
     * through code 5.
     */
    private void fetchOpenResult() {
        showProgressDialog(getString(R.string.waiting_dialog_title));
        HashMap<String, ContentBody> map = new HashMap<String, ContentBody>();
        HttpPoster.post(baseUrl + "action=OpenResult", map, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                ResultData info = new ResultTextData();
                info.parse(result);
                activity.setResultData(info);
                messageHandler.sendEmptyMessage(5);
            }


            @Override
            public void onFailure(String error) {
                Message msg = new Message();
                msg.what = -1;
                msg.obj = error;
                messageHandler.sendMessage(msg);
            }
        });
    }
}
