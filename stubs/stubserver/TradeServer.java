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
