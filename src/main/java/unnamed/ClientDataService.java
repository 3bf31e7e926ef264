package unnamed;

import com.evtanix.middleware.data.mobile.StuffCurveStruct;
import com.evtanix.middleware.data.mobile.StuffTableStruct;

import java.nio.charset.StandardCharsets;
import java.util.Hashtable;

/**
 * Decodes reply packets into the structs pages receive. After the instance head (see
 * {@link RequestPayload}; its type here: 1 table, 2 message, 3 curve, 4 form, 5 trade tip) come little-endian
 * fields, strings as a u16 length and UTF-8 bytes, doubles as their 64 IEEE bits:
 * table: name, u16 columns, i32 rows, per column {i32 id, header, rows x value, rows x i32 colour},
 * u16 extras x {i32 key, i32 value}; message: i32 id, title, content;
 * curve: u8 flags (1 = real-time push of the newest points), u16 columns x {i32 id, i32 n, n x double},
 * u16 extras x {i32 id, u8 kind, value: kind 1 a double, kind 2 u16 n x i32 (an int[])};
 * form: u16 controls x {i32 field id, text}; trade tip: a message, then i32 tip type, ok text, cancel text;
 * binary (6): i32 data type (the pages read 5 as GBK text/JSON, 4 as a GBK result), i32 n, n bytes.
 */
public class ClientDataService {
    public static final int STRUCT_TABLE = 1;
    public static final int STRUCT_MESSAGE = 2;
    public static final int STRUCT_CURVE = 3;
    public static final int STRUCT_CTRL = 4;
    public static final int STRUCT_TIP = 5;
    public static final int STRUCT_BINARY = 6;
    public static final int EXTRA_DOUBLE = 1;
    public static final int EXTRA_INTS = 2;

    /** The decoded reply, or null when the packet is too short or malformed. */
    public DataStruct decode(byte[] data, int len) {
        // A packet shorter than the instance head cannot be read.
        if (data == null || len < RequestPayload.HEAD_LENGTH) {
            return null;
        }
        Reader in = new Reader(data, len);
        // Java evaluates arguments left to right, so the head is read in wire order: u16, u16,
        // i32, then skip.
        TableHeader header = new TableHeader(in.u16(), in.u16(), in.i32(), skip(in));
        try {
            // An unknown type falls through and returns null.
            if (header.type == STRUCT_TABLE) {
                return decodeTable(in, header, data, len);
            } else if (header.type == STRUCT_MESSAGE) {
                ErrorMessage message = new ErrorMessage(in.i32(), in.str(), in.str());
                message.setSource(header.frameId, header.page, header.instanceId);
                return message;
            } else if (header.type == STRUCT_TIP) {
                // Arguments are read in wire order: message id, title, content, tip type, ok text,
                // cancel text.
                TradeTipResponse tip = new TradeTipResponse(in.i32(), in.str(), in.str(), in.i32(), in.str(), in.str());
                tip.setSource(header.frameId, header.page, header.instanceId);
                return tip;
            } else if (header.type == STRUCT_BINARY) {
                int dataType = in.i32();
                // The data type is read before the count. bytes checks the count against what is
                // left before copying.
                BinaryResponse binary = new BinaryResponse(dataType, in.bytes(in.i32()));
                binary.setInstanceId(header.instanceId);
                return binary;
            } else if (header.type == STRUCT_CURVE) {
                return decodeCurve(in, header);
            } else if (header.type == STRUCT_CTRL) {
                CtrlStruct ctrl = new CtrlStruct();
                ctrl.setInstanceId(header.instanceId);
                for (int i = in.u16(); i > 0; i--) {
                    int id = in.i32();
                    ctrl.setCtrlContent(id, in.str());
                }
                return ctrl;
            }
        } catch (IndexOutOfBoundsException | NegativeArraySizeException e) {
            Logger2.error("AM_NET", "ClientDataService_decode(): malformed reply " + e);
        }
        return null;
    }

    /** The instance head of a packet, or null when it is too short. */
    public TableHeader readHeader(byte[] data, int len) {
        if (data == null || len < RequestPayload.HEAD_LENGTH) {
            return null;
        }
        Reader in = new Reader(data, len);
        return new TableHeader(in.u16(), in.u16(), in.i32(), skip(in));
    }

    /**
     * Drops the fifth u16 of the head and returns the sixth.
     */
    private static int skip(Reader in) {
        in.u16();
        return in.u16();
    }

