package unnamed;

import com.evtanix.middleware.MiddlewareProxy;
import com.evtanix.middleware.hardware.HardwareInfo;
import com.evtanix.plat.monitrade.R;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.apache.http.HttpResponse;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The newer sales-department (broker) list's data: its config, operation data (BannerData) and
 * broker list, fetched from the same three addresses with the same parameters and answer forms
 * as the older list page (SalesDepartmentListPage). Answers reach the listener on the UI thread.
 * A failed request hands on null (config, list) or the operation data held so far, so the page's
 * chain config, operative, list never stops. Not shown in the code: the config key the newer page
 * reads (asked for by its name) and how the list request names the tab ("tab" here).
 */
public final class BrokerDataManager {
    private static final BrokerDataManager INSTANCE = new BrokerDataManager();
    /**
     * The one config key the config request asks for; it is URL-encoded before it goes into the
     * parameters.
     */
    private static final String RECORD_SHOW = "kaihu_qslist_record_show";

    public interface BrokerDataListener {
        void onConfigReceive(Map<String, String> configMap);

        void onOperativeReceive(BannerData bannerData);

        void onBrokerListReceive(List<BrokerInfo> list);
    }

    /**
     * Volatile, because the UI thread replaces it and any thread may read it. It starts empty and
     * is only ever replaced by a non-null value, so it is never null.
     */
    private volatile BannerData bannerData = new BannerData();

    public static BrokerDataManager getInstance() {
        return INSTANCE;
    }

    /** The last operation data (empty before any answer). */
    public BannerData getBannerData() {
        return bannerData;
    }

    public void requestConfig(final BrokerDataListener listener) {
        HttpRequest request = request(R.string.sales_list_config_url);
        request.params.put("keys", URLEncoder.encode(RECORD_SHOW));
        send(request, body -> {
            JsonObject data = data(body);
            // A missing body, a missing "data" or a non-object "data" gives the listener null.
            if (data == null) return null;
            Map<String, String> map = new HashMap<>();
            for (Map.Entry<String, JsonElement> e : data.entrySet()) {
                // Only primitive values are kept, as strings; nested objects and arrays under
                // "data" are dropped.
                if (e.getValue().isJsonPrimitive()) map.put(e.getKey(), e.getValue().getAsString());
            }
            return map;
        }, map -> listener.onConfigReceive(map));
    }

    public void requestOperative(final BrokerDataListener listener, LocationManager location) {
        HttpRequest request = located(request(R.string.sales_list_operations_url), location);
        send(request, body -> {
            JsonObject root = JsonUtils.fromJson(body, JsonObject.class);
            return root == null ? null : JsonUtils.fromJsonElement(root.get("data"), BannerData.class);
        }, data -> {
            // A failed or empty answer keeps the data held before, so the listener always gets a
            // non-null BannerData.
            if (data != null) bannerData = data;
            listener.onOperativeReceive(bannerData);
        });
    }

    public void requestBrokerList(final BrokerDataListener listener, int tab, LocationManager location) {
        HttpRequest request = located(request(R.string.sales_list_url), location);
        request.params.put("deviceid", HardwareInfo.INSTANCE.getUDID(HardwareInfo.UDIDType.SYSTEM));
        request.params.put("ths_id", MiddlewareProxy.getUserId());
        // "1" when the user has at least one account in AccountListManager, otherwise "0".
        request.params.put("trade", AccountListManager.getInstance().getAccountList().size() > 0 ? "1" : "0");
        request.params.put("tab", String.valueOf(tab));
        send(request, body -> {
            JsonObject root = JsonUtils.fromJson(body, JsonObject.class);
            JsonElement data = root == null ? null : root.get("data");
            // A missing or non-array "data" gives null; items that are not objects are skipped and
            // the rest still arrive.
            if (data == null || !data.isJsonArray()) return null;
            List<BrokerInfo> list = new ArrayList<>();
            for (JsonElement item : data.getAsJsonArray()) {
                if (item.isJsonObject()) list.add(BrokerInfo.parse(item.getAsJsonObject()));
            }
            return list;
        }, listener::onBrokerListReceive);
    }

    private static HttpRequest request(int urlId) {
        HttpRequest request = new HttpRequest(ResourceManager.getInstance().getString(urlId));
        request.method = 0;
        request.appendCommonParams = true;
        return request;
    }

    private static HttpRequest located(HttpRequest request, LocationManager location) {
        // The location values are read from location when the request is built, and are sent as
        // text.
        request.params.put("platform", "gphone");
        request.params.put("province", String.valueOf(location.getProvince()));
        request.params.put("app_version", "G037.08.431");
        request.params.put("longitude", String.valueOf(location.getLongitude()));
        request.params.put("latitude", String.valueOf(location.getLatitude()));
        return request;
    }

    /**
     * The "data" object of the answer, or null when the body, "data" or its object form is
     * missing.
     */
    private static JsonObject data(String body) {
        JsonObject root = JsonUtils.fromJson(body, JsonObject.class);
        JsonElement data = root == null ? null : root.get("data");
        return data != null && data.isJsonObject() ? data.getAsJsonObject() : null;
    }

    private interface Parser<T> {
        T parse(String body);
    }

    private interface Receiver<T> {
        void receive(T value);
    }

    /** Sends the request; the parsed answer (null on any failure) reaches the receiver on the UI thread. */
    private static <T> void send(HttpRequest request, final Parser<T> parser, final Receiver<T> receiver) {
        new HttpClient(AppContextHolder.getContext()).execute(request, new HttpCallback() {
            @Override
            public void onResponse(HttpResponse response) {
            }

            @Override
            public void onSuccess(byte[] data, String contentType, String charset) {
                T value = null;
                // An empty body skips the parser and delivers null.
                if (data != null && data.length > 0) {
                    try {
                        // The body is always decoded as UTF-8, whatever charset the answer names.
                        value = parser.parse(new String(data, StandardCharsets.UTF_8));
                    } catch (RuntimeException e) {
                        value = null;
                    }
                }
                deliver(value);
            }

            @Override
            public void onError(Object tag, String message) {
                deliver(null);
            }

            @Override
            public void onTimeout(Object tag, String message) {
                deliver(null);
            }

            private void deliver(final T value) {
                // Success, error and timeout each post once, so the receiver runs on the UI thread
                // once for each callback.
                UiThreadHelper.post(() -> receiver.receive(value));
            }
        });
    }
}
