package com.evtedex.transformer.websocket.api.proto;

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

public final class SymbolProto {
   private static Descriptors.FileDescriptor fileDescriptor = Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(
         new String[]{"\n\u0014SymbolProtoBuf.proto\u0012 com.evtedex.transformer.protobuf\"&\n\u0006Symbol\u0012\u000e\n\u0006symbol\u0018\u0001 \u0001(\t\u0012\f\n\u0004type\u0018\u0002 \u0001(\tB:\n+com.evtedex.transformer.websocket.api.protoB\u000bSymbolProtob\u0006proto3"},
         new Descriptors.FileDescriptor[0]);
   private static final Descriptors.Descriptor symbolDescriptor;
   private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

   public static Descriptors.FileDescriptor getDescriptor() {
      return fileDescriptor;
   }

   public static void registerAllExtensions(ExtensionRegistryLite registry) {
   }

   public static void registerAllExtensions(ExtensionRegistry registry) {
      registerAllExtensions((ExtensionRegistryLite) registry);
   }

   static {
      symbolDescriptor = getDescriptor().getMessageTypes().get(0);
      fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(symbolDescriptor, new String[]{"Symbol", "Type"});
   }

   public interface SymbolOrBuilder extends MessageOrBuilder {
      String getSymbol();

      ByteString getSymbolBytes();

      String getType();

      ByteString getTypeBytes();
   }

   public static final class Symbol extends GeneratedMessageV3 implements SymbolOrBuilder {
      public static final int SYMBOL_FIELD_NUMBER = 1;
      private volatile Object symbol;
      public static final int TYPE_FIELD_NUMBER = 2;
      private volatile Object type;
      private byte memoizedIsInitialized = -1;
      private static final long serialVersionUID = 0L;
      private static final Symbol defaultInstance = new Symbol();
      private static final Parser<Symbol> parserInstance = new AbstractParser<Symbol>() {
         public SymbolProto.Symbol parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
               throws InvalidProtocolBufferException {
            return new SymbolProto.Symbol(input, extensionRegistry);
         }
      };

      private Symbol(GeneratedMessageV3.Builder<?> builder) {
         super(builder);
      }

      private Symbol() {
         this.symbol = "";
         this.type = "";
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
         return new Symbol();
      }

      public final UnknownFieldSet getUnknownFields() {
         return this.unknownFields;
      }

      private Symbol(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
         this();
         extensionRegistry.getClass();
         com.google.protobuf.UnknownFieldSet.Builder unknownFieldsBuilder = UnknownFieldSet.newBuilder();
         boolean done = false;

         try {
            while (!done) {
               int tag = input.readTag();
               switch (tag) {
                  case 0:
                     done = true;
                     break;
                  case 10:
                     this.symbol = input.readStringRequireUtf8();
                     break;
                  case 18:
                     this.type = input.readStringRequireUtf8();
                     break;
                  default:
                     if (!this.parseUnknownField(input, unknownFieldsBuilder, extensionRegistry, tag)) {
                        done = true;
                     }
               }
            }
         } catch (InvalidProtocolBufferException e) {
            throw e.setUnfinishedMessage(this);
         } catch (IOException e) {
            throw (new InvalidProtocolBufferException(e)).setUnfinishedMessage(this);
         } finally {
            this.unknownFields = unknownFieldsBuilder.build();
            this.makeExtensionsImmutable();
         }

      }

      public static final Descriptors.Descriptor getDescriptor() {
         return symbolDescriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
         return fieldAccessorTable.ensureFieldAccessorsInitialized(Symbol.class, Builder.class);
      }

      public String getSymbol() {
         Object value = this.symbol;
         if (value instanceof String) {
            return (String) value;
         } else {
            ByteString bytes = (ByteString) value;
            String text = bytes.toStringUtf8();
            this.symbol = text;
            return text;
         }
      }

      public ByteString getSymbolBytes() {
         Object value = this.symbol;
         if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            this.symbol = bytes;
            return bytes;
         } else {
            return (ByteString) value;
         }
      }

      public String getType() {
         Object value = this.type;
         if (value instanceof String) {
            return (String) value;
         } else {
            ByteString bytes = (ByteString) value;
            String text = bytes.toStringUtf8();
            this.type = text;
            return text;
         }
      }

