/*
 * Holds forty-two text values in one immutable protobuf message, numbered 1 to 42, along with a
 * mutable Builder, a read interface both share, and the static descriptor wiring the library's
 * reflection relies on. Bytes come in through the private parsing constructor, which reads tagged
 * UTF-8 strings into fields and keeps any tag it doesn't recognise. Messages built in code go
 * through the Builder, whose buildPartial copies its field references into a new message. Bytes go
 * out through writeTo and getSerializedSize, which must skip and order fields the same way. Each
 * field is held as a String or a ByteString and converted lazily by its accessors, so a read may
 * swap the stored form without changing the text.
 */
package com.evtedex.transformer.websocket.api.proto;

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

/**
 * Outer holder class. It owns the file descriptor, the message descriptor and the reflection
 * accessor table, all assigned once in its static block. It also nests the message, its builder
 * and the read interface.
 */
public final class OptionDetailProto {
    /**
     * Each instance keeps forty-two text values plus the unknown fields seen while parsing.
     * Instances come from PARSER, from Builder.buildPartial, or from the private no-argument
     * constructor, which serves defaultInstance and newInstance. Every field defaults to the empty
     * string and empty strings are never written. So a message whose fields are all empty
     * serialises to nothing but its unknown fields.
     */
    public static final class OptionDetail extends
            GeneratedMessageV3 implements
            OptionDetailOrBuilder {
        /**
         * These constants are sorted by name, not by number, and only the number goes on the wire.
         * For a string field the parser's tag is the number times 8 plus wire type 2. So
         * BIZID_FIELD_NUMBER 1 gives tag 10 and BREAKEVEN_FIELD_NUMBER 20 gives tag 162. The case
         * labels, writeTo and getSerializedSize use literal numbers, so changing a constant alone
         * alters none of them.
         */
        public static final int BIZID_FIELD_NUMBER = 1;
        public static final int BREAKEVEN_FIELD_NUMBER = 20;
        public static final int CHANGEPERCENT_FIELD_NUMBER = 13;
        public static final int CHANGE_FIELD_NUMBER = 12;
        public static final int CURRENCY_FIELD_NUMBER = 8;
        public static final int DELTA_FIELD_NUMBER = 26;
        public static final int DTE_FIELD_NUMBER = 19;
        public static final int EXCHANGECODE_FIELD_NUMBER = 7;
        public static final int EXPIRATIONDATE_FIELD_NUMBER = 4;
        public static final int EXPIRATIONSTYLE_FIELD_NUMBER = 5;
        public static final int GAMMA_FIELD_NUMBER = 27;
        public static final int HIGH_FIELD_NUMBER = 16;
        public static final int IMPLIEDVOLATILITY_FIELD_NUMBER = 25;
        public static final int INTRINSICVALUE_FIELD_NUMBER = 23;
        public static final int LASTPRICE_FIELD_NUMBER = 11;
        public static final int LOW_FIELD_NUMBER = 17;
        public static final int NAME_FIELD_NUMBER = 3;
        public static final int OPENINTEREST_FIELD_NUMBER = 22;
        public static final int OPEN_FIELD_NUMBER = 14;
        public static final int OPTIONSYMBOL_FIELD_NUMBER = 2;
        public static final int PRECLOSE_FIELD_NUMBER = 15;
        public static final int RHO_FIELD_NUMBER = 29;
        public static final int SHAREPERCONTRACT_FIELD_NUMBER = 10;
        public static final int STRIKEPRICE_FIELD_NUMBER = 9;
        public static final int THETA_FIELD_NUMBER = 28;
        public static final int TIMEVALUE_FIELD_NUMBER = 24;
        public static final int TOBREAKEVEN_FIELD_NUMBER = 21;
        /**
         * Forty-two is the highest field number in use. Its tag 338 is past 127, so on the wire it
         * takes two varint bytes, 0xD2 0x02.
         */
        public static final int TRADINGPERIOD_FIELD_NUMBER = 42;
        public static final int TYPE_FIELD_NUMBER = 6;
        public static final int UNDERLYINGCHANGEPERCENT_FIELD_NUMBER = 38;
        public static final int UNDERLYINGCHANGE_FIELD_NUMBER = 37;
        public static final int UNDERLYINGEXCHANGECODE_FIELD_NUMBER = 39;
        public static final int UNDERLYINGLASTPRICE_FIELD_NUMBER = 36;
        public static final int UNDERLYINGNAMECN_FIELD_NUMBER = 34;
        public static final int UNDERLYINGNAMETW_FIELD_NUMBER = 35;
        public static final int UNDERLYINGNAME_FIELD_NUMBER = 33;
        public static final int UNDERLYINGSTOCKTYPE_FIELD_NUMBER = 41;
        public static final int UNDERLYINGTYPE_FIELD_NUMBER = 40;
        public static final int UNDERLYING_FIELD_NUMBER = 32;
        public static final int UPDATETIME_FIELD_NUMBER = 31;
        public static final int VEGA_FIELD_NUMBER = 30;
        public static final int VOLUME_FIELD_NUMBER = 18;
        /**
         * Shared empty message returned by getDefaultInstance and used as the starting point of
         * newBuilder. Every field is the empty string and its unknown field set is empty.
         * toBuilder and Builder.mergeFrom compare against it by identity to skip needless work.
         */
        private static final OptionDetail defaultInstance;
        /**
         * Single parser exposed through parser() and getParserForType. It keeps no state of its
         * own; parsePartialFrom runs the private stream constructor, so a failed parse surfaces as
         * the exception thrown there.
         */
        private static final Parser<OptionDetail> PARSER =
                new AbstractParser<OptionDetail>() {
                    @Override
                    public OptionDetail parsePartialFrom(
                            CodedInputStream input,
                            ExtensionRegistryLite extensionRegistry)
                            throws InvalidProtocolBufferException {
                        // Partial parse: no initialization check happens here. The library's
                        // parseFrom wrappers apply that check after this returns, and
                        // isInitialized in this class never reports false.
                        return new OptionDetail(input, extensionRegistry);
                    }
                };
        private static final long serialVersionUID = 0L;

        static {
            // Built in the static initializer so the default exists before any builder, parser or
            // getDefaultInstance caller needs it.
            defaultInstance = new OptionDetail();
        }

        /**
         * Sets every field to the empty string, which is what all getters report for a field never
         * set or parsed. The parsing constructor and newInstance both start here, so no field is
         * ever left null.
         */
        private OptionDetail() {
            bizId_ = "";
            optionSymbol_ = "";
            name_ = "";
            expirationDate_ = "";
            expirationStyle_ = "";
            type_ = "";
            exchangeCode_ = "";
            currency_ = "";
            strikePrice_ = "";
            sharePerContract_ = "";
            lastPrice_ = "";
            change_ = "";
            changePercent_ = "";
            open_ = "";
            preClose_ = "";
            high_ = "";
            low_ = "";
            volume_ = "";
            dte_ = "";
            breakEven_ = "";
            toBreakEven_ = "";
            openInterest_ = "";
            intrinsicValue_ = "";
            timeValue_ = "";
            impliedVolatility_ = "";
            delta_ = "";
            gamma_ = "";
            theta_ = "";
            rho_ = "";
            vega_ = "";
            updateTime_ = "";
            underlying_ = "";
            underlyingName_ = "";
            underlyingNameCn_ = "";
            underlyingNameTw_ = "";
            underlyingLastPrice_ = "";
            underlyingChange_ = "";
            underlyingChangePercent_ = "";
            underlyingExchangeCode_ = "";
            underlyingType_ = "";
            underlyingStockType_ = "";
            tradingPeriod_ = "";
        }

        // Reads tags until the end of input; unrecognised fields are kept in unknownFields.
        private OptionDetail(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            // Runs the no-argument constructor first so any field whose tag never appears keeps
            // the empty string. Without it the field stays null, and its getter would fail when
            // casting null to ByteString and calling toStringUtf8.
            this();
            // A null registry is rejected before any bytes are read, so the input's position is
            // unchanged when this throws.
            if (extensionRegistry == null) {
                throw new NullPointerException();
            }
            // Collects every tag that no case below handles. It is built into this.unknownFields
            // in the finally block even when parsing fails, so the partial message attached to the
            // exception has a usable set.
            UnknownFieldSet.Builder unknownFields =
                    UnknownFieldSet.newBuilder();
            try {
                boolean done = false;
                while (!done) {
                    // readTag returns 0 once the input, or the stream's current length limit, is
                    // used up. A tag's low three bits are its wire type and the remaining bits its
                    // field number.
                    int tag = input.readTag();
                    switch (tag) {
                        // Tag 0 is never a valid field tag, so it can only mean the end of input
                        // here.
                        case 0:
                            done = true;
                            break;
                        // The position of default among the cases has no effect; Java picks the
                        // matching label whatever the order. Any tag without its own case lands
                        // here, including a known field number sent with another wire type. For
                        // example, field 1 sent as a varint has tag 8, not 10, so it is kept as an
                        // unknown field and bizId_ stays empty.
                        default: {
                            // parseUnknownField returns false when it reads an end-group tag,
                            // which ends this loop the same way tag 0 does.
                            if (!parseUnknownField(input, unknownFields,
                                    extensionRegistry, tag)) {
                                done = true;
                            }
                            break;
                        }
                        // Tag 10 is field 1 with wire type 2, the length-delimited type used for
                        // strings: 1 × 8 + 2 = 10. readStringRequireUtf8 throws
                        // InvalidProtocolBufferException on bytes that aren't valid UTF-8, so
                        // every value stored by these cases is an already checked String. If field
                        // 1 appears twice, the second value overwrites the first.
                        case 10: {
                            String s = input.readStringRequireUtf8();

                            bizId_ = s;
                            break;
                        }
                        // Field 2: 2 × 8 + 2 = 18. Tags stay single varint bytes while below 128,
                        // which holds for fields 1 to 15.
                        case 18: {
                            String s = input.readStringRequireUtf8();

                            optionSymbol_ = s;
                            break;
                        }
                        // Field 3: 3 × 8 + 2 = 26. An empty string on the wire, length byte 0,
                        // leaves name_ empty, exactly as if the tag were absent.
                        case 26: {
                            String s = input.readStringRequireUtf8();

                            name_ = s;
                            break;
                        }
                        // Field 4: 4 × 8 + 2 = 34. The value is stored as received; nothing here
                        // parses or validates it as a date.
                        case 34: {
                            String s = input.readStringRequireUtf8();

                            expirationDate_ = s;
                            break;
                        }
                        // Field 5: 5 × 8 + 2 = 42. This tag 42 is unrelated to field number 42,
                        // which arrives as tag 338.
                        case 42: {
                            String s = input.readStringRequireUtf8();

                            expirationStyle_ = s;
                            break;
                        }
                        // Field 6: 6 × 8 + 2 = 50, stored as free text like every other field.
                        case 50: {
                            String s = input.readStringRequireUtf8();

                            type_ = s;
                            break;
                        }
                        // Field 7: 7 × 8 + 2 = 58. Fields may arrive in any order, because each
                        // case assigns only its own field.
                        case 58: {
                            String s = input.readStringRequireUtf8();

                            exchangeCode_ = s;
                            break;
                        }
                        // Field 8: 8 × 8 + 2 = 66.
                        case 66: {
                            String s = input.readStringRequireUtf8();

                            currency_ = s;
                            break;
                        }
                        // Field 9: 9 × 8 + 2 = 74. Numeric-looking values such as "12.5" stay
                        // text; this class does no arithmetic on them.
                        case 74: {
                            String s = input.readStringRequireUtf8();

                            strikePrice_ = s;
                            break;
                        }
                        // Field 10: 10 × 8 + 2 = 82.
                        case 82: {
                            String s = input.readStringRequireUtf8();

                            sharePerContract_ = s;
                            break;
                        }
                        // Field 11: 11 × 8 + 2 = 90.
                        case 90: {
                            String s = input.readStringRequireUtf8();

                            lastPrice_ = s;
                            break;
                        }
                        // Field 12: 12 × 8 + 2 = 98. A signed value like "-0.35" is kept verbatim,
                        // sign included.
                        case 98: {
                            String s = input.readStringRequireUtf8();

                            change_ = s;
                            break;
                        }
                        // Field 13: 13 × 8 + 2 = 106.
                        case 106: {
                            String s = input.readStringRequireUtf8();

                            changePercent_ = s;
                            break;
                        }
                        // Field 14: 14 × 8 + 2 = 114.
                        case 114: {
                            String s = input.readStringRequireUtf8();

                            open_ = s;
                            break;
                        }
                        // Field 15: 15 × 8 + 2 = 122, the last tag in this message that fits in a
                        // single varint byte.
                        case 122: {
                            String s = input.readStringRequireUtf8();

                            preClose_ = s;
                            break;
                        }
                        // Field 16: 16 × 8 + 2 = 130. From here on the tag exceeds 127 and arrives
                        // as two varint bytes, 0x82 0x01 for this one. readTag hides that and
                        // returns the whole number.
                        case 130: {
                            String s = input.readStringRequireUtf8();

                            high_ = s;
                            break;
                        }
                        // Field 17: 17 × 8 + 2 = 138, sent as 0x8A 0x01.
                        case 138: {
                            String s = input.readStringRequireUtf8();

                            low_ = s;
                            break;
                        }
                        // Field 18: 18 × 8 + 2 = 146.
                        case 146: {
                            String s = input.readStringRequireUtf8();

                            volume_ = s;
                            break;
                        }
                        // Field 19: 19 × 8 + 2 = 154.
                        case 154: {
                            String s = input.readStringRequireUtf8();

                            dte_ = s;
                            break;
                        }
                        // Field 20: 20 × 8 + 2 = 162.
                        case 162: {
                            String s = input.readStringRequireUtf8();

                            breakEven_ = s;
                            break;
                        }
                        // Field 21: 21 × 8 + 2 = 170, stored apart from field 20 despite the
                        // similar name.
                        case 170: {
                            String s = input.readStringRequireUtf8();

                            toBreakEven_ = s;
                            break;
                        }
                        // Field 22: 22 × 8 + 2 = 178.
                        case 178: {
                            String s = input.readStringRequireUtf8();

                            openInterest_ = s;
                            break;
                        }
                        // Field 23: 23 × 8 + 2 = 186.
                        case 186: {
                            String s = input.readStringRequireUtf8();

                            intrinsicValue_ = s;
                            break;
                        }
                        // Field 24: 24 × 8 + 2 = 194.
                        case 194: {
                            String s = input.readStringRequireUtf8();

                            timeValue_ = s;
                            break;
                        }
                        // Field 25: 25 × 8 + 2 = 202.
                        case 202: {
                            String s = input.readStringRequireUtf8();

                            impliedVolatility_ = s;
                            break;
                        }
                        // Field 26: 26 × 8 + 2 = 210.
                        case 210: {
                            String s = input.readStringRequireUtf8();

                            delta_ = s;
                            break;
                        }
                        // Field 27: 27 × 8 + 2 = 218.
                        case 218: {
                            String s = input.readStringRequireUtf8();

                            gamma_ = s;
                            break;
                        }
                        // Field 28: 28 × 8 + 2 = 226.
                        case 226: {
                            String s = input.readStringRequireUtf8();

                            theta_ = s;
                            break;
                        }
                        // Field 29: 29 × 8 + 2 = 234.
                        case 234: {
                            String s = input.readStringRequireUtf8();

                            rho_ = s;
                            break;
                        }
                        // Field 30: 30 × 8 + 2 = 242.
                        case 242: {
                            String s = input.readStringRequireUtf8();

                            vega_ = s;
                            break;
                        }
                        // Field 31: 31 × 8 + 2 = 250, sent as 0xFA 0x01.
                        case 250: {
                            String s = input.readStringRequireUtf8();

                            updateTime_ = s;
                            break;
                        }
                        // Field 32: 32 × 8 + 2 = 258, sent as 0x82 0x02.
                        case 258: {
                            String s = input.readStringRequireUtf8();

                            underlying_ = s;
                            break;
                        }
                        // Field 33: 33 × 8 + 2 = 266.
                        case 266: {
                            String s = input.readStringRequireUtf8();

                            underlyingName_ = s;
                            break;
                        }
                        // Field 34: 34 × 8 + 2 = 274. The length prefix counts UTF-8 bytes, not
                        // characters, so four CJK characters arrive with length 12.
                        case 274: {
                            String s = input.readStringRequireUtf8();

                            underlyingNameCn_ = s;
                            break;
                        }
                        // Field 35: 35 × 8 + 2 = 282.
                        case 282: {
                            String s = input.readStringRequireUtf8();

                            underlyingNameTw_ = s;
                            break;
                        }
                        // Field 36: 36 × 8 + 2 = 290.
                        case 290: {
                            String s = input.readStringRequireUtf8();

                            underlyingLastPrice_ = s;
                            break;
                        }
                        // Field 37: 37 × 8 + 2 = 298.
                        case 298: {
                            String s = input.readStringRequireUtf8();

                            underlyingChange_ = s;
                            break;
                        }
                        // Field 38: 38 × 8 + 2 = 306.
                        case 306: {
                            String s = input.readStringRequireUtf8();

                            underlyingChangePercent_ = s;
                            break;
                        }
                        // Field 39: 39 × 8 + 2 = 314.
                        case 314: {
                            String s = input.readStringRequireUtf8();

                            underlyingExchangeCode_ = s;
                            break;
                        }
                        // Field 40: 40 × 8 + 2 = 322.
                        case 322: {
                            String s = input.readStringRequireUtf8();

                            underlyingType_ = s;
                            break;
                        }
                        // Field 41: 41 × 8 + 2 = 330.
                        case 330: {
                            String s = input.readStringRequireUtf8();

                            underlyingStockType_ = s;
                            break;
                        }
                        // Field 42: 42 × 8 + 2 = 338, the highest tag this switch knows. Any
                        // larger field number falls to the default case.
                        case 338: {
                            String s = input.readStringRequireUtf8();

                            tradingPeriod_ = s;
                            break;
                        }
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaches the partly filled message so callers such as Builder.mergeFrom can
                // recover the fields read before the failure.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                // Other I/O failures are wrapped, so checked failures leave this constructor only
                // as InvalidProtocolBufferException, again carrying the partial message.
                throw new InvalidProtocolBufferException(e)
                        .setUnfinishedMessage(this);
            } finally {
                // Runs on success and failure alike, so even a partial message ends up holding the
                // unknown fields read so far.
                this.unknownFields = unknownFields.build();
                // OptionDetail extends GeneratedMessageV3 rather than an extendable message type,
                // so the base implementation has no extensions to freeze.
                makeExtensionsImmutable();
            }
        }

        /**
         * Used only by Builder.buildPartial. super(builder) takes the builder's unknown fields,
         * and buildPartial then copies the forty-two field references itself.
         */
        private OptionDetail(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        /**
         * Always the same instance, with all fields empty.
         */
        public static OptionDetail getDefaultInstance() {
            return defaultInstance;
        }

        /**
         * Reads a field set by OptionDetailProto's static block; if the outer class isn't
         * initialised yet, this call runs that block first.
         */
        public static final Descriptors.Descriptor getDescriptor() {
            return OptionDetailProto.optionDetailDescriptor;
        }

        /**
         * The byte-based overloads delegate to PARSER, which parses the whole input and then
         * checks initialization. Since isInitialized never returns false here, the only failures
         * are malformed input, such as truncated data or invalid UTF-8 in a string field.
         */
        public static OptionDetail parseFrom(
                ByteBuffer data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        /**
         * The registry is passed through to the stream constructor, which throws
         * NullPointerException if it is null.
         */
        public static OptionDetail parseFrom(
                ByteBuffer data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static OptionDetail parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OptionDetail parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * A zero-length array parses to a message equal to the default instance: the first readTag
         * returns 0 and every field stays empty. The result is equal to the default but is not the
         * same object.
         */
        public static OptionDetail parseFrom(
                byte[] data)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static OptionDetail parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        /**
         * Stream overloads go through parseWithIOException, so a failure caused by the stream
         * reaches the caller as an IOException rather than wrapped in
         * InvalidProtocolBufferException. The whole rest of the stream is read as one message.
         */
        public static OptionDetail parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static OptionDetail parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Reads a varint length prefix and then exactly that many bytes, so several messages can
         * share one stream. It returns null when the stream is already at its end before the
         * prefix. For example, prefix 0x05 followed by 0x0A 0x03 'A' 'B' 'C' yields bizId "ABC".
         */
        public static OptionDetail parseDelimitedFrom(
                InputStream input)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static OptionDetail parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * For a CodedInputStream the caller controls limits and position. Parsing stops at tag 0,
         * meaning the end of input or the stream's current limit.
         */
        public static OptionDetail parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static OptionDetail parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        /**
         * Equivalent to a fresh Builder, because toBuilder short-circuits for the default
         * instance.
         */
        public static Builder newBuilder() {
            return defaultInstance.toBuilder();
        }

        /**
         * Starts empty and merges prototype, so all of the prototype's non-empty fields and its
         * unknown fields are copied in. The builder then holds the same content as prototype.
         */
        public static Builder newBuilder(OptionDetail prototype) {
            return defaultInstance.toBuilder().mergeFrom(prototype);
        }

        /**
         * Returns the shared PARSER, the same object getParserForType returns.
         */
        public static Parser<OptionDetail> parser() {
            return PARSER;
        }

        @Override
        public Builder newBuilderForType() {
            return newBuilder();
        }

        /**
         * Skips the field-by-field merge for the default instance, whose fields are all empty and
         * would all be skipped by mergeFrom anyway.
         */
        @Override
        public Builder toBuilder() {
            if (this == defaultInstance) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        /**
         * Used by the library when this message sits inside another builder; changes to the child
         * builder notify that parent.
         */
        @Override
        protected Builder newBuilderForType(
                BuilderParent parent) {
            return new Builder(parent);
        }

        @Override
        public OptionDetail getDefaultInstanceForType() {
            return defaultInstance;
        }

        /**
         * Compares all forty-two fields as decoded strings, in field-number order. A field held as
         * a ByteString in one message and as a String in the other therefore still compares equal.
         * The getters called here may convert and cache a field's form as a side effect. Unknown
         * fields count too, so two messages with equal known fields but different unrecognised
         * tags are unequal.
         */
        @Override
        public boolean equals(final Object obj) {
            if (obj == this) {
                return true;
            }
            // Arguments that aren't OptionDetail go to the library's general message comparison.
            if (!(obj instanceof OptionDetail)) {
                return super.equals(obj);
            }
            OptionDetail other = (OptionDetail) obj;

            // Each step is guarded by result &&, so once one field differs, no later field is
            // decoded or compared.
            boolean result = true;
            result = result && getBizId()
                    .equals(other.getBizId());
            result = result && getOptionSymbol()
                    .equals(other.getOptionSymbol());
            result = result && getName()
                    .equals(other.getName());
            result = result && getExpirationDate()
                    .equals(other.getExpirationDate());
            result = result && getExpirationStyle()
                    .equals(other.getExpirationStyle());
            result = result && getType()
                    .equals(other.getType());
            result = result && getExchangeCode()
                    .equals(other.getExchangeCode());
            result = result && getCurrency()
                    .equals(other.getCurrency());
            result = result && getStrikePrice()
                    .equals(other.getStrikePrice());
            result = result && getSharePerContract()
                    .equals(other.getSharePerContract());
            result = result && getLastPrice()
                    .equals(other.getLastPrice());
            result = result && getChange()
                    .equals(other.getChange());
            result = result && getChangePercent()
                    .equals(other.getChangePercent());
            result = result && getOpen()
                    .equals(other.getOpen());
            result = result && getPreClose()
                    .equals(other.getPreClose());
            result = result && getHigh()
                    .equals(other.getHigh());
            result = result && getLow()
                    .equals(other.getLow());
            result = result && getVolume()
                    .equals(other.getVolume());
            result = result && getDte()
                    .equals(other.getDte());
            result = result && getBreakEven()
                    .equals(other.getBreakEven());
            result = result && getToBreakEven()
                    .equals(other.getToBreakEven());
            result = result && getOpenInterest()
                    .equals(other.getOpenInterest());
            result = result && getIntrinsicValue()
                    .equals(other.getIntrinsicValue());
            result = result && getTimeValue()
                    .equals(other.getTimeValue());
            result = result && getImpliedVolatility()
                    .equals(other.getImpliedVolatility());
            result = result && getDelta()
                    .equals(other.getDelta());
            result = result && getGamma()
                    .equals(other.getGamma());
            result = result && getTheta()
                    .equals(other.getTheta());
            result = result && getRho()
                    .equals(other.getRho());
            result = result && getVega()
                    .equals(other.getVega());
            result = result && getUpdateTime()
                    .equals(other.getUpdateTime());
            result = result && getUnderlying()
                    .equals(other.getUnderlying());
            result = result && getUnderlyingName()
                    .equals(other.getUnderlyingName());
            result = result && getUnderlyingNameCn()
                    .equals(other.getUnderlyingNameCn());
            result = result && getUnderlyingNameTw()
                    .equals(other.getUnderlyingNameTw());
            result = result && getUnderlyingLastPrice()
                    .equals(other.getUnderlyingLastPrice());
            result = result && getUnderlyingChange()
                    .equals(other.getUnderlyingChange());
            result = result && getUnderlyingChangePercent()
                    .equals(other.getUnderlyingChangePercent());
            result = result && getUnderlyingExchangeCode()
                    .equals(other.getUnderlyingExchangeCode());
            result = result && getUnderlyingType()
                    .equals(other.getUnderlyingType());
            result = result && getUnderlyingStockType()
                    .equals(other.getUnderlyingStockType());
            result = result && getTradingPeriod()
                    .equals(other.getTradingPeriod());
            // Compared last. UnknownFieldSet equality compares the stored field numbers and their
            // values.
            result = result && unknownFields.equals(other.unknownFields);
            return result;
        }

        /**
         * Returns field 1. After parsing, the field is already a String and comes straight back.
         * It holds a ByteString only after getBizIdBytes cached one or a builder stored bytes. In
         * that case the bytes are decoded once and the String is written back, so later calls skip
         * the decoding. The parser and setBizIdBytes both check for valid UTF-8 before storing.
         */
        public String getBizId() {
            Object ref = bizId_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                bizId_ = s;
                return s;
            }
        }

        /**
         * Mirror of getBizId: a String is encoded to UTF-8 once and the ByteString replaces it in
         * the field, so repeated calls reuse the same bytes. The field keeps whichever form was
         * produced last; both stand for the same text.
         */
        public ByteString
        getBizIdBytes() {
            Object ref = bizId_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                bizId_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 20, read the same way as getBizId. breakEven_ is volatile, so a String cached by
         * one thread's call is seen by other threads. Two threads decoding at once just store
         * equal Strings.
         */
        public String getBreakEven() {
            Object ref = breakEven_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                breakEven_ = s;
                return s;
            }
        }

        /**
         * Encodes once with copyFromUtf8 and keeps the ByteString. A later getBreakEven call
         * decodes it and swaps the String back in, so the stored form follows the last getter
         * used.
         */
        public ByteString
        getBreakEvenBytes() {
            Object ref = breakEven_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                breakEven_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 12. A value such as "-0.35" is returned exactly as received or set; nothing here
         * parses it as a number.
         */
        public String getChange() {
            Object ref = change_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                change_ = s;
                return s;
            }
        }

        /**
         * For "-0.35" this returns five bytes, one per ASCII character.
         */
        public ByteString
        getChangeBytes() {
            Object ref = change_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                change_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 13, returned as text. Any percent sign or scaling is whatever the sender put in
         * the string.
         */
        public String getChangePercent() {
            Object ref = changePercent_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                changePercent_ = s;
                return s;
            }
        }

        public ByteString
        getChangePercentBytes() {
            Object ref = changePercent_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                changePercent_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 8. Never null: an absent field reads as the empty string set by the constructors.
         */
        public String getCurrency() {
            Object ref = currency_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                currency_ = s;
                return s;
            }
        }

        /**
         * An empty field yields an empty ByteString, which the caching then stores in place of the
         * empty String.
         */
        public ByteString
        getCurrencyBytes() {
            Object ref = currency_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                currency_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 26, tag 210. Each stored ByteString is decoded at most once; the String form then
         * stays until a Bytes getter runs again.
         */
        public String getDelta() {
            Object ref = delta_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                delta_ = s;
                return s;
            }
        }

        public ByteString
        getDeltaBytes() {
            Object ref = delta_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                delta_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 19, tag 154, returned as the text received with no conversion to a number.
         */
        public String getDte() {
            Object ref = dte_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                dte_ = s;
                return s;
            }
        }

        public ByteString
        getDteBytes() {
            Object ref = dte_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                dte_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 7, tag 58, a single-byte tag. A two-character value therefore adds 1 + 1 + 2 = 4
         * bytes to the serialised size.
         */
        public String getExchangeCode() {
            Object ref = exchangeCode_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                exchangeCode_ = s;
                return s;
            }
        }

        public ByteString
        getExchangeCodeBytes() {
            Object ref = exchangeCode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                exchangeCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 4. The string isn't parsed as a date here, so its format is whatever the producer
         * used.
         */
        public String getExpirationDate() {
            Object ref = expirationDate_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                expirationDate_ = s;
                return s;
            }
        }

        public ByteString
        getExpirationDateBytes() {
            Object ref = expirationDate_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                expirationDate_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 5, tag 42. Empty when the sender left it out or sent it empty; the two cases can't
         * be told apart.
         */
        public String getExpirationStyle() {
            Object ref = expirationStyle_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                expirationStyle_ = s;
                return s;
            }
        }

        public ByteString
        getExpirationStyleBytes() {
            Object ref = expirationStyle_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                expirationStyle_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 27, tag 218. Like every getter in this class, it never returns null.
         */
        public String getGamma() {
            Object ref = gamma_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                gamma_ = s;
                return s;
            }
        }

        public ByteString
        getGammaBytes() {
            Object ref = gamma_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                gamma_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 16, the first field with a two-byte tag (130). A value of "101.25" adds 2 + 1 + 6
         * = 9 bytes when written.
         */
        public String getHigh() {
            Object ref = high_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                high_ = s;
                return s;
            }
        }

        public ByteString
        getHighBytes() {
            Object ref = high_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                high_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 25, tag 202, returned as stored text.
         */
        public String getImpliedVolatility() {
            Object ref = impliedVolatility_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                impliedVolatility_ = s;
                return s;
            }
        }

        public ByteString
        getImpliedVolatilityBytes() {
            Object ref = impliedVolatility_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                impliedVolatility_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 23, tag 186. If the ByteString form was cached, this call decodes it and replaces
         * it with the String.
         */
        public String getIntrinsicValue() {
            Object ref = intrinsicValue_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                intrinsicValue_ = s;
                return s;
            }
        }

        public ByteString
        getIntrinsicValueBytes() {
            Object ref = intrinsicValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                intrinsicValue_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 11, tag 90. A value of "12.5" costs 1 + 1 + 4 = 6 bytes in the serialised form.
         */
        public String getLastPrice() {
            Object ref = lastPrice_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                lastPrice_ = s;
                return s;
            }
        }

        /**
         * Returns the UTF-8 bytes that writeTo puts after the tag and length. Repeated calls
         * return the same cached ByteString object until getLastPrice swaps the String back in.
         */
        public ByteString
        getLastPriceBytes() {
            Object ref = lastPrice_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                lastPrice_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 17, tag 138, two tag bytes on the wire (0x8A 0x01).
         */
        public String getLow() {
            Object ref = low_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                low_ = s;
                return s;
            }
        }

        public ByteString
        getLowBytes() {
            Object ref = low_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                low_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 3. A name longer than 127 UTF-8 bytes needs a two-byte length, so a 200-byte name
         * adds 1 + 2 + 200 = 203 bytes.
         */
        public String getName() {
            Object ref = name_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                name_ = s;
                return s;
            }
        }

        public ByteString
        getNameBytes() {
            Object ref = name_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                name_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 14, tag 114, still a one-byte tag.
         */
        public String getOpen() {
            Object ref = open_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                open_ = s;
                return s;
            }
        }

        public ByteString
        getOpenBytes() {
            Object ref = open_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                open_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 22, tag 178.
         */
        public String getOpenInterest() {
            Object ref = openInterest_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                openInterest_ = s;
                return s;
            }
        }

        public ByteString
        getOpenInterestBytes() {
            Object ref = openInterest_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                openInterest_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 2, tag 18. Two messages that differ only in this field are unequal, since equals
         * compares every field.
         */
        public String getOptionSymbol() {
            Object ref = optionSymbol_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                optionSymbol_ = s;
                return s;
            }
        }

        public ByteString
        getOptionSymbolBytes() {
            Object ref = optionSymbol_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                optionSymbol_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Same PARSER as parser(); the library uses it for parsing calls made through the Message
         * interface.
         */
        @Override
        public Parser<OptionDetail> getParserForType() {
            return PARSER;
        }

        /**
         * Field 15, tag 122, the last field with a one-byte tag.
         */
        public String getPreClose() {
            Object ref = preClose_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                preClose_ = s;
                return s;
            }
        }

        public ByteString
        getPreCloseBytes() {
            Object ref = preClose_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                preClose_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 29, tag 234.
         */
        public String getRho() {
            Object ref = rho_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                rho_ = s;
                return s;
            }
        }

        public ByteString
        getRhoBytes() {
            Object ref = rho_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                rho_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Returns the exact number of bytes writeTo will produce, computed once and cached in
         * memoizedSize, where −1 means not yet computed. Each non-empty field contributes its tag
         * bytes, a varint length and its UTF-8 bytes. For example, bizId "ABC" adds 1 + 1 + 3 = 5,
         * but high "ABC" adds 2 + 1 + 3 = 6 because tag 130 needs two bytes. The conditions here
         * must match writeTo exactly, or length prefixes written from this size would be wrong.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSize;
            // Nothing in this class resets the cached size. It stays correct because a built
            // message's field text never changes, only its String or ByteString form.
            if (size != -1) {
                return size;
            }

            size = 0;
            // isStringEmpty accepts either form of the field, so an empty String and an empty
            // ByteString are both skipped. A field set to "" therefore costs zero bytes and is
            // indistinguishable from an unset one after a round trip.
            if (!isStringEmpty(bizId_)) {
                // computeStringSize takes the field as an Object and sizes a String by its UTF-8
                // length, not its char count, so "é" counts as 2 bytes.
                size += GeneratedMessageV3.computeStringSize(1, bizId_);
            }
            if (!isStringEmpty(optionSymbol_)) {
                size += GeneratedMessageV3.computeStringSize(2, optionSymbol_);
            }
            if (!isStringEmpty(name_)) {
                size += GeneratedMessageV3.computeStringSize(3, name_);
            }
            if (!isStringEmpty(expirationDate_)) {
                size += GeneratedMessageV3.computeStringSize(4, expirationDate_);
            }
            if (!isStringEmpty(expirationStyle_)) {
                size += GeneratedMessageV3.computeStringSize(5, expirationStyle_);
            }
            if (!isStringEmpty(type_)) {
                size += GeneratedMessageV3.computeStringSize(6, type_);
            }
            if (!isStringEmpty(exchangeCode_)) {
                size += GeneratedMessageV3.computeStringSize(7, exchangeCode_);
            }
            if (!isStringEmpty(currency_)) {
                size += GeneratedMessageV3.computeStringSize(8, currency_);
            }
            if (!isStringEmpty(strikePrice_)) {
                size += GeneratedMessageV3.computeStringSize(9, strikePrice_);
            }
            if (!isStringEmpty(sharePerContract_)) {
                size += GeneratedMessageV3.computeStringSize(10, sharePerContract_);
            }
            if (!isStringEmpty(lastPrice_)) {
                size += GeneratedMessageV3.computeStringSize(11, lastPrice_);
            }
            if (!isStringEmpty(change_)) {
                size += GeneratedMessageV3.computeStringSize(12, change_);
            }
            if (!isStringEmpty(changePercent_)) {
                size += GeneratedMessageV3.computeStringSize(13, changePercent_);
            }
            if (!isStringEmpty(open_)) {
                size += GeneratedMessageV3.computeStringSize(14, open_);
            }
            if (!isStringEmpty(preClose_)) {
                size += GeneratedMessageV3.computeStringSize(15, preClose_);
            }
            if (!isStringEmpty(high_)) {
                size += GeneratedMessageV3.computeStringSize(16, high_);
            }
            if (!isStringEmpty(low_)) {
                size += GeneratedMessageV3.computeStringSize(17, low_);
            }
            if (!isStringEmpty(volume_)) {
                size += GeneratedMessageV3.computeStringSize(18, volume_);
            }
            if (!isStringEmpty(dte_)) {
                size += GeneratedMessageV3.computeStringSize(19, dte_);
            }
            // From field 16 onward each tag costs two bytes, as with field 20 here (tag 162).
            if (!isStringEmpty(breakEven_)) {
                size += GeneratedMessageV3.computeStringSize(20, breakEven_);
            }
            if (!isStringEmpty(toBreakEven_)) {
                size += GeneratedMessageV3.computeStringSize(21, toBreakEven_);
            }
            if (!isStringEmpty(openInterest_)) {
                size += GeneratedMessageV3.computeStringSize(22, openInterest_);
            }
            if (!isStringEmpty(intrinsicValue_)) {
                size += GeneratedMessageV3.computeStringSize(23, intrinsicValue_);
            }
            if (!isStringEmpty(timeValue_)) {
                size += GeneratedMessageV3.computeStringSize(24, timeValue_);
            }
            if (!isStringEmpty(impliedVolatility_)) {
                size += GeneratedMessageV3.computeStringSize(25, impliedVolatility_);
            }
            if (!isStringEmpty(delta_)) {
                size += GeneratedMessageV3.computeStringSize(26, delta_);
            }
            if (!isStringEmpty(gamma_)) {
                size += GeneratedMessageV3.computeStringSize(27, gamma_);
            }
            if (!isStringEmpty(theta_)) {
                size += GeneratedMessageV3.computeStringSize(28, theta_);
            }
            if (!isStringEmpty(rho_)) {
                size += GeneratedMessageV3.computeStringSize(29, rho_);
            }
            if (!isStringEmpty(vega_)) {
                size += GeneratedMessageV3.computeStringSize(30, vega_);
            }
            if (!isStringEmpty(updateTime_)) {
                size += GeneratedMessageV3.computeStringSize(31, updateTime_);
            }
            if (!isStringEmpty(underlying_)) {
                size += GeneratedMessageV3.computeStringSize(32, underlying_);
            }
            if (!isStringEmpty(underlyingName_)) {
                size += GeneratedMessageV3.computeStringSize(33, underlyingName_);
            }
            // Lengths are in UTF-8 bytes. A four-character CJK name is 12 bytes, so with tag 274
            // this field adds 2 + 1 + 12 = 15.
            if (!isStringEmpty(underlyingNameCn_)) {
                size += GeneratedMessageV3.computeStringSize(34, underlyingNameCn_);
            }
            if (!isStringEmpty(underlyingNameTw_)) {
                size += GeneratedMessageV3.computeStringSize(35, underlyingNameTw_);
            }
            if (!isStringEmpty(underlyingLastPrice_)) {
                size += GeneratedMessageV3.computeStringSize(36, underlyingLastPrice_);
            }
            if (!isStringEmpty(underlyingChange_)) {
                size += GeneratedMessageV3.computeStringSize(37, underlyingChange_);
            }
            if (!isStringEmpty(underlyingChangePercent_)) {
                size += GeneratedMessageV3.computeStringSize(38, underlyingChangePercent_);
            }
            if (!isStringEmpty(underlyingExchangeCode_)) {
                size += GeneratedMessageV3.computeStringSize(39, underlyingExchangeCode_);
            }
            if (!isStringEmpty(underlyingType_)) {
                size += GeneratedMessageV3.computeStringSize(40, underlyingType_);
            }
            if (!isStringEmpty(underlyingStockType_)) {
                size += GeneratedMessageV3.computeStringSize(41, underlyingStockType_);
            }
            // Field 42 is the last known field, matching the order writeTo uses.
            if (!isStringEmpty(tradingPeriod_)) {
                size += GeneratedMessageV3.computeStringSize(42, tradingPeriod_);
            }
            // Unknown fields kept from parsing are counted too, since writeTo appends them
            // unchanged.
            size += unknownFields.getSerializedSize();
            // Cached for later calls and for the library's toByteArray, which sizes its buffer
            // from this value.
            memoizedSize = size;
            return size;
        }

        /**
         * Field 10, tag 82. A value like "100" is text, not an int, so callers must parse it
         * themselves.
         */
        public String getSharePerContract() {
            Object ref = sharePerContract_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                sharePerContract_ = s;
                return s;
            }
        }

        public ByteString
        getSharePerContractBytes() {
            Object ref = sharePerContract_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                sharePerContract_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 9, tag 74. Text keeps trailing zeros, so "150.00" and "150" are different values
         * to equals and hashCode.
         */
        public String getStrikePrice() {
            Object ref = strikePrice_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                strikePrice_ = s;
                return s;
            }
        }

        public ByteString
        getStrikePriceBytes() {
            Object ref = strikePrice_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                strikePrice_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 28, tag 226.
         */
        public String getTheta() {
            Object ref = theta_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                theta_ = s;
                return s;
            }
        }

        public ByteString
        getThetaBytes() {
            Object ref = theta_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                theta_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 24, tag 194.
         */
        public String getTimeValue() {
            Object ref = timeValue_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                timeValue_ = s;
                return s;
            }
        }

        public ByteString
        getTimeValueBytes() {
            Object ref = timeValue_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                timeValue_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 21, tag 170, a separate field from breakEven's field 20.
         */
        public String getToBreakEven() {
            Object ref = toBreakEven_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                toBreakEven_ = s;
                return s;
            }
        }

        public ByteString
        getToBreakEvenBytes() {
            Object ref = toBreakEven_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                toBreakEven_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 42, tag 338, the highest in use; its two tag bytes are 0xD2 0x02.
         */
        public String getTradingPeriod() {
            Object ref = tradingPeriod_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                tradingPeriod_ = s;
                return s;
            }
        }

        /**
         * After this call the field holds a ByteString, and writeTo writes it without re-encoding.
         */
        public ByteString
        getTradingPeriodBytes() {
            Object ref = tradingPeriod_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                tradingPeriod_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 6, tag 50. It holds free text rather than an enum, so any value the sender chose
         * is accepted.
         */
        public String getType() {
            Object ref = type_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                type_ = s;
                return s;
            }
        }

        public ByteString
        getTypeBytes() {
            Object ref = type_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                type_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 32, tag 258 (0x82 0x02 on the wire).
         */
        public String getUnderlying() {
            Object ref = underlying_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlying_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingBytes() {
            Object ref = underlying_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlying_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 37, tag 298.
         */
        public String getUnderlyingChange() {
            Object ref = underlyingChange_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingChange_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingChangeBytes() {
            Object ref = underlyingChange_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingChange_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 38, tag 306.
         */
        public String getUnderlyingChangePercent() {
            Object ref = underlyingChangePercent_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingChangePercent_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingChangePercentBytes() {
            Object ref = underlyingChangePercent_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingChangePercent_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 39, tag 314, independent of exchangeCode in field 7.
         */
        public String getUnderlyingExchangeCode() {
            Object ref = underlyingExchangeCode_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingExchangeCode_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingExchangeCodeBytes() {
            Object ref = underlyingExchangeCode_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingExchangeCode_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 36, tag 290.
         */
        public String getUnderlyingLastPrice() {
            Object ref = underlyingLastPrice_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingLastPrice_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingLastPriceBytes() {
            Object ref = underlyingLastPrice_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingLastPrice_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 33, tag 266.
         */
        public String getUnderlyingName() {
            Object ref = underlyingName_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingName_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingNameBytes() {
            Object ref = underlyingName_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingName_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 34, tag 274. Decoding is UTF-8, so CJK characters stored as three bytes each come
         * back as one char each. A four-character value is 12 bytes from getUnderlyingNameCnBytes
         * but has length 4 here.
         */
        public String getUnderlyingNameCn() {
            Object ref = underlyingNameCn_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingNameCn_ = s;
                return s;
            }
        }

        /**
         * copyFromUtf8 produces the byte form; a value of two CJK characters gives a 6-byte
         * ByteString.
         */
        public ByteString
        getUnderlyingNameCnBytes() {
            Object ref = underlyingNameCn_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingNameCn_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 35, tag 282, with the same UTF-8 handling as the other name fields.
         */
        public String getUnderlyingNameTw() {
            Object ref = underlyingNameTw_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingNameTw_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingNameTwBytes() {
            Object ref = underlyingNameTw_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingNameTw_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 41, tag 330.
         */
        public String getUnderlyingStockType() {
            Object ref = underlyingStockType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingStockType_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingStockTypeBytes() {
            Object ref = underlyingStockType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingStockType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 40, tag 322.
         */
        public String getUnderlyingType() {
            Object ref = underlyingType_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                underlyingType_ = s;
                return s;
            }
        }

        public ByteString
        getUnderlyingTypeBytes() {
            Object ref = underlyingType_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                underlyingType_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Holds the unknown fields kept during parsing, or those the builder carried for a built
         * message. writeTo, getSerializedSize, equals and hashCode all include them.
         */
        @Override
        public final UnknownFieldSet getUnknownFields() {
            return unknownFields;
        }

        /**
         * Field 31, tag 250 (0xFA 0x01). The time is kept as the string sent, with no parsing or
         * time zone handling here.
         */
        public String getUpdateTime() {
            Object ref = updateTime_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                updateTime_ = s;
                return s;
            }
        }

        public ByteString
        getUpdateTimeBytes() {
            Object ref = updateTime_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                updateTime_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 30, tag 242.
         */
        public String getVega() {
            Object ref = vega_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                vega_ = s;
                return s;
            }
        }

        public ByteString
        getVegaBytes() {
            Object ref = vega_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                vega_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Field 18, tag 146. Being text, a value such as "1,200" is returned exactly as stored.
         */
        public String getVolume() {
            Object ref = volume_;
            if (ref instanceof String) {
                return (String) ref;
            } else {
                ByteString bs =
                        (ByteString) ref;
                String s = bs.toStringUtf8();
                volume_ = s;
                return s;
            }
        }

        public ByteString
        getVolumeBytes() {
            Object ref = volume_;
            if (ref instanceof String) {
                ByteString b = ByteString.copyFromUtf8(
                        (String) ref);
                volume_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }

        /**
         * Memoised in memoizedHashCode, where 0 means not computed; a hash that truly comes out as
         * 0 is recomputed on each call but stays correct. The hash mixes in the descriptor, then
         * each field's number and string hash, then the unknown fields. All of this is int
         * arithmetic that wraps silently on overflow.
         */
        @Override
        public int hashCode() {
            if (memoizedHashCode != 0) {
                return memoizedHashCode;
            }
            // The seed 41 and multipliers 19, 37, 53 and 29 only spread the bits; changing them
            // alters hash values but not equality. For an all-empty message the steps run 19 × 41
            // + descriptor hash, then 37 × that + 1, then 53 × that + 0, since "".hashCode() is 0.
            int hash = 41;
            hash = (19 * hash) + getDescriptor().hashCode();
            // Field numbers are mixed in even for empty fields, so every message goes through all
            // 42 steps.
            hash = (37 * hash) + 1;
            hash = (53 * hash) + getBizId().hashCode();
            hash = (37 * hash) + 2;
            hash = (53 * hash) + getOptionSymbol().hashCode();
            hash = (37 * hash) + 3;
            hash = (53 * hash) + getName().hashCode();
            hash = (37 * hash) + 4;
            hash = (53 * hash) + getExpirationDate().hashCode();
            hash = (37 * hash) + 5;
            hash = (53 * hash) + getExpirationStyle().hashCode();
            hash = (37 * hash) + 6;
            hash = (53 * hash) + getType().hashCode();
            hash = (37 * hash) + 7;
            hash = (53 * hash) + getExchangeCode().hashCode();
            hash = (37 * hash) + 8;
            hash = (53 * hash) + getCurrency().hashCode();
            hash = (37 * hash) + 9;
            hash = (53 * hash) + getStrikePrice().hashCode();
            hash = (37 * hash) + 10;
            hash = (53 * hash) + getSharePerContract().hashCode();
            hash = (37 * hash) + 11;
            hash = (53 * hash) + getLastPrice().hashCode();
            hash = (37 * hash) + 12;
            hash = (53 * hash) + getChange().hashCode();
            hash = (37 * hash) + 13;
            hash = (53 * hash) + getChangePercent().hashCode();
            hash = (37 * hash) + 14;
            hash = (53 * hash) + getOpen().hashCode();
            hash = (37 * hash) + 15;
            hash = (53 * hash) + getPreClose().hashCode();
            hash = (37 * hash) + 16;
            hash = (53 * hash) + getHigh().hashCode();
            hash = (37 * hash) + 17;
            hash = (53 * hash) + getLow().hashCode();
            hash = (37 * hash) + 18;
            hash = (53 * hash) + getVolume().hashCode();
            hash = (37 * hash) + 19;
            hash = (53 * hash) + getDte().hashCode();
            hash = (37 * hash) + 20;
            hash = (53 * hash) + getBreakEven().hashCode();
            hash = (37 * hash) + 21;
            hash = (53 * hash) + getToBreakEven().hashCode();
            hash = (37 * hash) + 22;
            hash = (53 * hash) + getOpenInterest().hashCode();
            hash = (37 * hash) + 23;
            hash = (53 * hash) + getIntrinsicValue().hashCode();
            hash = (37 * hash) + 24;
            hash = (53 * hash) + getTimeValue().hashCode();
            hash = (37 * hash) + 25;
            hash = (53 * hash) + getImpliedVolatility().hashCode();
            hash = (37 * hash) + 26;
            hash = (53 * hash) + getDelta().hashCode();
            hash = (37 * hash) + 27;
            hash = (53 * hash) + getGamma().hashCode();
            hash = (37 * hash) + 28;
            hash = (53 * hash) + getTheta().hashCode();
            hash = (37 * hash) + 29;
            hash = (53 * hash) + getRho().hashCode();
            hash = (37 * hash) + 30;
            hash = (53 * hash) + getVega().hashCode();
            hash = (37 * hash) + 31;
            hash = (53 * hash) + getUpdateTime().hashCode();
            hash = (37 * hash) + 32;
            hash = (53 * hash) + getUnderlying().hashCode();
            hash = (37 * hash) + 33;
            hash = (53 * hash) + getUnderlyingName().hashCode();
            hash = (37 * hash) + 34;
            hash = (53 * hash) + getUnderlyingNameCn().hashCode();
            hash = (37 * hash) + 35;
            hash = (53 * hash) + getUnderlyingNameTw().hashCode();
            hash = (37 * hash) + 36;
            hash = (53 * hash) + getUnderlyingLastPrice().hashCode();
            hash = (37 * hash) + 37;
            hash = (53 * hash) + getUnderlyingChange().hashCode();
            hash = (37 * hash) + 38;
            hash = (53 * hash) + getUnderlyingChangePercent().hashCode();
            hash = (37 * hash) + 39;
            hash = (53 * hash) + getUnderlyingExchangeCode().hashCode();
            hash = (37 * hash) + 40;
            hash = (53 * hash) + getUnderlyingType().hashCode();
            hash = (37 * hash) + 41;
            hash = (53 * hash) + getUnderlyingStockType().hashCode();
            hash = (37 * hash) + 42;
            hash = (53 * hash) + getTradingPeriod().hashCode();
            // Unknown fields count here as they do in equals, so equal messages always have equal
            // hashes.
            hash = (29 * hash) + unknownFields.hashCode();
            memoizedHashCode = hash;
            return hash;
        }

        /**
         * Binds the reflection accessor table to OptionDetail and Builder on first use. The
         * library finds the getX, setX and clearX methods by the camel-case names listed in the
         * outer static block. Renaming an accessor without updating that list breaks reflective
         * access.
         */
        @Override
        protected GeneratedMessageV3.FieldAccessorTable
        internalGetFieldAccessorTable() {
            return OptionDetailProto.fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            OptionDetail.class, Builder.class);
        }

        /**
         * Memoised in memoizedIsInitialized: 1 means yes, 0 means no, −1 means not checked yet.
         * Nothing in this class stores 0, so the first call stores 1 and every call returns true.
         */
        @Override
        public final boolean isInitialized() {
            byte isInitialized = memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }

            memoizedIsInitialized = 1;
            return true;
        }

        /**
         * The library uses this to create a fresh empty instance; it runs the no-argument
         * constructor, so all fields start empty.
         */
        @Override
        protected Object newInstance(
                UnusedPrivateParameter unused) {
            return new OptionDetail();
        }

        /**
         * Writes non-empty fields in ascending field-number order, then the preserved unknown
         * fields. The library's toByteArray sizes its buffer from getSerializedSize before calling
         * this, so the skip conditions here must match those there.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // writeString takes the field as an Object and writes a String or a ByteString as it
            // finds it, without converting the stored field.
            if (!isStringEmpty(bizId_)) {
                // For bizId "ABC" this emits 0x0A 0x03 0x41 0x42 0x43: tag 10, length 3, then the
                // bytes.
                GeneratedMessageV3.writeString(output, 1, bizId_);
            }
            if (!isStringEmpty(optionSymbol_)) {
                GeneratedMessageV3.writeString(output, 2, optionSymbol_);
            }
            if (!isStringEmpty(name_)) {
                GeneratedMessageV3.writeString(output, 3, name_);
            }
            if (!isStringEmpty(expirationDate_)) {
                GeneratedMessageV3.writeString(output, 4, expirationDate_);
            }
            if (!isStringEmpty(expirationStyle_)) {
                GeneratedMessageV3.writeString(output, 5, expirationStyle_);
            }
            if (!isStringEmpty(type_)) {
                GeneratedMessageV3.writeString(output, 6, type_);
            }
            if (!isStringEmpty(exchangeCode_)) {
                GeneratedMessageV3.writeString(output, 7, exchangeCode_);
            }
            if (!isStringEmpty(currency_)) {
                GeneratedMessageV3.writeString(output, 8, currency_);
            }
            if (!isStringEmpty(strikePrice_)) {
                GeneratedMessageV3.writeString(output, 9, strikePrice_);
            }
            if (!isStringEmpty(sharePerContract_)) {
                GeneratedMessageV3.writeString(output, 10, sharePerContract_);
            }
            if (!isStringEmpty(lastPrice_)) {
                GeneratedMessageV3.writeString(output, 11, lastPrice_);
            }
            if (!isStringEmpty(change_)) {
                GeneratedMessageV3.writeString(output, 12, change_);
            }
            if (!isStringEmpty(changePercent_)) {
                GeneratedMessageV3.writeString(output, 13, changePercent_);
            }
            if (!isStringEmpty(open_)) {
                GeneratedMessageV3.writeString(output, 14, open_);
            }
            if (!isStringEmpty(preClose_)) {
                GeneratedMessageV3.writeString(output, 15, preClose_);
            }
            if (!isStringEmpty(high_)) {
                // Tag 130 goes out as 0x82 0x01, followed by the length and the bytes.
                GeneratedMessageV3.writeString(output, 16, high_);
            }
            if (!isStringEmpty(low_)) {
                GeneratedMessageV3.writeString(output, 17, low_);
            }
            if (!isStringEmpty(volume_)) {
                GeneratedMessageV3.writeString(output, 18, volume_);
            }
            if (!isStringEmpty(dte_)) {
                GeneratedMessageV3.writeString(output, 19, dte_);
            }
            if (!isStringEmpty(breakEven_)) {
                GeneratedMessageV3.writeString(output, 20, breakEven_);
            }
            if (!isStringEmpty(toBreakEven_)) {
                GeneratedMessageV3.writeString(output, 21, toBreakEven_);
            }
            if (!isStringEmpty(openInterest_)) {
                GeneratedMessageV3.writeString(output, 22, openInterest_);
            }
            if (!isStringEmpty(intrinsicValue_)) {
                GeneratedMessageV3.writeString(output, 23, intrinsicValue_);
            }
            if (!isStringEmpty(timeValue_)) {
                GeneratedMessageV3.writeString(output, 24, timeValue_);
            }
            if (!isStringEmpty(impliedVolatility_)) {
                GeneratedMessageV3.writeString(output, 25, impliedVolatility_);
            }
            if (!isStringEmpty(delta_)) {
                GeneratedMessageV3.writeString(output, 26, delta_);
            }
            if (!isStringEmpty(gamma_)) {
                GeneratedMessageV3.writeString(output, 27, gamma_);
            }
            if (!isStringEmpty(theta_)) {
                GeneratedMessageV3.writeString(output, 28, theta_);
            }
            if (!isStringEmpty(rho_)) {
                GeneratedMessageV3.writeString(output, 29, rho_);
            }
            if (!isStringEmpty(vega_)) {
                GeneratedMessageV3.writeString(output, 30, vega_);
            }
            if (!isStringEmpty(updateTime_)) {
                GeneratedMessageV3.writeString(output, 31, updateTime_);
            }
            if (!isStringEmpty(underlying_)) {
                GeneratedMessageV3.writeString(output, 32, underlying_);
            }
            if (!isStringEmpty(underlyingName_)) {
                GeneratedMessageV3.writeString(output, 33, underlyingName_);
            }
            if (!isStringEmpty(underlyingNameCn_)) {
                GeneratedMessageV3.writeString(output, 34, underlyingNameCn_);
            }
            if (!isStringEmpty(underlyingNameTw_)) {
                GeneratedMessageV3.writeString(output, 35, underlyingNameTw_);
            }
            if (!isStringEmpty(underlyingLastPrice_)) {
                GeneratedMessageV3.writeString(output, 36, underlyingLastPrice_);
            }
            if (!isStringEmpty(underlyingChange_)) {
                GeneratedMessageV3.writeString(output, 37, underlyingChange_);
            }
            if (!isStringEmpty(underlyingChangePercent_)) {
                GeneratedMessageV3.writeString(output, 38, underlyingChangePercent_);
            }
            if (!isStringEmpty(underlyingExchangeCode_)) {
                GeneratedMessageV3.writeString(output, 39, underlyingExchangeCode_);
            }
            if (!isStringEmpty(underlyingType_)) {
                GeneratedMessageV3.writeString(output, 40, underlyingType_);
            }
            if (!isStringEmpty(underlyingStockType_)) {
                GeneratedMessageV3.writeString(output, 41, underlyingStockType_);
            }
            if (!isStringEmpty(tradingPeriod_)) {
                // Highest known field; no known field is written after it.
                GeneratedMessageV3.writeString(output, 42, tradingPeriod_);
            }
            // Unknown fields go last. A message parsed with tags this class doesn't know
            // re-serialises those tags after all known fields, wherever they first appeared.
            unknownFields.writeTo(output);
        }

        // Each field holds either a String or a ByteString; accessors convert lazily and cache the result.
        private volatile Object bizId_;
        /**
         * volatile makes a cached String or ByteString written by one thread's getter visible to
         * other threads. Two threads converting at once simply store equal values.
         */
        private volatile Object optionSymbol_;
        private volatile Object name_;
        private volatile Object expirationDate_;
        private volatile Object expirationStyle_;
        private volatile Object type_;
        private volatile Object exchangeCode_;
        private volatile Object currency_;
        private volatile Object strikePrice_;
        private volatile Object sharePerContract_;
        private volatile Object lastPrice_;
        private volatile Object change_;
        private volatile Object changePercent_;
        private volatile Object open_;
        private volatile Object preClose_;
        private volatile Object high_;
        private volatile Object low_;
        private volatile Object volume_;
        private volatile Object dte_;
        private volatile Object breakEven_;
        private volatile Object toBreakEven_;
        private volatile Object openInterest_;
        private volatile Object intrinsicValue_;
        private volatile Object timeValue_;
        private volatile Object impliedVolatility_;
        private volatile Object delta_;
        private volatile Object gamma_;
        private volatile Object theta_;
        private volatile Object rho_;
        private volatile Object vega_;
        private volatile Object updateTime_;
        private volatile Object underlying_;
        private volatile Object underlyingName_;
        private volatile Object underlyingNameCn_;
        private volatile Object underlyingNameTw_;
        private volatile Object underlyingLastPrice_;
        private volatile Object underlyingChange_;
        private volatile Object underlyingChangePercent_;
        private volatile Object underlyingExchangeCode_;
        private volatile Object underlyingType_;
        private volatile Object underlyingStockType_;
        /**
         * Last of the forty-two fields. The order of these declarations has no effect, since
         * writeTo alone fixes the serialisation order.
         */
        private volatile Object tradingPeriod_;
        /**
         * Starts at −1 (not checked); isInitialized changes it to 1 on its first call.
         */
        private byte memoizedIsInitialized = -1;

        /**
         * Mutable counterpart of OptionDetail. Setters and merges change its fields, and build or
         * buildPartial copy the current values into a new message; later builder changes leave
         * that message alone. Its fields are plain rather than volatile. Each starts as the empty
         * string, so a fresh builder builds a message equal to the default instance.
         */
        public static final class Builder extends
                GeneratedMessageV3.Builder<Builder> implements
                OptionDetailOrBuilder {
            /**
             * Each builder field holds a String or a ByteString, like the message's, with the same
             * lazy conversion in the getters below.
             */
            private Object bizId_ = "";

            private Object optionSymbol_ = "";

            private Object name_ = "";

            private Object expirationDate_ = "";

            private Object expirationStyle_ = "";

            private Object type_ = "";

            private Object exchangeCode_ = "";

            private Object currency_ = "";

            private Object strikePrice_ = "";

            private Object sharePerContract_ = "";

            private Object lastPrice_ = "";

            private Object change_ = "";

            private Object changePercent_ = "";

            private Object open_ = "";

            private Object preClose_ = "";

            private Object high_ = "";

            private Object low_ = "";

            private Object volume_ = "";

            private Object dte_ = "";

            private Object breakEven_ = "";

            private Object toBreakEven_ = "";

            private Object openInterest_ = "";

            private Object intrinsicValue_ = "";

            private Object timeValue_ = "";

            private Object impliedVolatility_ = "";

            private Object delta_ = "";

            private Object gamma_ = "";

            private Object theta_ = "";

            private Object rho_ = "";

            private Object vega_ = "";

            private Object updateTime_ = "";

            private Object underlying_ = "";

            private Object underlyingName_ = "";

            private Object underlyingNameCn_ = "";

            private Object underlyingNameTw_ = "";

            private Object underlyingLastPrice_ = "";

            private Object underlyingChange_ = "";

            private Object underlyingChangePercent_ = "";

            private Object underlyingExchangeCode_ = "";

            private Object underlyingType_ = "";

            private Object underlyingStockType_ = "";

            private Object tradingPeriod_ = "";

            /**
             * Reached from newBuilder through toBuilder. A builder made here has no parent to
             * notify.
             */
            private Builder() {
                maybeForceBuilderInitialization();
            }

            /**
             * Child-builder form: the onChanged calls made by the setters notify the parent, so a
             * containing builder learns that this part changed.
             */
            private Builder(
                    BuilderParent parent) {
                super(parent);
                maybeForceBuilderInitialization();
            }

            /**
             * Returns the same descriptor as OptionDetail.getDescriptor.
             */
            public static final Descriptors.Descriptor getDescriptor() {
                return OptionDetailProto.optionDetailDescriptor;
            }

            private void maybeForceBuilderInitialization() {
                if (GeneratedMessageV3
                        .alwaysUseFieldBuilders) {
                }
            }

            /**
             * This override, like setField, clearField, clearOneof, setRepeatedField and clone
             * below, only narrows the return type to Builder and passes straight to the library.
             * The library reaches the typed setters through the accessor table.
             */
            @Override
            public Builder addRepeatedField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.addRepeatedField(field, value);
            }

            /**
             * Gives the same result as buildPartial here. isInitialized returns true for every new
             * message, so newUninitializedMessageException is never reached.
             */
            @Override
            public OptionDetail build() {
                OptionDetail result = buildPartial();
                if (!result.isInitialized()) {
                    throw newUninitializedMessageException(result);
                }
                return result;
            }

            /**
             * Copies field references, not text. The shared objects are immutable Strings or
             * ByteStrings, so later builder edits reassign the builder's own fields without
             * touching the result. The unknown fields come across through the constructor's
             * super(builder).
             */
            @Override
            public OptionDetail buildPartial() {
                OptionDetail result = new OptionDetail(this);
                result.bizId_ = bizId_;
                result.optionSymbol_ = optionSymbol_;
                result.name_ = name_;
                result.expirationDate_ = expirationDate_;
                result.expirationStyle_ = expirationStyle_;
                result.type_ = type_;
                result.exchangeCode_ = exchangeCode_;
                result.currency_ = currency_;
                result.strikePrice_ = strikePrice_;
                result.sharePerContract_ = sharePerContract_;
                result.lastPrice_ = lastPrice_;
                result.change_ = change_;
                result.changePercent_ = changePercent_;
                result.open_ = open_;
                result.preClose_ = preClose_;
                result.high_ = high_;
                result.low_ = low_;
                result.volume_ = volume_;
                result.dte_ = dte_;
                result.breakEven_ = breakEven_;
                result.toBreakEven_ = toBreakEven_;
                result.openInterest_ = openInterest_;
                result.intrinsicValue_ = intrinsicValue_;
                result.timeValue_ = timeValue_;
                result.impliedVolatility_ = impliedVolatility_;
                result.delta_ = delta_;
                result.gamma_ = gamma_;
                result.theta_ = theta_;
                result.rho_ = rho_;
                result.vega_ = vega_;
                result.updateTime_ = updateTime_;
                result.underlying_ = underlying_;
                result.underlyingName_ = underlyingName_;
                result.underlyingNameCn_ = underlyingNameCn_;
                result.underlyingNameTw_ = underlyingNameTw_;
                result.underlyingLastPrice_ = underlyingLastPrice_;
                result.underlyingChange_ = underlyingChange_;
                result.underlyingChangePercent_ = underlyingChangePercent_;
                result.underlyingExchangeCode_ = underlyingExchangeCode_;
                result.underlyingType_ = underlyingType_;
                result.underlyingStockType_ = underlyingStockType_;
                result.tradingPeriod_ = tradingPeriod_;
                // onBuilt tells the library this builder produced a message; a child builder is
                // marked clean, so its next change notifies the parent again.
                onBuilt();
                return result;
            }

            /**
             * super.clear resets the unknown fields, then each known field goes back to the empty
             * string, leaving the builder equal to a fresh one.
             */
            @Override
            public Builder clear() {
                super.clear();
                bizId_ = "";

                optionSymbol_ = "";

                name_ = "";

                expirationDate_ = "";

                expirationStyle_ = "";

                type_ = "";

                exchangeCode_ = "";

                currency_ = "";

                strikePrice_ = "";

                sharePerContract_ = "";

                lastPrice_ = "";

                change_ = "";

                changePercent_ = "";

                open_ = "";

                preClose_ = "";

                high_ = "";

                low_ = "";

                volume_ = "";

                dte_ = "";

                breakEven_ = "";

                toBreakEven_ = "";

                openInterest_ = "";

                intrinsicValue_ = "";

                timeValue_ = "";

                impliedVolatility_ = "";

                delta_ = "";

                gamma_ = "";

                theta_ = "";

                rho_ = "";

                vega_ = "";

                updateTime_ = "";

                underlying_ = "";

                underlyingName_ = "";

                underlyingNameCn_ = "";

                underlyingNameTw_ = "";

                underlyingLastPrice_ = "";

                underlyingChange_ = "";

                underlyingChangePercent_ = "";

                underlyingExchangeCode_ = "";

                underlyingType_ = "";

                underlyingStockType_ = "";

                tradingPeriod_ = "";

                return this;
            }

            @Override
            public Builder clearField(
                    Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            @Override
            public Builder clearOneof(
                    Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            @Override
            public Builder setField(
                    Descriptors.FieldDescriptor field,
                    Object value) {
                return super.setField(field, value);
            }

            @Override
            public Builder setRepeatedField(
                    Descriptors.FieldDescriptor field,
                    int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            @Override
            public Builder clone() {
                return super.clone();
            }

            /**
             * The empty message, which the library uses as this type's prototype.
             */
            @Override
            public OptionDetail getDefaultInstanceForType() {
                return OptionDetail.getDefaultInstance();
            }

            @Override
            public final Descriptors.Descriptor
            getDescriptorForType() {
                return OptionDetailProto.optionDetailDescriptor;
            }

            /**
             * Same table as the message side. Both register OptionDetail and Builder, so
             * reflection works from either.
             */
            @Override
            protected FieldAccessorTable
            internalGetFieldAccessorTable() {
                return OptionDetailProto.fieldAccessorTable
                        .ensureFieldAccessorsInitialized(
                                OptionDetail.class, Builder.class);
            }

            /**
             * Returns true unconditionally, matching the message side, so build never refuses.
             */
            @Override
            public final boolean isInitialized() {
                return true;
            }

            /**
             * Typed fast path for OptionDetail. Any other Message goes to the library's reflective
             * merge, which rejects a message whose descriptor differs from this type's.
             */
            @Override
            public Builder mergeFrom(Message other) {
                if (other instanceof OptionDetail) {
                    return mergeFrom((OptionDetail) other);
                } else {
                    super.mergeFrom(other);
                    return this;
                }
            }

            /**
             * Only non-empty fields of other overwrite this builder, so an empty field never
             * clears a value here. Merging other{name=""} into a builder holding name "X" keeps
             * "X", while other{name="Y"} replaces it. The raw field object, String or ByteString,
             * is copied without conversion. The isEmpty checks go through other's getters and may
             * cache a decoded String in other.
             */
            public Builder mergeFrom(OptionDetail other) {
                // The default instance has only empty fields and no unknown fields, so merging it
                // would change nothing.
                if (other == OptionDetail.getDefaultInstance()) {
                    return this;
                }
                if (!other.getBizId().isEmpty()) {
                    bizId_ = other.bizId_;
                    onChanged();
                }
                if (!other.getOptionSymbol().isEmpty()) {
                    optionSymbol_ = other.optionSymbol_;
                    onChanged();
                }
                if (!other.getName().isEmpty()) {
                    name_ = other.name_;
                    onChanged();
                }
                if (!other.getExpirationDate().isEmpty()) {
                    expirationDate_ = other.expirationDate_;
                    onChanged();
                }
                if (!other.getExpirationStyle().isEmpty()) {
                    expirationStyle_ = other.expirationStyle_;
                    onChanged();
                }
                if (!other.getType().isEmpty()) {
                    type_ = other.type_;
                    onChanged();
                }
                if (!other.getExchangeCode().isEmpty()) {
                    exchangeCode_ = other.exchangeCode_;
                    onChanged();
                }
                if (!other.getCurrency().isEmpty()) {
                    currency_ = other.currency_;
                    onChanged();
                }
                if (!other.getStrikePrice().isEmpty()) {
                    strikePrice_ = other.strikePrice_;
                    onChanged();
                }
                if (!other.getSharePerContract().isEmpty()) {
                    sharePerContract_ = other.sharePerContract_;
                    onChanged();
                }
                if (!other.getLastPrice().isEmpty()) {
                    lastPrice_ = other.lastPrice_;
                    onChanged();
                }
                if (!other.getChange().isEmpty()) {
                    change_ = other.change_;
                    onChanged();
                }
                if (!other.getChangePercent().isEmpty()) {
                    changePercent_ = other.changePercent_;
                    onChanged();
                }
                if (!other.getOpen().isEmpty()) {
                    open_ = other.open_;
                    onChanged();
                }
                if (!other.getPreClose().isEmpty()) {
                    preClose_ = other.preClose_;
                    onChanged();
                }
                if (!other.getHigh().isEmpty()) {
                    high_ = other.high_;
                    onChanged();
                }
                if (!other.getLow().isEmpty()) {
                    low_ = other.low_;
                    onChanged();
                }
                if (!other.getVolume().isEmpty()) {
                    volume_ = other.volume_;
                    onChanged();
                }
                if (!other.getDte().isEmpty()) {
                    dte_ = other.dte_;
                    onChanged();
                }
                if (!other.getBreakEven().isEmpty()) {
                    breakEven_ = other.breakEven_;
                    onChanged();
                }
                if (!other.getToBreakEven().isEmpty()) {
                    toBreakEven_ = other.toBreakEven_;
                    onChanged();
                }
                if (!other.getOpenInterest().isEmpty()) {
                    openInterest_ = other.openInterest_;
                    onChanged();
                }
                if (!other.getIntrinsicValue().isEmpty()) {
                    intrinsicValue_ = other.intrinsicValue_;
                    onChanged();
                }
                if (!other.getTimeValue().isEmpty()) {
                    timeValue_ = other.timeValue_;
                    onChanged();
                }
                if (!other.getImpliedVolatility().isEmpty()) {
                    impliedVolatility_ = other.impliedVolatility_;
                    onChanged();
                }
                if (!other.getDelta().isEmpty()) {
                    delta_ = other.delta_;
                    onChanged();
                }
                if (!other.getGamma().isEmpty()) {
                    gamma_ = other.gamma_;
                    onChanged();
                }
                if (!other.getTheta().isEmpty()) {
                    theta_ = other.theta_;
                    onChanged();
                }
                if (!other.getRho().isEmpty()) {
                    rho_ = other.rho_;
                    onChanged();
                }
                if (!other.getVega().isEmpty()) {
                    vega_ = other.vega_;
                    onChanged();
                }
                if (!other.getUpdateTime().isEmpty()) {
                    updateTime_ = other.updateTime_;
                    onChanged();
                }
                if (!other.getUnderlying().isEmpty()) {
                    underlying_ = other.underlying_;
                    onChanged();
                }
                if (!other.getUnderlyingName().isEmpty()) {
                    underlyingName_ = other.underlyingName_;
                    onChanged();
                }
                if (!other.getUnderlyingNameCn().isEmpty()) {
                    underlyingNameCn_ = other.underlyingNameCn_;
                    onChanged();
                }
                if (!other.getUnderlyingNameTw().isEmpty()) {
                    underlyingNameTw_ = other.underlyingNameTw_;
                    onChanged();
                }
                if (!other.getUnderlyingLastPrice().isEmpty()) {
                    underlyingLastPrice_ = other.underlyingLastPrice_;
                    onChanged();
                }
                if (!other.getUnderlyingChange().isEmpty()) {
                    underlyingChange_ = other.underlyingChange_;
                    onChanged();
                }
                if (!other.getUnderlyingChangePercent().isEmpty()) {
                    underlyingChangePercent_ = other.underlyingChangePercent_;
                    onChanged();
                }
                if (!other.getUnderlyingExchangeCode().isEmpty()) {
                    underlyingExchangeCode_ = other.underlyingExchangeCode_;
                    onChanged();
                }
                if (!other.getUnderlyingType().isEmpty()) {
                    underlyingType_ = other.underlyingType_;
                    onChanged();
                }
                if (!other.getUnderlyingStockType().isEmpty()) {
                    underlyingStockType_ = other.underlyingStockType_;
                    onChanged();
                }
                if (!other.getTradingPeriod().isEmpty()) {
                    tradingPeriod_ = other.tradingPeriod_;
                    onChanged();
                }
                // Unknown fields from other are merged into this builder's set rather than
                // replacing it.
                mergeUnknownFields(other.unknownFields);
                // Called once more unconditionally, so a parent is notified even when other
                // contributed only unknown fields.
                onChanged();
                return this;
            }

            /**
             * Parses one complete message from input and merges it in, so the rules above apply:
             * fields present in the input win, and empty ones leave this builder unchanged.
             */
            @Override
            public Builder mergeFrom(
                    CodedInputStream input,
                    ExtensionRegistryLite extensionRegistry)
                    throws IOException {
                OptionDetail parsedMessage = null;
                try {
                    parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
                } catch (InvalidProtocolBufferException e) {
                    // Recovers the partial message attached by the parsing constructor so the
                    // finally block can merge what was read before the failure.
                    parsedMessage = (OptionDetail) e.getUnfinishedMessage();
                    // unwrapIOException rethrows the underlying IOException when the failure came
                    // from the stream; otherwise it rethrows the parse exception itself.
                    throw e.unwrapIOException();
                } finally {
                    // Null only when parsing threw before any message existed, for example on a
                    // null registry, so nothing is merged then.
                    if (parsedMessage != null) {
                        mergeFrom(parsedMessage);
                    }
                }
                return this;
            }

            @Override
            public final Builder mergeUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            @Override
            public final Builder setUnknownFields(
                    final UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            /**
             * Resets field 1 to the default instance's value, the empty string, so the next build
             * leaves tag 10 out of the output.
             */
            public Builder clearBizId() {

                bizId_ = getDefaultInstance().getBizId();
                onChanged();
                return this;
            }

            /**
             * Field 20 goes back to empty; the next build omits tag 162.
             */
            public Builder clearBreakEven() {

                breakEven_ = getDefaultInstance().getBreakEven();
                onChanged();
                return this;
            }

            /**
             * Field 12 goes back to empty; tag 98 is no longer written.
             */
            public Builder clearChange() {

                change_ = getDefaultInstance().getChange();
                onChanged();
                return this;
            }

            /**
             * Field 13 goes back to empty; tag 106 is no longer written.
             */
            public Builder clearChangePercent() {

                changePercent_ = getDefaultInstance().getChangePercent();
                onChanged();
                return this;
            }

            /**
             * Field 8 goes back to empty; getCurrency then returns "".
             */
            public Builder clearCurrency() {

                currency_ = getDefaultInstance().getCurrency();
                onChanged();
                return this;
            }

            /**
             * Field 26 goes back to empty, which saves its tag, length and text bytes on the next
             * write.
             */
            public Builder clearDelta() {

                delta_ = getDefaultInstance().getDelta();
                onChanged();
                return this;
            }

            /**
             * Field 19 goes back to empty; tag 154 is dropped from the output.
             */
            public Builder clearDte() {

                dte_ = getDefaultInstance().getDte();
                onChanged();
                return this;
            }

            /**
             * Field 7 goes back to empty; tag 58 is dropped from the output.
             */
            public Builder clearExchangeCode() {

                exchangeCode_ = getDefaultInstance().getExchangeCode();
                onChanged();
                return this;
            }

            /**
             * Field 4 goes back to empty; tag 34 is dropped from the output.
             */
            public Builder clearExpirationDate() {

                expirationDate_ = getDefaultInstance().getExpirationDate();
                onChanged();
                return this;
            }

            /**
             * Field 5 goes back to empty; tag 42 is dropped from the output.
             */
            public Builder clearExpirationStyle() {

                expirationStyle_ = getDefaultInstance().getExpirationStyle();
                onChanged();
                return this;
            }

            /**
             * Field 27 goes back to empty; tag 218 is dropped from the output.
             */
            public Builder clearGamma() {

                gamma_ = getDefaultInstance().getGamma();
                onChanged();
                return this;
            }

            /**
             * Field 16 goes back to empty, dropping its two-byte tag 130 as well as the value.
             */
            public Builder clearHigh() {

                high_ = getDefaultInstance().getHigh();
                onChanged();
                return this;
            }

            /**
             * Field 25 goes back to empty; tag 202 is dropped from the output.
             */
            public Builder clearImpliedVolatility() {

                impliedVolatility_ = getDefaultInstance().getImpliedVolatility();
                onChanged();
                return this;
            }

            /**
             * Field 23 goes back to empty; tag 186 is dropped from the output.
             */
            public Builder clearIntrinsicValue() {

                intrinsicValue_ = getDefaultInstance().getIntrinsicValue();
                onChanged();
                return this;
            }

            /**
             * Field 11 goes back to empty; for a stored "12.5" this removes 6 bytes from the
             * serialised size.
             */
            public Builder clearLastPrice() {

                lastPrice_ = getDefaultInstance().getLastPrice();
                onChanged();
                return this;
            }

            /**
             * Field 17 goes back to empty; tag 138 is dropped from the output.
             */
            public Builder clearLow() {

                low_ = getDefaultInstance().getLow();
                onChanged();
                return this;
            }

            /**
             * Field 3 goes back to empty; tag 26 is dropped from the output.
             */
            public Builder clearName() {

                name_ = getDefaultInstance().getName();
                onChanged();
                return this;
            }

            /**
             * Field 14 goes back to empty; tag 114 is dropped from the output.
             */
            public Builder clearOpen() {

                open_ = getDefaultInstance().getOpen();
                onChanged();
                return this;
            }

            /**
             * Field 22 goes back to empty; tag 178 is dropped from the output.
             */
            public Builder clearOpenInterest() {

                openInterest_ = getDefaultInstance().getOpenInterest();
                onChanged();
                return this;
            }

            /**
             * Field 2 goes back to empty; tag 18 is dropped from the output.
             */
            public Builder clearOptionSymbol() {

                optionSymbol_ = getDefaultInstance().getOptionSymbol();
                onChanged();
                return this;
            }

            /**
             * Field 15 goes back to empty; tag 122 is dropped from the output.
             */
            public Builder clearPreClose() {

                preClose_ = getDefaultInstance().getPreClose();
                onChanged();
                return this;
            }

            /**
             * Field 29 goes back to empty; tag 234 is dropped from the output.
             */
            public Builder clearRho() {

                rho_ = getDefaultInstance().getRho();
                onChanged();
                return this;
            }

            /**
             * Field 10 goes back to empty; tag 82 is dropped from the output.
             */
            public Builder clearSharePerContract() {

                sharePerContract_ = getDefaultInstance().getSharePerContract();
                onChanged();
                return this;
            }

            /**
             * Field 9 goes back to empty; tag 74 is dropped from the output.
             */
            public Builder clearStrikePrice() {

                strikePrice_ = getDefaultInstance().getStrikePrice();
                onChanged();
                return this;
            }

            /**
             * Field 28 goes back to empty; tag 226 is dropped from the output.
             */
            public Builder clearTheta() {

                theta_ = getDefaultInstance().getTheta();
                onChanged();
                return this;
            }

            /**
             * Field 24 goes back to empty; tag 194 is dropped from the output.
             */
            public Builder clearTimeValue() {

                timeValue_ = getDefaultInstance().getTimeValue();
                onChanged();
                return this;
            }

            /**
             * Field 21 goes back to empty; tag 170 is dropped, and field 20 is left as it was.
             */
            public Builder clearToBreakEven() {

                toBreakEven_ = getDefaultInstance().getToBreakEven();
                onChanged();
                return this;
            }

            /**
             * Field 42 goes back to empty; tag 338 is dropped from the output.
             */
            public Builder clearTradingPeriod() {

                tradingPeriod_ = getDefaultInstance().getTradingPeriod();
                onChanged();
                return this;
            }

            /**
             * Field 6 goes back to empty; tag 50 is dropped from the output.
             */
            public Builder clearType() {

                type_ = getDefaultInstance().getType();
                onChanged();
                return this;
            }

            /**
             * Field 32 goes back to empty; tag 258 is dropped from the output.
             */
            public Builder clearUnderlying() {

                underlying_ = getDefaultInstance().getUnderlying();
                onChanged();
                return this;
            }

            /**
             * Field 37 goes back to empty; tag 298 is dropped from the output.
             */
            public Builder clearUnderlyingChange() {

                underlyingChange_ = getDefaultInstance().getUnderlyingChange();
                onChanged();
                return this;
            }

            /**
             * Field 38 goes back to empty; tag 306 is dropped from the output.
             */
            public Builder clearUnderlyingChangePercent() {

                underlyingChangePercent_ = getDefaultInstance().getUnderlyingChangePercent();
                onChanged();
                return this;
            }

            /**
             * Field 39 goes back to empty; tag 314 is dropped, and field 7 is left as it was.
             */
            public Builder clearUnderlyingExchangeCode() {

                underlyingExchangeCode_ = getDefaultInstance().getUnderlyingExchangeCode();
                onChanged();
                return this;
            }

            /**
             * Field 36 goes back to empty; tag 290 is dropped from the output.
             */
            public Builder clearUnderlyingLastPrice() {

                underlyingLastPrice_ = getDefaultInstance().getUnderlyingLastPrice();
                onChanged();
                return this;
            }

            /**
             * Field 33 goes back to empty; tag 266 is dropped from the output.
             */
            public Builder clearUnderlyingName() {

                underlyingName_ = getDefaultInstance().getUnderlyingName();
                onChanged();
                return this;
            }

            /**
             * Field 34 goes back to empty; tag 274 is dropped from the output.
             */
            public Builder clearUnderlyingNameCn() {

                underlyingNameCn_ = getDefaultInstance().getUnderlyingNameCn();
                onChanged();
                return this;
            }

            /**
             * Field 35 goes back to empty; tag 282 is dropped from the output.
             */
            public Builder clearUnderlyingNameTw() {

                underlyingNameTw_ = getDefaultInstance().getUnderlyingNameTw();
                onChanged();
                return this;
            }

            /**
             * Field 41 goes back to empty; tag 330 is dropped from the output.
             */
            public Builder clearUnderlyingStockType() {

                underlyingStockType_ = getDefaultInstance().getUnderlyingStockType();
                onChanged();
                return this;
            }

            /**
             * Field 40 goes back to empty; tag 322 is dropped from the output.
             */
            public Builder clearUnderlyingType() {

                underlyingType_ = getDefaultInstance().getUnderlyingType();
                onChanged();
                return this;
            }

            /**
             * Field 31 goes back to empty; tag 250 is dropped from the output.
             */
            public Builder clearUpdateTime() {

                updateTime_ = getDefaultInstance().getUpdateTime();
                onChanged();
                return this;
            }

            /**
             * Field 30 goes back to empty; tag 242 is dropped from the output.
             */
            public Builder clearVega() {

                vega_ = getDefaultInstance().getVega();
                onChanged();
                return this;
            }

            /**
             * Field 18 goes back to empty; tag 146 is dropped from the output.
             */
            public Builder clearVolume() {

                volume_ = getDefaultInstance().getVolume();
                onChanged();
                return this;
            }

            /**
             * Same lazy conversion as the message getter, with the type test inverted. The cached
             * String is written into the builder's non-volatile field.
             */
            public String getBizId() {
                Object ref = bizId_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    bizId_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            /**
             * Caches the encoded bytes in the builder field. buildPartial then passes that
             * ByteString to the message, which writes it without re-encoding.
             */
            public ByteString
            getBizIdBytes() {
                Object ref = bizId_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    bizId_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Null is rejected with NullPointerException before anything changes. An empty string
             * is accepted and makes field 1 count as unset, so build omits tag 10. onChanged
             * notifies a parent builder, if there is one.
             */
            public Builder setBizId(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                bizId_ = value;
                onChanged();
                return this;
            }

            /**
             * checkByteStringIsUtf8 throws IllegalArgumentException for bytes that aren't valid
             * UTF-8, leaving the field unchanged. Valid bytes are stored as a ByteString and
             * decoded only if getBizId is called.
             */
            public Builder setBizIdBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                bizId_ = value;
                onChanged();
                return this;
            }

            public String getBreakEven() {
                Object ref = breakEven_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    breakEven_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getBreakEvenBytes() {
                Object ref = breakEven_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    breakEven_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 20. The String reference is stored as given, so "1.0" and "1.00" stay distinct
             * values.
             */
            public Builder setBreakEven(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                breakEven_ = value;
                onChanged();
                return this;
            }

            /**
             * Same UTF-8 check as setBizIdBytes, applied to field 20.
             */
            public Builder setBreakEvenBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                breakEven_ = value;
                onChanged();
                return this;
            }

            public String getChange() {
                Object ref = change_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    change_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getChangeBytes() {
                Object ref = change_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    change_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 12. The text is stored untouched, so a leading "+" or "-" is kept as sent.
             */
            public Builder setChange(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                change_ = value;
                onChanged();
                return this;
            }

            public Builder setChangeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                change_ = value;
                onChanged();
                return this;
            }

            public String getChangePercent() {
                Object ref = changePercent_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    changePercent_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getChangePercentBytes() {
                Object ref = changePercent_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    changePercent_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 13. Null throws and an empty string clears the field in effect.
             */
            public Builder setChangePercent(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                changePercent_ = value;
                onChanged();
                return this;
            }

            public Builder setChangePercentBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                changePercent_ = value;
                onChanged();
                return this;
            }

            public String getCurrency() {
                Object ref = currency_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    currency_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getCurrencyBytes() {
                Object ref = currency_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    currency_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 8. No case folding happens, so "usd" and "USD" are different values to equals.
             */
            public Builder setCurrency(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                currency_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 8 from raw bytes. Invalid UTF-8 throws before the field is touched.
             */
            public Builder setCurrencyBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                currency_ = value;
                onChanged();
                return this;
            }

            public String getDelta() {
                Object ref = delta_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    delta_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getDeltaBytes() {
                Object ref = delta_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    delta_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 26. Stored as text; no range check is applied.
             */
            public Builder setDelta(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                delta_ = value;
                onChanged();
                return this;
            }

            public Builder setDeltaBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                delta_ = value;
                onChanged();
                return this;
            }

            public String getDte() {
                Object ref = dte_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    dte_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getDteBytes() {
                Object ref = dte_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    dte_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 19, stored as text; "7" and "07" compare unequal.
             */
            public Builder setDte(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                dte_ = value;
                onChanged();
                return this;
            }

            public Builder setDteBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                dte_ = value;
                onChanged();
                return this;
            }

            public String getExchangeCode() {
                Object ref = exchangeCode_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    exchangeCode_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getExchangeCodeBytes() {
                Object ref = exchangeCode_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    exchangeCode_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 7. Null throws; anything else, including "", is stored.
             */
            public Builder setExchangeCode(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                exchangeCode_ = value;
                onChanged();
                return this;
            }

            public Builder setExchangeCodeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                exchangeCode_ = value;
                onChanged();
                return this;
            }

            public String getExpirationDate() {
                Object ref = expirationDate_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    expirationDate_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getExpirationDateBytes() {
                Object ref = expirationDate_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    expirationDate_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 4. The string is not validated as a date.
             */
            public Builder setExpirationDate(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                expirationDate_ = value;
                onChanged();
                return this;
            }

            public Builder setExpirationDateBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                expirationDate_ = value;
                onChanged();
                return this;
            }

            public String getExpirationStyle() {
                Object ref = expirationStyle_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    expirationStyle_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getExpirationStyleBytes() {
                Object ref = expirationStyle_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    expirationStyle_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 5. Stored verbatim.
             */
            public Builder setExpirationStyle(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                expirationStyle_ = value;
                onChanged();
                return this;
            }

            public Builder setExpirationStyleBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                expirationStyle_ = value;
                onChanged();
                return this;
            }

            public String getGamma() {
                Object ref = gamma_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    gamma_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getGammaBytes() {
                Object ref = gamma_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    gamma_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 27. Stored as text.
             */
            public Builder setGamma(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                gamma_ = value;
                onChanged();
                return this;
            }

            public Builder setGammaBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                gamma_ = value;
                onChanged();
                return this;
            }

            public String getHigh() {
                Object ref = high_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    high_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getHighBytes() {
                Object ref = high_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    high_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 16, whose tag takes two bytes when written.
             */
            public Builder setHigh(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                high_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 16 from raw bytes after the UTF-8 check.
             */
            public Builder setHighBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                high_ = value;
                onChanged();
                return this;
            }

            public String getImpliedVolatility() {
                Object ref = impliedVolatility_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    impliedVolatility_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getImpliedVolatilityBytes() {
                Object ref = impliedVolatility_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    impliedVolatility_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 25. Stored as text, with no range check.
             */
            public Builder setImpliedVolatility(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                impliedVolatility_ = value;
                onChanged();
                return this;
            }

            public Builder setImpliedVolatilityBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                impliedVolatility_ = value;
                onChanged();
                return this;
            }

            public String getIntrinsicValue() {
                Object ref = intrinsicValue_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    intrinsicValue_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getIntrinsicValueBytes() {
                Object ref = intrinsicValue_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    intrinsicValue_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 23. Stored verbatim.
             */
            public Builder setIntrinsicValue(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                intrinsicValue_ = value;
                onChanged();
                return this;
            }

            public Builder setIntrinsicValueBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                intrinsicValue_ = value;
                onChanged();
                return this;
            }

            public String getLastPrice() {
                Object ref = lastPrice_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    lastPrice_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getLastPriceBytes() {
                Object ref = lastPrice_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    lastPrice_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 11. A value of "12.5" will add 1 + 1 + 4 = 6 bytes to the built message's
             * size.
             */
            public Builder setLastPrice(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                lastPrice_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 11 from raw bytes after the UTF-8 check; the ByteString is kept as is.
             */
            public Builder setLastPriceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                lastPrice_ = value;
                onChanged();
                return this;
            }

            public String getLow() {
                Object ref = low_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    low_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getLowBytes() {
                Object ref = low_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    low_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 17, tag 138 when written.
             */
            public Builder setLow(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                low_ = value;
                onChanged();
                return this;
            }

            public Builder setLowBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                low_ = value;
                onChanged();
                return this;
            }

            public String getName() {
                Object ref = name_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    name_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getNameBytes() {
                Object ref = name_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    name_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 3. Text longer than 127 UTF-8 bytes gets a two-byte length prefix when
             * written.
             */
            public Builder setName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                name_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 3 from raw bytes. Multibyte UTF-8 passes the check; truncated sequences throw.
             */
            public Builder setNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                name_ = value;
                onChanged();
                return this;
            }

            public String getOpen() {
                Object ref = open_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    open_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getOpenBytes() {
                Object ref = open_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    open_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 14, tag 114 when written.
             */
            public Builder setOpen(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                open_ = value;
                onChanged();
                return this;
            }

            public Builder setOpenBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                open_ = value;
                onChanged();
                return this;
            }

            public String getOpenInterest() {
                Object ref = openInterest_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    openInterest_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getOpenInterestBytes() {
                Object ref = openInterest_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    openInterest_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 22, stored as text.
             */
            public Builder setOpenInterest(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                openInterest_ = value;
                onChanged();
                return this;
            }

            public Builder setOpenInterestBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                openInterest_ = value;
                onChanged();
                return this;
            }

            public String getOptionSymbol() {
                Object ref = optionSymbol_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    optionSymbol_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getOptionSymbolBytes() {
                Object ref = optionSymbol_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    optionSymbol_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 2. Null throws; the stored symbol is used as is by equals and hashCode.
             */
            public Builder setOptionSymbol(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                optionSymbol_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 2 from raw bytes after the UTF-8 check.
             */
            public Builder setOptionSymbolBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                optionSymbol_ = value;
                onChanged();
                return this;
            }

            public String getPreClose() {
                Object ref = preClose_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    preClose_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getPreCloseBytes() {
                Object ref = preClose_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    preClose_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 15, the last field with a one-byte tag.
             */
            public Builder setPreClose(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                preClose_ = value;
                onChanged();
                return this;
            }

            public Builder setPreCloseBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                preClose_ = value;
                onChanged();
                return this;
            }

            public String getRho() {
                Object ref = rho_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    rho_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getRhoBytes() {
                Object ref = rho_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    rho_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 29, stored as text.
             */
            public Builder setRho(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                rho_ = value;
                onChanged();
                return this;
            }

            public Builder setRhoBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                rho_ = value;
                onChanged();
                return this;
            }

            public String getSharePerContract() {
                Object ref = sharePerContract_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    sharePerContract_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getSharePerContractBytes() {
                Object ref = sharePerContract_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    sharePerContract_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 10. A value like "100" stays text.
             */
            public Builder setSharePerContract(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                sharePerContract_ = value;
                onChanged();
                return this;
            }

            public Builder setSharePerContractBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                sharePerContract_ = value;
                onChanged();
                return this;
            }

            public String getStrikePrice() {
                Object ref = strikePrice_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    strikePrice_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getStrikePriceBytes() {
                Object ref = strikePrice_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    strikePrice_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 9. "150" and "150.00" are kept distinct.
             */
            public Builder setStrikePrice(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                strikePrice_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 9 from raw bytes after the UTF-8 check.
             */
            public Builder setStrikePriceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                strikePrice_ = value;
                onChanged();
                return this;
            }

            public String getTheta() {
                Object ref = theta_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    theta_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getThetaBytes() {
                Object ref = theta_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    theta_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 28, stored as text.
             */
            public Builder setTheta(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                theta_ = value;
                onChanged();
                return this;
            }

            public Builder setThetaBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                theta_ = value;
                onChanged();
                return this;
            }

            public String getTimeValue() {
                Object ref = timeValue_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    timeValue_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getTimeValueBytes() {
                Object ref = timeValue_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    timeValue_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 24, stored as text.
             */
            public Builder setTimeValue(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                timeValue_ = value;
                onChanged();
                return this;
            }

            public Builder setTimeValueBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                timeValue_ = value;
                onChanged();
                return this;
            }

            public String getToBreakEven() {
                Object ref = toBreakEven_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    toBreakEven_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getToBreakEvenBytes() {
                Object ref = toBreakEven_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    toBreakEven_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 21, independent of setBreakEven's field 20.
             */
            public Builder setToBreakEven(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                toBreakEven_ = value;
                onChanged();
                return this;
            }

            public Builder setToBreakEvenBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                toBreakEven_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 42 read from the builder. It decodes and caches a ByteString left by
             * setTradingPeriodBytes or getTradingPeriodBytes.
             */
            public String getTradingPeriod() {
                Object ref = tradingPeriod_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    tradingPeriod_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getTradingPeriodBytes() {
                Object ref = tradingPeriod_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    tradingPeriod_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 42, written last among the known fields.
             */
            public Builder setTradingPeriod(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                tradingPeriod_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 42 from raw bytes after the UTF-8 check.
             */
            public Builder setTradingPeriodBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                tradingPeriod_ = value;
                onChanged();
                return this;
            }

            public String getType() {
                Object ref = type_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    type_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getTypeBytes() {
                Object ref = type_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    type_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 6. Free text: no set of allowed values is enforced.
             */
            public Builder setType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                type_ = value;
                onChanged();
                return this;
            }

            public Builder setTypeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                type_ = value;
                onChanged();
                return this;
            }

            public String getUnderlying() {
                Object ref = underlying_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlying_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingBytes() {
                Object ref = underlying_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlying_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 32, tag 258 when written.
             */
            public Builder setUnderlying(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlying_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlying_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingChange() {
                Object ref = underlyingChange_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingChange_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingChangeBytes() {
                Object ref = underlyingChange_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingChange_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 37, stored as text.
             */
            public Builder setUnderlyingChange(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingChange_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingChangeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingChange_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingChangePercent() {
                Object ref = underlyingChangePercent_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingChangePercent_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingChangePercentBytes() {
                Object ref = underlyingChangePercent_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingChangePercent_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 38, stored as text.
             */
            public Builder setUnderlyingChangePercent(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingChangePercent_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingChangePercentBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingChangePercent_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingExchangeCode() {
                Object ref = underlyingExchangeCode_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingExchangeCode_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingExchangeCodeBytes() {
                Object ref = underlyingExchangeCode_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingExchangeCode_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 39, independent of exchangeCode in field 7.
             */
            public Builder setUnderlyingExchangeCode(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingExchangeCode_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingExchangeCodeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingExchangeCode_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingLastPrice() {
                Object ref = underlyingLastPrice_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingLastPrice_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingLastPriceBytes() {
                Object ref = underlyingLastPrice_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingLastPrice_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 36, stored as text.
             */
            public Builder setUnderlyingLastPrice(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingLastPrice_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingLastPriceBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingLastPrice_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingName() {
                Object ref = underlyingName_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingName_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingNameBytes() {
                Object ref = underlyingName_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingName_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 33, stored as text.
             */
            public Builder setUnderlyingName(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingName_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingNameBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingName_ = value;
                onChanged();
                return this;
            }

            /**
             * Builder read of field 34. Conversion from bytes is UTF-8, so three-byte CJK
             * sequences become single chars.
             */
            public String getUnderlyingNameCn() {
                Object ref = underlyingNameCn_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingNameCn_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingNameCnBytes() {
                Object ref = underlyingNameCn_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingNameCn_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 34. Its size on the wire counts UTF-8 bytes, so two CJK characters take 6
             * bytes plus 2 tag bytes and 1 length byte.
             */
            public Builder setUnderlyingNameCn(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingNameCn_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 34 from raw bytes. Valid three-byte CJK sequences pass the check.
             */
            public Builder setUnderlyingNameCnBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingNameCn_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingNameTw() {
                Object ref = underlyingNameTw_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingNameTw_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingNameTwBytes() {
                Object ref = underlyingNameTw_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingNameTw_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 35, stored as text.
             */
            public Builder setUnderlyingNameTw(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingNameTw_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 35 from raw bytes after the UTF-8 check.
             */
            public Builder setUnderlyingNameTwBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingNameTw_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingStockType() {
                Object ref = underlyingStockType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingStockType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingStockTypeBytes() {
                Object ref = underlyingStockType_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingStockType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 41, stored as text.
             */
            public Builder setUnderlyingStockType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingStockType_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingStockTypeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingStockType_ = value;
                onChanged();
                return this;
            }

            public String getUnderlyingType() {
                Object ref = underlyingType_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    underlyingType_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUnderlyingTypeBytes() {
                Object ref = underlyingType_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    underlyingType_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 40, stored as text.
             */
            public Builder setUnderlyingType(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                underlyingType_ = value;
                onChanged();
                return this;
            }

            public Builder setUnderlyingTypeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                underlyingType_ = value;
                onChanged();
                return this;
            }

            public String getUpdateTime() {
                Object ref = updateTime_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    updateTime_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getUpdateTimeBytes() {
                Object ref = updateTime_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    updateTime_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 31. No time parsing is done, so any string is accepted.
             */
            public Builder setUpdateTime(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                updateTime_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 31 from raw bytes after the UTF-8 check.
             */
            public Builder setUpdateTimeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                updateTime_ = value;
                onChanged();
                return this;
            }

            public String getVega() {
                Object ref = vega_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    vega_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getVegaBytes() {
                Object ref = vega_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    vega_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 30, stored as text.
             */
            public Builder setVega(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                vega_ = value;
                onChanged();
                return this;
            }

            public Builder setVegaBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                vega_ = value;
                onChanged();
                return this;
            }

            public String getVolume() {
                Object ref = volume_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    volume_ = s;
                    return s;
                } else {
                    return (String) ref;
                }
            }

            public ByteString
            getVolumeBytes() {
                Object ref = volume_;
                if (ref instanceof String) {
                    ByteString b =
                            ByteString.copyFromUtf8(
                                    (String) ref);
                    volume_ = b;
                    return b;
                } else {
                    return (ByteString) ref;
                }
            }

            /**
             * Field 18. Text, so a separator such as "1,200" is kept.
             */
            public Builder setVolume(
                    String value) {
                if (value == null) {
                    throw new NullPointerException();
                }

                volume_ = value;
                onChanged();
                return this;
            }

            /**
             * Field 18 from raw bytes after the UTF-8 check.
             */
            public Builder setVolumeBytes(
                    ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);

                volume_ = value;
                onChanged();
                return this;
            }
        }

    }

    /**
     * Read-only view shared by OptionDetail and its Builder, so code that only reads fields can
     * accept either. Each field has a String getter and a ByteString getter, and both
     * implementations may convert and cache between the two forms when these are called.
     */
    public interface OptionDetailOrBuilder extends
            MessageOrBuilder {
        /**
         * Both implementations return "" rather than null for an unset field.
         */
        String getBizId();

        /**
         * The bytes are UTF-8 and equal what writeTo emits after the field's tag and length.
         */
        ByteString
        getBizIdBytes();

        String getBreakEven();

        ByteString
        getBreakEvenBytes();

        String getChange();

        ByteString
        getChangeBytes();

        String getChangePercent();

        ByteString
        getChangePercentBytes();

        String getCurrency();

        ByteString
        getCurrencyBytes();

        String getDelta();

        ByteString
        getDeltaBytes();

        String getDte();

        ByteString
        getDteBytes();

        String getExchangeCode();

        ByteString
        getExchangeCodeBytes();

        String getExpirationDate();

        ByteString
        getExpirationDateBytes();

        String getExpirationStyle();

        ByteString
        getExpirationStyleBytes();

        String getGamma();

        ByteString
        getGammaBytes();

        String getHigh();

        ByteString
        getHighBytes();

        String getImpliedVolatility();

        ByteString
        getImpliedVolatilityBytes();

        String getIntrinsicValue();

        ByteString
        getIntrinsicValueBytes();

        String getLastPrice();

        ByteString
        getLastPriceBytes();

        String getLow();

        ByteString
        getLowBytes();

        String getName();

        ByteString
        getNameBytes();

        String getOpen();

        ByteString
        getOpenBytes();

        String getOpenInterest();

        ByteString
        getOpenInterestBytes();

        String getOptionSymbol();

        ByteString
        getOptionSymbolBytes();

        String getPreClose();

        ByteString
        getPreCloseBytes();

        String getRho();

        ByteString
        getRhoBytes();

        String getSharePerContract();

        ByteString
        getSharePerContractBytes();

        String getStrikePrice();

        ByteString
        getStrikePriceBytes();

        String getTheta();

        ByteString
        getThetaBytes();

        String getTimeValue();

        ByteString
        getTimeValueBytes();

        String getToBreakEven();

        ByteString
        getToBreakEvenBytes();

        String getTradingPeriod();

        ByteString
        getTradingPeriodBytes();

        String getType();

        ByteString
        getTypeBytes();

        String getUnderlying();

        ByteString
        getUnderlyingBytes();

        String getUnderlyingChange();

        ByteString
        getUnderlyingChangeBytes();

        String getUnderlyingChangePercent();

        ByteString
        getUnderlyingChangePercentBytes();

        String getUnderlyingExchangeCode();

        ByteString
        getUnderlyingExchangeCodeBytes();

        String getUnderlyingLastPrice();

        ByteString
        getUnderlyingLastPriceBytes();

        String getUnderlyingName();

        ByteString
        getUnderlyingNameBytes();

        String getUnderlyingNameCn();

        ByteString
        getUnderlyingNameCnBytes();

        String getUnderlyingNameTw();

        ByteString
        getUnderlyingNameTwBytes();

        String getUnderlyingStockType();

        ByteString
        getUnderlyingStockTypeBytes();

        String getUnderlyingType();

        ByteString
        getUnderlyingTypeBytes();

        String getUpdateTime();

        ByteString
        getUpdateTimeBytes();

        String getVega();

        ByteString
        getVegaBytes();

        String getVolume();

        ByteString
        getVolumeBytes();
    }

    /**
     * Message descriptor taken from the file descriptor in the static block.
     * OptionDetail.getDescriptor and Builder.getDescriptor both return it.
     */
    private final static Descriptors.Descriptor optionDetailDescriptor;
    /**
     * Reflection table pairing descriptor fields with accessor names. Its method lookups happen
     * lazily, through ensureFieldAccessorsInitialized.
     */
    private final static
    GeneratedMessageV3.FieldAccessorTable fieldAccessorTable;
    /**
     * File-level descriptor, assigned once in the static block. It isn't final, but nothing in
     * this class writes it again.
     */
    private static Descriptors.FileDescriptor descriptor;

    // Serialized file descriptor of the .proto definition this class was generated from.
    static {
        // Reflection and getDescriptor read field names and numbers from this data, while parsing
        // and writeTo use literal tags. The two must describe the same fields.
        String[] descriptorData = {
                "\n\032OptionDetailProtoBuf.proto\022 com.evtede" +
                        "x.transformer.protobuf\"\355\006\n\014OptionDetail\022" +
                        "\r\n\005bizId\030\001 \001(\t\022\024\n\014optionSymbol\030\002 \001(\t\022\014\n\004" +
                        "name\030\003 \001(\t\022\026\n\016expirationDate\030\004 \001(\t\022\027\n\017ex" +
                        "pirationStyle\030\005 \001(\t\022\014\n\004type\030\006 \001(\t\022\024\n\014exc" +
                        "hangeCode\030\007 \001(\t\022\020\n\010currency\030\010 \001(\t\022\023\n\013str" +
                        "ikePrice\030\t \001(\t\022\030\n\020sharePerContract\030\n \001(\t" +
                        "\022\021\n\tlastPrice\030\013 \001(\t\022\016\n\006change\030\014 \001(\t\022\025\n\rc" +
                        "hangePercent\030\r \001(\t\022\014\n\004open\030\016 \001(\t\022\020\n\010preC" +
                        "lose\030\017 \001(\t\022\014\n\004high\030\020 \001(\t\022\013\n\003low\030\021 \001(\t\022\016\n" +
                        "\006volume\030\022 \001(\t\022\013\n\003dte\030\023 \001(\t\022\021\n\tbreakEven\030" +
                        "\024 \001(\t\022\023\n\013toBreakEven\030\025 \001(\t\022\024\n\014openIntere" +
                        "st\030\026 \001(\t\022\026\n\016intrinsicValue\030\027 \001(\t\022\021\n\ttime" +
                        "Value\030\030 \001(\t\022\031\n\021impliedVolatility\030\031 \001(\t\022\r" +
                        "\n\005delta\030\032 \001(\t\022\r\n\005gamma\030\033 \001(\t\022\r\n\005theta\030\034 " +
                        "\001(\t\022\013\n\003rho\030\035 \001(\t\022\014\n\004vega\030\036 \001(\t\022\022\n\nupdate" +
                        "Time\030\037 \001(\t\022\022\n\nunderlying\030  \001(\t\022\026\n\016underl" +
                        "yingName\030! \001(\t\022\030\n\020underlyingNameCn\030\" \001(\t" +
                        "\022\030\n\020underlyingNameTw\030# \001(\t\022\033\n\023underlying" +
                        "LastPrice\030$ \001(\t\022\030\n\020underlyingChange\030% \001(" +
                        "\t\022\037\n\027underlyingChangePercent\030& \001(\t\022\036\n\026un" +
                        "derlyingExchangeCode\030\' \001(\t\022\026\n\016underlying" +
                        "Type\030( \001(\t\022\033\n\023underlyingStockType\030) \001(\t\022" +
                        "\025\n\rtradingPeriod\030* \001(\tB@\n+com.evtedex.tr" +
                        "ansformer.websocket.api.protoB\021OptionDet" +
                        "ailProtob\006proto3"
        };
        // Parses the data and links it against an empty dependency list. If the data were
        // malformed, this call would throw and the outer class would fail to initialise.
        descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(
                descriptorData, new Descriptors.FileDescriptor[]{
                });
        // Index 0 selects the first message type the file declares. getDescriptor here is the
        // outer class's static method and reads descriptor, which was assigned just above, so
        // these two steps can't swap places.
        optionDetailDescriptor =
                getDescriptor().getMessageTypes().get(0);
        // The names are positional: entry i gives the accessor stem for the descriptor's i-th
        // field, so "BizId" leads to getBizId, setBizId and clearBizId. Reordering this list
        // without reordering the fields would bind reflection to the wrong accessors.
        fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(
                optionDetailDescriptor,
                new String[]{"BizId", "OptionSymbol", "Name", "ExpirationDate", "ExpirationStyle", "Type", "ExchangeCode", "Currency", "StrikePrice", "SharePerContract", "LastPrice", "Change", "ChangePercent", "Open", "PreClose", "High", "Low", "Volume", "Dte", "BreakEven", "ToBreakEven", "OpenInterest", "IntrinsicValue", "TimeValue", "ImpliedVolatility", "Delta", "Gamma", "Theta", "Rho", "Vega", "UpdateTime", "Underlying", "UnderlyingName", "UnderlyingNameCn", "UnderlyingNameTw", "UnderlyingLastPrice", "UnderlyingChange", "UnderlyingChangePercent", "UnderlyingExchangeCode", "UnderlyingType", "UnderlyingStockType", "TradingPeriod",});
    }

    /**
     * Accessing this class runs its static block first, so outside callers always see the
     * descriptor assigned.
     */
    public static Descriptors.FileDescriptor
    getDescriptor() {
        return descriptor;
    }

    /**
     * Leaves the registry unchanged; this class adds nothing to it.
     */
    public static void registerAllExtensions(
            ExtensionRegistryLite registry) {
    }

    /**
     * The cast selects the ExtensionRegistryLite overload above instead of calling this method
     * again.
     */
    public static void registerAllExtensions(
            ExtensionRegistry registry) {
        registerAllExtensions(
                (ExtensionRegistryLite) registry);
    }

}
