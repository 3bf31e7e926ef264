package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * One request to the quote server and its packet body: a 12-byte instance head (little-endian:
 * type at 0, instance id at 2, frame id at 4, page at 10) followed by the request text in UTF-8.
 * Type 1 asks for data, type 2 stops the real-time pushes of a frame.
 */
public class RequestPayload {
    public static final int TYPE_REQUEST = 1;
    public static final int TYPE_STOP = 2;
    /**
     * Bytes 8 and 9 of the head are never written and stay zero.
     */
    public static final int HEAD_LENGTH = 12;

    public final int type;
    public final int frameId;
    public final int page;
    public final int instanceId;
    public final String data;

    public RequestPayload(int type, int frameId, int page, int instanceId, String data) {
        this.type = type;
        this.frameId = frameId;
        this.page = page;
        this.instanceId = instanceId;
        // Null data becomes "", so encode gives the 12-byte head alone.
        this.data = data == null ? "" : data;
    }

    public RequestPayload(int frameId, int page, int instanceId, String data) {
        this(TYPE_REQUEST, frameId, page, instanceId, data);
    }

    public byte[] encode() {
        // "a=1" is 3 bytes, so out is 15 bytes long.
        byte[] text = data.getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[HEAD_LENGTH + text.length];
        writeHead(out, type, instanceId, frameId, page);
        System.arraycopy(text, 0, out, HEAD_LENGTH, text.length);
        return out;
    }

    static void writeHead(byte[] out, int type, int instanceId, int frameId, int page) {
        // Low byte first; type and instance id keep only their low 16 bits. Instance id 0x1234
        // gives out[2]=0x34 and out[3]=0x12.
        out[0] = (byte) type;
        out[1] = (byte) (type >> 8);
        out[2] = (byte) instanceId;
        out[3] = (byte) (instanceId >> 8);
        // The frame id fills all 4 bytes, 4 to 7.
        for (int i = 0; i < 4; i++) {
            out[4 + i] = (byte) (frameId >> (8 * i));
        }
        // Page keeps its low 16 bits.
        out[10] = (byte) page;
        out[11] = (byte) (page >> 8);
    }

    @Override
    public String toString() {
        return "frame=" + frameId + " page=" + page + " instance=" + instanceId + " data=" + data;
    }
}
