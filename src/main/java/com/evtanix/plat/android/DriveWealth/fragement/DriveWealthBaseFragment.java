/*
 * Shared base for the account-opening pages: each submit or query method shows a blocking loading
 * dialog and posts multipart form fields to one URL resource with an action suffix. It then turns
 * the asynchronous callback into a Message for the single handler. The handler dismisses the
 * dialog and moves the host activity to the next page according to the message code, so a subclass
 * only calls a submit method. onCreate caches the activity and three identity strings. onDestroy
 * marks the fragment destroyed and clears queued messages so late responses change nothing.
 */
package com.evtanix.plat.android.DriveWealth.fragement;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.evtanix.app.CbasReceiver;
import com.evtanix.plat.android.DriveWealth.DriveWealthActivity;
import com.evtanix.plat.monitrade.R;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.HashMap;

import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.StringBody;

import unnamed.CommonDialog;
import unnamed.DialogFactory;
import unnamed.HttpPoster;
import unnamed.LoadingDialog;
import unnamed.Logger2;
import unnamed.ResourceManager;
import unnamed.ResponseParser;
import unnamed.ResponseResult;
import unnamed.ToastUtil2;
import unnamed.UserManager;

/**
 * 所有业务的基类Fragment，用于做一些相同的业务处理.
 *
 * 注意父类的各回调方法里是否调用了基类里的实现
 */
public class DriveWealthBaseFragment extends Fragment {
    /**
     * Cast from getActivity() in onCreate, so a host of any other type fails there with
     * ClassCastException; it stays null if no activity is attached at that moment.
     */
    protected DriveWealthActivity activity;
    protected boolean isPending = false;

    /**
     * Start as empty strings rather than null, so they keep that value when onCreate finds no
     * activity.
     */
    protected String userId = "";
    protected String accountId = "";
    protected String sessionToken = "";

