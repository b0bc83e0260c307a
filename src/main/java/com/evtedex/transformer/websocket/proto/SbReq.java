package com.evtedex.transformer.websocket.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class SbReq {
    private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor
            = com.google.protobuf.Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0012SubscribeReq.proto\u0012 com.evtedex.transformer.protobuf\"X\n\fSubscribeReq\u0012\u0010\n\bsubReqID\u0018\u0001 \u0001(\u0005\u0012\u0010\n\buserName\u0018\u0002 \u0001(\t\u0012\u0013\n\u000bproductName\u0018\u0003 \u0001(\t\u0012\u000f\n\u0007address\u0018\u0004 \u0001(\tB0\n'com.evtedex.transformer.websocket.protoB\u0005SbReqb\u0006proto3"}, new com.google.protobuf.Descriptors.FileDescriptor[]{});
    private static final com.google.protobuf.Descriptors.Descriptor descriptor;
    private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

    static {
        descriptor = getDescriptor().getMessageTypes().get(0);
        String[] fieldNames = new String[]{"SubReqID", "UserName", "ProductName", "Address"};
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(descriptor, fieldNames);

    }

    public SbReq() {
    }

    public static com.google.protobuf.Descriptors.FileDescriptor getDescriptor() {
        return fileDescriptor;
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public interface SubscribeReqOrBuilder extends MessageOrBuilder {
        int getSubReqID();

        String getUserName();

        ByteString getUserNameBytes();

        String getProductName();

        ByteString getProductNameBytes();

        String getAddress();

        ByteString getAddressBytes();
    }

    public static final class SubscribeReq extends GeneratedMessageV3 implements SubscribeReqOrBuilder {
        public static final int SUBREQID_FIELD_NUMBER = 1;
        public static final int USERNAME_FIELD_NUMBER = 2;
        public static final int PRODUCTNAME_FIELD_NUMBER = 3;
        public static final int ADDRESS_FIELD_NUMBER = 4;
        private static final long serialVersionUID = 0L;
        private static final SubscribeReq DEFAULT_INSTANCE = new SubscribeReq();
        private static final com.google.protobuf.Parser<SubscribeReq> PARSER = new AbstractParser<SubscribeReq>() {
            public SubscribeReq parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                return new SubscribeReq(input, extensionRegistry);
            }
        };
        private int subReqID;
        private volatile Object userName;
        private volatile Object productName;
        private volatile Object address;
        private byte memoizedIsInitialized;

        // Reads tags until end of input; tag = (field number << 3) | wire type.
        private SubscribeReq(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            if (extensionRegistry == null) {
                throw new NullPointerException();
            } else {
                com.google.protobuf.UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
                boolean done = false;

                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8:
                                this.subReqID = input.readInt32();
                                break;
                            case 18:
                                this.userName = input.readStringRequireUtf8();
                                break;
                            case 26:
                                this.productName = input.readStringRequireUtf8();
                                break;
                            case 34:
                                this.address = input.readStringRequireUtf8();
                                break;
                            default:
                                if (!this.parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                                    done = true;
                                }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(this);
                } catch (IOException e) {
                    throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
                } finally {
                    this.unknownFields = unknownFields.build();
                    this.makeExtensionsImmutable();
                }

            }
        }

        private SubscribeReq() {
            this.memoizedIsInitialized = (byte) -1;
            this.subReqID = 0;
            this.userName = "";
            this.productName = "";
            this.address = "";
        }

        private SubscribeReq(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = (byte) -1;
        }

        public static SubscribeReq parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SubscribeReq parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SubscribeReq parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SubscribeReq parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SubscribeReq parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static SubscribeReq parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static SubscribeReq parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SubscribeReq parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static SubscribeReq parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static SubscribeReq parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static SubscribeReq parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static SubscribeReq parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Parser<SubscribeReq> parser() {
            return PARSER;
        }

        public static SubscribeReq getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(SubscribeReq prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
            return descriptor;
        }

        protected FieldAccessorTable internalGetFieldAccessorTable() {
            return fieldAccessorTable.ensureFieldAccessorsInitialized(SubscribeReq.class, Builder.class);
        }

        protected GeneratedMessageV3 newInstance(UnusedPrivateParameter unused) {
            return new SubscribeReq();
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        public int getSubReqID() {
            return this.subReqID;
        }

        public String getUserName() {
            Object ref = this.userName;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.userName = s;
                return s;
            }
        }

        public ByteString getUserNameBytes() {
            Object ref = this.userName;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.userName = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public String getProductName() {
            Object ref = this.productName;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.productName = s;
                return s;
            }
        }

        public ByteString getProductNameBytes() {
            Object ref = this.productName;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.productName = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public String getAddress() {
            Object ref = this.address;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.address = s;
                return s;
            }
        }

        public ByteString getAddressBytes() {
            Object ref = this.address;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8((String) ref);
                this.address = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            } else if (isInitialized == 0) {
                return false;
            } else {
                this.memoizedIsInitialized = 1;
                return true;
            }
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if (this.subReqID != 0) {
                output.writeInt32(1, this.subReqID);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.userName)) {
                GeneratedMessageV3.writeString(output, 2, this.userName);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.productName)) {
                GeneratedMessageV3.writeString(output, 3, this.productName);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.address)) {
                GeneratedMessageV3.writeString(output, 4, this.address);
            }

            this.unknownFields.writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            } else {
                size = 0;
                if (this.subReqID != 0) {
                    size += CodedOutputStream.computeInt32Size(1, this.subReqID);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.userName)) {
                    size += GeneratedMessageV3.computeStringSize(2, this.userName);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.productName)) {
                    size += GeneratedMessageV3.computeStringSize(3, this.productName);
                }

                if (!GeneratedMessageV3.isStringEmpty(this.address)) {
                    size += GeneratedMessageV3.computeStringSize(4, this.address);
                }

                size += this.unknownFields.getSerializedSize();
                this.memoizedSize = size;
                return size;
            }
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof SbReq.SubscribeReq)) {
                return super.equals(obj);
            } else {
                SbReq.SubscribeReq other = (SbReq.SubscribeReq) obj;
                if (this.getSubReqID() != other.getSubReqID()) {
                    return false;
                } else if (!this.getUserName().equals(other.getUserName())) {
                    return false;
                } else if (!this.getProductName().equals(other.getProductName())) {
                    return false;
                } else if (!this.getAddress().equals(other.getAddress())) {
                    return false;
                } else {
                    return this.unknownFields.equals(other.unknownFields);
                }
            }
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            } else {
                int hash = 41;
                hash = 19 * hash + getDescriptor().hashCode();
                hash = 37 * hash + SUBREQID_FIELD_NUMBER;
                hash = 53 * hash + this.getSubReqID();
                hash = 37 * hash + USERNAME_FIELD_NUMBER;
                hash = 53 * hash + this.getUserName().hashCode();
                hash = 37 * hash + PRODUCTNAME_FIELD_NUMBER;
                hash = 53 * hash + this.getProductName().hashCode();
                hash = 37 * hash + ADDRESS_FIELD_NUMBER;
                hash = 53 * hash + this.getAddress().hashCode();
                hash = 29 * hash + this.unknownFields.hashCode();
                this.memoizedHashCode = hash;
                return hash;
            }
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE ? new Builder() : (new Builder()).mergeFrom(this);
        }

        protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public Parser<SubscribeReq> getParserForType() {
            return PARSER;
        }

        public SubscribeReq getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends com.google.protobuf.GeneratedMessageV3.Builder<Builder> implements SbReq.SubscribeReqOrBuilder {
            private int subReqID;
            private Object userName;
            private Object productName;
            private Object address;

            private Builder() {
                this.userName = "";
                this.productName = "";
                this.address = "";
                this.maybeForceBuilderInitialization();
            }

            private Builder(com.google.protobuf.GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.userName = "";
                this.productName = "";
                this.address = "";
                this.maybeForceBuilderInitialization();
            }

            public static final com.google.protobuf.Descriptors.Descriptor getDescriptor() {
                return SbReq.descriptor;
            }

            protected com.google.protobuf.GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
                return SbReq.fieldAccessorTable.ensureFieldAccessorsInitialized(SbReq.SubscribeReq.class, SbReq.SubscribeReq.Builder.class);
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3.alwaysUseFieldBuilders) {
                }

            }

            public Builder clear() {
                super.clear();
                this.subReqID = 0;
                this.userName = "";
                this.productName = "";
                this.address = "";
                return this;
            }

            public com.google.protobuf.Descriptors.Descriptor getDescriptorForType() {
                return SbReq.descriptor;
            }

            public SbReq.SubscribeReq getDefaultInstanceForType() {
                return SbReq.SubscribeReq.getDefaultInstance();
            }

            public SbReq.SubscribeReq build() {
                SbReq.SubscribeReq result = this.buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                } else {
                    return result;
                }
            }

            public SbReq.SubscribeReq buildPartial() {
                SbReq.SubscribeReq result = new SbReq.SubscribeReq(this);
                result.subReqID = this.subReqID;
                result.userName = this.userName;
                result.productName = this.productName;
                result.address = this.address;
                this.onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(com.google.protobuf.Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(com.google.protobuf.Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(com.google.protobuf.Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof SbReq.SubscribeReq) {
                    return this.mergeFrom((SbReq.SubscribeReq) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(SbReq.SubscribeReq other) {
                if (other == SbReq.SubscribeReq.getDefaultInstance()) {
                    return this;
                } else {
                    if (other.getSubReqID() != 0) {
                        this.setSubReqID(other.getSubReqID());
                    }

                    if (!other.getUserName().isEmpty()) {
                        this.userName = other.userName;
                        this.onChanged();
                    }

                    if (!other.getProductName().isEmpty()) {
                        this.productName = other.productName;
                        this.onChanged();
                    }

                    if (!other.getAddress().isEmpty()) {
                        this.address = other.address;
                        this.onChanged();
                    }

                    this.mergeUnknownFields(other.unknownFields);
                    this.onChanged();
                    return this;
                }
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                SbReq.SubscribeReq parsedMessage = null;

                try {
                    parsedMessage = SbReq.SubscribeReq.PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (SbReq.SubscribeReq) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        this.mergeFrom(parsedMessage);
                    }

                }

                return this;
            }

            public int getSubReqID() {
                return this.subReqID;
            }

            public Builder setSubReqID(int value) {
                this.subReqID = value;
                this.onChanged();
                return this;
            }

            public Builder clearSubReqID() {
                this.subReqID = 0;
                this.onChanged();
                return this;
            }

            public String getUserName() {
                Object ref = this.userName;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.userName = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getUserNameBytes() {
                Object ref = this.userName;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.userName = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setUserName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.userName = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearUserName() {
                this.userName = SbReq.SubscribeReq.getDefaultInstance().getUserName();
                this.onChanged();
                return this;
            }

            public Builder setUserNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.userName = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getProductName() {
                Object ref = this.productName;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.productName = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getProductNameBytes() {
                Object ref = this.productName;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.productName = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setProductName(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.productName = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearProductName() {
                this.productName = SbReq.SubscribeReq.getDefaultInstance().getProductName();
                this.onChanged();
                return this;
            }

            public Builder setProductNameBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.productName = value;
                    this.onChanged();
                    return this;
                }
            }

            public String getAddress() {
                Object ref = this.address;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.address = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString getAddressBytes() {
                Object ref = this.address;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.address = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            public Builder setAddress(String value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    this.address = value;
                    this.onChanged();
                    return this;
                }
            }

            public Builder clearAddress() {
                this.address = SbReq.SubscribeReq.getDefaultInstance().getAddress();
                this.onChanged();
                return this;
            }

            public Builder setAddressBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                } else {
                    AbstractMessageLite.checkByteStringIsUtf8(value);
                    this.address = value;
                    this.onChanged();
                    return this;
                }
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }
}