      public ByteString getTypeBytes() {
         Object value = this.type;
         if (value instanceof String) {
            ByteString bytes = ByteString.copyFromUtf8((String) value);
            this.type = bytes;
            return bytes;
         } else {
            return (ByteString) value;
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
         if (!GeneratedMessageV3.isStringEmpty(this.symbol)) {
            GeneratedMessageV3.writeString(output, 1, this.symbol);
         }

         if (!GeneratedMessageV3.isStringEmpty(this.type)) {
            GeneratedMessageV3.writeString(output, 2, this.type);
         }

         this.unknownFields.writeTo(output);
      }

      public int getSerializedSize() {
         int size = this.memoizedSize;
         if (size != -1) {
            return size;
         } else {
            size = 0;
            if (!GeneratedMessageV3.isStringEmpty(this.symbol)) {
               size += GeneratedMessageV3.computeStringSize(1, this.symbol);
            }

            if (!GeneratedMessageV3.isStringEmpty(this.type)) {
               size += GeneratedMessageV3.computeStringSize(2, this.type);
            }

            size += this.unknownFields.getSerializedSize();
            this.memoizedSize = size;
            return size;
         }
      }

      public boolean equals(Object obj) {
         if (obj == this) {
            return true;
         } else if (!(obj instanceof Symbol)) {
            return super.equals(obj);
         } else {
            SymbolProto.Symbol other = (SymbolProto.Symbol) obj;
            if (!this.getSymbol().equals(other.getSymbol())) {
               return false;
            } else if (!this.getType().equals(other.getType())) {
               return false;
            } else {
               return this.unknownFields.equals(other.unknownFields);
            }
         }
      }

      public int hashCode() {
         int hash = this.memoizedHashCode;
         if (hash != 0) {
            return hash;
         } else {
            hash = 779 + getDescriptor().hashCode();
            hash = 37 * hash + 1;
            hash = 53 * hash + this.getSymbol().hashCode();
            hash = 37 * hash + 2;
            hash = 53 * hash + this.getType().hashCode();
            hash = 29 * hash + this.unknownFields.hashCode();
            this.memoizedHashCode = hash;
            return hash;
         }
      }

      public static SymbolProto.Symbol parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
         return parserInstance.parseFrom(data);
      }

