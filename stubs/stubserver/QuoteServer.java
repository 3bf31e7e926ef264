/*
 * Stand-in for the quote server the app talks to through CommunicationService and
 * com.evtanix.plat.android.net.Socket (the real server is outside this project). It listens on
 * the loopback interface only and answers the app's binary protocol with data it computes from
 * each request: a quote row for every stock code asked for, or a ranking table for the rows,
 * sort column and order asked for, or an error message for a request it cannot serve.
 *
 * Frame: 4 x 0xfd, body length as 8 hex digits, 0x00, body. Body: a 12-byte little-endian head
 * (type at 0, instance id at 2, frame id at 4, page at 10), then the payload.
 * Request types: 1 data (payload: "key=value" lines), 2 stop real-time data (no reply).
 * Reply types: 1 table, 2 message; layout in unnamed.ClientDataService.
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class QuoteServer implements Runnable {
    static final int TYPE_REQUEST = 1;
    static final int TYPE_STOP = 2;
    static final int REPLY_TABLE = 1;
    static final int REPLY_MESSAGE = 2;

    /** Column ids of a quote row: code, name, price, change %, change, open, high, low, prev close, volume. */
    static final int[] COLUMNS = {4, 55, 10, 34818, 264648, 7, 8, 9, 6, 13};
    static final String[] HEADERS = {"代码", "名称", "最新", "涨幅", "涨跌", "开盘", "最高", "最低", "昨收", "成交量"};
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
        try (Socket s = client; InputStream in = s.getInputStream(); OutputStream out = s.getOutputStream()) {
            byte[] body;
            while ((body = readFrame(in)) != null) {
                byte[] reply = answer(body);
                if (reply != null) {
                    writeFrame(out, reply);
                }
            }
        } catch (IOException e) {
            // the client went away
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
        if (type != TYPE_REQUEST || frameId <= 0 || page <= 0) {
            return message(w, instanceId, frameId, page, -1, "请求错误", "无法处理的请求: frame=" + frameId + " page=" + page);
        }
        String codes = params.get("stockcode");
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
            return table(w, instanceId, frameId, page, list, 0, list.size());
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
        if (sortIndex >= 2) {
            Comparator<String> byColumn = Comparator.comparingDouble(c -> number(quote(c)[sortIndex]));
            all.sort(ascending ? byColumn : byColumn.reversed());
        }
        start = Math.max(0, Math.min(start, RANKING_SIZE));
        int end = Math.min(RANKING_SIZE, start + Math.max(0, count));
        return table(w, instanceId, frameId, page, all.subList(start, end), start, RANKING_SIZE);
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

    private static String fmt(double v) {
        return String.format("%.2f", v);
    }

    private static int colour(String[] q) {
        double change = number(q[4]);
        return change > 0 ? RED : change < 0 ? GREEN : FLAT;
    }

    private static byte[] table(Writer w, int instanceId, int frameId, int page, List<String> codes, int startRow, int total) {
        w.head(REPLY_TABLE, instanceId, frameId, page);
        w.str("quote");
        w.u16(COLUMNS.length);
        w.i32(codes.size());
        List<String[]> rows = new ArrayList<>();
        for (String code : codes) {
            rows.add(quote(code));
        }
        for (int c = 0; c < COLUMNS.length; c++) {
            w.i32(COLUMNS[c]);
            w.str(HEADERS[c]);
            for (String[] q : rows) {
                w.str(q[c]);
            }
            for (String[] q : rows) {
                w.i32(c >= 2 && c <= 4 ? colour(q) : FLAT);
            }
        }
        w.u16(2);
        w.i32(KEY_START_ROW);
        w.i32(startRow);
        w.i32(KEY_TOTAL);
        w.i32(total);
        return w.bytes();
    }

    private static byte[] message(Writer w, int instanceId, int frameId, int page, int id, String title, String content) {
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

    private static final class Writer {
        private final ByteArrayOutputStream out = new ByteArrayOutputStream();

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
