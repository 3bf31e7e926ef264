/*
 * Fetches and posts danmaku data for a stock code and market over HTTP. Each request method queues
 * its network work on ThreadPool's executor and reports through the given callback from that pool
 * thread. The list URLs come from string resources filled in with String.format, and their JSON
 * replies are parsed into DanmakuItem lists. getCurrentMinuteList only works out the previous
 * clock minute and hands off to getMinuteList. The isRequesting flag is the one piece of state
 * shared between calls, and it limits the minute list to one request at a time.
 */
package com.evtanix.android.component.fenshitab.danmaku.model;

import com.evtanix.android.component.fenshitab.danmaku.constant.DanmakuTemplate;
import com.evtanix.android.component.fenshitab.danmaku.view.IDanmakuCanvasView;
import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.plat.monitrade.R;
import com.evtanix.util.HexinUtils;

import org.json.JSONObject;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.CookieProvider;
import unnamed.HttpClient2;
import kotlin.jvm.internal.Intrinsics;
import unnamed.JsonUtils;
import unnamed.Logger2;
import unnamed.PostRequest;
import unnamed.ResourceManager;
import kotlin.jvm.internal.StringCompanionObject;
import unnamed.ThreadPool;
import unnamed.TimeSource;

import static com.evtanix.android.component.fenshitab.danmaku.model.DanmakuDataGetKt.TAG;

public final class DanmakuDataGet implements IGetDanmaku {

    /**
     * Held only so getView can return it; no request method here uses it.
     */
    private final IDanmakuCanvasView view;
    /**
     * True while a getMinuteList request runs: it is set on the caller's thread and cleared on the
     * pool thread in the finally block.
     */
    private boolean isRequesting;

    public DanmakuDataGet(IDanmakuCanvasView view) {
        // The Kotlin intrinsic check throws at once on a null view, so the field is never null.
        Intrinsics.checkParameterIsNotNull(view, "view");
        this.view = view;
    }

    public final IDanmakuCanvasView getView() {
        return this.view;
    }