    private StuffTableStruct decodeTable(Reader in, TableHeader header, byte[] data, int len) {
        StuffTableStruct table = new StuffTableStruct(false);
        table.header = header;
        // The table keeps its own copy of the whole packet up to len, head included.
        table.data = new byte[len];
        System.arraycopy(data, 0, table.data, 0, len);
        table.name = in.str();
        int columns = in.u16();
        int rows = in.i32();
        table.columnCount = columns;
        table.rowCount = rows;
        table.headers = new String[columns];
        table.columnIds = new int[columns];
        table.stringRows = new Hashtable<>();
        table.intRows = new Hashtable<>();
        table.objectValues = new Hashtable<>();
        for (int c = 0; c < columns; c++) {
            int id = in.i32();
            table.columnIds[c] = id;
            table.headers[c] = in.str();
            // For each column, all rows of text come first, then all rows of i32 colours.
            String[] values = new String[rows];
            for (int r = 0; r < rows; r++) {
                values[r] = in.str();
            }
            int[] colors = new int[rows];
            for (int r = 0; r < rows; r++) {
                colors[r] = in.i32();
            }
            // If a column id repeats, its values replace the earlier ones in both maps. headers
            // and columnIds keep both columns.
            table.stringRows.put(id, values);
            table.intRows.put(id, colors);
        }
        int extras = in.u16();
        for (int i = 0; i < extras; i++) {
            int key = in.i32();
            int value = in.i32();
            // Each extra goes into both maps, boxed as an Integer in objectValues.
            table.intValues.put(key, value);
            table.objectValues.put(key, value);
        }
        return table;
    }

    private StuffCurveStruct decodeCurve(Reader in, TableHeader header) {
        StuffCurveStruct curve = new StuffCurveStruct();
        curve.setInstanceId(header.instanceId);
        // Only bit 0 of the flags byte is read.
        curve.setRealData((in.u8() & 1) != 0);
        for (int c = in.u16(); c > 0; c--) {
            int id = in.i32();
            // The count is checked against the bytes left, 8 per double, before allocating.
            double[] values = new double[in.fits(in.i32(), 8)];
            for (int i = 0; i < values.length; i++) {
                values[i] = in.f64();
            }
            curve.setData(id, values);
        }
        for (int e = in.u16(); e > 0; e--) {
            int id = in.i32();
            int kind = in.u8();
            if (kind == EXTRA_DOUBLE) {
                curve.setExtData(id, in.f64());
            } else if (kind == EXTRA_INTS) {
                // The count is a u16, so at most 65535 ints. A short packet fails at the first
                // missing i32.
                int[] values = new int[in.u16()];
                for (int i = 0; i < values.length; i++) {
                    values[i] = in.i32();
                }
                curve.setExtData(id, values);
            } else {
                // An extra of unknown kind has no known size, so nothing after it can be read. The
                // packet is dropped as malformed.
                throw new IndexOutOfBoundsException("extra kind " + kind);
            }
        }
        return curve;
    }

    /**
     * Reads little-endian values from data[0, len). Bytes past len are never read, and reading
     * past it throws IndexOutOfBoundsException.
     */
    private static final class Reader {
        private final byte[] data;
        private final int len;
        private int pos;

        Reader(byte[] data, int len) {
            this.data = data;
            this.len = len;
        }

        int u8() {
            if (pos >= len) {
                throw new IndexOutOfBoundsException("reply ends at " + len);
            }
            return data[pos++] & 0xff;
        }

        int u16() {
            // The low byte comes first: bytes 0x34 0x12 give 0x1234.
            return u8() | (u8() << 8);
        }

        int i32() {
            // The low half comes first. Shifting the high half sets the sign, so bytes ff ff ff ff
            // give -1.
            return u16() | (u16() << 16);
        }

        /** n, when n items of size bytes fit in what is left; a bad count must not allocate. */
        int fits(int n, int size) {
            // A long product avoids int overflow, e.g. n = 300,000,000 items of size 8 would wrap
            // in int.
            if (n < 0 || (long) n * size > len - pos) {
                throw new IndexOutOfBoundsException(n + " items past " + len);
            }
            return n;
        }

        byte[] bytes(int n) {
            // fits runs before pos + n is used as the end of the copy.
            byte[] b = java.util.Arrays.copyOfRange(data, pos, pos + fits(n, 1));
            pos += n;
            return b;
        }

        double f64() {
            // The low word is masked to unsigned so its sign bit does not spill into the high
            // half.
            long low = i32() & 0xffffffffL;
            return Double.longBitsToDouble(low | ((long) i32() << 32));
        }

        String str() {
            int n = u16();
            // data may be longer than len. A string ending past len throws instead of reading
            // beyond it.
            if (pos + n > len) {
                throw new IndexOutOfBoundsException("string past " + len);
            }
            String s = new String(data, pos, n, StandardCharsets.UTF_8);
            pos += n;
            return s;
        }
    }
}