      public static SymbolProto.Symbol parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return parserInstance.parseFrom(data, extensionRegistry);
      }

      public static SymbolProto.Symbol parseFrom(ByteString data) throws InvalidProtocolBufferException {
         return parserInstance.parseFrom(data);
      }

      public static SymbolProto.Symbol parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return parserInstance.parseFrom(data, extensionRegistry);
      }

      public static SymbolProto.Symbol parseFrom(byte[] data) throws InvalidProtocolBufferException {
         return parserInstance.parseFrom(data);
      }

      public static SymbolProto.Symbol parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
         return parserInstance.parseFrom(data, extensionRegistry);
      }

      public static SymbolProto.Symbol parseFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(parserInstance, input);
      }

      public static SymbolProto.Symbol parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(parserInstance, input, extensionRegistry);
      }

      public static SymbolProto.Symbol parseDelimitedFrom(InputStream input) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(parserInstance, input);
      }

      public static SymbolProto.Symbol parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseDelimitedWithIOException(parserInstance, input, extensionRegistry);
      }

      public static SymbolProto.Symbol parseFrom(CodedInputStream input) throws IOException {
         return GeneratedMessageV3.parseWithIOException(parserInstance, input);
      }

      public static SymbolProto.Symbol parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
         return GeneratedMessageV3.parseWithIOException(parserInstance, input, extensionRegistry);
      }

      public SymbolProto.Symbol.Builder newBuilderForType() {
         return newBuilder();
      }

      public static SymbolProto.Symbol.Builder newBuilder() {
         return defaultInstance.toBuilder();
      }

      public static SymbolProto.Symbol.Builder newBuilder(SymbolProto.Symbol prototype) {
         return defaultInstance.toBuilder().mergeFrom(prototype);
      }

      public SymbolProto.Symbol.Builder toBuilder() {
         return this == defaultInstance ? new SymbolProto.Symbol.Builder() : (new SymbolProto.Symbol.Builder()).mergeFrom(this);
      }

      protected SymbolProto.Symbol.Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
         return new SymbolProto.Symbol.Builder(parent);
      }

      public static SymbolProto.Symbol getDefaultInstance() {
         return defaultInstance;
      }

      public SymbolProto.Symbol getDefaultInstanceForType() {
         return defaultInstance;
      }

      public static Parser<SymbolProto.Symbol> parser() {
         return parserInstance;
      }

      public Parser<SymbolProto.Symbol> getParserForType() {
         return parserInstance;
      }

      public static final class Builder extends GeneratedMessageV3.Builder<SymbolProto.Symbol.Builder> implements SymbolProto.SymbolOrBuilder {
         private Object symbol = "";
         private Object type = "";

         public static final Descriptors.Descriptor getDescriptor() {
            return symbolDescriptor;
         }

         protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
            return fieldAccessorTable.ensureFieldAccessorsInitialized(SymbolProto.Symbol.class, SymbolProto.Symbol.Builder.class);
         }

         private Builder() {
            this.maybeForceBuilderInitialization();
         }

         private Builder(GeneratedMessageV3.BuilderParent parent) {
            super(parent);
            this.maybeForceBuilderInitialization();
         }

         private void maybeForceBuilderInitialization() {
            if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            }

         }

         public SymbolProto.Symbol.Builder clear() {
            super.clear();
            this.symbol = "";
            this.type = "";
            return this;
         }

         public Descriptors.Descriptor getDescriptorForType() {
            return symbolDescriptor;
         }

         public SymbolProto.Symbol getDefaultInstanceForType() {
            return SymbolProto.Symbol.getDefaultInstance();
         }

         public SymbolProto.Symbol build() {
            SymbolProto.Symbol result = this.buildPartial();
            if (!result.isInitialized()) {
               throw newUninitializedMessageException(result);
            } else {
               return result;
            }
         }

         public SymbolProto.Symbol buildPartial() {
            SymbolProto.Symbol result = new SymbolProto.Symbol(this);
            result.symbol = this.symbol;
            result.type = this.type;
            this.onBuilt();
            return result;
         }

         public SymbolProto.Symbol.Builder clone() {
            return super.clone();
         }

         public SymbolProto.Symbol.Builder setField(Descriptors.FieldDescriptor field, Object value) {
            return super.setField(field, value);
         }

         public SymbolProto.Symbol.Builder clearField(Descriptors.FieldDescriptor field) {
            return super.clearField(field);
         }

         public SymbolProto.Symbol.Builder clearOneof(Descriptors.OneofDescriptor oneof) {
            return super.clearOneof(oneof);
         }

         public SymbolProto.Symbol.Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
            return super.setRepeatedField(field, index, value);
         }

         public SymbolProto.Symbol.Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
            return super.addRepeatedField(field, value);
         }

         public SymbolProto.Symbol.Builder mergeFrom(Message other) {
            return other instanceof SymbolProto.Symbol ? this.mergeFrom((SymbolProto.Symbol) other) : super.mergeFrom(other);
         }

         public SymbolProto.Symbol.Builder mergeFrom(SymbolProto.Symbol other) {
            if (other == SymbolProto.Symbol.getDefaultInstance()) {
               return this;
            } else {
               if (!other.getSymbol().isEmpty()) {
                  this.symbol = other.symbol;
                  this.onChanged();
               }

               if (!other.getType().isEmpty()) {
                  this.type = other.type;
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

         public SymbolProto.Symbol.Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            SymbolProto.Symbol parsedMessage = null;

            try {
               parsedMessage = SymbolProto.Symbol.parserInstance.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
               parsedMessage = (SymbolProto.Symbol) e.getUnfinishedMessage();
               throw e.unwrapIOException();
            } finally {
               if (parsedMessage != null) {
                  this.mergeFrom(parsedMessage);
               }

            }

            return this;
         }

         public String getSymbol() {
            Object value = this.symbol;
            if (!(value instanceof String)) {
               ByteString bytes = (ByteString) value;
               String text = bytes.toStringUtf8();
               this.symbol = text;
               return text;
            } else {
               return (String) value;
            }
         }

         public ByteString getSymbolBytes() {
            Object value = this.symbol;
            if (value instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String) value);
               this.symbol = bytes;
               return bytes;
            } else {
               return (ByteString) value;
            }
         }

         public SymbolProto.Symbol.Builder setSymbol(String value) {
            value.getClass();
            this.symbol = value;
            this.onChanged();
            return this;
         }

         public SymbolProto.Symbol.Builder setSymbolBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.symbol = value;
            this.onChanged();
            return this;
         }

         public SymbolProto.Symbol.Builder clearSymbol() {
            this.symbol = SymbolProto.Symbol.getDefaultInstance().getSymbol();
            this.onChanged();
            return this;
         }

         public String getType() {
            Object value = this.type;
            if (!(value instanceof String)) {
               ByteString bytes = (ByteString) value;
               String text = bytes.toStringUtf8();
               this.type = text;
               return text;
            } else {
               return (String) value;
            }
         }

         public ByteString getTypeBytes() {
            Object value = this.type;
            if (value instanceof String) {
               ByteString bytes = ByteString.copyFromUtf8((String) value);
               this.type = bytes;
               return bytes;
            } else {
               return (ByteString) value;
            }
         }

         public SymbolProto.Symbol.Builder setType(String value) {
            value.getClass();
            this.type = value;
            this.onChanged();
            return this;
         }

         public SymbolProto.Symbol.Builder setTypeBytes(ByteString value) {
            value.getClass();
            AbstractMessageLite.checkByteStringIsUtf8(value);
            this.type = value;
            this.onChanged();
            return this;
         }

         public SymbolProto.Symbol.Builder clearType() {
            this.type = SymbolProto.Symbol.getDefaultInstance().getType();
            this.onChanged();
            return this;
         }

         public final SymbolProto.Symbol.Builder setUnknownFields(UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
         }

         public final SymbolProto.Symbol.Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
            return super.mergeUnknownFields(unknownFields);
         }
      }
   }
}