    /**
     * 获取历史弹幕列表
     *
     * @param code   弹幕源码
     * @param market 弹幕对应的market
     * @param cb     请求回调
     */
    @Override
    public void getHistoryList(final String code, final String market, final IGetDmkCallback cb) {
        // Null arguments throw here, on the caller's thread, before anything is queued.
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(market, "market");
        Intrinsics.checkParameterIsNotNull(cb, "cb");
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public final void run() {
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                // The resource URL is a format string whose placeholders are filled in order with
                // code, then market.
                String urlFormat = ResourceManager.getInstance().getUrl(R.string.damaku_history_list);
                Intrinsics.checkExpressionValueIsNotNull(urlFormat, "UnifyUrlManager.getInsta…ring.damaku_history_list)");
                Object[] args = new Object[]{code, market};
                String requestUrl = String.format(urlFormat, Arrays.copyOf(args, args.length));
                Intrinsics.checkExpressionValueIsNotNull(requestUrl, "java.lang.String.format(format, *args)");

                // A null result counts as failure, and any non-null string goes through
                // JsonUtils.parseList to onSuccess. Unless something throws, cb gets exactly one
                // of onSuccess or onFail.
                String result = HexinUtils.requestJsonString(requestUrl);
                Logger2.debug(TAG, "getHistoryList url=" + requestUrl + " \r\nresult:" + result);

                if (result != null) {
                    List items = JsonUtils.parseList(result, DanmakuItem.class);
                    cb.onSuccess(items);
                } else {
                    cb.onFail();
                }
            }
        });
    }

    /**
     * 获取最新一分钟的弹幕列表
     *
     * @param code   弹幕源码
     * @param market 弹幕对应的market
     * @param cb     请求回调
     */
    @Override
    public void getCurrentMinuteList(final String code, String market, final IGetDmkCallback cb) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(market, "market");
        Intrinsics.checkParameterIsNotNull(cb, "cb");
        // Reads TimeSource rather than the system clock, and Calendar.getInstance interprets it in
        // the device's default time zone.
        long currentTime = TimeSource.INSTANCE.getTimeMillis();
        Calendar calendar = Calendar.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(calendar, "calendar");
        calendar.setTimeInMillis(currentTime);


        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        // hourChanged is never set, so nextHour is true only when the minute wraps.
        boolean hourChanged = false;
        boolean nextHour;
        // Steps back one minute with wrap-around: 10:05 gives 10:04, 10:00 gives 09:59, and 00:00
        // gives 23:59 through the hour rollback below.
        if (minute == 0) {
            minute = 59;
            nextHour = true;
        } else {
            --minute;
            nextHour = hourChanged;
        }

        if (nextHour) {
            if (hour == 0) {
                hour = 23;
            } else {
                --hour;
            }
        }

        // The seconds value is only logged and has no effect on the request.
        int second = calendar.get(Calendar.SECOND);
        Logger2.debug(TAG, "getCurrentMinuteList hour:" + hour + " minute:" + minute + " second:" + second);
        String hourStr = String.valueOf(hour);
        String minuteStr = String.valueOf(minute);

        // Pads to two digits: 5 becomes "05", 0 becomes "00", and 10 through 23 stay as they are.
        if (hour < 10 && hour > 0) {
            hourStr = "0" + hour;
        } else if (hour == 0) {
            hourStr = "00";
        }

        // Same padding for minutes, so 4 gives "04" and 59 stays "59".
        if (minute < 10 && minute > 0) {
            minuteStr = "0" + minute;
        } else if (minute == 0) {
            minuteStr = "00";
        }
        getMinuteList(code, market, hourStr, minuteStr, cb);
    }

    /**
     * 获取指定时间内的弹幕列表
     *
     * @param code    弹幕源码
     * @param market  弹幕对应的market
     * @param hour    小时
     * @param minute  分钟
     * @param cb      请求回调
     */
    @Override
    public void getMinuteList(final String code, final String market, final String hour, final String minute,
                              final IGetDmkCallback cb) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(market, "market");
        Intrinsics.checkParameterIsNotNull(hour, "hour");
        Intrinsics.checkParameterIsNotNull(minute, "minute");
        Intrinsics.checkParameterIsNotNull(cb, "cb");
        // A call made while a minute request is still running returns without touching cb, so the
        // caller gets neither onSuccess nor onFail for it.
        if (isRequesting) {//放止频繁请求
            return;
        }
        isRequesting = true;

        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public final void run() {

                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;

                String urlFormat = ResourceManager.getInstance().getUrl(R.string.damaku_minute_list);
                Intrinsics.checkExpressionValueIsNotNull(urlFormat, "UnifyUrlManager.getInsta…tring.damaku_minute_list)");
                // Placeholders are filled as code, market, hour, minute; when the call comes from
                // getCurrentMinuteList, hour and minute are already zero-padded.
                Object[] args = new Object[]{code, market, hour, minute};
                String requestUrl = String.format(urlFormat, Arrays.copyOf(args, args.length));
                Intrinsics.checkExpressionValueIsNotNull(requestUrl, "java.lang.String.format(format, *args)");

                try {
                    String result = HexinUtils.requestJsonString(requestUrl);
                    Logger2.debug(TAG, "getMinuteList url=" + requestUrl + " \r\nresult:" + result);

                    if (result != null) {
                        List items = JsonUtils.parseList(result, DanmakuItem.class);
                        cb.onSuccess(items);
                    } else {
                        cb.onFail();
                    }
                } finally {
                    // Reset after the callback returns, or after the request or the callback
                    // throws, so later minute requests still run.
                    isRequesting = false;
                }
            }

        });
    }

    /**
     * 添加弹幕
     *
     * @param code       弹幕源码
     * @param market     弹幕对应的market
     * @param borderId   边框id
     * @param nowFont    弹幕内容颜色
     * @param content    弹幕内容
     * @param type       弹幕模板类型
     * @param cb         请求回调
     */
    @Override
    public void addDanmuku(final String code, final String market, final int borderId, final int nowFont,
                           final String content, final DanmakuTemplate type, final IAddDmkCallback cb) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        Intrinsics.checkParameterIsNotNull(market, "market");
        Intrinsics.checkParameterIsNotNull(content, "content");
        Intrinsics.checkParameterIsNotNull(type, "type");
        Intrinsics.checkParameterIsNotNull(cb, "cb");

        // Runs on the pool thread, and cb.onSuccess is the only callback it makes. An empty
        // cookie, an error code or a bad response all end without notifying cb.
        ThreadPool.getExecutor().submit(new Runnable() {
            @Override
            public final void run() {
                String cookie = CookieProvider.getCookie();
                Logger2.debug(TAG, "addDanmuku code:" + code + " market:" + market + " type:" + type
                        + " content:" + content + " font:" + nowFont + " borderId:" + borderId);
                // No post is sent without a non-empty cookie.
                if (cookie == null || (cookie.length()) <= 0) {
                    return;
                }

                String requestUrl = ResourceManager.getInstance().getUrl(R.string.damaku_post);
                // Sends the danmaku fields as POST parameters, along with the encrypted device id
                // as sign and the cookie; post returns the response text parsed below.
                String result = ((PostRequest) HttpClient2.getInstance()
                        .addParam("marketId", market)
                        .addParam("code", code)
                        .addParam("type", type.getType())
                        .addParam("content", content)
                        .addParam("font", String.valueOf(nowFont))
                        .addParam("borderId", String.valueOf(borderId))
                        .addParam("sign", MiddlewareProxy.getEncryptUDID())
                        .addCookie("cookie", cookie)
                        .url(requestUrl))
                        .setHandler(AppContextHolder.getHandler())
                        .post();

                Logger2.debug(TAG, "addDanmuku code:" + code + " market:" + market + " type:" + type.getType()
                        + " content:" + content + " borderId:" + borderId + " \r\nresponse:" + result);
                // errorCode defaults to -1 when absent, so only an explicit 0 counts, and the
                // returned id must also be positive. A null response or a missing result object
                // throws inside this try and is only logged.
                try {
                    JSONObject response = new JSONObject(result);
                    int rc = response.optInt("errorCode", -1);
                    if (rc == 0) {
                        JSONObject resultObject = response.optJSONObject("result");
                        int id = resultObject.optInt("id", -1);
                        if (id > 0) {
                            cb.onSuccess(id);
                        }
                    }
                } catch (Exception e) {
                    Logger2.debug(TAG, "get addDanmuku id fail");
                }
            }

        });
    }

    /**
     * Both task hooks are empty, because each request method queues its own work directly.
     */
    @Override
    public void submitReqTask() {
    }

    @Override
    public void clearReqTask() {
    }
}
