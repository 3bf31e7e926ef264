/*
 * Runs the shared network steps of a multi-page account-opening flow for the fragments built on
 * it. A subclass calls one of the request methods, such as the code check, test-paper upload,
 * client-info update, confirm submit or booking request. Each of these shows a non-cancelable
 * loading dialog, posts form fields through HttpPoster, and turns the callback into a message code
 * for the shared handler. The handler dismisses the loading dialog and then does one of three
 * things: chains the next request, opens a page through the host activity, or shows a toast or
 * dialog. Client info parsed from responses is kept in basicInfo and also cached on the activity,
 * so later pages and the result page can read it.
 */
package com.evtanix.plat.android.meigukaihu.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.evtanix.app.CbasReceiver;
import com.evtanix.plat.android.meigukaihu.MeiguKaihuActivity;
import com.evtanix.plat.android.meigukaihu.bean.BasicInfo;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.StringBody;

import unnamed.BasicInfoParser;
import unnamed.ConfirmPageHelper;
import unnamed.DialogFactory;
import unnamed.HttpPoster;
import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.CommonDialog;
import unnamed.ResourceManager;
import unnamed.ResultPageHelper;
import unnamed.ToastUtil2;
import unnamed.UserManager;

public class MeiguKaihuBaseFragment extends Fragment {

