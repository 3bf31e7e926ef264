/*
 * Declares four ways to read a MessageType: from a ByteString, from an InputStream through
 * parseFrom or parseDelimitedFrom, and from a CodedInputStream. Every variant takes an
 * ExtensionRegistryLite and declares InvalidProtocolBufferException for input it cannot parse.
 */
package unnamed;

import java.io.InputStream;

import kotlin.reflect.jvm.internal.impl.protobuf.ByteString;
import kotlin.reflect.jvm.internal.impl.protobuf.CodedInputStream;
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite;
import kotlin.reflect.jvm.internal.impl.protobuf.InvalidProtocolBufferException;

public interface MessageParser<MessageType> {
    MessageType parseFrom(ByteString input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    MessageType parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    MessageType parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;

    MessageType parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException;
}
