package com.evtanix.android.component.stockgroup;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The download (sync) reply of the user's entity files, e.g. the quote-list order "hq,header,sort":
 * a status code, the server version and the files (id and value, GBK bytes). Read from the protobuf
 * wire format. Not known: the .proto itself. code (1, int32) and version (2, int64) follow
 * {@link HXUploadResponse}; the files as field 3 and id/value as fields 1/2 of a file are assumed.
 * Unknown fields are skipped.
 */
public final class HXEntityFileFactory {
    private HXEntityFileFactory() {
    }

    public static final class DownloadResponse {
        private int code;
        private long version;
        private final List<EntityFile> files = new ArrayList<>();

        public int getCode() { return code; }
        public long getVersion() { return version; }
        public List<EntityFile> getFileList() { return Collections.unmodifiableList(files); }

        public static DownloadResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
            DownloadResponse r = new DownloadResponse();
            try {
                CodedInputStream in = CodedInputStream.newInstance(data);
                // readTag returns 0 at end of input, which ends the loop. A tag holds (field << 3)
                // | wire type; for example 26 is field 3, length-delimited.
                for (int tag; (tag = in.readTag()) != 0; ) {
                    switch (WireFormat.getTagFieldNumber(tag)) {
                        // A repeated scalar overwrites the earlier value, so the last one wins.
                        case 1: r.code = in.readInt32(); break;
                        case 2: r.version = in.readInt64(); break;
                        // Each field-3 entry adds one file, in wire order, parsed from its own
                        // length-delimited bytes.
                        case 3: r.files.add(EntityFile.parseFrom(in.readBytes())); break;
                        // skipField returns false on an end-group tag. Parsing then stops and
                        // keeps what was read.
                        default: if (!in.skipField(tag)) return r;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // InvalidProtocolBufferException is itself an IOException. It is rethrown here so
                // the next catch does not wrap it again.
                throw e;
            } catch (IOException e) {
                // Any other IOException is turned into the one checked type this method declares.
                throw new InvalidProtocolBufferException(e.getMessage());
            }
            return r;
        }
    }

    public static final class EntityFile {
        /**
         * The EMPTY defaults make absent fields read as empty bytes, never null.
         */
        private ByteString id = ByteString.EMPTY;
        private ByteString value = ByteString.EMPTY;

        public ByteString getId() { return id; }
        public ByteString getValue() { return value; }

        static EntityFile parseFrom(ByteString bytes) throws IOException {
            EntityFile f = new EntityFile();
            CodedInputStream in = bytes.newCodedInput();
            for (int tag; (tag = in.readTag()) != 0; ) {
                switch (WireFormat.getTagFieldNumber(tag)) {
                    case 1: f.id = in.readBytes(); break;
                    case 2: f.value = in.readBytes(); break;
                    default: if (!in.skipField(tag)) return f;
                }
            }
            return f;
        }
    }
}
