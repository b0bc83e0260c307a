package com.evtedex.transformer.websocket.api.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

public final class ContentProto {

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    public interface ContentOrBuilder extends com.google.protobuf.MessageOrBuilder {

        /**
         * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
         */
        boolean hasMeta();

        /**
         * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
         */
        MetaProto.Meta getMeta();

        /**
         * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
         */
        MetaProto.MetaOrBuilder getMetaOrBuilder();

        /**
         * <code>bytes data = 2;</code>
         */
        ByteString getData();
    }

    /**
     * Protobuf type {@code com.evtedex.transformer.protobuf.Content}
     */
    public static final class Content extends GeneratedMessageV3 implements
            ContentOrBuilder {
        public static final int META_FIELD_NUMBER = 1;
        public static final int DATA_FIELD_NUMBER = 2;
        private static final long serialVersionUID = 0L;
        private static final Content DEFAULT_INSTANCE;
        private static final Parser<Content> PARSER;

        static {
            DEFAULT_INSTANCE = new Content();
            PARSER = new AbstractParser<Content>() {
                @Override
                public Content parsePartialFrom(
                        CodedInputStream input,
                        ExtensionRegistryLite extensionRegistry)
                        throws InvalidProtocolBufferException {
                    return new Content(input, extensionRegistry);
                }
            };
        }

        @SuppressWarnings("all")
        private byte memoizedIsInitialized = -1;
        private MetaProto.Meta meta;
        private ByteString data;

        // Use Content.newBuilder() to construct.
        private Content(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private Content() {
            data = ByteString.EMPTY;
        }

        private Content(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            this();
            Objects.requireNonNull(extensionRegistry);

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
                            if (!parseUnknownField(
                                    input, unknownFields, extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        case 10: {
                            MetaProto.Meta.Builder subBuilder = null;
                            if (meta != null) {
                                subBuilder = meta.toBuilder();
                            }
                            meta = input.readMessage(MetaProto.Meta.parser(), extensionRegistry);
                            if (subBuilder != null) {
                                subBuilder.mergeFrom(meta);
                                meta = subBuilder.buildPartial();
                            }

                            break;
                        }
                        case 18: {

                            data = input.readBytes();
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(
                        e).setUnfinishedMessage(this);
            } finally {
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static final Descriptor getDescriptor() {
            return ContentProto.contentDescriptor;
        }

        public static Parser<Content> parser() {
            return PARSER;
        }

        public static Content getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Content parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Content parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Content parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Content parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Content parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static Content parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static Content parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Content parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Content parseDelimitedFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input);
        }

        public static Content parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static Content parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input);
        }

        public static Content parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3
                    .parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(Content prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        @Override
        public Builder toBuilder() {
            return this == DEFAULT_INSTANCE
                    ? new Builder() : new Builder().mergeFrom(this);
        }

        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new Content();
        }

        @Override
        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        @Override
        public Content getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        /**
         * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
         */
        @Override
        public boolean hasMeta() {
            return meta != null;
        }

        /**
         * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
         */
        @Override
        public MetaProto.Meta getMeta() {
            return meta == null ? MetaProto.Meta.getDefaultInstance() : meta;
        }

        /**
         * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
         */
        @Override
        public MetaProto.MetaOrBuilder getMetaOrBuilder() {
            return getMeta();
        }

        /**
         * <code>bytes data = 2;</code>
         */
        @Override
        public ByteString getData() {
            return data;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return ContentProto.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            Content.class, Builder.class);
        }

        @SuppressWarnings("all")
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;

            memoizedIsInitialized = 1;
            return true;
        }

        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            if (meta != null) {
                output.writeMessage(1, getMeta());
            }
            if (!data.isEmpty()) {
                output.writeBytes(2, data);
            }
            unknownFields.writeTo(output);
        }

        @SuppressWarnings("all")
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            if (size != -1) return size;

            size = 0;
            if (meta != null) {
                size += CodedOutputStream
                        .computeMessageSize(1, getMeta());
            }
            if (!data.isEmpty()) {
                size += CodedOutputStream
                        .computeBytesSize(2, data);
            }
            size += unknownFields.getSerializedSize();
            memoizedSize = size;
            return size;
        }

        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof Content)) {
                return super.equals(obj);
            }
            Content other = (Content) obj;

            if (hasMeta() != other.hasMeta()) return false;
            if (hasMeta()) {
                if (!getMeta()
                        .equals(other.getMeta())) return false;
            }
            if (!getData()
                    .equals(other.getData())) return false;
            if (!unknownFields.equals(other.unknownFields)) return false;
            return true;
        }

        @SuppressWarnings("all")
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            if (hasMeta()) {
                hash = (37 * hash) + META_FIELD_NUMBER;
                hash = (53 * hash) + getMeta().hashCode();
            }
            hash = (37 * hash) + DATA_FIELD_NUMBER;
            hash = (53 * hash) + getData().hashCode();
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        @Override
        public Parser<Content> getParserForType() {
            return PARSER;
        }

        /**
         * Protobuf type {@code com.evtedex.transformer.protobuf.Content}
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                ContentOrBuilder {
            private ByteString data = ByteString.EMPTY;
            private MetaProto.Meta meta;
            private SingleFieldBuilderV3<
                    MetaProto.Meta, MetaProto.Meta.Builder, MetaProto.MetaOrBuilder> metaBuilder;

            // Construct using com.evtedex.transformer.websocket.api.proto.ContentProto.Content.newBuilder()
            private Builder() {
                maybeForceBuilderInitialization();
            }

            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            public static final Descriptor getDescriptor() {
                return ContentProto.contentDescriptor;
            }

            @Override
            public Builder addRepeatedField(
                    FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            @Override
            public Content build() {
                Content result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            @Override
            public Content buildPartial() {
                Content result = new Content(this);
                if (metaBuilder == null) {
                    result.meta = meta;
                } else {
                    result.meta = metaBuilder.build();
                }
                result.data = data;
                onBuilt();
                return result;
            }

            @Override
            public Builder clear() {
                super.clear();
                if (metaBuilder == null) {
                    meta = null;
                } else {
                    meta = null;
                    metaBuilder = null;
                }
                data = ByteString.EMPTY;

                return this;
            }

            @Override
            public Builder clearField(
                    FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            @Override
            public Content
            getDefaultInstanceForType() {
                return Content.getDefaultInstance();
            }

            @Override
            public Descriptor
            getDescriptorForType() {
                return ContentProto.contentDescriptor;
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            @Override
            public boolean hasMeta() {
                return metaBuilder != null || meta != null;
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            @Override
            public MetaProto.Meta getMeta() {
                if (metaBuilder == null) {
                    return meta == null ? MetaProto.Meta.getDefaultInstance() : meta;
                } else {
                    return metaBuilder.getMessage();
                }
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            public Builder setMeta(MetaProto.Meta value) {
                if (metaBuilder == null) {
                    if (value == null) {
                        throw new NullPointerException();
                    }
                    meta = value;
                    onChanged();
                } else {
                    metaBuilder.setMessage(value);
                }

                return this;
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            public Builder setMeta(
                    MetaProto.Meta.Builder builderForValue) {
                if (metaBuilder == null) {
                    meta = builderForValue.build();
                    onChanged();
                } else {
                    metaBuilder.setMessage(builderForValue.build());
                }

                return this;
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            public Builder mergeMeta(MetaProto.Meta value) {
                if (metaBuilder == null) {
                    if (meta != null) {
                        meta = MetaProto.Meta.newBuilder(meta).mergeFrom(value).buildPartial();
                    } else {
                        meta = value;
                    }
                    onChanged();
                } else {
                    metaBuilder.mergeFrom(value);
                }

                return this;
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            public Builder clearMeta() {
                if (metaBuilder == null) {
                    meta = null;
                    onChanged();
                } else {
                    meta = null;
                    metaBuilder = null;
                }

                return this;
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            public MetaProto.Meta.Builder getMetaBuilder() {

                onChanged();
                return getMetaFieldBuilder().getBuilder();
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            @Override
            public MetaProto.MetaOrBuilder getMetaOrBuilder() {
                if (metaBuilder != null) {
                    return metaBuilder.getMessageOrBuilder();
                } else {
                    return meta == null ?
                            MetaProto.Meta.getDefaultInstance() : meta;
                }
            }

            /**
             * <code>.com.evtedex.transformer.protobuf.Meta meta = 1;</code>
             */
            private SingleFieldBuilderV3<
                    MetaProto.Meta, MetaProto.Meta.Builder, MetaProto.MetaOrBuilder>
            getMetaFieldBuilder() {
                if (metaBuilder == null) {
                    metaBuilder = new SingleFieldBuilderV3<
                            MetaProto.Meta, MetaProto.Meta.Builder, MetaProto.MetaOrBuilder>(
                            getMeta(),
                            getParentForChildren(),
                            isClean());
                    meta = null;
                }
                return metaBuilder;
            }

            /**
             * <code>bytes data = 2;</code>
             */
            @Override
            public ByteString getData() {
                return data;
            }

            /**
             * <code>bytes data = 2;</code>
             */
            public Builder setData(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                data = value;
                onChanged();
                return this;
            }

            /**
             * <code>bytes data = 2;</code>
             */
            public Builder clearData() {

                data = getDefaultInstance().getData();
                onChanged();
                return this;
            }

            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return ContentProto.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                Content.class, Builder.class);
            }

            @Override
            public final boolean isInitialized() {
                return true;
            }

            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof Content) {
                    return mergeFrom((Content) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            public Builder mergeFrom(Content other) {
                if (other == Content.getDefaultInstance()) return this;
                if (other.hasMeta()) {
                    mergeMeta(other.getMeta());
                }
                if (other.getData() != ByteString.EMPTY) {
                    setData(other.getData());
                }
                this.mergeUnknownFields(other.unknownFields);
                onChanged();
                return this;
            }

            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                Content parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    parsedMessage = (Content) e.getUnfinishedMessage();
                    throw e.unwrapIOException();
                } finally {
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public Builder setField(
                    FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            @Override
            public Builder setRepeatedField(
                    FieldDescriptor field,
                    int index,
                    Object value) {
                return super.setRepeatedField(field, index, value);
            }

            private void maybeForceBuilderInitialization() {
                // The meta field builder is only created on first use.
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }
        }
    }

    private static final Descriptor contentDescriptor;
    private static final FieldAccessorTable fieldAccessorTable;
    private static FileDescriptor fileDescriptor;

    static {
        final String[] descriptorData = {
                "\n\u0015ContentProtoBuf.proto\u0012 com.evtedex.transformer.protobuf\u001a\u0012MetaProtoBuf.proto\"M\n\u0007Content\u00124\n\u0004meta\u0018\u0001 \u0001(\u000b2&.com.evtedex.transformer.protobuf.Meta\u0012\f\n\u0004data\u0018\u0002 \u0001(\fB;\n+com.evtedex.transformer.websocket.api.protoB\fContentProtob\u0006proto3"
        };
        fileDescriptor = FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData,
                new FileDescriptor[]{
                        MetaProto.getDescriptor(),
                });
        contentDescriptor =
                getDescriptor().getMessageTypes().get(0);
        fieldAccessorTable = new FieldAccessorTable(
                contentDescriptor,
                new String[]{"Meta", "Data",});
        MetaProto.getDescriptor();
    }

    public static FileDescriptor
    getDescriptor() {
        return fileDescriptor;
    }
}
