package com.evtanix.android.component.stockgroup;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class HXUploadResponse {

    private static Descriptors.Descriptor messageDescriptor;
    private static GeneratedMessage.FieldAccessorTable fieldAccessorTable;

    private static Descriptors.FileDescriptor fileDescriptor;

    static {
        String[] descriptorData = new String[]{
                "\n" +
                        "\u0016HXUploadResponse.proto" + "\"/\n" +
                        "\u000eUploadResponse" + "\u0012\f\n" +
                        "\u0004code" + "\u0018\u0001 \u0002(\u0005" + "\u0012\u000f\n" +
                        "\u0007version" + "\u0018\u0002 \u0001(\u0003" + "B:\n" +
                        "&com.evtanix.android.component.stockgroup" + "B\u0010HXUploadResponse",
        };
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
                new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
                    public ExtensionRegistry assignDescriptors(
                            Descriptors.FileDescriptor root) {
                        fileDescriptor = root;
                        messageDescriptor = getFileDescriptor().getMessageTypes().get(0);
                        fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(
                                messageDescriptor,
                                new String[]{"Code", "Version",});
                        return null;
                    }
                };
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new Descriptors.FileDescriptor[]{
                }, assigner);
    }

    public static Descriptors.FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }

    public interface UploadResponseOrBuilder extends MessageOrBuilder {

        int getCode();

        boolean hasCode();

        long getVersion();

        boolean hasVersion();
    }

    public static final class UploadResponse extends GeneratedMessage
            implements UploadResponseOrBuilder {

        private static final long serialVersionUID = 0L;
        public static final int CODE_FIELD_NUMBER = 1;
        public static final int VERSION_FIELD_NUMBER = 2;
        public static Parser<UploadResponse> PARSER =
                new AbstractParser<UploadResponse>() {
                    public UploadResponse parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        return new UploadResponse(input, extensionRegistry);
                    }
                };
        private static final UploadResponse defaultInstance;

        static {
            defaultInstance = new UploadResponse(true);
            defaultInstance.initFields();
        }

        private final UnknownFieldSet unknownFields;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private int bitField0_;
        private int code_;
        private long version_;

        private UploadResponse(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private UploadResponse(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static UploadResponse getDefaultInstance() {
            return defaultInstance;
        }

        public UploadResponse getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private UploadResponse(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            initFields();
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default: {
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 8: {
                            this.bitField0_ |= 1;
                            this.code_ = input.readInt32();
                            break;
                        }
                        case 16: {
                            this.bitField0_ |= 2;
                            this.version_ = input.readInt64();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return HXUploadResponse.messageDescriptor;
        }

        public GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return HXUploadResponse.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            UploadResponse.class, HXUploadResponse.UploadResponse.Builder.class);
        }

        public Parser<UploadResponse> getParserForType() {
            return PARSER;
        }

        public boolean hasCode() {
            return (this.bitField0_ & 0x00000001) == 0x00000001;
        }

        public int getCode() {
            return this.code_;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 0x00000002) == 0x00000002;
        }

        public long getVersion() {
            return this.version_;
        }

        private void initFields() {
            this.code_ = 0;
            this.version_ = 0;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            }

            if (!hasCode()) {
                this.memoizedIsInitialized = 0;
                return false;
            }
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output)
                throws IOException {
            getSerializedSize();
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                output.writeInt32(1, this.code_);
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                output.writeInt64(2, this.version_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 0x00000001) == 0x00000001) {
                size += CodedOutputStream
                        .computeInt32Size(1, this.code_);
            }
            if ((this.bitField0_ & 0x00000002) == 0x00000002) {
                size += CodedOutputStream
                        .computeInt64Size(2, this.version_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = size;
            return size;
        }

        public Object writeReplace()
                throws ObjectStreamException {
            return super.writeReplace();
        }

        public static UploadResponse parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UploadResponse parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UploadResponse parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static UploadResponse parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static UploadResponse parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UploadResponse parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static UploadResponse parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static UploadResponse parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static UploadResponse parseFrom(
                CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static UploadResponse parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder(UploadResponse prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(
                GeneratedMessage.BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends
                GeneratedMessage.Builder<Builder>
                implements
                HXUploadResponse.UploadResponseOrBuilder {

            private int bitField0_;
            private int code_;
            private long version_;

            public static final Descriptors.Descriptor getDescriptor() {
                return HXUploadResponse.messageDescriptor;
            }

            public GeneratedMessage.FieldAccessorTable
            internalGetFieldAccessorTable() {
                return HXUploadResponse.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                UploadResponse.class,
                                HXUploadResponse.UploadResponse.Builder.class);
            }

            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    GeneratedMessage.BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (alwaysUseFieldBuilders) {
                }
            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.code_ = 0;
                this.bitField0_ &= 0xFFFFFFFE;
                this.version_ = 0;
                this.bitField0_ &= 0xFFFFFFFD;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return HXUploadResponse.messageDescriptor;
            }

            public HXUploadResponse.UploadResponse getDefaultInstanceForType() {
                return UploadResponse.getDefaultInstance();
            }

            public HXUploadResponse.UploadResponse build() {
                UploadResponse result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public UploadResponse buildPartial() {
                UploadResponse result = new UploadResponse(this);
                int fromBitField0 = this.bitField0_;
                int toBitField0 = 0;
                if ((fromBitField0 & 0x00000001) == 1) {
                    toBitField0 |= 1;
                }
                result.code_ = this.code_;
                if ((fromBitField0 & 0x00000002) == 2) {
                    toBitField0 |= 2;
                }
                result.version_ = this.version_;
                result.bitField0_ = toBitField0;
                onBuilt();
                return result;
            }

            public Builder mergeFrom(Message other) {
                if ((other instanceof UploadResponse)) {
                    return mergeFrom((UploadResponse) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(
                    HXUploadResponse.UploadResponse other) {
                if (other == HXUploadResponse.UploadResponse.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCode()) {
                    setCode(other.getCode());
                }
                if (other.hasVersion()) {
                    setVersion(other.getVersion());
                }
                mergeUnknownFields(other.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return hasCode();
            }

            public Builder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                UploadResponse parsedMessage = null;
                try {
                    parsedMessage = HXUploadResponse.UploadResponse.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (UploadResponse) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            public boolean hasCode() {
                return (this.bitField0_ & 0x00000001) == 1;
            }

            public int getCode() {
                return this.code_;
            }

            public Builder setCode(int value) {
                this.bitField0_ |= 1;
                this.code_ = value;
                onChanged();
                return this;
            }

            public Builder clearCode() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.code_ = 0;
                onChanged();
                return this;
            }

            public boolean hasVersion() {
                return (this.bitField0_ & 0x00000002) == 2;
            }

            public long getVersion() {
                return this.version_;
            }

            public Builder setVersion(long value) {
                this.bitField0_ |= 2;
                this.version_ = value;
                onChanged();
                return this;
            }

            public Builder clearVersion() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.version_ = 0;
                onChanged();
                return this;
            }
        }
    }
}
