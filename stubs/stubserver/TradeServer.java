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
 * Orders (buy 2682, sell 2604) are checked and kept as today's orders; the cancel page (2683) lists them and cancels one.
 * An open order holds back its funds (buy) or shares (sell) from later orders until it is cancelled.
 * Adding an account: the broker list (2012), a broker's areas (2013) and an area's sales departments (2018) come from
 * web/yyb.txt (placeholder data).
 * Condition orders (the JSON requests of unnamed.ConditionOrderUtil on 2617/1842 or 4234/1101, routed here by QuoteServer;
 * answered as a binary reply, GBK JSON): the accounts' running orders start from web/conditions.txt (placeholder data).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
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

    /** Today's orders columns: name, time, price, deal price, volume, dealt, direction, state, code, number, flag, market. */
    static final int[] WITHDRAWAL_COLUMNS = {2103, 2140, 2127, 2129, 2126, 2128, 2109, 2105, 2102, 2135, 4001, 2130};
    static final String[] WITHDRAWAL_HEADERS = {"证券名称", "委托时间", "委托价格", "成交均价", "委托数量", "成交数量", "操作", "状态",
        "证券代码", "合同编号", "撤单标志", "市场"};
    /** Today's accepted orders {number, time, account, code, name, direction, price, volume, flag: 1 open, 4 cancelled}. */
    private static final List<String[]> ORDERS = new ArrayList<>();

    private static volatile String[] loggedIn;

    private TradeServer() {
    }

    private static byte[] notLoggedIn(QuoteServer.Writer w, int instanceId, int frameId, int page) {
        return QuoteServer.message(w, instanceId, frameId, page, NOT_LOGGED_IN, "提示", "请先登录交易账号");
    }

    /** The answer to a trade request, or null when the request is not one for the trade server. */
    static byte[] answer(QuoteServer.Writer w, int instanceId, int frameId, int page, Map<String, String> params) {
        if (frameId == 2012 && page == 1019 || frameId == 2013 && page == 1020 || frameId == 2018 && page == 2018) {
            return salesDepartments(w, instanceId, frameId, page, params);
        }
        if (frameId == 2605 && page == 1807 || frameId == 2606 && page == 1891 || frameId == 2609 && page == 1810) {
            String[] account = loggedIn;
            if (account == null) {
                return notLoggedIn(w, instanceId, frameId, page);
            }
            return frameId == 2605 ? capital(w, instanceId, frameId, page, account)
                    : positions(w, instanceId, frameId, page, frameId == 2606 ? account[1] : null);
        }
        if (frameId == 2640 && page == 1807 && loggedIn != null) {
            // the bond repurchase page's funds: the same capital as the holdings page's
            return capital(w, instanceId, frameId, page, loggedIn);
        }
        if ("HUSHEN_BOND".equals(params.get("type"))) {
            return bonds(w, instanceId, frameId, page);
        }
        if ((frameId == 2626 || frameId == 2618 && pendingRepo != null) && loggedIn != null) {
            return repo(w, instanceId, frameId, page, params);
        }
        if (frameId == 2682 && "4492".equals(params.get("reqctrl")) && loggedIn != null) {
            return buyable(w, instanceId, frameId, page, QuoteServer.ctrlValue(params, 2127));
        }
        // today's orders are also the flash order's status query (frame 2698, FlashTradeHSConfirmView)
        if (frameId == 2683 && (page == 1811 || page == 1841) || frameId == 2619 && page == 1822 || frameId == 2698 && page == 1811) {
            return loggedIn == null ? notLoggedIn(w, instanceId, frameId, page)
                    : page == 1811 ? withdrawals(w, instanceId, frameId, page)
                    : cancel(w, instanceId, frameId, page, QuoteServer.ctrlValue(params, 2135), page == 1822);
        }
        if ((frameId == 2682 || frameId == 2604) && QuoteServer.ctrlValue(params, 2127) != null) {
            return loggedIn == null ? notLoggedIn(w, instanceId, frameId, page)
                    : order(w, instanceId, frameId, page, params, frameId == 2682);
        }
        if (frameId != FRAME_LOGIN || page != PAGE_LOGIN) {
            return null;
        }
        String qsId = params.getOrDefault("yybinfo", "").split("#", -1)[0];
        String[] account = find(qsId, params.getOrDefault("account", ""));
        if (account == null) {
            return QuoteServer.message(w, instanceId, frameId, page, LOGIN_FAILED, "登录失败", "资金账号不存在");
        }
        if (!account[2].equals(params.getOrDefault("password", ""))) {
            return QuoteServer.message(w, instanceId, frameId, page, LOGIN_FAILED, "登录失败", "交易密码错误");
        }
        loggedIn = account;
        return QuoteServer.message(w, instanceId, frameId, page, LOGIN_OK, "登录成功", "账号" + account[1] + "已登录");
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
        double high = QuoteServer.limit(prevClose, true);
        double low = QuoteServer.limit(prevClose, false);
        double price;
        long volume;
        try {
            price = Double.parseDouble(QuoteServer.ctrlValue(params, 2127));
            volume = Long.parseLong(volumeText == null ? "" : volumeText.trim());
        } catch (NumberFormatException e) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "委托价格或数量无效");
        }
        if (price < low - 1e-6 || price > high + 1e-6) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败",
                    "委托价格超出涨跌停范围(" + QuoteServer.fmt(low) + "-" + QuoteServer.fmt(high) + ")");
        }
        long held = -(long) reserved(code);
        for (String[] h : holdings(loggedIn[1])) {
            if (h[0].equals(code)) {
                held += Long.parseLong(h[1]);
            }
        }
        if (volume <= 0 || volume % 100 != 0 && (buy || volume != held)) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "委托数量须为100股的整数倍");
        }
        // Only the price times the volume is checked against the funds here. A real broker also
        // holds back its commission and fees.
        if (buy && price * volume > Double.parseDouble(loggedIn[3]) - reserved(null) + 1e-6) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "可用资金不足");
        }
        if (!buy && volume > held) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "可卖数量不足");
        }
        String reqctrl = params.getOrDefault("reqctrl", "");
        if (!reqctrl.equals("2001") && !reqctrl.equals("4626")) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_CONFIRM, buy ? "买入确认" : "卖出确认",
                    "委托确认\n证券代码:" + code + "\n证券名称:" + q[1] + "\n委托价格:" + QuoteServer.fmt(price) + "\n委托数量:" + volume);
        }
        String no;
        synchronized (ORDERS) {
            no = String.valueOf(1001 + ORDERS.size());
            ORDERS.add(new String[]{no, LocalTime.now().withNano(0).toString(), loggedIn[1], code, q[1], buy ? "买入" : "卖出",
                    QuoteServer.fmt(price), String.valueOf(volume), "1"});
        }
        return QuoteServer.message(w, instanceId, frameId, page, ORDER_ACCEPTED, "委托成功",
                (buy ? "买入 " : "卖出 ") + code + " " + volume + "股 @" + QuoteServer.fmt(price) + " 已提交,合同编号" + no + "\n委托编号：" + no);
    }

    /** The binary reply type (ClientDataService.STRUCT_BINARY) and the data type the condition-order pages read (GBK JSON). */
    static final int REPLY_BINARY = 6;
    static final int CONDITION_DATA = 4;
    /** The accounts' running condition orders, first read from web/conditions.txt. */
    private static List<JsonObject> conditions;

    /**
     * Condition orders (the request's JSON, for the client id logged in): 700006 lists them (flag 1, the running list;
     * the triggered and invalid lists are empty, since nothing here triggers an order), 700002 deletes one by conditionno.
     */
    static byte[] conditions(QuoteServer.Writer w, int instanceId, int frameId, int page, String text) {
        JsonObject req;
        try {
            req = JsonParser.parseString(text.trim()).getAsJsonObject();
        } catch (RuntimeException e) {
            return QuoteServer.message(w, instanceId, frameId, page, -1, "请求错误", "条件单请求无效");
        }
        String funcid = req.has("funcid") ? req.get("funcid").getAsString() : "";
        String client = req.has("clientid") ? req.get("clientid").getAsString() : "";
        JsonObject reply = new JsonObject();
        reply.addProperty("funcid", funcid);
        synchronized (TradeServer.class) {
            if (conditions == null) {
                conditions = new ArrayList<>();
                for (String[] c : lines("web/conditions.txt")) {
                    conditions.add(condition(c));
                }
            }
            if (loggedIn == null || !loggedIn[1].equals(client)) {
                reply.addProperty("error_msg", "请先登录交易账号");
            } else if (funcid.equals("700006")) {
                JsonArray list = new JsonArray();
                if (req.has("flag") && req.get("flag").getAsInt() == 1) {
                    conditions.stream().filter(c -> c.get("clientid").getAsString().equals(client)).forEach(list::add);
                }
                reply.add("condition", list);
            } else if (funcid.equals("700002")) {
                String no = req.has("conditionno") ? req.get("conditionno").getAsString() : "";
                if (!conditions.removeIf(c -> c.get("clientid").getAsString().equals(client) && c.get("conditionno").getAsString().equals(no))) {
                    reply.addProperty("error_msg", "条件单" + no + "不存在");
                }
            } else {
                reply.addProperty("error_msg", "不支持的条件单功能" + funcid);
            }
        }
        return binary(w, instanceId, frameId, page, CONDITION_DATA, reply.toString().getBytes(java.nio.charset.Charset.forName("GBK")));
    }

    /** A binary reply: its data type and bytes. */
    private static byte[] binary(QuoteServer.Writer w, int instanceId, int frameId, int page, int dataType, byte[] data) {
        w.head(REPLY_BINARY, instanceId, frameId, page);
        w.i32(dataType);
        w.i32(data.length);
        w.out.write(data, 0, data.length);
        return w.bytes();
    }

    /** A stored order from its data line {account, number, code, <= or >=, trigger price, entrust type, volume, days valid}. */
    private static JsonObject condition(String[] c) {
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        JsonObject o = new JsonObject();
        o.addProperty("clientid", c[0]);
        o.addProperty("fundaccount", c[0]);
        o.addProperty("conditionno", c[1]);
        o.addProperty("stockcode", c[2]);
        o.addProperty("marketcode", QuoteServer.marketOf(c[2]));
        o.addProperty("conditioninfo", "股价" + (c[3].equals("<=") ? "≤" : "≥") + c[4] + "元");
        o.addProperty("execprice", Double.parseDouble(c[4]));
        o.addProperty("entrusttype", Integer.parseInt(c[5]));
        o.addProperty("execamount", Integer.parseInt(c[6]));
        o.addProperty("status", "3");
        o.addProperty("createdate", Integer.parseInt(today.format(DateTimeFormatter.BASIC_ISO_DATE)));
        o.addProperty("createtime", "093000");
        o.addProperty("expiredate", Integer.parseInt(today.plusDays(Long.parseLong(c[7])).format(DateTimeFormatter.BASIC_ISO_DATE)));
        JsonObject extend = new JsonObject();
        extend.addProperty("stockname", QuoteServer.quote(c[2])[1]);
        extend.addProperty("marketid", QuoteServer.marketOf(c[2]));
        o.addProperty("extend", extend.toString());
        return o;
    }

    /** What the open orders of the account logged in hold back: the funds of its buys (code null), else its sells of the code. */
    private static double reserved(String code) {
        double sum = 0;
        synchronized (ORDERS) {
            for (String[] o : ORDERS) {
                if (o[2].equals(loggedIn[1]) && o[8].equals("1") && (code == null ? o[5].equals("买入") : o[5].equals("卖出") && o[3].equals(code))) {
                    sum += Long.parseLong(o[7]) * (code == null ? Double.parseDouble(o[6]) : 1);
                }
            }
        }
        return sum;
    }

    /** Today's orders of the account logged in (frame 2683, page 1811), in WithDrawals.DATAIDS_CHEDAN_STOCK's columns. */
    private static byte[] withdrawals(QuoteServer.Writer w, int instanceId, int frameId, int page) {
        List<String[]> rows = new ArrayList<>();
        synchronized (ORDERS) {
            for (String[] o : ORDERS) {
                if (o[2].equals(loggedIn[1])) {
                    // Orders here never fill, so the deal price and dealt volume are always zero
                    // and an order stays open until it is cancelled. A real trade server fills
                    // orders against the market and reports the deals.
                    rows.add(new String[]{o[4], o[1], o[6], "0.00", o[7], "0", o[5], o[8].equals("1") ? "已报" : "已撤", o[3],
                            o[0], o[8], o[3].startsWith("6") ? "1" : "2"});
                }
            }
        }
        return table(w, instanceId, frameId, page, WITHDRAWAL_COLUMNS, WITHDRAWAL_HEADERS, rows);
    }

    /**
     * Cancelling an order by its number (2135): page 1841 asks to confirm, the confirmation (2619/1822) cancels it;
     * an unknown or already cancelled order is refused.
     */
    private static byte[] cancel(QuoteServer.Writer w, int instanceId, int frameId, int page, String no, boolean confirmed) {
        synchronized (ORDERS) {
            for (String[] o : ORDERS) {
                if (o[0].equals(no) && o[2].equals(loggedIn[1])) {
                    if (!o[8].equals("1")) {
                        return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "撤单失败", "合同编号" + no + "已撤销");
                    }
                    if (!confirmed) {
                        return QuoteServer.message(w, instanceId, frameId, page, ORDER_CONFIRM, "撤单确认", "合同编号:" + no + "\n证券代码:"
                                + o[3] + "\n操作:" + o[5] + "\n委托价格:" + o[6] + "\n委托数量:" + o[7]);
                    }
                    o[8] = "4";
                    return QuoteServer.message(w, instanceId, frameId, page, ORDER_ACCEPTED, "撤单成功", "合同编号" + no + "已撤单");
                }
            }
        }
        return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "撤单失败", "委托不存在");
    }

    /** Bond repurchase columns: code, name, market type (19/35), mnemonic, term, repayment date, annual rate. */
    static final int[] BOND_COLUMNS = {4, 55, 34338, 10, 36014, 197, 130};
    static final String[] BOND_HEADERS = {"代码", "名称", "市场", "简称", "期限", "到账日", "年化利率"};

    /**
     * The repurchase products of web/bonds.txt: the annual rate is the quote of the code / 20 (a repo's price is its
     * rate), the repayment date today (Beijing) + the term, moved past a weekend.
     */
    private static byte[] bonds(QuoteServer.Writer w, int instanceId, int frameId, int page) {
        List<String[]> rows = new ArrayList<>();
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        for (String[] b : lines("web/bonds.txt")) {
            LocalDate back = termEnd(today, Long.parseLong(b[3]));
            double rate = Double.parseDouble(QuoteServer.quote(b[0])[2]) / 20;
            rows.add(new String[]{b[0], b[1], b[2], b[1], b[3] + "天",
                    back.format(DateTimeFormatter.BASIC_ISO_DATE), String.format("%.3f", rate)});
        }
        return table(w, instanceId, frameId, page, BOND_COLUMNS, BOND_HEADERS, rows);
    }

    /** The day a term of days from today ends, moved past a weekend. */
    private static LocalDate termEnd(LocalDate today, long days) {
        LocalDate back = today.plusDays(days);
        // Only Saturdays and Sundays are skipped here. The exchanges' repurchase dates also move
        // past public holidays, which this stub does not know.
        while (back.getDayOfWeek().getValue() > 5) {
            back = back.plusDays(1);
        }
        return back;
    }

    /** The bond repurchase order waiting for its confirmation (frame 2618, reqctrl 4626): code, rate, amount. */
    private static volatile String[] pendingRepo;

    /**
     * The bond repurchase page (frame 2626) of a product of web/bonds.txt: funds (1807), the product's terms (22100:
     * 3036 fee a yuan, 3037 rate base, 3038/3039/3040 usable/withdrawable/start dates, 3041 days a year, 3046 days
     * held, 3047 term), its rate (1805, reqctrl 4514: 2127 "label\nrate"), an order (1805, reqctrl 4530: the amount a
     * whole number of lots, 100000 yuan in Shanghai and 1000 in Shenzhen, units = amount / 1000 or / 100, within the
     * funds) answered with the confirmation 3020 and its interest, and the confirmation (2618) accepting it.
     */
    private static byte[] repo(QuoteServer.Writer w, int instanceId, int frameId, int page, Map<String, String> params) {
        if (frameId == 2618) {
            String[] o = pendingRepo;
            pendingRepo = null;
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_ACCEPTED, "委托成功",
                    "融券 " + o[0] + " " + o[2] + "元 年化" + o[1] + "% 已提交");
        }
        if (page == 1807) {
            return capital(w, instanceId, frameId, page, loggedIn);
        }
        String code = String.valueOf(QuoteServer.ctrlValue(params, 2102));
        String[] bond = null;
        for (String[] b : lines("web/bonds.txt")) {
            bond = b[0].equals(code) ? b : bond;
        }
        if (bond == null) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "不是回购品种: " + code);
        }
        String rate = String.format("%.3f", Double.parseDouble(QuoteServer.quote(code)[2]) / 20);
        int days = Integer.parseInt(bond[3]);
        LocalDate today = LocalDate.now(ZoneId.of("Asia/Shanghai"));
        LocalDate back = termEnd(today, days);
        if (page == 22100) {
            DateTimeFormatter f = DateTimeFormatter.BASIC_ISO_DATE;
            String[][] ctrl = {{"3036", "0.00001"}, {"3037", "100"}, {"3038", back.format(f)},
                    {"3039", back.plusDays(1).format(f)}, {"3040", today.format(f)}, {"3041", "365"},
                    {"3046", String.valueOf(ChronoUnit.DAYS.between(today, back))}, {"3047", bond[3] + "天期"}};
            w.head(QuoteServer.REPLY_CTRL, instanceId, frameId, page);
            w.u16(ctrl.length);
            for (String[] c : ctrl) {
                w.i32(Integer.parseInt(c[0]));
                w.str(c[1]);
            }
            return w.bytes();
        }
        if ("4514".equals(params.get("reqctrl"))) {
            w.head(QuoteServer.REPLY_CTRL, instanceId, frameId, page);
            w.u16(1);
            w.i32(2127);
            w.str("年化利率\n" + rate);
            return w.bytes();
        }
        long lot = "19".equals(bond[2]) ? 100000 : 1000;
        long amount;
        try {
            amount = Long.parseLong(String.valueOf(QuoteServer.ctrlValue(params, 36659)));
            Double.parseDouble(String.valueOf(QuoteServer.ctrlValue(params, 2127)));
        } catch (NumberFormatException e) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "利率或金额无效");
        }
        if (amount <= 0 || amount % lot != 0
                || !String.valueOf(amount / (lot == 1000 ? 100 : 1000)).equals(QuoteServer.ctrlValue(params, 36621))) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "借出金额须为" + lot + "元的整数倍");
        }
        if (amount > Double.parseDouble(loggedIn[3]) + 1e-6) {
            return QuoteServer.message(w, instanceId, frameId, page, ORDER_REFUSED, "委托失败", "可用资金不足");
        }
        String price = QuoteServer.ctrlValue(params, 2127);
        long held = ChronoUnit.DAYS.between(today, back);
        pendingRepo = new String[]{code, price, String.valueOf(amount)};
        return QuoteServer.message(w, instanceId, frameId, page, 3020, "委托确认", "证券代码：" + code + "\n证券名称：" + bond[1]
                + "\n年化利率：" + price + "%\n借出金额：" + amount + "\n预计利息：" + QuoteServer.fmt(amount * Double.parseDouble(price) / 100 * held / 365));
    }

    /** What the funds buy at a price (reqctrl 4492): field 36614 "label, volume in lots of 100, unit". */
    private static byte[] buyable(QuoteServer.Writer w, int instanceId, int frameId, int page, String priceText) {
        long volume;
        try {
            double price = Double.parseDouble(String.valueOf(priceText));
            volume = price > 0 ? (long) (Double.parseDouble(loggedIn[3]) / price / 100) * 100 : 0;
        } catch (NumberFormatException e) {
            volume = 0;
        }
        w.head(QuoteServer.REPLY_CTRL, instanceId, frameId, page);
        w.u16(1);
        w.i32(36614);
        w.str("可买\n" + volume + "\n股");
        return w.bytes();
    }

    /** The broker list's fields (2012): name, sort key, broker code, type flag, broker id. */
    static final int[] BROKER_COLUMNS = {34328, 34329, 34342, 34339, 34340};

    /**
     * Adding an account at a sales department (web/yyb.txt): the broker list (2012/1019), the areas of the broker named
     * by qs_name (2013/1020, field 34336), and its departments in area_name (2018, the XML reply "wlh_query_yyb").
     */
    private static byte[] salesDepartments(QuoteServer.Writer w, int instanceId, int frameId, int page, Map<String, String> params) {
        String qs = params.getOrDefault("qs_name", "");
        List<String[]> rows = new ArrayList<>();
        Map<String, String> qsIds = new java.util.HashMap<>();
        StringBuilder xml = new StringBuilder("<result type=\"wlh_query_yyb\">");
        for (String[] r : lines("web/yyb.txt")) {
            if (r[0].equals("qs")) {
                qsIds.put(r[2], r[1]);
                if (frameId == 2012) {
                    rows.add(new String[]{r[2], r[3], r[4], r[5], r[1]});
                }
            } else if (frameId == 2013 && r[1].equals(qs) && rows.stream().noneMatch(a -> a[0].equals(r[2]))) {
                rows.add(new String[]{r[2]});
            } else if (frameId == 2018 && r[1].equals(qs) && r[2].equals(params.get("area_name"))) {
                xml.append("<record qsid=\"").append(qsIds.get(qs)).append("\" qsname=\"").append(qs).append("\" brokerid=\"")
                        .append(r[3]).append("\" yybid=\"").append(r[4]).append("\" yybname=\"").append(r[5]).append("\"/>");
            }
        }
        if (frameId == 2018) {
            return binary(w, instanceId, frameId, page, 5, xml.append("</result>").toString().getBytes(StandardCharsets.UTF_8));
        }
        // the pages look each field's column up in the extras (field id -> column id)
        int[] ids = frameId == 2012 ? BROKER_COLUMNS : new int[]{34336};
        columns(w, instanceId, frameId, page, ids, java.util.Collections.nCopies(ids.length, "").toArray(new String[0]), rows);
        w.u16(ids.length);
        for (int id : ids) {
            w.i32(id);
            w.i32(id);
        }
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
            rows.add(new String[]{h[0], q[1], h[1], h[1], h[2], q[2], QuoteServer.fmt(price * volume), QuoteServer.fmt((price - cost) * volume)});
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
        rows.add(new String[]{QuoteServer.fmt(funds + value), QuoteServer.fmt(profit), QuoteServer.fmt(funds), QuoteServer.fmt(value), QuoteServer.fmt(funds)});
        return table(w, instanceId, frameId, page, CAPITAL_COLUMNS, CAPITAL_HEADERS, rows);
    }

    private static byte[] table(QuoteServer.Writer w, int instanceId, int frameId, int page, int[] ids, String[] headers,
            List<String[]> rows) {
        columns(w, instanceId, frameId, page, ids, headers, rows);
        w.u16(2);
        w.i32(QuoteServer.KEY_START_ROW);
        w.i32(0);
        w.i32(QuoteServer.KEY_TOTAL);
        w.i32(rows.size());
        return w.bytes();
    }

    /** A trade table's head and columns (each column's id, header, cells and colours); its extras follow. */
    private static void columns(QuoteServer.Writer w, int instanceId, int frameId, int page, int[] ids, String[] headers,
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
        return lines("web/tradeaccounts.txt");
    }

    /** The lines of a data file beside this class (or under stubs/stubserver), split at blanks; # lines left out. */
    static List<String[]> lines(String file) {
        List<String[]> rows = new ArrayList<>();
        String text;
        try (InputStream in = TradeServer.class.getResourceAsStream(file)) {
            text = in != null ? new String(in.readAllBytes(), StandardCharsets.UTF_8)
                    : Files.readString(Paths.get("stubs", "stubserver", file));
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
