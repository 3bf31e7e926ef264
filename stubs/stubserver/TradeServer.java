/*
 * Stand-in for the broker's trade server (outside this project), answered on the quote connection by
 * QuoteServer. Its accounts are read from stubs/stubserver/web/tradeaccounts.txt (placeholder data).
 * Login (frame 2602, page 1803, the lines of unnamed.LoginRequestManager: account, password, yybinfo
 * "qsId#brokerId#yybId#wtid"): the account of that broker with that trade password answers message
 * 3044; an account the broker does not have, or a wrong password, answers a failure message
 * (title and content) that the login page shows.
 * The account logged in last is the one the queries read (one app talks to the stand-in):
 * capital (frame 2605, page 1807) and positions (2606/1891) are computed from its holdings ("hold" lines of the
 * data file) at the quotes' prices; today's deals (2609/1810) are none. Queries before a login answer message 3026.
 */
package stubserver;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class TradeServer {
    static final int FRAME_LOGIN = 2602;
    static final int PAGE_LOGIN = 1803;
    static final int LOGIN_OK = 3044;
    static final int LOGIN_FAILED = 3004;
    static final int NOT_LOGGED_IN = 3026;
    static final int ORDER_CONFIRM = 3016;
    static final int ORDER_ACCEPTED = 3004;
    static final int ORDER_REFUSED = 3005;
    /** Positions columns: code, name, holding, available, cost, price, market value, profit. */
    static final int[] POSITION_COLUMNS = {2102, 2103, 2117, 2121, 2122, 2124, 2125, 2147};
    static final String[] POSITION_HEADERS = {"证券代码", "证券名称", "股票余额", "可用余额", "成本价", "市价", "市值", "盈亏"};
    /** Capital columns: total assets, total profit, available, market value, withdrawable. */
    static final int[] CAPITAL_COLUMNS = {36628, 36629, 36625, 36626, 36623};
    static final String[] CAPITAL_HEADERS = {"总资产", "总盈亏", "可用", "总市值", "可取"};

    private static volatile String[] loggedIn;

    private TradeServer() {
    }

    /** The answer to a trade request, or null when the request is not one for the trade server. */
    static byte[] answer(QuoteServer.Writer w, int instanceId, int frameId, int page, Map<String, String> params) {
        if (frameId == 2605 && page == 1807 || frameId == 2606 && page == 1891 || frameId == 2609 && page == 1810) {
            String[] account = loggedIn;
            if (account == null) {
                return message(w, instanceId, frameId, page, NOT_LOGGED_IN, "提示", "请先登录交易账号");
            }
            return frameId == 2605 ? capital(w, instanceId, frameId, page, account)
                    : positions(w, instanceId, frameId, page, frameId == 2606 ? account[1] : null);
        }
        if ((frameId == 2682 || frameId == 2604) && QuoteServer.ctrlValue(params, 2127) != null) {
            return loggedIn == null ? message(w, instanceId, frameId, page, NOT_LOGGED_IN, "提示", "请先登录交易账号")
                    : order(w, instanceId, frameId, page, params, frameId == 2682);
        }
        if (frameId != FRAME_LOGIN || page != PAGE_LOGIN) {
            return null;
        }
        String qsId = params.getOrDefault("yybinfo", "").split("#", -1)[0];
        String[] account = find(qsId, params.getOrDefault("account", ""));
        if (account == null) {
            return message(w, instanceId, frameId, page, LOGIN_FAILED, "登录失败", "资金账号不存在");
        }
        if (!account[2].equals(params.getOrDefault("password", ""))) {
            return message(w, instanceId, frameId, page, LOGIN_FAILED, "登录失败", "交易密码错误");
        }
        loggedIn = account;
        return message(w, instanceId, frameId, page, LOGIN_OK, "登录成功", "账号" + account[1] + "已登录");
    }

    /**
     * An order (buy 2682 / sell 2604): the price within the day's limits (10% off the previous close of QuoteServer's
     * quote), the volume in lots of 100 (a sell may also be the whole odd holding), the funds for a buy, the holding for
     * a sell. A first request answers the confirmation 3016 (lines 1, 3, 4: code, price, volume); the confirmed one
     * (reqctrl 2001 / 4626) answers the order's acceptance; a refused order answers ORDER_REFUSED with the reason.
     */
    private static byte[] order(QuoteServer.Writer w, int instanceId, int frameId, int page, Map<String, String> params,
            boolean buy) {
        String code = String.valueOf(QuoteServer.ctrlValue(params, 2102));
        String volumeText = QuoteServer.ctrlValue(params, buy ? 36615 : 36621);
        String[] q = QuoteServer.quote(code);
        double prevClose = Double.parseDouble(q[8]);
        double high = Math.round(prevClose * 110) / 100.0;
        double low = Math.round(prevClose * 90) / 100.0;
        double price;
        long volume;
        try {
            price = Double.parseDouble(QuoteServer.ctrlValue(params, 2127));
            volume = Long.parseLong(volumeText == null ? "" : volumeText.trim());
        } catch (NumberFormatException e) {
            return message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "委托价格或数量无效");
        }
        if (price < low - 1e-6 || price > high + 1e-6) {
            return message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败",
                    "委托价格超出涨跌停范围(" + fmt(low) + "-" + fmt(high) + ")");
        }
        long held = 0;
        for (String[] h : holdings(loggedIn[1])) {
            if (h[0].equals(code)) {
                held += Long.parseLong(h[1]);
            }
        }
        if (volume <= 0 || volume % 100 != 0 && (buy || volume != held)) {
            return message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "委托数量须为100股的整数倍");
        }
        if (buy && price * volume > Double.parseDouble(loggedIn[3]) + 1e-6) {
            return message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "可用资金不足");
        }
        if (!buy && volume > held) {
            return message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "可卖数量不足");
        }
        String reqctrl = params.getOrDefault("reqctrl", "");
        if (!reqctrl.equals("2001") && !reqctrl.equals("4626")) {
            return message(w, instanceId, frameId, page, ORDER_CONFIRM, buy ? "买入确认" : "卖出确认",
                    "委托确认\n证券代码:" + code + "\n证券名称:" + q[1] + "\n委托价格:" + fmt(price) + "\n委托数量:" + volume);
        }
        return message(w, instanceId, frameId, page, ORDER_ACCEPTED, "委托成功",
                (buy ? "买入 " : "卖出 ") + code + " " + volume + "股 @" + fmt(price) + " 已提交");
    }

    private static byte[] message(QuoteServer.Writer w, int instanceId, int frameId, int page, int id, String title,
            String content) {
        w.head(QuoteServer.REPLY_MESSAGE, instanceId, frameId, page);
        w.i32(id);
        w.str(title);
        w.str(content);
        return w.bytes();
    }

    /** The holdings {code, volume, cost} of an account (none for null). */
    static List<String[]> holdings(String account) {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : lines()) {
            if (row.length == 5 && row[0].equals("hold") && row[1].equals(account)) {
                rows.add(new String[]{row[2], row[3], row[4]});
            }
        }
        return rows;
    }

    private static byte[] positions(QuoteServer.Writer w, int instanceId, int frameId, int page, String account) {
        List<String[]> rows = new ArrayList<>();
        for (String[] h : holdings(account)) {
            String[] q = QuoteServer.quote(h[0]);
            double volume = Double.parseDouble(h[1]);
            double price = Double.parseDouble(q[2]);
            double cost = Double.parseDouble(h[2]);
            rows.add(new String[]{h[0], q[1], h[1], h[1], h[2], q[2], fmt(price * volume), fmt((price - cost) * volume)});
        }
        return table(w, instanceId, frameId, page, POSITION_COLUMNS, POSITION_HEADERS, rows);
    }

    /** Capital: the funds of the account plus its holdings at the quotes' prices. */
    private static byte[] capital(QuoteServer.Writer w, int instanceId, int frameId, int page, String[] account) {
        double value = 0;
        double profit = 0;
        for (String[] h : holdings(account[1])) {
            double volume = Double.parseDouble(h[1]);
            double price = Double.parseDouble(QuoteServer.quote(h[0])[2]);
            value += price * volume;
            profit += (price - Double.parseDouble(h[2])) * volume;
        }
        double funds = Double.parseDouble(account[3]);
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{fmt(funds + value), fmt(profit), fmt(funds), fmt(value), fmt(funds)});
        return table(w, instanceId, frameId, page, CAPITAL_COLUMNS, CAPITAL_HEADERS, rows);
    }

    private static byte[] table(QuoteServer.Writer w, int instanceId, int frameId, int page, int[] ids, String[] headers,
            List<String[]> rows) {
        w.head(QuoteServer.REPLY_TABLE, instanceId, frameId, page);
        w.str("trade");
        w.u16(ids.length);
        w.i32(rows.size());
        for (int k = 0; k < ids.length; k++) {
            w.i32(ids[k]);
            w.str(headers[k]);
            for (String[] row : rows) {
                w.str(row[k]);
            }
            for (int i = 0; i < rows.size(); i++) {
                w.i32(QuoteServer.FLAT);
            }
        }
        w.u16(2);
        w.i32(QuoteServer.KEY_START_ROW);
        w.i32(0);
        w.i32(QuoteServer.KEY_TOTAL);
        w.i32(rows.size());
        return w.bytes();
    }

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    /** The account row {qsid, account, password, funds} of a broker, or null. */
    static String[] find(String qsId, String account) {
        for (String[] row : accounts()) {
            if (row[0].equals(qsId) && row[1].equals(account)) {
                return row;
            }
        }
        return null;
    }

    static List<String[]> accounts() {
        List<String[]> rows = new ArrayList<>();
        for (String[] row : lines()) {
            if (row.length == 4) {
                rows.add(row);
            }
        }
        return rows;
    }

    static List<String[]> lines() {
        List<String[]> rows = new ArrayList<>();
        String text;
        try (InputStream in = TradeServer.class.getResourceAsStream("web/tradeaccounts.txt")) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Paths.get("stubs", "stubserver", "web", "tradeaccounts.txt"));
        } catch (IOException e) {
            return rows;
        }
        for (String line : text.split("\r?\n")) {
            String[] row = line.trim().split("\\s+");
            if (!line.startsWith("#") && row.length > 1) {
                rows.add(row);
            }
        }
        return rows;
    }
}
