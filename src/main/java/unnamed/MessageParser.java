package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

/**
 * Parses a message from four input forms with an extension registry. Any malformed input is
 * reported as InvalidProtocolBufferException.
 */
public interface MessageParser<MessageType> {
    MessageType parseFrom(ByteInput input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException;

    /**
     * Expects a length prefix before the message bytes.
     */
    MessageType parseDelimitedFrom(InputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException;

    MessageType parseFrom(InputStream input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException;

    MessageType parseFrom(CodedInput input, ExtensionRegistry extensionRegistry)
            throws InvalidProtocolBufferException;
}
