package com.evtanix.android.component.stockgroup;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.GeneratedMessage.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamException;

public final class HXEntityFileId {

    private static Descriptor descriptor;

    private static FieldAccessorTable
            fieldAccessorTable;
    private static FileDescriptor fileDescriptor;

    public static final class EntityFileId extends GeneratedMessage
            implements EntityFileIdOrBuilder {
        public static Parser<EntityFileId> PARSER = new AbstractParser<EntityFileId>() {
            public EntityFileId parsePartialFrom(CodedInputStream code,
                                                 ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
                return new EntityFileId(code, registry);
            }
        };
        private static final long serialVersionUID = 0;
        private static final EntityFileId defaultInstance = new EntityFileId(
                true);

        static {
            defaultInstance.initFields();
        }

        private int bitField0_;
        public static final int SN_FIELD_NUMBER = 1;
        private int sn_;
        private byte memoizedIsInitialized = -1;
        private int memoizedSerializedSize = -1;
        private final UnknownFieldSet unknownFields;

        private EntityFileId(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        private EntityFileId(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        public static EntityFileId getDefaultInstance() {
            return defaultInstance;
        }

        @Override
        public EntityFileId getDefaultInstanceForType() {
            return defaultInstance;
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        private EntityFileId(CodedInputStream input,
                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this.initFields();
            UnknownFieldSet.Builder unknownFields ;
            boolean done = false;
            unknownFields = UnknownFieldSet.newBuilder();
            try {
                while (!done) {
                    int tag = input.readTag();
                    switch (tag) {
                        case 0:
                            done = true;
                            break;
                        default:
                            if (this.parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) break;
                            done = true;
                            break;
                        case 8:
                            this.bitField0_ |= 1;
                            this.sn_ = input.readInt32();
                            break;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage())
                        .setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                this.makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public FieldAccessorTable internalGetFieldAccessorTable() {
            return fieldAccessorTable
                    .ensureFieldAccessorsInitialized(EntityFileId.class, Builder.class);
        }

        @Override
        public Parser<EntityFileId> getParserForType() {
            return PARSER;
        }

        public boolean hasSn() {
            return (this.bitField0_ & 1) == 1;
        }

        public int getSn() {
            return this.sn_;
        }

        private void initFields() {
            this.sn_ = 0;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized != -1) {
                return isInitialized == 1;
            } else if (!this.hasSn()) {
                this.memoizedIsInitialized = 0;
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        @Override
        public void writeTo(CodedOutputStream output) throws IOException {
            this.getSerializedSize();
            if ((this.bitField0_ & 1) == 1) {
                output.writeInt32(1, this.sn_);
            }

            this.getUnknownFields().writeTo(output);
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if ((this.bitField0_ & 1) == 1) {
                    size += CodedOutputStream.computeInt32Size(1, this.sn_);
                }

                size += this.getUnknownFields().getSerializedSize();
                this.memoizedSerializedSize = size;
            }

            return size;
        }

        public Object writeReplace() throws ObjectStreamException {
            return super.writeReplace();
        }

        public static EntityFileId parseFrom(ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EntityFileId parseFrom(ByteString data,
                                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EntityFileId parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static EntityFileId parseFrom(byte[] data,
                                             ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static EntityFileId parseFrom(InputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static EntityFileId parseFrom(InputStream input,
                                             ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseFrom(input, extensionRegistry);
        }

        public static EntityFileId parseDelimitedFrom(InputStream input)
                throws IOException {
            return PARSER.parseDelimitedFrom(input);
        }

        public static EntityFileId parseDelimitedFrom(InputStream input,
                                                      ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return PARSER.parseDelimitedFrom(input, extensionRegistry);
        }

        public static EntityFileId parseFrom(CodedInputStream input)
                throws IOException {
            return PARSER.parseFrom(input);
        }

        public static EntityFileId parseFrom(CodedInputStream input,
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

        public static Builder newBuilder(EntityFileId prototype) {
            return newBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            Builder builder = new Builder(parent);
            return builder;
        }

        public static final class Builder extends GeneratedMessage.Builder<Builder>
                implements EntityFileIdOrBuilder {
            private int bitField0_;
            private int sn_;

            public static final Descriptor getDescriptor() {
                return descriptor;
            }

            @Override
            public FieldAccessorTable internalGetFieldAccessorTable() {
                return fieldAccessorTable
                        .ensureFieldAccessorsInitialized(EntityFileId.class,
                                Builder.class);
            }

            private Builder() {
                this.maybeForceBuilderInitialization();
            }

            private Builder(BuilderParent parent) {
                super(parent);
                this.maybeForceBuilderInitialization();
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessage.alwaysUseFieldBuilders) {
                }

            }

            private static Builder create() {
                return new Builder();
            }

            public Builder clear() {
                super.clear();
                this.sn_ = 0;
                this.bitField0_ &= -2;
                return this;
            }

            public Builder clone() {
                return create().mergeFrom(this.buildPartial());
            }

            @Override
            public Descriptor getDescriptorForType() {
                return descriptor;
            }

            @Override
            public EntityFileId getDefaultInstanceForType() {
                return defaultInstance;
            }

            @Override
            public EntityFileId build() {
                EntityFileId result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            public EntityFileId buildPartial() {
                EntityFileId result = new EntityFileId(
                        this);
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) == 1) {
                    to_bitField0_ |= 1;
                }

                result.sn_ = this.sn_;
                result.bitField0_ = to_bitField0_;
                this.onBuilt();
                return result;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof EntityFileId) {
                    return this.mergeFrom((EntityFileId) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(EntityFileId other) {
                if (other == EntityFileId.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.hasSn()) {
                        this.setSn(other.getSn());
                    }

                    this.mergeUnknownFields(other.getUnknownFields());
                    return this;
                }
            }

            @Override
            public final boolean isInitialized() {
                return this.hasSn();
            }

            public Builder mergeFrom(CodedInputStream input,
                                     ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                EntityFileId parsedMessage = null;

                try {
                    parsedMessage = EntityFileId.PARSER.parsePartialFrom(
                            input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (EntityFileId) e
                            .getUnfinishedMessage();
                    throw e;
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public boolean hasSn() {
                return (this.bitField0_ & 1) == 1;
            }

            public int getSn() {
                return this.sn_;
            }

            public Builder setSn(int value) {
                this.bitField0_ |= 1;
                this.sn_ = value;
                this.onChanged();
                return this;
            }

            public Builder clearSn() {
                this.bitField0_ &= -2;
                this.sn_ = 0;
                this.onChanged();
                return this;
            }
        }
    }

    public interface EntityFileIdOrBuilder extends MessageOrBuilder {
        boolean hasSn();

        int getSn();
    }

    static {
        // Serialized descriptor of HXEntityFileId.proto
        String[] descriptorData = new String[]{"\n\u0014HXEntityFileId.proto\"\u001a\n\fEntityFileId\u0012\n\n\u0002sn\u0018\u0001 \u0002(\u0005B8\n&com.hexin.android.component.stockgroupB\u000eHXEntityFileId"};
        InternalDescriptorAssigner assigner = new InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(
                    FileDescriptor root) {
                fileDescriptor = root;
                descriptor = getFileDescriptor().getMessageTypes().get(0);
                fieldAccessorTable = new FieldAccessorTable(descriptor,
                        new String[]{"Sn"});
                return null;
            }
        };
        FileDescriptor.internalBuildGeneratedFileFrom(descriptorData,
                new FileDescriptor[]{}, assigner);
    }

    public static FileDescriptor getFileDescriptor() {
        return fileDescriptor;
    }
}