    /**
     * Set once in onCreate, so the request methods and handler branches that use it only work
     * after that point.
     */
    protected MeiguKaihuActivity activity;
    /**
     * Created lazily on first use and then reused for every request, with only its text changed.
     */
    private LoadingDialog loadingDialog;
    /**
     * Holds the latest booking result dialog, so a new one can dismiss the previous one before
     * replacing it.
     */
    private CommonDialog tipDialog;
    /**
     * Filled by the client-info query and the confirm-submit callbacks; handler code 2 passes it
     * to the confirmation page.
     */
    private BasicInfo basicInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast requires the host to be MeiguKaihuActivity; any other host makes this throw
        // ClassCastException.
        activity = (MeiguKaihuActivity) getActivity();
    }

    /**
     * 处理各请求的结果：-1 为出错提示，其余为请求成功后的后续操作
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that comes after the page was destroyed is dropped.
            if (!isAdded()) {
                return;
            }

            // Codes in use: 1 means the code check passed, 2 means client info was parsed, 3 means
            // the test paper was uploaded, 5 means client info was updated, and 4 means the
            // confirm submit succeeded. 6 and 7 are booking success and failure, and -1 is an
            // error whose text is in msg.obj. Any other code falls through without dismissing the
            // loading dialog.
            switch (msg.what) {
                case 1:
                    dismissLoading();
                    // Dismissing first matters because queryClientInfo immediately shows the same
                    // loading dialog again for its own request.
                    queryClientInfo();
                    break;

                case 2:
                    dismissLoading();
                    // The last argument is true for every entry type except 1.
                    ConfirmPageHelper.showBasicInfo(activity, basicInfo, activity.getEntryType() != 1);
                    break;

                case 3:
                    dismissLoading();
                    activity.openPage("confirmInfo");
                    break;

                case 5:
                    dismissLoading();
                    activity.openPage("uploadPhoto");
                    break;

                case 4:
                    dismissLoading();
                    // The submit-success helper runs first, and then the result page is opened
                    // with the dates cached by confirmSubmit.
                    ResultPageHelper.handleSubmitSuccess(activity, activity.getPhoneInput());
                    notifyResultCommitSuccess();
                    break;
                case 6:
                    dismissLoading();
                    showBookSuccessDialog();
                    break;
                case 7:
                    dismissLoading();
                    showBookFailDialog((String) msg.obj);
                    break;
                case -1:
                    dismissLoading();
                    // The duration 2 * 1000 is 2000 milliseconds; the text is the failure string
                    // that the request callback put into msg.obj.
                    ToastUtil2.makeTypedText(activity, (String) msg.obj, 2 * 1000, 3).show();
                    break;
            }
        }
    };

    protected void showLoading(String msg) {
        // The settings below are reapplied on every call, so a reused dialog always blocks back
        // and outside touches while a request is pending.
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setLoadingText(msg);
        loadingDialog.show();
    }

    protected void dismissLoading() {
        // Does nothing when no dialog exists yet or it is already hidden, so every handler branch
        // can call it unconditionally.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 显示他人开户预约成功提示框
     */
    private void showBookSuccessDialog() {
        if (null != activity) {

            // A dialog left over from an earlier result is closed so that only one is on screen.
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }

            String tip = getResources().getString(R.string.button_ok);
            tipDialog  = DialogFactory.createDialog((Context) activity, getString(R.string.tip_str),
                    (CharSequence) getString(R.string.ggkh_book_success), tip);
            Button btnOK = (Button) tipDialog.findViewById(R.id.ok_btn);
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    tipDialog.dismiss();
                    // A successful booking ends the flow by finishing the whole activity, not just
                    // this page.
                    activity.finish();
                }
            });
            tipDialog.show();
        }
    }

    /**
     * 显示他人开户预约失败提示框
     */
    private void showBookFailDialog(String errmsg) {
        if (null != activity) {
            if (tipDialog != null && tipDialog.isShowing()) {
                tipDialog.dismiss();
            }
            String tip = getResources().getString(R.string.button_ok);
            tipDialog  = DialogFactory.createDialog((Context) activity, getString(R.string.tip_str),
                    (CharSequence) (getString(R.string.ggkh_book_fail) + errmsg), tip);
            Button btnOK = (Button) tipDialog.findViewById(R.id.ok_btn);
            btnOK.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // On failure only the dialog closes, so the user stays on the form and can
                    // submit again.
                    tipDialog.dismiss();
                }
            });
            tipDialog.show();
        }
    }


    /**
     * 发送cbas广播
     */
    protected void sendCbasBroadcast(String actionurl) {
        if (null != activity) {
            // The action URL travels as an extra, and the broadcast reaches receivers registered
            // for the CbasReceiver action.
            Intent intent = new Intent(CbasReceiver.ACTION_CBAS);
            intent.putExtra(CbasReceiver.EXTRA_ACTION_URL, actionurl);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * 打开提交成功结果页
     */
    private void notifyResultCommitSuccess() {
        if (null != activity) {
            String enServer = null;
            String enConfirm = null;
            // If the activity has no cached info, both date values stay null and are still put
            // into the bundle.
            BasicInfo bi = activity.getCachedBasicInfo();
            if (null != bi) {
                enServer = bi.getIssueDate();
                enConfirm = bi.getExpiryDate();

            }

            Bundle bundle = new Bundle();
            // timeCommit takes the expiry date and timeFinish takes the issue date, in that
            // crossed order.
            bundle.putString("timeCommit", enConfirm);
            bundle.putString("timeFinish", enServer);
            bundle.putInt("resultType", 2);
            activity.openPage("resultCommitSuccess", bundle);
        }
    }

    /**
     * ClientInfoQuery-查询客户信息
     */
    protected void queryClientInfo() {
        showLoading(getString(R.string.waiting_dialog_title));
        // This request sends no form fields; the action name in the URL alone selects the query.
        HashMap parmsMap = new HashMap();
        // Each request builds its URL the same way, by appending the action name directly to the
        // configured base string.
        String urlString = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=ClientInfoQuery";
        HttpPoster.sendRequest(urlString, parmsMap, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The parsed info is cached on the activity before code 2 is posted, so any page
                // opened later sees the same object.
                basicInfo = BasicInfoParser.parseClientInfo(result);
                activity.setCachedBasicInfo(basicInfo);
                // The UI step runs through the handler rather than in the callback, so it is
                // skipped by the isAdded check if the page is gone.
                handler.sendEmptyMessage(2);
            }

            @Override
            public void onFailure(String errorString) {
                // Failure text goes into obj because the -1 branch casts msg.obj to String for its
                // toast.
                Message message = new Message();
                message.what = -1;
                message.obj = errorString;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * 提交他人开户预约请求
     */
    protected void submitBookRequest(String mobile, String name, String email) {
        showLoading(getString(R.string.dialog_querying_audit_status));
        HashMap params = new HashMap();
        try {
            // These fields are encoded as UTF-8, so names and emails outside ASCII are sent
            // intact.
            params.put("user_name", new StringBody(name, Charset.forName("UTF-8")));
            params.put("mobile_tel", new StringBody(mobile, Charset.forName("UTF-8")));
            params.put("email", new StringBody(email, Charset.forName("UTF-8")));
            String urlString = ResourceManager.getInstance().getString(R.string.ganggu_yuyue_url) + "action=userbook";
            HttpPoster.sendRequest(urlString, params, new HttpPoster.RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    // The response body is ignored: any success callback counts as a booking
                    // success.
                    handler.sendEmptyMessage(6);
                }

                @Override
                public void onFailure(String errorString) {
                    Message message = new Message();
                    // Booking failures use code 7 rather than -1, so the error text appears in a
                    // dialog prefixed by the failure string instead of in a toast.
                    message.what = 7;
                    message.obj = errorString;
                    handler.sendMessage(message);
                }
            });
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
    }

    /**
     * Checkcode-验证手机验证码
     */
    protected void checkVerifyCode(String mobile, String verifycode) {
        showLoading(getString(R.string.dialog_querying_audit_status));
        HashMap parmsMap = new HashMap();
        try {
            // These bodies are built without an explicit charset, unlike the UTF-8 fields of the
            // booking and update requests.
            parmsMap.put("mobile_tel", new StringBody(mobile));
            parmsMap.put("code", new StringBody(verifycode));
            // The user id field is always sent, as an empty string when UserManager has no id.
            String ths_userid = "";
            if (UserManager.INSTANCE.getUserId() != null) {
                ths_userid = UserManager.INSTANCE.getUserId();
            }
            parmsMap.put("ths_userid", new StringBody(ths_userid));
            String versionCode = "G037.08.431";
            parmsMap.put("version", new StringBody(versionCode));
            String urlString = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=Checkcode";
            HttpPoster.sendRequest(urlString, parmsMap, new HttpPoster.RequestCallback() {
                @Override
                public void onSuccess(String result) {
                    // Code 1 makes the handler start queryClientInfo, so a passed code check is
                    // followed directly by a client-info fetch.
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onFailure(String errorString) {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = errorString;
                    handler.sendMessage(message);
                }
            });
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
    }

    /**
     * uploadTestpaper-提交测试题
     */
    protected void uploadTestPaper(String paper_answer) {
        showLoading(getString(R.string.waiting_dialog_title));
        HashMap parmsMap = new HashMap();
        try {
            // The answer string comes from the caller, for example
            // MoreInfoFragment.buildAnswerString.
            parmsMap.put("paper_answer",
                    new StringBody(paper_answer));
            String urlString = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=uploadTestpaper";
            HttpPoster.sendRequest(urlString, parmsMap, new HttpPoster.RequestCallback() {

                @Override
                public void onSuccess(String result) {
                    // Code 3 opens the confirmInfo page.
                    handler.sendEmptyMessage(3);
                }

                @Override
                public void onFailure(String errorString) {
                    Message message = new Message();
                    message.what = -1;
                    message.obj = errorString;
                    handler.sendMessage(message);
                }
            });
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
    }

    /*
     * 确认提交
     */
    protected void confirmSubmit() {
        showLoading(getString(R.string.dialog_uploading_info));
        HashMap parmsMap = new HashMap();
        String urlString = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=ConfirmSubmit";
        HttpPoster.sendRequest(urlString, parmsMap, new HttpPoster.RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The confirm response is parsed into a new BasicInfo that replaces the cached
                // one; notifyResultCommitSuccess then reads its dates for the result page.
                basicInfo = BasicInfoParser.parseConfirmResult(result);
                activity.setCachedBasicInfo(basicInfo);
                handler.sendEmptyMessage(4);
            }

            @Override
            public void onFailure(String errorString) {
                Message message = new Message();
                message.what = -1;
                message.obj = errorString;
                handler.sendMessage(message);
            }
        });
    }

    /*
     * updateClientInfo-更新客户信息
     */
    protected void updateClientInfo(String chinese_name_last, String english_name_last,
            String chinese_name_first, String english_name_first, String id_no, String id_address, String e_mail) {

        showLoading(getString(R.string.dialog_verifying_id_number));

        HashMap parmsMap = new HashMap();
        try {
            // All name, id and email fields are UTF-8 so that Chinese names survive the form
            // encoding.
            parmsMap.put("lastname",
                    new StringBody(chinese_name_last, Charset.forName("UTF-8")));
            parmsMap.put("firstname", new StringBody(chinese_name_first, Charset.forName("UTF-8")));
            parmsMap.put("lastname_en", new StringBody(english_name_last, Charset.forName("UTF-8")));
            parmsMap.put("firstname_en", new StringBody(english_name_first, Charset.forName("UTF-8")));
            parmsMap.put("id_no", new StringBody(id_no, Charset.forName("UTF-8")));
            parmsMap.put("id_address", new StringBody(id_address, Charset.forName("UTF-8")));
            parmsMap.put("e_mail", new StringBody(e_mail, Charset.forName("UTF-8")));
            // Both image URL fields are sent as empty strings.
            parmsMap.put("img_6A_url", new StringBody(""));
            parmsMap.put("img_6B_url", new StringBody(""));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        String urlString = ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=updateClientInfo";
        HttpPoster.sendRequest(urlString, parmsMap, new HttpPoster.RequestCallback() {

            @Override
            public void onSuccess(String result) {
                // Code 5 moves the flow on to the uploadPhoto page.
                handler.sendEmptyMessage(5);
            }

            @Override
            public void onFailure(String errorString) {
                Message message = new Message();
                message.what = -1;
                message.obj = errorString;
                handler.sendMessage(message);
            }
        });
    }
}
