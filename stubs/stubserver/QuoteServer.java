/*
 * Stand-in for the quote server the app talks to through CommunicationService and
 * com.evtanix.plat.android.net.Socket (the real server is outside this project). It listens on
 * the loopback interface only and answers the app's binary protocol with data it computes from
 * each request: a quote row for every stock code asked for (price, change and change % first for a time-share head, page 1269), the listed stocks that match a search (searchkey:
 * code prefix, part of the name, or the name's first pinyin letters), each client's self-selected stocks (added and
 * removed by reqctrl 1401/1402, listed for page 1254 and the self-stock table 2201), or a ranking table for the rows,
 * sort column and order asked for, a stock's fund flow (page 1227, from its quote), the time-share curve of a code (page 1351; its K-line when a period is named), the quote fields of a
 * trade form (requests with ctrlid/ctrlvalue pairs naming a code in field 2102), a stock's five bid and ask levels (page 1275)
 * and its trade details (page 1214), the A+H columns (page 21266: each A share with an H share, and its premium) and a global
 * futures list's variety (page 1306), or an error message
 * for a request it cannot serve.
 *
 * Frame: 4 x 0xfd, body length as 8 hex digits, 0x00, body. Body: a 12-byte little-endian head
 * (type at 0, instance id at 2, frame id at 4, page at 10), then the payload.
 * Request types: 1 data (payload: "key=value" lines), 2 stop real-time data (no reply).
 * A time-share curve, once asked for, is pushed again every minute as a real-time push of its last two
 * points (the previous minute's, whose price moved, and the newest) until a stop names its frame.
 * Reply types: 1 table, 2 message, 3 curve, 4 form; layout in unnamed.ClientDataService.
 *
 * Run: java stubserver.QuoteServer [port]   (port 0 or none: any free port; the port is printed)
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class QuoteServer implements Runnable {
    static final int TYPE_REQUEST = 1;
    static final int TYPE_STOP = 2;
    static final int REPLY_TABLE = 1;
    static final int REPLY_MESSAGE = 2;
    static final int REPLY_CURVE = 3;
    static final int REPLY_CTRL = 4;
    /** The page of a time-share curve request (stockcode/marketcode). */
    static final int PAGE_FENSHI = 1351;
    /** The page of a time-share head's quote (the head line, the floating window's title bar): price, change, change % lead. */
    static final int PAGE_HEAD = 1269;
    /** The order of COLUMNS in a PAGE_HEAD table. */
    static final int[] HEAD_ORDER = {2, 4, 3, 0, 1, 5, 6, 7, 8, 9, 10, 11};
    /** Points of a whole trading day: 09:30-11:30 and 13:01-15:00, one a minute. */
    static final int SESSION_POINTS = 241;
    static final int PUSH_SECONDS = 60;
    /** Curve ids: 1 time (HHmm), 10 price, 13 volume of the minute; extras 6 previous close, 32770 point count. */
    static final int CURVE_TIME = 1;
    static final int CURVE_PRICE = 10;
    static final int CURVE_VOLUME = 13;
    static final int EXTRA_PREV_CLOSE = 6;
    static final int EXTRA_POINTS = 32770;
    /** Trade form fields: 2102 code (asked), 2103 code and name, 2127 price, 36616/36617 limit up/down. */
    static final int CTRL_CODE = 2102;

    /**
     * Column ids of a quote row: code, name, price, change %, change, open, high, low, prev close, volume,
     * the change again under its other id (the pages read 34821 or 264648), and the market asked for.
     */
    static final int[] COLUMNS = {4, 55, 10, 34818, 264648, 7, 8, 9, 6, 13, 34821, 34338};
    static final String[] HEADERS = {"代码", "名称", "最新", "涨幅", "涨跌", "开盘", "最高", "最低", "昨收", "成交量", "涨跌", "市场"};
    static final int KEY_START_ROW = 34055;
    static final int KEY_TOTAL = 34056;
    static final int RANKING_SIZE = 200;
    static final int RED = 0xffe93030;
    static final int GREEN = 0xff009933;
    static final int FLAT = 0xffcccccc;

    private final ServerSocket serverSocket;

    public QuoteServer(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    /** Starts accepting on a daemon thread and returns the server. */
    public static QuoteServer start(int port) throws IOException {
        QuoteServer server = new QuoteServer(port);
        Thread t = new Thread(server, "QuoteServer");
        t.setDaemon(true);
        t.start();
        return server;
    }

    public void close() throws IOException {
        serverSocket.close();
    }

    @Override
    public void run() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket client = serverSocket.accept();
                Thread t = new Thread(() -> serve(client), "QuoteServer-client");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serve(Socket client) {
        // frame id -> (instance id -> {page, code}) of the curves this client gets pushes for
        Map<Integer, Map<Integer, String[]>> curves = new HashMap<>();
        List<String> selfCodes = new ArrayList<>(); // this client's self-selected stocks, newest first
        ScheduledExecutorService pusher = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread t = new Thread(r, "QuoteServer-push");
            t.setDaemon(true);
            return t;
        });
        try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            pusher.scheduleAtFixedRate(() -> pushCurves(out, curves), PUSH_SECONDS, PUSH_SECONDS, TimeUnit.SECONDS);
            byte[] body;
            while ((body = readFrame(in)) != null) {
                byte[] reply = selfCodes(selfCodes, body);
                reply = reply != null ? reply : answer(body);
                if (body.length >= 12) {
                    track(curves, body, reply);
                }
                if (reply != null) {
                    writeFrame(out, reply);
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            pusher.shutdownNow();
        }
    }

    /**
     * The self-stock requests of one client: reqctrl=1401 adds the code (first), 1402 removes it, each answered with
     * the list; the list requests (page 1254 with selfstockcustom=1, the self-stock table 2201 with update=1, no codes
     * named) get the list's rows once it has any.
     * Null for any other request.
     */
    static byte[] selfCodes(List<String> selfCodes, byte[] body) {
        if (body.length < 12 || u16(body, 0) != TYPE_REQUEST) {
            return null;
        }
        Map<String, String> params = parse(new String(body, 12, body.length - 12, StandardCharsets.UTF_8));
        String ctrl = params.get("reqctrl");
        String code = params.get("stockcode");
        boolean change = code != null && !code.trim().isEmpty() && ("1401".equals(ctrl) || "1402".equals(ctrl));
        int frameId = (body[4] & 0xff) | (body[5] & 0xff) << 8 | (body[6] & 0xff) << 16 | (body[7] & 0xff) << 24;
        boolean list = (u16(body, 10) == 1254 && "1".equals(params.get("selfstockcustom"))
                || frameId == 2201 && "1".equals(params.get("update"))) && codes(params) == null && !selfCodes.isEmpty();
        if (!change && !list) {
            return null;
        }
        if (change) {
            selfCodes.remove(code.trim());
            if ("1401".equals(ctrl)) {
                selfCodes.add(0, code.trim());
            }
        }
        List<String> rows = new ArrayList<>(selfCodes);
        return table(new Writer(), u16(body, 2), frameId, u16(body, 10), rows, new String[0], 0, rows.size());
    }

    /** Keeps a curve that was answered for pushes, and drops the curves of a frame that is stopped. */
    static void track(Map<Integer, Map<Integer, String[]>> curves, byte[] body, byte[] reply) {
        int frameId = (body[4] & 0xff) | (body[5] & 0xff) << 8 | (body[6] & 0xff) << 16 | (body[7] & 0xff) << 24;
        synchronized (curves) {
            if (u16(body, 0) == TYPE_STOP) {
                curves.remove(frameId);
            } else if (reply != null && u16(reply, 0) == REPLY_CURVE
                    && !parse(new String(body, 12, body.length - 12, StandardCharsets.UTF_8)).containsKey("period")) {
                String code = codes(parse(new String(body, 12, body.length - 12, StandardCharsets.UTF_8)));
                curves.computeIfAbsent(frameId, f -> new HashMap<>())
                        .put(u16(body, 2), new String[]{String.valueOf(u16(body, 10)), code.trim().split("[|,;]")[0]});
            }
        }
    }

    static void pushCurves(OutputStream out, Map<Integer, Map<Integer, String[]>> curves) {
        ZonedDateTime now = ZonedDateTime.now(ZoneId.of("Asia/Shanghai"));
        List<byte[]> pushes = new ArrayList<>();
        synchronized (curves) {
            for (Map.Entry<Integer, Map<Integer, String[]>> frame : curves.entrySet()) {
                for (Map.Entry<Integer, String[]> c : frame.getValue().entrySet()) {
                    String[] v = c.getValue();
                    pushes.add(curve(new Writer(), c.getKey(), frame.getKey(), Integer.parseInt(v[0]), v[1], now,
                            Math.max(0, pointCount(now) - 2)));
                }
            }
        }
        try {
            for (byte[] push : pushes) {
                writeFrame(out, push);
            }
        } catch (IOException e) {
            // the client went away; serve() ends the pushes
        }
    }

    static byte[] readFrame(InputStream in) throws IOException {
        int marks = 0;
        while (marks < 4) {
            int b = in.read();
            if (b < 0) {
                return null;
            }
            marks = b == 0xfd ? marks + 1 : 0;
        }
        byte[] head = readFully(in, 9);
        if (head == null) {
            return null;
        }
        int len = Integer.parseInt(new String(head, 0, 8, StandardCharsets.US_ASCII).trim(), 16);
        return readFully(in, len);
    }

    private static byte[] readFully(InputStream in, int n) throws IOException {
        byte[] buf = new byte[n];
        int off = 0;
        while (off < n) {
            int r = in.read(buf, off, n - off);
            if (r < 0) {
                return null;
            }
            off += r;
        }
        return buf;
    }

    static void writeFrame(OutputStream out, byte[] body) throws IOException {
        byte[] frame = new byte[13 + body.length];
        for (int i = 0; i < 4; i++) {
            frame[i] = (byte) 0xfd;
        }
        byte[] len = String.format("%08x", body.length).getBytes(StandardCharsets.US_ASCII);
        System.arraycopy(len, 0, frame, 4, 8);
        frame[12] = 0;
        System.arraycopy(body, 0, frame, 13, body.length);
        synchronized (out) {
            out.write(frame);
            out.flush();
        }
    }

    /** The reply to one request body, or null when none is due. */
    static byte[] answer(byte[] body) {
        if (body.length < 12) {
            return null;
        }
        int type = u16(body, 0);
        int instanceId = u16(body, 2);
        int frameId = (body[4] & 0xff) | (body[5] & 0xff) << 8 | (body[6] & 0xff) << 16 | (body[7] & 0xff) << 24;
        int page = u16(body, 10);
        if (type == TYPE_STOP) {
            return null;
        }
        Map<String, String> params = parse(new String(body, 12, body.length - 12, StandardCharsets.UTF_8));
        Writer w = new Writer();
        if (type != TYPE_REQUEST || frameId <= 0 || page < 0) {
            return message(w, instanceId, frameId, page, -1, "请求错误", "无法处理的请求: frame=" + frameId + " page=" + page);
        }
        if ((frameId == 2617 || frameId == 3033) && page == 1842 || frameId == 4234 && page == 1101) {
            return TradeServer.conditions(w, instanceId, frameId, page, new String(body, 12, body.length - 12, StandardCharsets.UTF_8));
        }
        byte[] trade = TradeServer.answer(w, instanceId, frameId, page, params);
        if (trade != null) {
            return trade;
        }
        String codes = codes(params);
        String formCode = ctrlValue(params, CTRL_CODE);
        if (formCode != null && ctrlValue(params, 2127) != null) {
            return message(w, instanceId, frameId, page, -3, "委托失败", "本服务器不受理委托");
        }
        if (formCode != null) {
            return formCode.isEmpty() ? message(w, instanceId, frameId, page, -2, "请求错误", "没有股票代码")
                    : form(w, instanceId, frameId, page, formCode);
        }
        if (page == PAGE_FENSHI && codes != null && !codes.trim().isEmpty() && params.containsKey("period")) {
            return kline(w, instanceId, frameId, page, codes.trim().split("[|,;]")[0], Math.min(500, intParam(params, "count", 100)),
                    intParam(params, "period", 5));
        }
        if (page == PAGE_FENSHI && codes != null && !codes.trim().isEmpty()) {
            return curve(w, instanceId, frameId, page, codes.trim().split("[|,;]")[0], ZonedDateTime.now(ZoneId.of("Asia/Shanghai")), 0);
        }
        if (page == PAGE_FUND_FLOW && codes != null && !codes.trim().isEmpty()) {
            return fundFlow(w, instanceId, frameId, page, codes.trim().split("[|,;]")[0]);
        }
        if ((page == PAGE_FIVE_LEVELS || page == PAGE_TRADES) && codes != null && !codes.trim().isEmpty()) {
            String code = codes.trim().split("[|,;]")[0];
            return page == PAGE_FIVE_LEVELS ? fiveLevels(w, instanceId, frameId, page, code) : trades(w, instanceId, frameId, page, code);
        }
        if (codes != null) {
            List<String> list = new ArrayList<>();
            for (String code : codes.split("[|,;]")) {
                if (!code.trim().isEmpty()) {
                    list.add(code.trim());
                }
            }
            if (list.isEmpty()) {
                return message(w, instanceId, frameId, page, -2, "请求错误", "没有股票代码");
            }
            String markets = params.containsKey("marketcode") ? params.get("marketcode") : params.get("marketlist");
            return table(w, instanceId, frameId, page, list, markets == null ? new String[0] : markets.split("[|,;]"), 0, list.size());
        }
        if (params.containsKey("searchkey")) {
            // a search: the listed stocks whose code starts with the typed text or whose name holds it
            String key = params.get("searchkey").trim();
            List<String> found = new ArrayList<>();
            int rows = intParam(params, "rowcount", 20);
            for (int i = 0; i < RANKING_SIZE && !key.isEmpty() && found.size() < rows; i++) {
                String code = String.valueOf(600000 + i * 7);
                String name = quote(code)[1];
                if (code.startsWith(key) || name.contains(key) || letters(name).startsWith(key.toUpperCase())) {
                    found.add(code);
                }
            }
            return table(w, instanceId, frameId, page, found, new String[0], 0, found.size());
        }
        int start = intParam(params, "startrow", 0);
        int count = intParam(params, "rowcount", 20);
        int sortId = intParam(params, "sortid", 34818);
        boolean ascending = "1".equals(params.get("sortorder"));
        List<String> all = new ArrayList<>();
        for (int i = 0; i < RANKING_SIZE; i++) {
            all.add(String.valueOf(600000 + i * 7));
        }
        int sortIndex = indexOf(sortId);
        int extraIndex = page == PAGE_AH ? java.util.Arrays.stream(AH_COLUMNS).boxed().toList().indexOf(sortId) : -1;
        if (sortIndex >= 2 || extraIndex >= 0) {
            // each code's key once: the quotes move with the clock, and a sort must see one value per row
            Map<String, Double> keys = new HashMap<>();
            for (String c : all) {
                keys.put(c, number(extraIndex >= 0 ? extra(page, c)[extraIndex] : row(c, "")[sortIndex]));
            }
            Comparator<String> byColumn = Comparator.comparingDouble(keys::get);
            all.sort(ascending ? byColumn : byColumn.reversed());
        }
        start = Math.max(0, Math.min(start, RANKING_SIZE));
        int end = Math.min(RANKING_SIZE, start + Math.max(0, count));
        return table(w, instanceId, frameId, page, all.subList(start, end), new String[0], start, RANKING_SIZE);
    }

    /** The codes asked for: "stockcode" or "stocklist", or null. */
    static String codes(Map<String, String> params) {
        return params.containsKey("stockcode") ? params.get("stockcode") : params.get("stocklist");
    }

    private static int indexOf(int columnId) {
        for (int i = 0; i < COLUMNS.length; i++) {
            if (COLUMNS[i] == columnId) {
                return i;
            }
        }
        return -1;
    }

    private static double number(String s) {
        try {
            return Double.parseDouble(s.replace("%", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The first letters of the pinyin of this server's own names (样本 + code: "YB" + code), as typed to search by letters. */
    static String letters(String name) {
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            int i = "样本".indexOf(c);
            sb.append(i >= 0 ? "YB".charAt(i) : c < 128 ? Character.toUpperCase(c) : "");
        }
        return sb.toString();
    }

    /** A quote for the code: fixed per code and minute, so repeated requests within a minute agree. */
    static String[] quote(String code) {
        long minute = System.currentTimeMillis() / 60000L;
        long seed = code.hashCode() * 31L;
        double prevClose = 5 + Math.floorMod(seed, 9500) / 100.0;
        double changePct = (Math.floorMod(seed * 17 + minute * 13, 2001) - 1000) / 100.0;
        double price = round(prevClose * (1 + changePct / 100));
        double open = round(prevClose * (1 + (Math.floorMod(seed * 7, 401) - 200) / 10000.0));
        double high = Math.max(Math.max(open, price), round(price * 1.01));
        double low = Math.min(Math.min(open, price), round(price * 0.99));
        long volume = 1000 + Math.floorMod(seed * 29 + minute, 5_000_000L);
        return new String[]{code, "样本" + code, fmt(price), fmt(changePct) + "%", fmt(price - prevClose),
                fmt(open), fmt(high), fmt(low), fmt(prevClose), String.valueOf(volume)};
    }

    private static double round(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** The day's upper (up) or lower price limit: 10% off the previous close, in cents. */
    static double limit(double prevClose, boolean up) {
        return round(prevClose * (up ? 1.1 : 0.9));
    }

    static String fmt(double v) {
        return String.format("%.2f", v);
    }

    private static int colour(String[] q) {
        double change = number(q[4]);
        return change > 0 ? RED : change < 0 ? GREEN : FLAT;
    }

    /** The table row of a code: its quote, the change under its second id, and the market (the code's own when none is asked). */
    static String[] row(String code, String market) {
        String[] q = quote(code);
        String[] row = java.util.Arrays.copyOf(q, COLUMNS.length);
        row[10] = q[4];
        row[11] = market.isEmpty() ? marketOf(code) : market;
        return row;
    }

    /** The market id of an A-share code: 17 Shanghai (6..., 9...), 33 Shenzhen (0..., 3...), empty for others. */
    static String marketOf(String code) {
        return code.matches("[69]\\d{5}") ? "17" : code.matches("[03]\\d{5}") ? "33" : "";
    }

    /** The A+H page (the HK page's AH tab, HangQingAHTable) and its columns beside a quote row: the A change % again, the A price's
     *  premium over the H price (in CNY, %), the H share's code, price, change %, name and market (HK 177). */
    static final int PAGE_AH = 21266;
    static final int[] AH_COLUMNS = {34313, 2597, 35350, 35351, 35352, 35354, 35353};
    static final double CNY_PER_HKD = 0.92;
    /** The global futures page (HangQingGlobalTable, 国外期货) and its columns beside a quote row: the name again and the variety it is grouped by. */
    static final int PAGE_GLOBAL_FUTURES = 1306;
    static final int[] GLOBAL_FUTURES_COLUMNS = {59, 73};
    static final String[] VARIETIES = {"能源", "金属", "农产品"};

    /** The extra cells of a code on a page with extra columns: for A+H its H share is the code's last five digits. */
    static String[] extra(int page, String code) {
        String[] q = quote(code);
        if (page == PAGE_GLOBAL_FUTURES) {
            return new String[]{q[1], VARIETIES[Math.floorMod(code.hashCode(), VARIETIES.length)]};
        }
        String h = code.substring(Math.max(0, code.length() - 5));
        String[] hq = quote(h);
        return new String[]{q[3], fmt((number(q[2]) / (number(hq[2]) * CNY_PER_HKD) - 1) * 100) + "%", h, hq[2], hq[3], hq[1], "177"};
    }

    private static byte[] table(Writer w, int instanceId, int frameId, int page, List<String> codes, String[] markets,
                                int startRow, int total) {
        w.head(REPLY_TABLE, instanceId, frameId, page);
        w.str("quote");
        int[] extraIds = page == PAGE_AH ? AH_COLUMNS : page == PAGE_GLOBAL_FUTURES ? GLOBAL_FUTURES_COLUMNS : new int[0];
        w.u16(COLUMNS.length + extraIds.length);
        w.i32(codes.size());
        List<String[]> rows = new ArrayList<>();
        for (int i = 0; i < codes.size(); i++) {
            rows.add(row(codes.get(i), i < markets.length ? markets[i].trim() : ""));
        }
        for (int k = 0; k < COLUMNS.length; k++) {
            int c = page == PAGE_HEAD ? HEAD_ORDER[k] : k;
            w.i32(COLUMNS[c]);
            w.str(HEADERS[c]);
            for (String[] q : rows) {
                w.str(q[c]);
            }
            for (String[] q : rows) {
                w.i32(c >= 2 && c <= 4 || c == 10 ? colour(q) : FLAT);
            }
        }
        // each code's extra cells once (they are quotes, which move with the clock)
        List<String[]> extras = new ArrayList<>();
        for (int i = 0; i < codes.size() && extraIds.length > 0; i++) {
            extras.add(extra(page, codes.get(i)));
        }
        for (int k = 0; k < extraIds.length; k++) {
            w.i32(extraIds[k]);
            w.str("");
            for (String[] e : extras) {
                w.str(e[k]);
            }
            for (int i = 0; i < codes.size(); i++) {
                w.i32(page == PAGE_AH && (k == 0 || k == 4) ? colour(quote(k == 0 ? codes.get(i) : extras.get(i)[2])) : FLAT);
            }
        }
        w.u16(2);
        w.i32(KEY_START_ROW);
        w.i32(startRow);
        w.i32(KEY_TOTAL);
        w.i32(total);
        return w.bytes();
    }

    /** Points of the time-share curve at this Beijing time: those up to now in a session, the whole day outside. */
    static int pointCount(ZonedDateTime now) {
        int m = now.getHour() * 60 + now.getMinute();
        if (m < 570 || m >= 900) {
            return SESSION_POINTS;
        }
        if (m <= 690) {
            return m - 570 + 1;
        }
        return m < 780 ? 121 : 121 + m - 780;
    }

    /** The HHmm time of point i: 09:30 is point 0, 11:30 point 120, 13:01 point 121, 15:00 point 240. */
    static int pointTime(int i) {
        int m = i <= 120 ? 570 + i : 780 + i - 120;
        return m / 60 * 100 + m % 60;
    }

    /**
     * The time-share curve of a code, derived from its quote: it starts at the open, ends at the
     * latest price, stays within the day's low and high, and the minute volumes add up to the volume.
     */
    static double[][] curvePoints(String code, int n) {
        String[] q = quote(code);
        double price = number(q[2]);
        double open = number(q[5]);
        double high = number(q[6]);
        double low = number(q[7]);
        long volume = Long.parseLong(q[9]);
        long seed = code.hashCode() * 31L;
        double[] times = new double[n];
        double[] prices = new double[n];
        double[] volumes = new double[n];
        double weightSum = 0;
        for (int i = 0; i < n; i++) {
            double t = n == 1 ? 1 : i / (double) (n - 1);
            double wave = (high - low) / 2 * Math.sin(Math.PI * t) * Math.sin(seed % 97 + i / 7.0);
            times[i] = pointTime(i);
            prices[i] = round(Math.max(low, Math.min(high, open + (price - open) * t + wave)));
            volumes[i] = 1 + Math.floorMod(seed * 31 + i * 17L, 100) / 50.0;
            weightSum += volumes[i];
        }
        prices[n - 1] = price;
        long left = volume;
        for (int i = 0; i < n; i++) {
            long v = i == n - 1 ? left : (long) (volume * volumes[i] / weightSum);
            volumes[i] = v;
            left -= v;
        }
        return new double[][]{times, prices, volumes};
    }

    /** The curve of a code as a reply: the whole curve (from 0), or a real-time push of the points from index from on. */
    static byte[] curve(Writer w, int instanceId, int frameId, int page, String code, ZonedDateTime now, int from) {
        double[][] points = curvePoints(code, pointCount(now));
        int[] ids = {CURVE_TIME, CURVE_PRICE, CURVE_VOLUME};
        w.head(REPLY_CURVE, instanceId, frameId, page);
        w.out.write(from > 0 ? 1 : 0);
        w.u16(ids.length);
        for (int c = 0; c < ids.length; c++) {
            w.i32(ids[c]);
            w.i32(points[c].length - from);
            for (int i = from; i < points[c].length; i++) {
                w.f64(points[c][i]);
            }
        }
        w.u16(2);
        w.i32(EXTRA_PREV_CLOSE);
        w.out.write(1);
        w.f64(number(quote(code)[8]));
        w.i32(EXTRA_POINTS);
        w.out.write(2);
        w.u16(1);
        w.i32(SESSION_POINTS);
        return w.bytes();
    }

    /** K-line ids: 1 date (yyyyMMdd), 7 open, 8 high, 9 low, 11 close, 13 volume. */
    static final int[] KLINE_IDS = {1, 7, 8, 9, 11, 13};

    /**
     * The K-line of a code (a time-share request that names a period): count bars on the trading days
     * before today, walking back from today's open and latest price, each bar's high and low around its open and close.
     * The periods week 6, month 7, season 8 and year 9 (KlineVerticalToolBar's period ids) join the days of each
     * week, month, quarter or year into one bar dated by its last day; other periods give day bars.
     */
    static byte[] kline(Writer w, int instanceId, int frameId, int page, String code, int count, int period) {
        boolean joined = period >= 6 && period <= 9;
        int days = joined ? Math.max(1, count) * new int[]{5, 23, 66, 250}[period - 6] : count;
        double[][] bars = dayBars(code, Math.min(days, 5000));
        if (joined) {
            bars = joinBars(bars, period, Math.max(1, count));
        }
        w.head(REPLY_CURVE, instanceId, frameId, page);
        w.out.write(0);
        w.u16(KLINE_IDS.length);
        for (int c = 0; c < KLINE_IDS.length; c++) {
            w.i32(KLINE_IDS[c]);
            w.i32(bars[c].length);
            for (double v : bars[c]) {
                w.f64(v);
            }
        }
        w.u16(0);
        return w.bytes();
    }

    /** The last count bars of the period from day bars (oldest first): first open, highest high, lowest low, last close, summed volume. */
    static double[][] joinBars(double[][] days, int period, int count) {
        java.util.List<double[]> out = new java.util.ArrayList<>();
        long group = Long.MIN_VALUE;
        for (int i = 0; i < days[0].length; i++) {
            int date = (int) days[0][i];
            java.time.LocalDate d = java.time.LocalDate.of(date / 10000, date / 100 % 100, date % 100);
            long g = period == 6 ? d.with(java.time.DayOfWeek.MONDAY).toEpochDay()
                    : period == 7 ? d.getYear() * 12L + d.getMonthValue()
                    : period == 8 ? d.getYear() * 4L + (d.getMonthValue() - 1) / 3 : d.getYear();
            if (g != group) {
                out.add(new double[]{date, days[1][i], days[2][i], days[3][i], days[4][i], 0});
                group = g;
            }
            double[] bar = out.get(out.size() - 1);
            bar[0] = date;
            bar[2] = Math.max(bar[2], days[2][i]);
            bar[3] = Math.min(bar[3], days[3][i]);
            bar[4] = days[4][i];
            bar[5] += days[5][i];
        }
        int from = Math.max(0, out.size() - count);
        double[][] bars = new double[KLINE_IDS.length][out.size() - from];
        for (int i = from; i < out.size(); i++) {
            for (int c = 0; c < KLINE_IDS.length; c++) {
                bars[c][i - from] = out.get(i)[c];
            }
        }
        return bars;
    }

    /** count day bars, oldest first, ending today. */
    static double[][] dayBars(String code, int count) {
        String[] q = quote(code);
        double close = number(q[2]);
        double open = number(q[5]);
        long seed = code.hashCode() * 31L;
        double[][] bars = new double[KLINE_IDS.length][Math.max(1, count)];
        java.time.LocalDate day = ZonedDateTime.now(ZoneId.of("Asia/Shanghai")).toLocalDate();
        for (int i = bars[0].length - 1; i >= 0; i--) {
            while (day.getDayOfWeek().getValue() > 5) {
                day = day.minusDays(1);
            }
            double spread = Math.max(0.01, round(close * Math.floorMod(seed + i * 13L, 30) / 1000.0));
            bars[0][i] = day.getYear() * 10000 + day.getMonthValue() * 100 + day.getDayOfMonth();
            bars[1][i] = open;
            bars[2][i] = round(Math.max(open, close) + spread);
            bars[3][i] = round(Math.max(0.01, Math.min(open, close) - spread));
            bars[4][i] = close;
            bars[5][i] = 1000 + Math.floorMod(seed * 29 + i * 7919L, 5_000_000L);
            close = open;
            open = round(Math.max(0.01, close * (1 + (Math.floorMod(seed * 7 + i * 31L, 401) - 200) / 10000.0)));
            day = day.minusDays(1);
        }
        return bars;
    }

    /** The value of a form field in "ctrlid_i=ID / ctrlvalue_i=VALUE" pairs, or null when it is not asked. */
    static String ctrlValue(Map<String, String> params, int id) {
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getKey().startsWith("ctrlid_") && String.valueOf(id).equals(e.getValue())) {
                String value = params.get("ctrlvalue_" + e.getKey().substring(7));
                return value == null ? "" : value;
            }
        }
        return null;
    }

    /** The page of a stock's fund flow of the day (stockcode/marketcode). */
    static final int PAGE_FUND_FLOW = 1227;
    /** Fund flow ids: main inflow, main outflow, net of super-large, large, medium and small orders (yuan). */
    static final int[] FUND_FLOW_IDS = {34380, 34381, 34382, 34383, 34384, 34385};

    /**
     * A stock's fund flow from its quote: the day's turnover (price x volume x 100) split by order size
     * (a share per code), its inflow share following the change (half at a flat price).
     */
    static byte[] fundFlow(Writer w, int instanceId, int frameId, int page, String code) {
        String[] q = quote(code);
        double turnover = number(q[2]) * number(q[9]) * 100;
        double inShare = Math.max(0.05, Math.min(0.95, 0.5 + number(q[3]) / 40));
        long seed = code.hashCode() * 31L;
        double[] sizeShare = {0.15 + Math.floorMod(seed, 10) / 100.0, 0.25, 0.3, 0};
        sizeShare[3] = 1 - sizeShare[0] - sizeShare[1] - sizeShare[2];
        double mainIn = turnover * (sizeShare[0] + sizeShare[1]) * inShare;
        double mainOut = turnover * (sizeShare[0] + sizeShare[1]) * (1 - inShare);
        String[] values = {fmt(round(mainIn)), fmt(round(mainOut)), "", "", "", ""};
        for (int i = 0; i < 4; i++) {
            values[2 + i] = fmt(round(turnover * sizeShare[i] * (2 * inShare - 1)));
        }
        w.head(REPLY_TABLE, instanceId, frameId, page);
        w.str("fundflow");
        w.u16(FUND_FLOW_IDS.length);
        w.i32(1);
        for (int k = 0; k < FUND_FLOW_IDS.length; k++) {
            w.i32(FUND_FLOW_IDS[k]);
            w.str("");
            w.str(values[k]);
            w.i32(k < 2 ? FLAT : number(values[k]) >= 0 ? RED : GREEN);
        }
        w.u16(0);
        return w.bytes();
    }

    /** The page of a stock's five bid and ask levels (stockcode/marketcode). */
    static final int PAGE_FIVE_LEVELS = 1275;
    /** Price and volume ids of the ask levels 1..5, then of the bid levels 1..5 (volume id = price id + 1). */
    static final int[] ASK_IDS = {30, 32, 34, 152, 156};
    static final int[] BID_IDS = {24, 26, 28, 150, 154};

    /** The order book of a code: asks a cent apart above its latest price, bids a cent apart from it down, each level's hands from the code and level. */
    static byte[] fiveLevels(Writer w, int instanceId, int frameId, int page, String code) {
        String[] q = quote(code);
        double price = number(q[2]);
        double prevClose = number(q[8]);
        long seed = code.hashCode() * 31L;
        w.head(REPLY_TABLE, instanceId, frameId, page);
        w.str("pankou");
        w.u16(20);
        w.i32(1);
        for (int side = 0; side < 2; side++) {
            for (int k = 0; k < 5; k++) {
                double p = round(side == 0 ? price + 0.01 * (k + 1) : Math.max(0.01, price - 0.01 * k));
                int id = side == 0 ? ASK_IDS[k] : BID_IDS[k];
                w.i32(id);
                w.str("");
                w.str(fmt(p));
                w.i32(p > prevClose ? RED : p < prevClose ? GREEN : FLAT);
                w.i32(id + 1);
                w.str("");
                w.str(String.valueOf(1 + Math.floorMod(seed * (side * 5 + k + 3), 900)));
                w.i32(FLAT);
            }
        }
        w.u16(0);
        return w.bytes();
    }

    /** The page of a stock's trade details (stockcode/marketcode). */
    static final int PAGE_TRADES = 1214;
    /** Trade detail ids: 1 time (HH:mm), 10 price, 49 hands, 56 time (HHmmss). */
    static final int[] TRADE_IDS = {1, 10, 49, 56};

    /** The day's last 20 trades of a code, oldest first: one a minute of its time-share curve, with that minute's price and hands. */
    static byte[] trades(Writer w, int instanceId, int frameId, int page, String code) {
        double[][] points = curvePoints(code, pointCount(ZonedDateTime.now(ZoneId.of("Asia/Shanghai"))));
        int n = points[0].length;
        int from = Math.max(0, n - 20);
        double prevClose = number(quote(code)[8]);
        w.head(REPLY_TABLE, instanceId, frameId, page);
        w.str("cjmx");
        w.u16(TRADE_IDS.length);
        w.i32(n - from);
        for (int id : TRADE_IDS) {
            w.i32(id);
            w.str("");
            for (int i = from; i < n; i++) {
                int t = (int) points[0][i];
                w.str(id == 1 ? String.format("%02d:%02d", t / 100, t % 100) : id == 10 ? fmt(points[1][i])
                        : id == 49 ? String.valueOf(Math.max(1, (long) points[2][i] / 100)) : String.valueOf(t * 100));
            }
            for (int i = from; i < n; i++) {
                w.i32(id == 10 ? (points[1][i] > prevClose ? RED : points[1][i] < prevClose ? GREEN : FLAT) : FLAT);
            }
        }
        w.u16(0);
        return w.bytes();
    }

    /** The quote fields of a trade form for a code, each "label\nvalue"; limits are 10% off the previous close. */
    static byte[] form(Writer w, int instanceId, int frameId, int page, String code) {
        String[] q = quote(code);
        double prevClose = number(q[8]);
        w.head(REPLY_CTRL, instanceId, frameId, page);
        w.u16(4);
        w.i32(2103);
        w.str(code + "\n" + q[1]);
        w.i32(2127);
        w.str("最新\n" + q[2]);
        w.i32(36616);
        w.str("涨停\n" + fmt(limit(prevClose, true)));
        w.i32(36617);
        w.str("跌停\n" + fmt(limit(prevClose, false)));
        return w.bytes();
    }

    static byte[] message(Writer w, int instanceId, int frameId, int page, int id, String title, String content) {
        w.head(REPLY_MESSAGE, instanceId, frameId, page);
        w.i32(id);
        w.str(title);
        w.str(content);
        return w.bytes();
    }

    static Map<String, String> parse(String text) {
        Map<String, String> params = new LinkedHashMap<>();
        for (String line : text.split("\r?\n")) {
            int eq = line.indexOf('=');
            if (eq > 0) {
                params.put(line.substring(0, eq).trim(), line.substring(eq + 1).trim());
            }
        }
        return params;
    }

    private static int intParam(Map<String, String> params, String key, int dflt) {
        try {
            return Integer.parseInt(params.getOrDefault(key, String.valueOf(dflt)));
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static int u16(byte[] b, int off) {
        return (b[off] & 0xff) | (b[off + 1] & 0xff) << 8;
    }

    static final class Writer {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        void head(int type, int instanceId, int frameId, int page) {
            u16(type);
            u16(instanceId);
            i32(frameId);
            u16(0);
            u16(page);
        }

        void u16(int v) {
            out.write(v);
            out.write(v >> 8);
        }

        void i32(int v) {
            u16(v & 0xffff);
            u16(v >>> 16);
        }

        void f64(double v) {
            long bits = Double.doubleToLongBits(v);
            i32((int) bits);
            i32((int) (bits >>> 32));
        }

        void str(String s) {
            byte[] b = s.getBytes(StandardCharsets.UTF_8);
            u16(b.length);
            out.write(b, 0, b.length);
        }

        byte[] bytes() {
            return out.toByteArray();
        }
    }

    public static void main(String[] args) throws Exception {
        QuoteServer server = new QuoteServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("QuoteServer listening on 127.0.0.1:" + server.getPort());
        server.run();
    }
}
