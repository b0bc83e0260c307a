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

  public static void registerAllExtensions(ExtensionRegistryLite paramExtensionRegistryLite) {
  }

  public static void registerAllExtensions(ExtensionRegistry paramExtensionRegistry) {
    registerAllExtensions((ExtensionRegistryLite)paramExtensionRegistry);
  }

  public static  interface StockSubscribeRequestOrBuilder
    extends MessageOrBuilder
  {
    public abstract List<SubscribeTypeProto.SubscribeType> getTypeList();


    public abstract int getTypeCount();


    public abstract SubscribeTypeProto.SubscribeType getType(int paramInt);


    public abstract List<Integer> getTypeValueList();


    public abstract int getTypeValue(int paramInt);


    public abstract List<SymbolProto.Symbol> getSymbolReqList();


    public abstract SymbolProto.Symbol getSymbolReq(int paramInt);


    public abstract int getSymbolReqCount();


    public abstract List<? extends SymbolProto.SymbolOrBuilder> getSymbolReqOrBuilderList();


    public abstract SymbolProto.SymbolOrBuilder getSymbolReqOrBuilder(int paramInt);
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
      public SubscribeTypeProto.SubscribeType convert(Integer paramAnonymousInteger) {
        SubscribeTypeProto.SubscribeType localSubscribeType = SubscribeTypeProto.SubscribeType.valueOf(paramAnonymousInteger.intValue());
        return localSubscribeType == null ? SubscribeTypeProto.SubscribeType.UNRECOGNIZED : localSubscribeType;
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
        public StockSubscribeRequestProto.StockSubscribeRequest parsePartialFrom(CodedInputStream paramAnonymousCodedInputStream, ExtensionRegistryLite paramAnonymousExtensionRegistryLite) throws InvalidProtocolBufferException {
          return new StockSubscribeRequestProto.StockSubscribeRequest(paramAnonymousCodedInputStream, paramAnonymousExtensionRegistryLite);
        } } ;

      public static Parser<StockSubscribeRequest> parser()
      {
        return PARSER;
      }

      private StockSubscribeRequest(GeneratedMessageV3.Builder<?> paramBuilder)
      {
        super(paramBuilder);
      }
      private StockSubscribeRequest() {
        this.type_ = 
          Collections.emptyList();
        this.symbolReq_ =
          Collections.emptyList();
      }

      protected Object newInstance(GeneratedMessageV3.UnusedPrivateParameter paramUnusedPrivateParameter) {
        return new StockSubscribeRequest();
      }

      public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
      }
      private StockSubscribeRequest(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException {
        this();
        if (paramExtensionRegistryLite == null) {
          throw new NullPointerException();
        }
        int i = 0;
        UnknownFieldSet.Builder localBuilder = UnknownFieldSet.newBuilder();
        try {
          boolean bool = false;
          while (!bool) {
            int j = paramCodedInputStream.readTag();
            switch (j) {
            case 0:
              bool = true;
              break;
            default:
              if (!parseUnknownField(paramCodedInputStream, localBuilder, paramExtensionRegistryLite, j)) {
                bool = true;
              }
              break;
            case 8:
              int k = paramCodedInputStream.readEnum();
              if ((i & 0x1) != 1) {
                this.type_ = new ArrayList();
                i |= 1;
              }
              this.type_.add(Integer.valueOf(k));
              break;
            case 10:
              // packed encoding of the repeated enum field
              int oldLimit = paramCodedInputStream.pushLimit(paramCodedInputStream.readRawVarint32());
              for (; paramCodedInputStream.getBytesUntilLimit() > 0; ) {
                int m = paramCodedInputStream.readEnum();
                if ((i & 0x1) != 1) {
                  this.type_ = new ArrayList();
                  i |= 1;
                }
                this.type_.add(Integer.valueOf(m));
              }
              paramCodedInputStream.popLimit(oldLimit);
              break;
            case 18:
              if ((i & 0x2) != 2) {
                this.symbolReq_ = new ArrayList();
                i |= 2;
              }
              this.symbolReq_.add(paramCodedInputStream.readMessage(SymbolProto.Symbol.parser(), paramExtensionRegistryLite));
            }

          }

        }
        catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
          throw localInvalidProtocolBufferException.setUnfinishedMessage(this);
        } catch (IOException localIOException) {
          throw new InvalidProtocolBufferException(localIOException).setUnfinishedMessage(this);
        } finally {
          if ((i & 0x1) == 1) {
            this.type_ = Collections.unmodifiableList(this.type_);
          }
          if ((i & 0x2) == 2) {
            this.symbolReq_ = Collections.unmodifiableList(this.symbolReq_);
          }
          this.unknownFields = localBuilder.build();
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

      public SubscribeTypeProto.SubscribeType getType(int paramInt) {
        return type_converter_.convert(
          this.type_.get(paramInt));
      }

      public List<Integer> getTypeValueList()
      {
        return this.type_;
      }

      public int getTypeValue(int paramInt) {
        return this.type_.get(paramInt).intValue();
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

      public SymbolProto.Symbol getSymbolReq(int paramInt) {
        return this.symbolReq_.get(paramInt);
      }

      public SymbolProto.SymbolOrBuilder getSymbolReqOrBuilder(int paramInt) {
        return (SymbolProto.SymbolOrBuilder)this.symbolReq_.get(paramInt);
      }

      public final boolean isInitialized()
      {
        byte b = this.memoizedIsInitialized;
        if (b == 1) return true;
        if (b == 0) return false;

        this.memoizedIsInitialized = 1;
        return true;
      }

      public void writeTo(CodedOutputStream paramCodedOutputStream)
        throws IOException
      {
        getSerializedSize();
        if (getTypeList().size() > 0) {
          paramCodedOutputStream.writeUInt32NoTag(10);

          paramCodedOutputStream.writeUInt32NoTag(this.typeMemoizedSerializedSize);
        }
        for (int i = 0; i < this.type_.size(); i++) {
          paramCodedOutputStream.writeEnumNoTag(this.type_.get(i).intValue());
        }
        for (int i = 0; i < this.symbolReq_.size(); i++) {
          paramCodedOutputStream.writeMessage(2, (MessageLite)this.symbolReq_.get(i));
        }
        this.unknownFields.writeTo(paramCodedOutputStream);
      }

      public int getSerializedSize()
      {
        int i = this.memoizedSize;
        if (i != -1) return i;

        int j = 0;
        for (int k = 0; k < this.type_.size(); k++) {
          j += CodedOutputStream.computeEnumSizeNoTag(this.type_.get(k).intValue());
        }

        i = j;
        if (!getTypeList().isEmpty()) {
          i += 1;
          i += CodedOutputStream.computeUInt32SizeNoTag(j);
        }

        this.typeMemoizedSerializedSize = j;
        for (int k = 0; k < this.symbolReq_.size(); k++) {
          i += CodedOutputStream.computeMessageSize(2, (MessageLite)this.symbolReq_.get(k));
        }

        i += this.unknownFields.getSerializedSize();
        this.memoizedSize = i;
        return i;
      }

      public boolean equals(Object paramObject)
      {
        if (paramObject == this) {
          return true;
        }
        if (!(paramObject instanceof StockSubscribeRequest)) {
          return super.equals(paramObject);
        }
        StockSubscribeRequest localStockSubscribeRequest = (StockSubscribeRequest)paramObject;

        boolean bool = true;
        bool = (bool) && (this.type_.equals(localStockSubscribeRequest.type_));
        bool = (bool) && (getSymbolReqList().equals(
          localStockSubscribeRequest.getSymbolReqList()));
        bool = (bool) && (this.unknownFields.equals(localStockSubscribeRequest.unknownFields));
        return bool;
      }

      public int hashCode()
      {
        int i = this.memoizedHashCode;
        if (i != 0) { return i;
        }
        i = 779 + getDescriptor().hashCode();
        if (getTypeCount() > 0) {
          i = 37 * i + 1;
          i = 53 * i + this.type_.hashCode();
        }
        if (getSymbolReqCount() > 0) {
          i = 37 * i + 2;
          i = 53 * i + getSymbolReqList().hashCode();
        }
        i = 29 * i + this.unknownFields.hashCode();
        this.memoizedHashCode = i;
        return i;
      }

      public static StockSubscribeRequest parseFrom(ByteBuffer paramByteBuffer)
        throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(paramByteBuffer);
      }

      public static StockSubscribeRequest parseFrom(ByteBuffer paramByteBuffer, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(paramByteBuffer, paramExtensionRegistryLite);
      }

      public static StockSubscribeRequest parseFrom(ByteString paramByteString) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(paramByteString);
      }

      public static StockSubscribeRequest parseFrom(ByteString paramByteString, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(paramByteString, paramExtensionRegistryLite);
      }

      public static StockSubscribeRequest parseFrom(byte[] paramArrayOfByte) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(paramArrayOfByte);
      }

      public static StockSubscribeRequest parseFrom(byte[] paramArrayOfByte, ExtensionRegistryLite paramExtensionRegistryLite) throws InvalidProtocolBufferException
      {
        return PARSER.parseFrom(paramArrayOfByte, paramExtensionRegistryLite);
      }

      public static StockSubscribeRequest parseFrom(InputStream paramInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, paramInputStream);
      }

      public static StockSubscribeRequest parseFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        return GeneratedMessageV3.parseWithIOException(PARSER, paramInputStream, paramExtensionRegistryLite);
      }

      public static StockSubscribeRequest parseDelimitedFrom(InputStream paramInputStream)
        throws IOException
      {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, paramInputStream);
      }

      public static StockSubscribeRequest parseDelimitedFrom(InputStream paramInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, paramInputStream, paramExtensionRegistryLite);
      }

      public static StockSubscribeRequest parseFrom(CodedInputStream paramCodedInputStream) throws IOException {
        return GeneratedMessageV3.parseWithIOException(PARSER, paramCodedInputStream);
      }

      public static StockSubscribeRequest parseFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
        throws IOException
      {
        return GeneratedMessageV3.parseWithIOException(PARSER, paramCodedInputStream, paramExtensionRegistryLite);
      }

      public static Builder newBuilder() {
        return defaultInstance.toBuilder();
      }
      public Builder newBuilderForType() {
        return newBuilder(); } 
      public static Builder newBuilder(StockSubscribeRequest paramStockSubscribeRequest) { return defaultInstance.toBuilder().mergeFrom(paramStockSubscribeRequest); } 
      public Builder toBuilder() {
        return this == defaultInstance ? new Builder() : new Builder().mergeFrom(this);
      }

      protected Builder newBuilderForType(GeneratedMessageV3.BuilderParent paramBuilderParent) {
        return new Builder(paramBuilderParent);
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

        private Builder(GeneratedMessageV3.BuilderParent paramBuilderParent) {
          super(paramBuilderParent);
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
          StockSubscribeRequestProto.StockSubscribeRequest localStockSubscribeRequest = buildPartial();
          if (!localStockSubscribeRequest.isInitialized()) {
            throw newUninitializedMessageException(localStockSubscribeRequest);
          }
          return localStockSubscribeRequest;
        }

        public StockSubscribeRequestProto.StockSubscribeRequest buildPartial() {
          StockSubscribeRequestProto.StockSubscribeRequest localStockSubscribeRequest = new StockSubscribeRequestProto.StockSubscribeRequest(this);
          if ((this.bitField0_ & 0x1) == 1) {
            this.type_ = 
              Collections.unmodifiableList(this.type_);

            this.bitField0_ &= -2;
          }
          localStockSubscribeRequest.type_ = this.type_;
          if (this.symbolReqBuilder_ == null) {
            if ((this.bitField0_ & 0x2) == 2) {
              this.symbolReq_ = 
                Collections.unmodifiableList(this.symbolReq_);

              this.bitField0_ &= -3;
            }
            localStockSubscribeRequest.symbolReq_ = this.symbolReq_;
          } else {
            localStockSubscribeRequest.symbolReq_ = this.symbolReqBuilder_.build();
          }
          onBuilt();
          return localStockSubscribeRequest;
        }

        public Builder clone() {
          return super.clone();
        }
        public Builder setField(Descriptors.FieldDescriptor paramFieldDescriptor, Object paramObject) {
          return super.setField(paramFieldDescriptor, paramObject);
        }

        public Builder clearField(Descriptors.FieldDescriptor paramFieldDescriptor)
        {
          return super.clearField(paramFieldDescriptor);
        }

        public Builder clearOneof(Descriptors.OneofDescriptor paramOneofDescriptor)
        {
          return super.clearOneof(paramOneofDescriptor);
        }

        public Builder setRepeatedField(Descriptors.FieldDescriptor paramFieldDescriptor, int paramInt, Object paramObject) {
          return super.setRepeatedField(paramFieldDescriptor, paramInt, paramObject);
        }

        public Builder addRepeatedField(Descriptors.FieldDescriptor paramFieldDescriptor, Object paramObject) {
          return super.addRepeatedField(paramFieldDescriptor, paramObject);
        }

        public final Builder setUnknownFields(UnknownFieldSet paramUnknownFieldSet) {
          return super.setUnknownFields(paramUnknownFieldSet);
        }

        public final Builder mergeUnknownFields(UnknownFieldSet paramUnknownFieldSet) {
          return super.mergeUnknownFields(paramUnknownFieldSet);
        }

        public Builder mergeFrom(Message paramMessage) {
          if ((paramMessage instanceof StockSubscribeRequestProto.StockSubscribeRequest)) {
            return mergeFrom((StockSubscribeRequestProto.StockSubscribeRequest)paramMessage);
          }
          super.mergeFrom(paramMessage);
          return this;
        }

        public Builder mergeFrom(StockSubscribeRequestProto.StockSubscribeRequest paramStockSubscribeRequest) {
          if (paramStockSubscribeRequest == StockSubscribeRequestProto.StockSubscribeRequest.getDefaultInstance()) return this;
          if (!paramStockSubscribeRequest.type_.isEmpty()) {
            if (this.type_.isEmpty()) {
              this.type_ = paramStockSubscribeRequest.type_;
              this.bitField0_ &= -2;
            } else {
              ensureMutableTypes();
              this.type_.addAll(paramStockSubscribeRequest.type_);
            }
            onChanged();
          }
          if (this.symbolReqBuilder_ == null) {
            if (!paramStockSubscribeRequest.symbolReq_.isEmpty()) {
              if (this.symbolReq_.isEmpty()) {
                this.symbolReq_ = paramStockSubscribeRequest.symbolReq_;
                this.bitField0_ &= -3;
              } else {
                ensureMutableSymbolReqIsMutable();
                this.symbolReq_.addAll(paramStockSubscribeRequest.symbolReq_);
              }
              onChanged();
            }
          } else if (!paramStockSubscribeRequest.symbolReq_.isEmpty()) {
            if (this.symbolReqBuilder_.isEmpty()) {
              this.symbolReqBuilder_.dispose();
              this.symbolReqBuilder_ = null;
              this.symbolReq_ = paramStockSubscribeRequest.symbolReq_;
              this.bitField0_ &= -3;
              this.symbolReqBuilder_ = (GeneratedMessageV3.alwaysUseFieldBuilders ? getSymbolReqFieldBuilder() : null);
            } else {
              this.symbolReqBuilder_.addAllMessages(paramStockSubscribeRequest.symbolReq_);
            }
          }
          mergeUnknownFields(paramStockSubscribeRequest.unknownFields);
          onChanged();
          return this;
        }

        public final boolean isInitialized() {
          return true;
        }

        public Builder mergeFrom(CodedInputStream paramCodedInputStream, ExtensionRegistryLite paramExtensionRegistryLite)
          throws IOException
        {
          StockSubscribeRequestProto.StockSubscribeRequest localStockSubscribeRequest = null;
          try {
            localStockSubscribeRequest = StockSubscribeRequestProto.StockSubscribeRequest.PARSER.parsePartialFrom(paramCodedInputStream, paramExtensionRegistryLite);
          }
          catch (InvalidProtocolBufferException localInvalidProtocolBufferException) {
            localStockSubscribeRequest = 
              (StockSubscribeRequestProto.StockSubscribeRequest)localInvalidProtocolBufferException.getUnfinishedMessage();
            throw localInvalidProtocolBufferException.unwrapIOException();
          } finally {
            if (localStockSubscribeRequest != null)
              mergeFrom(localStockSubscribeRequest);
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

        public SubscribeTypeProto.SubscribeType getType(int paramInt) {
          return StockSubscribeRequestProto.StockSubscribeRequest.type_converter_.convert(
            this.type_.get(paramInt));
        }

        public Builder setType(int paramInt, SubscribeTypeProto.SubscribeType paramSubscribeType) {
          if (paramSubscribeType == null) {
            throw new NullPointerException();
          }
          ensureMutableTypes();
          this.type_.set(paramInt, Integer.valueOf(paramSubscribeType.getNumber()));
          onChanged();
          return this;
        }

        public Builder addType(SubscribeTypeProto.SubscribeType paramSubscribeType) {
          if (paramSubscribeType == null) {
            throw new NullPointerException();
          }
          ensureMutableTypes();
          this.type_.add(Integer.valueOf(paramSubscribeType.getNumber()));
          onChanged();
          return this;
        }

        public Builder addAllType(Iterable<? extends SubscribeTypeProto.SubscribeType> paramIterable)
        {
          ensureMutableTypes();
          for (SubscribeTypeProto.SubscribeType localSubscribeType : paramIterable) {
            this.type_.add(Integer.valueOf(localSubscribeType.getNumber()));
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

        public int getTypeValue(int paramInt) {
          return this.type_.get(paramInt).intValue();
        }

        public Builder setTypeValue(int paramInt1, int paramInt2) {
          ensureMutableTypes();
          this.type_.set(paramInt1, Integer.valueOf(paramInt2));
          onChanged();
          return this;
        }

        public Builder addTypeValue(int paramInt) {
          ensureMutableTypes();
          this.type_.add(Integer.valueOf(paramInt));
          onChanged();
          return this;
        }

        public Builder addAllTypeValue(Iterable<Integer> paramIterable) {
          ensureMutableTypes();
          for (int localValue : paramIterable) {
            this.type_.add(localValue);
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

        public SymbolProto.Symbol getSymbolReq(int paramInt)
        {
          if (this.symbolReqBuilder_ == null) {
            return this.symbolReq_.get(paramInt);
          }
          return this.symbolReqBuilder_.getMessage(paramInt);
        }

        public Builder setSymbolReq(int paramInt, SymbolProto.Symbol paramSymbol)
        {
          if (this.symbolReqBuilder_ == null) {
            if (paramSymbol == null) {
              throw new NullPointerException();
            }
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.set(paramInt, paramSymbol);
            onChanged();
          } else {
            this.symbolReqBuilder_.setMessage(paramInt, paramSymbol);
          }
          return this;
        }

        public Builder setSymbolReq(int paramInt, SymbolProto.Symbol.Builder paramBuilder) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.set(paramInt, paramBuilder.build());
            onChanged();
          } else {
            this.symbolReqBuilder_.setMessage(paramInt, paramBuilder.build());
          }
          return this;
        }

        public Builder addSymbolReq(SymbolProto.Symbol paramSymbol)
        {
          if (this.symbolReqBuilder_ == null) {
            if (paramSymbol == null) {
              throw new NullPointerException();
            }
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(paramSymbol);
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(paramSymbol);
          }
          return this;
        }

        public Builder addSymbolReq(int paramInt, SymbolProto.Symbol paramSymbol) {
          if (this.symbolReqBuilder_ == null) {
            if (paramSymbol == null) {
              throw new NullPointerException();
            }
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(paramInt, paramSymbol);
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(paramInt, paramSymbol);
          }
          return this;
        }

        public Builder addSymbolReq(SymbolProto.Symbol.Builder paramBuilder) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(paramBuilder.build());
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(paramBuilder.build());
          }
          return this;
        }

        public Builder addSymbolReq(int paramInt, SymbolProto.Symbol.Builder paramBuilder) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.add(paramInt, paramBuilder.build());
            onChanged();
          } else {
            this.symbolReqBuilder_.addMessage(paramInt, paramBuilder.build());
          }
          return this;
        }

        public Builder addAllSymbolReq(Iterable<? extends SymbolProto.Symbol> paramIterable) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            AbstractMessageLite.Builder.addAll(paramIterable, this.symbolReq_);
            onChanged();
          } else {
            this.symbolReqBuilder_.addAllMessages(paramIterable);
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

        public Builder removeSymbolReq(int paramInt) {
          if (this.symbolReqBuilder_ == null) {
            ensureMutableSymbolReqIsMutable();
            this.symbolReq_.remove(paramInt);
            onChanged();
          } else {
            this.symbolReqBuilder_.remove(paramInt);
          }
          return this;
        }

        public SymbolProto.Symbol.Builder getSymbolReqBuilder(int paramInt) {
          return getSymbolReqFieldBuilder().getBuilder(paramInt);
        }

        public SymbolProto.SymbolOrBuilder getSymbolReqOrBuilder(int paramInt) {
          if (this.symbolReqBuilder_ == null) {
            return (SymbolProto.SymbolOrBuilder)this.symbolReq_.get(paramInt);
          }
          return this.symbolReqBuilder_.getMessageOrBuilder(paramInt);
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

        public SymbolProto.Symbol.Builder addSymbolReqBuilder(int paramInt) {
          return getSymbolReqFieldBuilder().addBuilder(
            paramInt, SymbolProto.Symbol.getDefaultInstance());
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
