/*
 * Models the JSON messages exchanged with the watch app. BaseMsg holds a kind string and a body of
 * fields. Messages sent from the phone (kinds starting with phone-) fill their body in the
 * constructor through chained put calls. Watch messages are read with fromJSON and expose their
 * fields through getters that fall back to defaults when a field is absent. toJSON produces the
 * wire form by adding the kind under msgId to a copy of the body.
 */
package com.samsung.accessory.sagalleryprovider.datamodel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON messages between this app and the watch app. Each carries its kind under "msgId"
 * (the watch's kinds are the ones the provider routes by: watch-simplerepley-rsp,
 * watch-realdata-req, watch-selfcodemsg-req, watch-fenshibmp-req) and its values as fields.
 */
public final class MsgFetchModelImpl {
    private static final String KEY_ID = "msgId";

    private MsgFetchModelImpl() {
    }

    /** A message: its kind and its fields. */
    public static class BaseMsg {
        private final String msgId;
        protected JSONObject body = new JSONObject();

        protected BaseMsg(String msgId) {
            this.msgId = msgId;
        }

        public String getMessageIdentifier() {
            return msgId;
        }

        public JSONObject toJSON() throws JSONException {
            // Copies the body through its text form so that the msgId entry is not written into
            // body itself.
            JSONObject o = new JSONObject(body.toString());
            o.put(KEY_ID, msgId);
            return o;
        }

        /** Reads a message of this kind; throws when the JSON is of another kind. */
        public void fromJSON(JSONObject o) throws JSONException {
            // getString throws a JSONException when msgId is missing, so a message without a kind
            // is rejected just like one of another kind.
            if (!msgId.equals(o.getString(KEY_ID))) {
                throw new JSONException("not a " + msgId + " message");
            }
            // The given object is kept as the body without copying, with its msgId entry included.
            body = o;
        }

        protected BaseMsg put(String key, Object value) {
            try {
                body.put(key, value);
            } catch (JSONException e) {
                throw new IllegalArgumentException(e);
            }
            return this;
        }
    }

    /** The watch's answer to a push: its result id (1 success). */
    public static class SimpleResponseMsg extends BaseMsg {
        public SimpleResponseMsg() {
            super("watch-simplerepley-rsp");
        }

        public int getID() {
            // Returns -1 when id is absent or cannot be converted to an int.
            return body.optInt("id", -1);
        }
    }

    /** A request of the watch that names a stock and a processing state. */
    public static class StockReqMsg extends BaseMsg {
        protected StockReqMsg(String msgId) {
            super(msgId);
        }

        public String getmStockCode() {
            // optString gives an empty string, not null, when the field is absent; the same holds
            // for the two getters below.
            return body.optString("stockCode");
        }

        public String getmStockName() {
            return body.optString("stockName");
        }

        public String getmProcessstatus() {
            return body.optString("processStatus");
        }
    }

    public static class RealDataReqMsg extends StockReqMsg {
        public RealDataReqMsg() {
            super("watch-realdata-req");
        }
    }

    public static class FenShiBmpReqMsg extends StockReqMsg {
        public FenShiBmpReqMsg() {
            super("watch-fenshibmp-req");
        }
    }

    /** The watch asks for rows start..end of the self-code table, sorted as status says. */
    public static class SelfCodeTableReqMsg extends BaseMsg {
        public SelfCodeTableReqMsg() {
            super("watch-selfcodemsg-req");
        }

        public int getStart() {
            // optInt gives 0 when start is absent, as it does for end and status.
            return body.optInt("start");
        }

        public int getEnd() {
            return body.optInt("end");
        }

        public int getStatus() {
            return body.optInt("status");
        }
    }

    /**
     * Each constructor from here on writes its arguments under fixed keys, which form the wire
     * format for its kind.
     */
    public static class FenShiBmpRespMsg extends BaseMsg {
        public FenShiBmpRespMsg(String bmpData, int change) {
            super("phone-fenshibmp-rsp");
            put("bmp", bmpData).put("change", change);
        }
    }

    public static class HeartBeatsReqMsg extends BaseMsg {
        public HeartBeatsReqMsg() {
            super("phone-heartbeats-req");
        }
    }

    public static class NetErrorRespMsg extends BaseMsg {
        public NetErrorRespMsg() {
            super("phone-neterror-rsp");
        }
    }

    public static class SelfCodeAddRespMsg extends BaseMsg {
        public SelfCodeAddRespMsg(String result, String stockCode, String stockName) {
            super("phone-selfcodeadd-rsp");
            put("result", result).put("stockCode", stockCode).put("stockName", stockName);
        }
    }

    public static class WarnningRespMsg extends BaseMsg {
        public WarnningRespMsg(String result, String message) {
            super("phone-warnning-rsp");
            put("result", result).put("message", message);
        }
    }

    public static class realDataRspMsg extends BaseMsg {
        public realDataRspMsg(String sale, String stockName, String stockCode, String buy, int price, int change) {
            super("phone-realdata-rsp");
            put("sale", sale).put("stockName", stockName).put("stockCode", stockCode).put("buy", buy)
                    .put("price", price).put("change", change);
        }
    }

    public static class SelfCodeTableRespMsg extends BaseMsg {
        public SelfCodeTableRespMsg(int lineOne, int lineTwo, int lineThree, int lineFour, String codeOne,
                                    String codeTwo, String codeThree, String codeFour, String codeFive, int currentPage) {
            // Ten fields go into one flat object, each under its own key: lineOne..lineFour,
            // codeOne..codeFive and currentPage.
            super("phone-selfcodetable-rsp");
            put("lineOne", lineOne).put("lineTwo", lineTwo).put("lineThree", lineThree).put("lineFour", lineFour)
                    .put("codeOne", codeOne).put("codeTwo", codeTwo).put("codeThree", codeThree)
                    .put("codeFour", codeFour).put("codeFive", codeFive).put("currentPage", currentPage);
        }
    }

    public static class TipMsgReqMsg extends BaseMsg {
        public TipMsgReqMsg(int status) {
            super("phone-tipmsg-req");
            put("status", status);
        }
    }
}