    /**
     * Created lazily by showLoading and then reused for every later request of this fragment.
     */
    private LoadingDialog loadingDialog;
    /**
     * Kept in a field so a repeated call can dismiss the previous dialog, and so the click
     * listeners act on the dialog current when they fire.
     */
    private CommonDialog dialog;
    /**
     * Set in onDestroy and checked first in handleMessage, so responses that arrive after
     * destruction neither dismiss dialogs nor change pages.
     */
    private boolean destroyed = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (DriveWealthActivity) getActivity();
        // When getActivity() returns null here, the three ids keep their empty defaults.
        if (activity != null) {
            userId = activity.getQsId();
            accountId = activity.getQsName();
            sessionToken = activity.getCbasId();
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the fragment, so
     * HttpPoster callbacks can send from any thread and the page changes still run on that thread.
     */
    protected Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (destroyed) {
                return;
            }
            // The code -1 carries the error text in obj; 7 and 10 carry a parsed ResponseResult;
            // the other codes carry nothing. Every listed case first dismisses the loading dialog
            // opened by the request that produced it, and an unlisted code does nothing.
            switch (msg.what) {
                case -1: //联网失败或服务异常
                    dismissLoading();
                    // obj is the errorMessage string that every onFailure callback below puts
                    // there; the toast lasts 2000 ms.
                    ToastUtil2.make(activity, (String) msg.obj, 2000, 3).show();
                    break;
                case 1: //调用Check Code 返回结果
                    dismissLoading();
                    // A verified code leads straight into a status query with action1 true, so its
                    // answer comes back as case 7 and decides the next page.
                    queryUserStatus(true);
                    break;
                case 2: //提交登录信息成功
                    dismissLoading();
                    activity.showPage("person_page");
                    break;
                case 4: //提交工作信息成功
                    dismissLoading();
                    activity.showPage("investment_page");
                    break;
                case 5: //提交投资信息成功
                    dismissLoading();
                    activity.showPage("signature_page");
                    break;
                case 6: //申请出现返回结果,APPLY
                    dismissLoading();
                    // After applying, the status query uses action1 false, so the answer arrives
                    // as case 10 and always opens verify_page without the branching of case 7.
                    queryUserStatus(false);
                    break;
                case 7: //返回用户审核状态
                    dismissLoading();
                    ResponseResult results1 = (ResponseResult) msg.obj;
                    Bundle params1 = new Bundle();
                    params1.putString("STATUS", results1.getStatus());
                    params1.putString("CHECK_TIME", results1.getCheckTime());
                    params1.putString("REJECTED", results1.getRejected());
                    params1.putString("APPLY_TIME", results1.getApplyTime());
                    params1.putString("USERNAME", results1.getUserName());
                    if ("0".equals(results1.getStatus())) { //状态为0时，查询页面提示未开户，否则进入欢迎或登录页面
                        // Only when the current page is quert_page does an unopened account
                        // produce the dialog; on any other page the flow continues to welcome or
                        // login.
                        if ("quert_page".equals(activity.getCurrentPage())) {
                            showNoOpenAccountDialog();
                        } else {
                            activity.setLogoPageFlag(true);
                            // The preferences file name depends on the page input, e.g. an input
                            // of abc reads drivewealth_abc. Only the presence of login_info_tag is
                            // tested, not its value, to choose login_page over welcome_page.
                            SharedPreferences shared = activity.getSharedPreferences("drivewealth_" + activity.getPageInput(),
                                    Activity.MODE_PRIVATE);
                            if (!shared.contains("login_info_tag")) {
                                activity.showPage("welcome_page");
                            } else {
                                activity.showPage("login_page");
                            }
                        }
                    } else {
                        // Any status other than the exact string 0, including a null status, opens
                        // verify_page with the five fields bundled above.
                        activity.showPage("verify_page", params1);
                    }
                    break;
                case 8: //获取用户信息成功
                    dismissLoading();
                    //本地缓存,跳转到登录页面
                    activity.setLogoPageFlag(false);
                    activity.showPage("login_page");
                    // verify_page is removed only after login_page has been shown.
                    activity.removeFragment("verify_page");
                    break;
                case 10: //获取到用户最新的信息为查询审核结构
                    dismissLoading();
                    // Bundles the same five fields as case 7 but skips the status test, so
                    // verify_page opens for every status.
                    ResponseResult results2 = (ResponseResult) msg.obj;
                    Bundle params2 = new Bundle();
                    params2.putString("STATUS", results2.getStatus());
                    params2.putString("CHECK_TIME", results2.getCheckTime());
                    params2.putString("REJECTED", results2.getRejected());
                    params2.putString("APPLY_TIME", results2.getApplyTime());
                    params2.putString("USERNAME", results2.getUserName());
                    activity.showPage("verify_page", params2);
                    break;
            }
        }
    };

    /**
     * Not cancelable by touch or back, so only a handler case or onDestroy closes it; calling this
     * again while it is shown only replaces the message text.
     */
    protected void showLoading(String title) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
        }
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        loadingDialog.setMessage(title);
        loadingDialog.show();
    }

    /**
     * 查询审核状态没有开户操作时弹出提示框
     */
    private void showNoOpenAccountDialog() {
        // Does nothing without an activity. A dialog still showing from an earlier call is
        // dismissed before the field is replaced, so at most one stays visible.
        if (activity != null) {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            dialog = DialogFactory.createCommonDialog(activity,
                    getString(R.string.tip_str),
                    getString(R.string.drivewealth_query_noopen_txt),
                    getString(R.string.button_cancel),
                    getString(R.string.yingyebu_list_opennewaccount_online));
            // Cancel only closes the dialog and leaves the current page in place.
            dialog.findViewById(R.id.cancel_btn).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            View okBtnView = dialog.findViewById(R.id.ok_btn);
            // The title view is hidden, although a title string is passed to the factory.
            dialog.findViewById(R.id.dialog_title).setVisibility(View.GONE);
            okBtnView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Confirming leaves the query flow for logo_page and reports the page code to
                    // the data-collection receiver.
                    dialog.dismiss();
                    activity.showPage("logo_page");
                    sendCbasBroadcast("chaxunzhuankaihu.90004.meigukaihu");
                }
            });
            dialog.show();
        }
    }

    /**
     * Does nothing when no dialog was created or it is already hidden, so every handler case can
     * call it without checks.
     */
    protected void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * 数据采集动态添加点广播发送
     * @param pageNumber    页面编号
     */
    protected void sendCbasBroadcast(String pageNumber) {
        // Sent only while an activity is attached; the page code travels under
        // CbasReceiver.EXTRA_KEY in an intent with CbasReceiver.ACTION.
        if (activity != null) {
            Intent intent = new Intent(CbasReceiver.ACTION);
            intent.putExtra(CbasReceiver.EXTRA_KEY, pageNumber);
            activity.sendBroadcast(intent);
        }
    }

    /**
     * 提交CheckCode
     */
    protected void submitCheckCode(String tel_number, String check_code, String account_number) {
        showLoading(getString(R.string.dialog_querying_audit_status));
        // The local variable hides the userId field, so this request sends UserManager's id, or an
        // empty string when UserManager returns null.
        String userId = "";
        // 开户接口需要的参数
        HashMap<String, ContentBody> postParams = new HashMap<>();
        // Building a StringBody can throw UnsupportedEncodingException; the catch only logs it,
        // and then the post below is not reached.
        try {
            postParams.put("mobile_tel", new StringBody(tel_number));
            postParams.put("code", new StringBody(check_code));
            if (UserManager.instance.getUserId() != null) {
                userId = UserManager.instance.getUserId();
            }
            // qsid is added only for a non-empty account number, so null and empty both leave the
            // field out.
            if (!TextUtils.isEmpty(account_number)) {
                postParams.put("qsid", new StringBody(account_number));
            }
            // ths_userid is always present, even when its value is empty.
            postParams.put("ths_userid", new StringBody(userId));
            HttpPoster.post(ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=Checkcode",
                    postParams,
                    new HttpPoster.RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            // The response body is ignored, so any success counts as a verified
                            // code.
                            handler.sendEmptyMessage(1);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Message message = new Message();
                            message.what = -1;
                            message.obj = errorMessage;
                            handler.sendMessage(message);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
    }

    /**
     *  设置登录信息
     */
    protected void submitLoginInfo(String email, String email_rep,
                                   String username, String password, String confirm_psw) {
        showLoading(getString(R.string.waiting_dialog_title));
        // 开户接口需要的参数
        HashMap<String, ContentBody> postParams = new HashMap<>();
        try {
            // Free-text login fields are encoded as UTF-8, while submitCheckCode builds its bodies
            // without a charset.
            postParams.put("email", new StringBody(email, Charset.forName("UTF-8")));
            postParams.put("confirm_email", new StringBody(email_rep, Charset.forName("UTF-8")));
            postParams.put("username", new StringBody(username, Charset.forName("UTF-8")));
            postParams.put("password", new StringBody(password, Charset.forName("UTF-8")));
            postParams.put("confirm_psw", new StringBody(confirm_psw, Charset.forName("UTF-8")));
            HttpPoster.post(ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=setLoginInfo",
                    postParams,
                    new HttpPoster.RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            handler.sendEmptyMessage(2);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Message message = new Message();
                            message.what = -1;
                            message.obj = errorMessage;
                            handler.sendMessage(message);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
    }

    /**
     * 提交工作信息
     */
    protected void submitJobInfo(int employment_status, int employer_business,
                                 String employer_company, int is_broker, int is_director,
                                 String name1, int is_relative1,
                                 String name2, int is_relative2) {
        showLoading(getString(R.string.waiting_dialog_title));
        try {
            HashMap<String, ContentBody> postParams = new HashMap<>();
            // Integer choices go out as decimal strings, e.g. employment_status 2 becomes the
            // field value 2. Note the key mapping: name1 becomes director_of, is_relative1 becomes
            // politically_exposed, name2 becomes relative_name and is_relative2 becomes
            // relationship.
            postParams.put("employment_status", new StringBody(String.valueOf(employment_status)));
            postParams.put("employer_business", new StringBody(String.valueOf(employer_business)));
            postParams.put("employer_company", new StringBody(employer_company, Charset.forName("UTF-8")));
            postParams.put("is_broker", new StringBody(String.valueOf(is_broker)));
            postParams.put("is_director", new StringBody(String.valueOf(is_director)));
            postParams.put("director_of", new StringBody(name1, Charset.forName("UTF-8")));
            postParams.put("politically_exposed", new StringBody(String.valueOf(is_relative1)));
            postParams.put("relative_name", new StringBody(name2, Charset.forName("UTF-8")));
            postParams.put("relationship", new StringBody(String.valueOf(is_relative2)));
            HttpPoster.post(ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=SetJobInfo",
                    postParams,
                    new HttpPoster.RequestCallback() {
                        @Override
                        public void onSuccess(String result) {
                            handler.sendEmptyMessage(4);
                        }

                        @Override
                        public void onFailure(String errorMessage) {
                            Message message = new Message();
                            message.what = -1;
                            message.obj = errorMessage;
                            handler.sendMessage(message);
                        }
                    });
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
    }

    /**
     * 提交投资信息
     */
    protected void submitInvestInfo(int invest_obj, int invest_exp,
                                    int income, int net_worth_total, int net_worth_liquid,
                                    int risk, int time_horizon, int liquid_needs) {
        showLoading(getString(R.string.waiting_dialog_title));
        HashMap<String, ContentBody> postParams = new HashMap<>();
        try {
            postParams.put("invest_obj", new StringBody(String.valueOf(invest_obj)));
            postParams.put("invest_exp", new StringBody(String.valueOf(invest_exp)));
            postParams.put("income", new StringBody(String.valueOf(income)));
            postParams.put("net_worth_total", new StringBody(String.valueOf(net_worth_total)));
            postParams.put("net_worth_liquid", new StringBody(String.valueOf(net_worth_liquid)));
            postParams.put("risk", new StringBody(String.valueOf(risk)));
            postParams.put("time_horizon", new StringBody(String.valueOf(time_horizon)));
            postParams.put("liquid_needs", new StringBody(String.valueOf(liquid_needs)));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        // The post comes after the try block, so it runs even if building a body threw; the map
        // then holds only the fields added before that point.
        HttpPoster.post(ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=SetInvestInfo",
                postParams,
                new HttpPoster.RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Success leads the handler to signature_page through case 5.
                        handler.sendEmptyMessage(5);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Message message = new Message();
                        message.what = -1;
                        message.obj = errorMessage;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * 提交申请
     */
    protected void submitApply(String signature, String username, String password, String confirm_psw) {
        showLoading(getString(R.string.waiting_dialog_title));
        HashMap<String, ContentBody> postParams = new HashMap<>();
        try {
            postParams.put("signature", new StringBody(signature, Charset.forName("UTF-8")));
            postParams.put("username", new StringBody(username, Charset.forName("UTF-8")));
            postParams.put("password", new StringBody(password, Charset.forName("UTF-8")));
            postParams.put("confirm_psw", new StringBody(confirm_psw, Charset.forName("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            Logger2.logException(e);
        }
        // As in submitInvestInfo, the request is sent after the try block, with whatever fields
        // were added before any exception.
        HttpPoster.post(ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=Apply",
                postParams, new HttpPoster.RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The apply response is ignored; case 6 re-queries the status to decide
                        // what to show.
                        handler.sendEmptyMessage(6);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Message message = new Message();
                        message.what = -1;
                        message.obj = errorMessage;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * 查询用户审核状态
     * @param action1 true时结果按消息7处理，false时按消息10处理
     */
    protected void queryUserStatus(boolean action1) {
        showLoading(getString(R.string.waiting_dialog_title));
        HashMap<String, ContentBody> postParams = new HashMap<>();
        // Posts an empty form to the status action.
        HttpPoster.post(ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=GetUserStatus"
                        , postParams, new HttpPoster.RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // Parsing happens on the callback's thread before the message is queued,
                        // so the handler receives a ready ResponseResult in obj.
                        ResponseResult results = ResponseParser.parseResult(result);
                        Message message = new Message();
                        message.obj = results;
                        // The flag only selects the reply code: true from case 1 gives 7 with its
                        // branching, false from case 6 gives 10.
                        if (action1) {
                            message.what = 7;
                        } else {
                            message.what = 10;
                        }
                        handler.sendMessage(message);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Message message = new Message();
                        message.what = -1;
                        message.obj = errorMessage;
                        handler.sendMessage(message);
                    }
                });
    }

    /**
     * 获取用户信息
     */
    protected void queryUserInfo() {
        showLoading(getString(R.string.waiting_dialog_title));
        HashMap<String, ContentBody> postParams = new HashMap<>();
        HttpPoster.post(ResourceManager.getInstance().getString(R.string.meigu_kaihu_url) + "action=GetUserInfo"
                        , postParams, new HttpPoster.RequestCallback() {
                    @Override
                    public void onSuccess(String result) {
                        // The user info is saved before message 8 is queued, so login_page opens
                        // in case 8 only after the save call has returned.
                        ResponseParser.saveUserInfo(activity, result);
                        handler.sendEmptyMessage(8);
                    }

                    @Override
                    public void onFailure(String errorMessage) {
                        Message message = new Message();
                        message.what = -1;
                        message.obj = errorMessage;
                        handler.sendMessage(message);
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The flag covers messages that callbacks send after the clear below, which
        // removeCallbacksAndMessages cannot reach.
        destroyed = true;
        // A null token removes every pending message and runnable of this handler at once.
        handler.removeCallbacksAndMessages(null);
        // Closes the loading dialog when the fragment is destroyed, so it does not outlive the
        // fragment. Messages from callbacks that arrive later are ignored by the handler.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
