package unnamed;

import java.io.IOException;

/** A serialisable message that LazyField parses on first use; its parser comes from the message type. */
public interface ProtoMessage {
    /**
     * The length of the serialized form in bytes.
     */
    int getSerializedSize();

    Parser getParserForType();

    /** Builds a message of one type from its serialized bytes. */
    interface Parser {
        /**
         * A parse failure is reported as IOException.
         */
        ProtoMessage parseBytes(ProtoBytes bytes, ProtoExtensionRegistry registry) throws IOException;
    }
}
