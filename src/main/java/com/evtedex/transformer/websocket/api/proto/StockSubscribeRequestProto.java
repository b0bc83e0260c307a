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
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageLite;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.RepeatedFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class StockSubscribeRequestProto
{
  private static Descriptors.FileDescriptor descriptor;
  private static final Descriptors.Descriptor messageDescriptor;
  private static final GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;

  static {
    // serialized file descriptor of StockSubscribeRequestProtobuf.proto
    String[] arrayOfString = { "\n#StockSubscribeRequestProtobuf.proto\u0012 com.evtedex.transformer.protobuf\u001a\u001bSubscribeTypeProtoBuf.proto\u001a\u0014SymbolProtoBuf.proto\"\u0093\u0001\n\u0015StockSubscribeRequest\u0012=\n\u0004type\u0018\u0001 \u0003(\u000e2/.com.evtedex.transformer.protobuf.SubscribeType\u0012;\n\tsymbolReq\u0018\u0002 \u0003(\u000b2(.com.evtedex.transformer.protobuf.SymbolBI\n+com.evtedex.transformer.websocket.api.protoB\u001aStockSubscribeRequestProtob\u0006proto3" };
    descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(arrayOfString, 
      new Descriptors.FileDescriptor[] { SubscribeTypeProto.getDescriptor(), SymbolProto.getDescriptor() });
    messageDescriptor = getDescriptor().getMessageTypes().get(0);
    fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(messageDescriptor, 
      new String[] { "Type", "SymbolReq" });
    SubscribeTypeProto.getDescriptor(); 
    SymbolProto.getDescriptor();
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite)registry);
  }

  public static  interface StockSubscribeRequestOrBuilder
    extends MessageOrBuilder
  {
    public abstract List<SubscribeTypeProto.SubscribeType> getTypeList();


    public abstract int getTypeCount();


    public abstract SubscribeTypeProto.SubscribeType getType(int index);


    public abstract List<Integer> getTypeValueList();


    public abstract int getTypeValue(int index);


    public abstract List<SymbolProto.Symbol> getSymbolReqList();


    public abstract SymbolProto.Symbol getSymbolReq(int index);


    public abstract int getSymbolReqCount();


    public abstract List<? extends SymbolProto.SymbolOrBuilder> getSymbolReqOrBuilderList();


    public abstract SymbolProto.SymbolOrBuilder getSymbolReqOrBuilder(int index);
  }


  public static  final class StockSubscribeRequest extends GeneratedMessageV3
    implements StockSubscribeRequestProto.StockSubscribeRequestOrBuilder
  {
    private static final StockSubscribeRequest defaultInstance = new StockSubscribeRequest();
    private List<Integer> type_;
    // maps raw enum numbers to SubscribeType, unknown numbers become UNRECOGNIZED
    private static final Internal.ListAdapter.Converter<Integer, SubscribeTypeProto.SubscribeType> type_converter_ = new Internal.ListAdapter.Converter<Integer, SubscribeTypeProto.SubscribeType>()
    {
      @Override
      public SubscribeTypeProto.SubscribeType convert(Integer from) {
        SubscribeTypeProto.SubscribeType result = SubscribeTypeProto.SubscribeType.valueOf(from.intValue());
        return result == null ? SubscribeTypeProto.SubscribeType.UNRECOGNIZED : result;
      }
    };
      private int typeMemoizedSerializedSize;
      public static final int TYPE_FIELD_NUMBER = 1;
      private List<SymbolProto.Symbol> symbolReq_;
      public static final int SYMBOLREQ_FIELD_NUMBER = 2;
      private byte memoizedIsInitialized = -1;
      private static final long serialVersionUID = 0L;
      private static final Parser<StockSubscribeRequest> PARSER = new AbstractParser<StockSubscribeRequest>()
      {
        public StockSubscribeRequestProto.StockSubscribeRequest parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
          return new StockSubscribeRequestProto.StockSubscribeRequest(input, extensionRegistry);
        } } ;

      public static Parser<StockSubscribeRequest> parser()
      {
        return PARSER;
      }

      private StockSubscribeRequest(GeneratedMessageV3.Builder<?> builder)
      {
        super(builder);
      }
      private StockSubscribeRequest() {
        this.type_ = 
          Collections.emptyList();
        this.symbolReq_ =
          Collections.emptyList();
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
        return new StockSubscribeRequest();
      }

      public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
      }
      private StockSubscribeRequest(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        this();
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        int mutable_bitField0_ = 0;
        UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
        try {
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
            case 0:
              done = true;
              break;
            default:
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            case 8:
              int rawValue = input.readEnum();
              if ((mutable_bitField0_ & 0x1) != 1) {
                this.type_ = new ArrayList();
                mutable_bitField0_ |= 1;
              }
              this.type_.add(Integer.valueOf(rawValue));
              break;
            case 10:
              // packed encoding of the repeated enum field
              int oldLimit = input.pushLimit(input.readRawVarint32());
              for (; input.getBytesUntilLimit() > 0; ) {
                int packedRawValue = input.readEnum();
                if ((mutable_bitField0_ & 0x1) != 1) {
                  this.type_ = new ArrayList();
                  mutable_bitField0_ |= 1;
                }
                this.type_.add(Integer.valueOf(packedRawValue));
              }
              input.popLimit(oldLimit);
              break;
            case 18:
              if ((mutable_bitField0_ & 0x2) != 2) {
                this.symbolReq_ = new ArrayList();
                mutable_bitField0_ |= 2;
              }
              this.symbolReq_.add(input.readMessage(SymbolProto.Symbol.parser(), extensionRegistry));
            }

          }

        }
        catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
        } finally {
          if ((mutable_bitField0_ & 0x1) == 1) {
            this.type_ = Collections.unmodifiableList(this.type_);
          }
          if ((mutable_bitField0_ & 0x2) == 2) {
            this.symbolReq_ = Collections.unmodifiableList(this.symbolReq_);
          }
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }

      public static final Descriptors.Descriptor getDescriptor()
      {
        return StockSubscribeRequestProto.messageDescriptor;
      }

      protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
      {
        return StockSubscribeRequestProto.fieldAccessorTable.ensureFieldAccessorsInitialized(StockSubscribeRequest.class, StockSubscribeRequest.Builder.class);
      }

      public List<SubscribeTypeProto.SubscribeType> getTypeList()
      {
        return new Internal.ListAdapter(this.type_, type_converter_);
      }

      public int getTypeCount() {
        return this.type_.size();
      }

      public SubscribeTypeProto.SubscribeType getType(int index) {
        return type_converter_.convert(
          this.type_.get(index));
      }

      public List<Integer> getTypeValueList()
      {
        return this.type_;
      }

      public int getTypeValue(int index) {
        return this.type_.get(index).intValue();
      }

      public List<SymbolProto.Symbol> getSymbolReqList()
      {
        return this.symbolReq_;
      }

      public List<? extends SymbolProto.SymbolOrBuilder> getSymbolReqOrBuilderList()
      {
        return this.symbolReq_;
      }

      public int getSymbolReqCount() {
        return this.symbolReq_.size();
      }

      public SymbolProto.Symbol getSymbolReq(int index) {
        return this.symbolReq_.get(index);
      }

      public SymbolProto.SymbolOrBuilder getSymbolReqOrBuilder(int index) {
        return (SymbolProto.SymbolOrBuilder)this.symbolReq_.get(index);
      }

      public final boolean isInitialized()
      {
        byte isInitialized = this.memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        this.memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream output)
        throws IOException
      {
        getSerializedSize();
        if (getTypeList().size() > 0) {
          output.writeUInt32NoTag(10);

          output.writeUInt32NoTag(this.typeMemoizedSerializedSize);
        }
        for (int i = 0; i < this.type_.size(); i++) {
          output.writeEnumNoTag(this.type_.get(i).intValue());
        }
        for (int i = 0; i < this.symbolReq_.size(); i++) {
          output.writeMessage(2, (MessageLite)this.symbolReq_.get(i));
        }
        this.unknownFields.writeTo(output);
      }

      public int getSerializedSize()
      {
        int size = this.memoizedSize;
        if (size != -1) return size;

        int dataSize = 0;
        for (int i = 0; i < this.type_.size(); i++) {
          dataSize += CodedOutputStream.computeEnumSizeNoTag(this.type_.get(i).intValue());
        }

        size = dataSize;
        if (!getTypeList().isEmpty()) {
          size += 1;
          size += CodedOutputStream.computeUInt32SizeNoTag(dataSize);
        }

        this.typeMemoizedSerializedSize = dataSize;
        for (int i = 0; i < this.symbolReq_.size(); i++) {
          size += CodedOutputStream.computeMessageSize(2, (MessageLite)this.symbolReq_.get(i));
        }

        size += this.unknownFields.getSerializedSize();
        this.memoizedSize = size;
        return size;
      }

      public boolean equals(Object obj)
      {
        if (obj == this) {
          return true;
        }
        if (!(obj instanceof StockSubscribeRequest)) {
          return super.equals(obj);
        }
        StockSubscribeRequest other = (StockSubscribeRequest)obj;

        boolean result = true;
        result = (result) && (this.type_.equals(other.type_));
        result = (result) && (getSymbolReqList().equals(
          other.getSymbolReqList()));
        result = (result) && (this.unknownFields.equals(other.unknownFields));
        return result;
      }

      public int hashCode()
      {
        int hash = this.memoizedHashCode;
        if (hash != 0) { return hash;
        }
        hash = 779 + getDescriptor().hashCode();
        if (getTypeCount() > 0) {
          hash = 37 * hash + 1;
          hash = 53 * hash + this.type_.hashCode();
        }
        if (getSymbolReqCount() > 0) {
          hash = 37 * hash + 2;
          hash = 53 * hash + getSymbolReqList().hashCode();
        }
        hash = 29 * hash + this.unknownFields.hashCode();
        this.memoizedHashCode = hash;
        return hash;
      }

      public static StockSubscribeRequest parseFrom(ByteBuffer data)
        throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data);
      }

      public static StockSubscribeRequest parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      public static StockSubscribeRequest parseFrom(ByteString data) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data);
      }

      public static StockSubscribeRequest parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      public static StockSubscribeRequest parseFrom(byte[] data) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data);
      }

      public static StockSubscribeRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(data, extensionRegistry);
      }

      public static StockSubscribeRequest parseFrom(InputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static StockSubscribeRequest parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static StockSubscribeRequest parseDelimitedFrom(InputStream input)
        throws IOException
      {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
      }

      public static StockSubscribeRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }

      public static StockSubscribeRequest parseFrom(CodedInputStream input) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, input);
      }

      public static StockSubscribeRequest parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException
      {
        return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
      }

      public static Builder newBuilder() {
        return defaultInstance.toBuilder();
      }
      public Builder newBuilderForType() {
        return newBuilder(); } 
      public static Builder newBuilder(StockSubscribeRequest prototype) { return defaultInstance.toBuilder().mergeFrom(prototype); } 
      public Builder toBuilder() {
        return this == defaultInstance ? new Builder() : new Builder().mergeFrom(this);
      }

      protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
        return new Builder(parent);
      }

      public Parser<StockSubscribeRequest> getParserForType()
      {
        return PARSER;
      }

      public static StockSubscribeRequest getDefaultInstance() {
        return defaultInstance;
      }

      public StockSubscribeRequest getDefaultInstanceForType() {
        return defaultInstance;
      }

  public static final class Builder extends GeneratedMessageV3.Builder<Builder>
        implements StockSubscribeRequestProto.StockSubscribeRequestOrBuilder
      {
        private int bitField0_;
        private List<Integer> type_ = 
          Collections.emptyList();

        private List<SymbolProto.Symbol> symbolReq_ = 
          Collections.emptyList();

        private RepeatedFieldBuilderV3<SymbolProto.Symbol, SymbolProto.Symbol.Builder, SymbolProto.SymbolOrBuilder> symbolReqBuilder_;

        public static final Descriptors.Descriptor getDescriptor()
        {
          return StockSubscribeRequestProto.messageDescriptor;
        }

        protected GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable()
        {
          return StockSubscribeRequestProto.fieldAccessorTable.ensureFieldAccessorsInitialized(StockSubscribeRequestProto.StockSubscribeRequest.class, Builder.class);
        }

        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(GeneratedMessageV3.BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }

        private void maybeForceBuilderInitialization() {
          if (GeneratedMessageV3.alwaysUseFieldBuilders) {
            getSymbolReqFieldBuilder();
          }
        }

        public Builder clear()
        {
          super.clear();
          this.type_ = Collections.emptyList();
          this.bitField0_ &= -2;
          if (this.symbolReqBuilder_ == null) {
            this.symbolReq_ = Collections.emptyList();
            this.bitField0_ &= -3;
          } else {
            this.symbolReqBuilder_.clear();
          }
          return this;
        }

        public Descriptors.Descriptor getDescriptorForType() {
          return StockSubscribeRequestProto.messageDescriptor;
        }

        public StockSubscribeRequestProto.StockSubscribeRequest getDefaultInstanceForType() {
          return StockSubscribeRequestProto.StockSubscribeRequest.getDefaultInstance();
        }

        public StockSubscribeRequestProto.StockSubscribeRequest build() {
          StockSubscribeRequestProto.StockSubscribeRequest result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        public StockSubscribeRequestProto.StockSubscribeRequest buildPartial() {
          StockSubscribeRequestProto.StockSubscribeRequest result = new StockSubscribeRequestProto.StockSubscribeRequest(this);
          if ((this.bitField0_ & 0x1) == 1) {
            this.type_ = 
              Collections.unmodifiableList(this.type_);

            this.bitField0_ &= -2;
          }
          result.type_ = this.type_;
          if (this.symbolReqBuilder_ == null) {
            if ((this.bitField0_ & 0x2) == 2) {
              this.symbolReq_ = 
                Collections.unmodifiableList(this.symbolReq_);

              this.bitField0_ &= -3;
            }
            result.symbolReq_ = this.symbolReq_;
          } else {
            result.symbolReq_ = this.symbolReqBuilder_.build();
          }
          onBuilt();
          return result;
        }

        public Builder clone() {
          return super.clone();
        }
        public Builder setField(Descriptors.FieldDescriptor field, Object value) {
          return super.setField(field, value);
        }

        public Builder clearField(Descriptors.FieldDescriptor field)
        {
          return super.clearField(field);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor oneof)
        {
          return super.clearOneof(oneof);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
          return super.setRepeatedField(field, index, value);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
          return super.addRepeatedField(field, value);
        }

        public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
          return super.setUnknownFields(unknownFields);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
          return super.mergeUnknownFields(unknownFields);
        }

        public Builder mergeFrom(Message other) {
          if ((other instanceof StockSubscribeRequestProto.StockSubscribeRequest)) {
            return mergeFrom((StockSubscribeRequestProto.StockSubscribeRequest)other);
          }
          super.mergeFrom(other);
          return this;
        }

        public Builder mergeFrom(StockSubscribeRequestProto.StockSubscribeRequest other) {
          if (other == StockSubscribeRequestProto.StockSubscribeRequest.getDefaultInstance()) return this;
          if (!other.type_.isEmpty()) {
            if (this.type_.isEmpty()) {
              this.type_ = other.type_;
              this.bitField0_ &= -2;
            } else {
              ensureMutableTypes();
              this.type_.addAll(other.type_);
            }
            onChanged();
          }
          if (this.symbolReqBuilder_ == null) {
            if (!other.symbolReq_.isEmpty()) {
              if (this.symbolReq_.isEmpty()) {
                this.symbolReq_ = other.symbolReq_;
                this.bitField0_ &= -3;
              } else {
                ensureMutableSymbolReqIsMutable();
                this.symbolReq_.addAll(other.symbolReq_);
              }
              onChanged();
            }
          } else if (!other.symbolReq_.isEmpty()) {
            if (this.symbolReqBuilder_.isEmpty()) {
              this.symbolReqBuilder_.dispose();
              this.symbolReqBuilder_ = null;
              this.symbolReq_ = other.symbolReq_;
              this.bitField0_ &= -3;
              this.symbolReqBuilder_ = (GeneratedMessageV3.alwaysUseFieldBuilders ? getSymbolReqFieldBuilder() : null);
            } else {
              this.symbolReqBuilder_.addAllMessages(other.symbolReq_);
            }
          }
          mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws IOException
        {
          StockSubscribeRequestProto.StockSubscribeRequest parsedMessage = null;
          try {
            parsedMessage = StockSubscribeRequestProto.StockSubscribeRequest.PARSER.parsePartialFrom(input, extensionRegistry);
          }
          catch (InvalidProtocolBufferException e) {
            parsedMessage = 
              (StockSubscribeRequestProto.StockSubscribeRequest)e.getUnfinishedMessage();
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null)
              mergeFrom(parsedMessage);
          }
          return this;
        }

        private void ensureMutableTypes()
        {
          if ((this.bitField0_ & 0x1) != 1) {
            this.type_ = new ArrayList(this.type_);
            this.bitField0_ |= 1;
          }
        }

        public List<SubscribeTypeProto.SubscribeType> getTypeList() {
          return new Internal.ListAdapter(this.type_, StockSubscribeRequestProto.StockSubscribeRequest.type_converter_);
        }

        public int getTypeCount()
        {
          return this.type_.size();
        }

        public SubscribeTypeProto.SubscribeType getType(int index) {
          return StockSubscribeRequestProto.StockSubscribeRequest.type_converter_.convert(
            this.type_.get(index));
        }

        public Builder setType(int index, SubscribeTypeProto.SubscribeType value) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMutableTypes();
          this.type_.set(index, Integer.valueOf(value.getNumber()));
          onChanged();
          return this;
        }

        public Builder addType(SubscribeTypeProto.SubscribeType value) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureMutableTypes();
          this.type_.add(Integer.valueOf(value.getNumber()));
          onChanged();
          return this;
        }

        public Builder addAllType(Iterable<? extends SubscribeTypeProto.SubscribeType> values)
        {
          ensureMutableTypes();
          for (SubscribeTypeProto.SubscribeType value : values) {
            this.type_.add(Integer.valueOf(value.getNumber()));
          }
          onChanged();
          return this;
        }

        public Builder clearType() {
          this.type_ = Collections.emptyList();
          this.bitField0_ &= -2;
          onChanged();
          return this;
        }

        public List<Integer> getTypeValueList() {
          return Collections.unmodifiableList(this.type_);
        }

        public int getTypeValue(int index) {
          return this.type_.get(index).intValue();
        }

        public Builder setTypeValue(int index, int value) {
          ensureMutableTypes();
          this.type_.set(index, Integer.valueOf(value));
          onChanged();
          return this;
        }

        public Builder addTypeValue(int value) {
          ensureMutableTypes();
          this.type_.add(Integer.valueOf(value));
          onChanged();
          return this;
        }

        public Builder addAllTypeValue(Iterable<Integer> values) {
          ensureMutableTypes();
          for (int value : values) {
            this.type_.add(value);
          }
          onChanged();
          return this;
        }

        private void ensureMutableSymbolReqIsMutable() {
          if ((this.bitField0_ & 0x2) != 2) {
            this.symbolReq_ = new ArrayList(this.symbolReq_);
            this.bitField0_ |= 2;
          }
        }

        public List<SymbolProto.Symbol> getSymbolReqList() {
          if (this.symbolReqBuilder_ == null) {
            return Collections.unmodifiableList(this.symbolReq_);
          }
          return this.symbolReqBuilder_.getMessageList();
        }

        public int getSymbolReqCount()
        {
          if (this.symbolReqBuilder_ == null) {
            return this.symbolReq_.size();
          }
          return this.symbolReqBuilder_.getCount();
        }

        public SymbolProto.Symbol getSymbolReq(int index)
        {
          if (this.symbolReqBuilder_ == null) {
            return this.symbolReq_.get(index);
          }
          return this.symbolReqBuilder_.getMessage(index);
        }

        public Builder setSymbolReq(int index, SymbolProto.Symbol value)
        {
          if (this.symbolReqBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.set(index, value);
            onChanged();
          } else {
            this.symbolReqBuilder_.setMessage(index, value);
          }
          return this;
        }

        public Builder setSymbolReq(int index, SymbolProto.Symbol.Builder builderForValue) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.set(index, builderForValue.build());
            onChanged();
          } else {
            this.symbolReqBuilder_.setMessage(index, builderForValue.build());
          }
          return this;
        }

        public Builder addSymbolReq(SymbolProto.Symbol value)
        {
          if (this.symbolReqBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(value);
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(value);
          }
          return this;
        }

        public Builder addSymbolReq(int index, SymbolProto.Symbol value) {
          if (this.symbolReqBuilder_ == null) {
            if (value == null) {
              throw new NullPointerException();
            }
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(index, value);
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(index, value);
          }
          return this;
        }

        public Builder addSymbolReq(SymbolProto.Symbol.Builder builderForValue) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(builderForValue.build());
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(builderForValue.build());
          }
          return this;
        }

        public Builder addSymbolReq(int index, SymbolProto.Symbol.Builder builderForValue) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(index, builderForValue.build());
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(index, builderForValue.build());
          }
          return this;
        }

        public Builder addAllSymbolReq(Iterable<? extends SymbolProto.Symbol> values) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            AbstractMessageLite.Builder.addAll(values, this.symbolReq_);
            onChanged();
          } else {
            this.symbolReqBuilder_.addAllMessages(values);
          }
          return this;
        }

        public Builder clearSymbolReq() {
          if (this.symbolReqBuilder_ == null) {
            this.symbolReq_ = Collections.emptyList();
            this.bitField0_ &= -3;
            onChanged();
          } else {
            this.symbolReqBuilder_.clear();
          }
          return this;
        }

        public Builder removeSymbolReq(int index) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.remove(index);
            onChanged();
          } else {
            this.symbolReqBuilder_.remove(index);
          }
          return this;
        }

        public SymbolProto.Symbol.Builder getSymbolReqBuilder(int index) {
          return getSymbolReqFieldBuilder().getBuilder(index);
        }

        public SymbolProto.SymbolOrBuilder getSymbolReqOrBuilder(int index) {
          if (this.symbolReqBuilder_ == null) {
            return (SymbolProto.SymbolOrBuilder)this.symbolReq_.get(index);
          }
          return this.symbolReqBuilder_.getMessageOrBuilder(index);
        }

        public List<? extends SymbolProto.SymbolOrBuilder> getSymbolReqOrBuilderList()
        {
          if (this.symbolReqBuilder_ != null) {
            return this.symbolReqBuilder_.getMessageOrBuilderList();
          }
          return Collections.unmodifiableList(this.symbolReq_);
        }

        public SymbolProto.Symbol.Builder addSymbolReqBuilder() {
          return getSymbolReqFieldBuilder().addBuilder(
            SymbolProto.Symbol.getDefaultInstance());
        }

        public SymbolProto.Symbol.Builder addSymbolReqBuilder(int index) {
          return getSymbolReqFieldBuilder().addBuilder(
            index, SymbolProto.Symbol.getDefaultInstance());
        }

        public List<SymbolProto.Symbol.Builder> getSymbolReqBuilderList() {
          return getSymbolReqFieldBuilder().getBuilderList();
        }

        private RepeatedFieldBuilderV3<SymbolProto.Symbol, SymbolProto.Symbol.Builder, SymbolProto.SymbolOrBuilder> getSymbolReqFieldBuilder()
        {
          if (this.symbolReqBuilder_ == null) {
            this.symbolReqBuilder_ = new RepeatedFieldBuilderV3(this.symbolReq_, (this.bitField0_ & 0x2) == 2, getParentForChildren(), isClean());

            this.symbolReq_ = null;
          }
          return this.symbolReqBuilder_;
        }
      }
   }
}
