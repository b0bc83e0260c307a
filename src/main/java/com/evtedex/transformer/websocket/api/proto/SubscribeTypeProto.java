/*
 * Declares a protobuf enum of subscription request kinds: subscribe and cancel pairs for stock and
 * option detail feeds, plus subscribe, cancel, add and remove operations for a watch list. Each
 * constant carries a wire number from 0 to 23, and UNRECOGNIZED (-1) stands for numbers this enum
 * does not list. Numbers become constants through forNumber, which the value map used by the
 * protobuf runtime also calls. Constants map to descriptor entries and back by position. Both
 * directions rely on the file descriptor that the static block builds when the outer class is
 * first loaded.
 */
package com.evtedex.transformer.websocket.api.proto;

/**
 * Final holder class with no instance members; it only nests the enum and owns the shared file
 * descriptor.
 */
public final class SubscribeTypeProto {

    /**
     * Registers nothing because the body is empty; it exists so callers can treat this class like
     * any other protobuf holder.
     */
    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistryLite registry) {
    }

    public static void registerAllExtensions(com.google.protobuf.ExtensionRegistry registry) {
        // The cast selects the Lite overload, so this full-registry version does not call itself
        // forever.
        registerAllExtensions((com.google.protobuf.ExtensionRegistryLite) registry);
    }

    /**
     * Protobuf enum {@code com.evtedex.transformer.protobuf.SubscribeType}
     */
    public enum SubscribeType
            implements com.google.protobuf.ProtocolMessageEnum {
        /**
         * <code>STOCK_DETAIL_QUOTA_SUB = 0;</code>
         *
         * <pre>
         * 股票明细报价订阅
         * </pre>
         */
        STOCK_DETAIL_QUOTA_SUB(0),
        /**
         * <code>STOCK_DETAIL_QUOTA_SUB_CANCEL = 1;</code>
         */
        STOCK_DETAIL_QUOTA_SUB_CANCEL(1),
        /**
         * <code>STOCK_DETAIL_ASSET_SUB = 2;</code>
         *
         * <pre>
         * 股票明细资产信息订阅
         * </pre>
         */
        STOCK_DETAIL_ASSET_SUB(2),
        /**
         * <code>STOCK_DETAIL_ASSET_SUB_CANCEL = 3;</code>
         */
        STOCK_DETAIL_ASSET_SUB_CANCEL(3),
        /**
         * <code>STOCK_DETAIL_BASIC_SUB = 4;</code>
         *
         * <pre>
         * 股票明细基础数据订阅
         * </pre>
         */
        STOCK_DETAIL_BASIC_SUB(4),
        /**
         * <code>STOCK_DETAIL_BASIC_SUB_CANCEL = 5;</code>
         */
        STOCK_DETAIL_BASIC_SUB_CANCEL(5),
        /**
         * <code>STOCK_DETAIL_TSC_SUB = 6;</code>
         *
         * <pre>
         * 股票明细分时K先数据订阅
         * </pre>
         */
        STOCK_DETAIL_TSC_SUB(6),
        /**
         * <code>STOCK_DETAIL_TSC_SUB_CANCEL = 7;</code>
         */
        STOCK_DETAIL_TSC_SUB_CANCEL(7),
        /**
         * <code>STOCK_DETAIL_TAS_SUB = 8;</code>
         *
         * <pre>
         * 股票明细时间撮合订阅
         * </pre>
         */
        STOCK_DETAIL_TAS_SUB(8),
        /**
         * <code>STOCK_DETAIL_TAS_SUB_CANCEL = 9;</code>
         */
        STOCK_DETAIL_TAS_SUB_CANCEL(9),
        /**
         * <code>OPTION_DETAIL_QUOTA_SUB = 10;</code>
         *
         * <pre>
         * 期权明细报价订阅
         * </pre>
         */
        OPTION_DETAIL_QUOTA_SUB(10),
        /**
         * <code>OPTION_DETAIL_QUOTA_SUB_CANCEL = 11;</code>
         */
        OPTION_DETAIL_QUOTA_SUB_CANCEL(11),
        /**
         * <code>OPTION_DETAIL_ASSET_SUB = 12;</code>
         *
         * <pre>
         * 期权明细资产信息
         * </pre>
         */
        OPTION_DETAIL_ASSET_SUB(12),
        /**
         * <code>OPTION_DETAIL_ASSET_SUB_CANCEL = 13;</code>
         */
        OPTION_DETAIL_ASSET_SUB_CANCEL(13),
        /**
         * <code>OPTION_DETAIL_INDEX_SUB = 14;</code>
         */
        OPTION_DETAIL_INDEX_SUB(14),
        /**
         * <code>OPTION_DETAIL_INDEX_SUB_CANCEL = 15;</code>
         */
        OPTION_DETAIL_INDEX_SUB_CANCEL(15),
        /**
         * <code>OPTION_DETAIL_TSC_SUB = 16;</code>
         *
         * <pre>
         * 期权明细分时K线
         * </pre>
         */
        OPTION_DETAIL_TSC_SUB(16),
        /**
         * <code>OPTION_DETAIL_TSC_SUB_CANCEL = 17;</code>
         */
        OPTION_DETAIL_TSC_SUB_CANCEL(17),
        /**
         * <code>OPTION_DETAIL_TAS_SUB = 18;</code>
         *
         * <pre>
         * 期权明细时间撮合
         * </pre>
         */
        OPTION_DETAIL_TAS_SUB(18),
        /**
         * <code>OPTION_DETAIL_TAS_SUB_CANCEL = 19;</code>
         */
        OPTION_DETAIL_TAS_SUB_CANCEL(19),
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB = 20;</code>
         *
         * <pre>
         * 自选列表订阅
         * </pre>
         */
        OPTIONAL_SHARES_LIST_SUB(20),
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB_CANCEL = 21;</code>
         */
        OPTIONAL_SHARES_LIST_SUB_CANCEL(21),
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB_ADD = 22;</code>
         *
         * <pre>
         * 自选列表添加
         * </pre>
         */
        OPTIONAL_SHARES_LIST_SUB_ADD(22),
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB_REMOVE = 23;</code>
         *
         * <pre>
         * 自选列表移除
         * </pre>
         */
        OPTIONAL_SHARES_LIST_SUB_REMOVE(23),
        /**
         * Sentinel for numbers not listed above; -1 is never returned by forNumber, and getNumber
         * and getValueDescriptor reject it. It sits last, so the declared constants keep ordinals
         * 0 to 23, matching their numbers.
         */
        UNRECOGNIZED(-1),
        /**
         * The semicolon ends the constant list so fields and methods can follow inside the enum
         * body.
         */
        ;

        /**
         * <code>STOCK_DETAIL_QUOTA_SUB = 0;</code>
         *
         * <pre>
         * 股票明细报价订阅
         * </pre>
         */
        public static final int STOCK_DETAIL_QUOTA_SUB_VALUE = 0;
        /**
         * <code>STOCK_DETAIL_QUOTA_SUB_CANCEL = 1;</code>
         */
        public static final int STOCK_DETAIL_QUOTA_SUB_CANCEL_VALUE = 1;
        /**
         * <code>STOCK_DETAIL_ASSET_SUB = 2;</code>
         *
         * <pre>
         * 股票明细资产信息订阅
         * </pre>
         */
        public static final int STOCK_DETAIL_ASSET_SUB_VALUE = 2;
        /**
         * <code>STOCK_DETAIL_ASSET_SUB_CANCEL = 3;</code>
         */
        public static final int STOCK_DETAIL_ASSET_SUB_CANCEL_VALUE = 3;
        /**
         * <code>STOCK_DETAIL_BASIC_SUB = 4;</code>
         *
         * <pre>
         * 股票明细基础数据订阅
         * </pre>
         */
        public static final int STOCK_DETAIL_BASIC_SUB_VALUE = 4;
        /**
         * <code>STOCK_DETAIL_BASIC_SUB_CANCEL = 5;</code>
         */
        public static final int STOCK_DETAIL_BASIC_SUB_CANCEL_VALUE = 5;
        /**
         * <code>STOCK_DETAIL_TSC_SUB = 6;</code>
         *
         * <pre>
         * 股票明细分时K先数据订阅
         * </pre>
         */
        public static final int STOCK_DETAIL_TSC_SUB_VALUE = 6;
        /**
         * <code>STOCK_DETAIL_TSC_SUB_CANCEL = 7;</code>
         */
        public static final int STOCK_DETAIL_TSC_SUB_CANCEL_VALUE = 7;
        /**
         * <code>STOCK_DETAIL_TAS_SUB = 8;</code>
         *
         * <pre>
         * 股票明细时间撮合订阅
         * </pre>
         */
        public static final int STOCK_DETAIL_TAS_SUB_VALUE = 8;
        /**
         * <code>STOCK_DETAIL_TAS_SUB_CANCEL = 9;</code>
         */
        public static final int STOCK_DETAIL_TAS_SUB_CANCEL_VALUE = 9;
        /**
         * <code>OPTION_DETAIL_QUOTA_SUB = 10;</code>
         *
         * <pre>
         * 期权明细报价订阅
         * </pre>
         */
        public static final int OPTION_DETAIL_QUOTA_SUB_VALUE = 10;
        /**
         * <code>OPTION_DETAIL_QUOTA_SUB_CANCEL = 11;</code>
         */
        public static final int OPTION_DETAIL_QUOTA_SUB_CANCEL_VALUE = 11;
        /**
         * <code>OPTION_DETAIL_ASSET_SUB = 12;</code>
         *
         * <pre>
         * 期权明细资产信息
         * </pre>
         */
        public static final int OPTION_DETAIL_ASSET_SUB_VALUE = 12;
        /**
         * <code>OPTION_DETAIL_ASSET_SUB_CANCEL = 13;</code>
         */
        public static final int OPTION_DETAIL_ASSET_SUB_CANCEL_VALUE = 13;
        /**
         * <code>OPTION_DETAIL_INDEX_SUB = 14;</code>
         */
        public static final int OPTION_DETAIL_INDEX_SUB_VALUE = 14;
        /**
         * <code>OPTION_DETAIL_INDEX_SUB_CANCEL = 15;</code>
         */
        public static final int OPTION_DETAIL_INDEX_SUB_CANCEL_VALUE = 15;
        /**
         * <code>OPTION_DETAIL_TSC_SUB = 16;</code>
         *
         * <pre>
         * 期权明细分时K线
         * </pre>
         */
        public static final int OPTION_DETAIL_TSC_SUB_VALUE = 16;
        /**
         * <code>OPTION_DETAIL_TSC_SUB_CANCEL = 17;</code>
         */
        public static final int OPTION_DETAIL_TSC_SUB_CANCEL_VALUE = 17;
        /**
         * <code>OPTION_DETAIL_TAS_SUB = 18;</code>
         *
         * <pre>
         * 期权明细时间撮合
         * </pre>
         */
        public static final int OPTION_DETAIL_TAS_SUB_VALUE = 18;
        /**
         * <code>OPTION_DETAIL_TAS_SUB_CANCEL = 19;</code>
         */
        public static final int OPTION_DETAIL_TAS_SUB_CANCEL_VALUE = 19;
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB = 20;</code>
         *
         * <pre>
         * 自选列表订阅
         * </pre>
         */
        public static final int OPTIONAL_SHARES_LIST_SUB_VALUE = 20;
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB_CANCEL = 21;</code>
         */
        public static final int OPTIONAL_SHARES_LIST_SUB_CANCEL_VALUE = 21;
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB_ADD = 22;</code>
         *
         * <pre>
         * 自选列表添加
         * </pre>
         */
        public static final int OPTIONAL_SHARES_LIST_SUB_ADD_VALUE = 22;
        /**
         * <code>OPTIONAL_SHARES_LIST_SUB_REMOVE = 23;</code>
         *
         * <pre>
         * 自选列表移除
         * </pre>
         */
        public static final int OPTIONAL_SHARES_LIST_SUB_REMOVE_VALUE = 23;


        /**
         * Returns the number given to the constructor, so OPTION_DETAIL_TAS_SUB yields 18 and
         * STOCK_DETAIL_QUOTA_SUB yields 0.
         */
        public final int getNumber() {
            // UNRECOGNIZED holds -1, which is not a listed code, so the method throws rather than
            // let -1 be written out.
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalArgumentException(
                        "Can't get the number of an unknown enum value.");
            }
            // Reads the immutable field set in the constructor, so the result never changes for a
            // constant.
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static SubscribeType valueOf(int value) {
            // Same lookup as forNumber, so unknown numbers also come back as null here.
            return forNumber(value);
        }

        /**
         * Maps a wire number to its constant and returns null, not UNRECOGNIZED, for anything
         * outside 0 to 23; for example, 24 or -1 both give null, so callers must check for null.
         */
        public static SubscribeType forNumber(int value) {
            // Each case label must equal the number passed to the matching constructor; a new
            // constant without a new case would make its number look unknown.
            switch (value) {
                case 0:
                    return STOCK_DETAIL_QUOTA_SUB;
                case 1:
                    return STOCK_DETAIL_QUOTA_SUB_CANCEL;
                case 2:
                    return STOCK_DETAIL_ASSET_SUB;
                case 3:
                    return STOCK_DETAIL_ASSET_SUB_CANCEL;
                case 4:
                    return STOCK_DETAIL_BASIC_SUB;
                case 5:
                    return STOCK_DETAIL_BASIC_SUB_CANCEL;
                case 6:
                    return STOCK_DETAIL_TSC_SUB;
                case 7:
                    return STOCK_DETAIL_TSC_SUB_CANCEL;
                case 8:
                    return STOCK_DETAIL_TAS_SUB;
                case 9:
                    return STOCK_DETAIL_TAS_SUB_CANCEL;
                case 10:
                    return OPTION_DETAIL_QUOTA_SUB;
                case 11:
                    return OPTION_DETAIL_QUOTA_SUB_CANCEL;
                case 12:
                    return OPTION_DETAIL_ASSET_SUB;
                case 13:
                    return OPTION_DETAIL_ASSET_SUB_CANCEL;
                case 14:
                    return OPTION_DETAIL_INDEX_SUB;
                case 15:
                    return OPTION_DETAIL_INDEX_SUB_CANCEL;
                case 16:
                    return OPTION_DETAIL_TSC_SUB;
                case 17:
                    return OPTION_DETAIL_TSC_SUB_CANCEL;
                case 18:
                    return OPTION_DETAIL_TAS_SUB;
                case 19:
                    return OPTION_DETAIL_TAS_SUB_CANCEL;
                case 20:
                    return OPTIONAL_SHARES_LIST_SUB;
                case 21:
                    return OPTIONAL_SHARES_LIST_SUB_CANCEL;
                case 22:
                    return OPTIONAL_SHARES_LIST_SUB_ADD;
                case 23:
                    return OPTIONAL_SHARES_LIST_SUB_REMOVE;
                // Any unlisted number, including negatives, ends here.
                default:
                    return null;
            }
        }

        /**
         * Exposes the shared lookup object the protobuf runtime uses to turn parsed numbers into
         * constants.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<SubscribeType>
        internalGetValueMap() {
            // Returns the single static instance; no new map is built per call.
            return internalValueMap;
        }

        /**
         * Stateless anonymous map that holds no table of its own and defers to forNumber, so it
         * inherits the null result for unknown numbers.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                SubscribeType> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<SubscribeType>() {
                    // Called with each number read from the wire, for example 22 gives
                    // OPTIONAL_SHARES_LIST_SUB_ADD.
                    public SubscribeType findValueByNumber(int number) {
                        // Delegating keeps the switch in forNumber as the only number-to-constant
                        // mapping.
                        return SubscribeType.forNumber(number);
                    }
                };

        /**
         * Finds this constant's entry in the enum descriptor, for reflection-style access.
         */
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            // UNRECOGNIZED has no entry in the descriptor, so it throws instead of indexing past
            // the listed values.
            if (this == UNRECOGNIZED) {
                throw new java.lang.IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            // Uses the ordinal as the index, which works only while the declaration order of the
            // constants matches the order of values in the descriptor; for example,
            // STOCK_DETAIL_TSC_SUB has ordinal 6 and reads entry 6.
            return getDescriptor().getValues().get(ordinal());
        }

        /**
         * Instance form of the static lookup, so code holding only a value can reach its enum
         * type.
         */
        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            // Every constant shares one descriptor, so this ignores the instance.
            return getDescriptor();
        }

        /**
         * Calling the outer getDescriptor forces the outer class to initialize, so the static
         * block has run before the descriptor is read.
         */
        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            // Index 0 picks the first enum type in the file descriptor, which is the position this
            // enum must keep.
            return com.evtedex.transformer.websocket.api.proto.SubscribeTypeProto.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Cached because values() returns a fresh copy on every call; valueOf indexes into this
         * copy instead.
         */
        private static final SubscribeType[] VALUES = values();

        /**
         * Reverse of getValueDescriptor: turns a descriptor entry back into a constant by its
         * position.
         */
        public static SubscribeType valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            // Reference comparison: an entry from any other enum type is refused even if its index
            // would fit this array.
            if (desc.getType() != getDescriptor()) {
                // Thrown before indexing, so a foreign entry never returns an unrelated constant.
                throw new java.lang.IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            // An index of -1 marks a value unknown to the descriptor, which this enum reports as
            // UNRECOGNIZED.
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            // Entry index equals ordinal, for example index 23 returns
            // OPTIONAL_SHARES_LIST_SUB_REMOVE.
            return VALUES[desc.getIndex()];
        }

        /**
         * The wire number of this constant, fixed at construction.
         */
        private final int value;

        /**
         * Enum constructors are private by language rule; each constant passes its wire number
         * here.
         */
        private SubscribeType(int value) {
            // Stored once and read by getNumber.
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:com.evtedex.transformer.protobuf.SubscribeType)
    }

    /**
     * Returns the file descriptor that the static block built when this class was loaded.
     */
    public static com.google.protobuf.Descriptors.FileDescriptor
    getDescriptor() {
        // By the time any caller runs, class initialization has set this field.
        return fileDescriptor;
    }

    /**
     * Assigned only in the static block below; the enum's descriptor methods all reach it through
     * getDescriptor.
     */
    private static com.google.protobuf.Descriptors.FileDescriptor fileDescriptor;

    static {
        // Serialized file descriptor, split across concatenated literals; its names and numbers
        // must stay in step with the enum constants and the switch above.
        String[] descriptorData = {
                "\n\033SubscribeTypeProtoBuf.proto\022 com.evted" +
                        "ex.transformer.protobuf*\211\006\n\rSubscribeTyp" +
                        "e\022\032\n\026STOCK_DETAIL_QUOTA_SUB\020\000\022!\n\035STOCK_D" +
                        "ETAIL_QUOTA_SUB_CANCEL\020\001\022\032\n\026STOCK_DETAIL" +
                        "_ASSET_SUB\020\002\022!\n\035STOCK_DETAIL_ASSET_SUB_C" +
                        "ANCEL\020\003\022\032\n\026STOCK_DETAIL_BASIC_SUB\020\004\022!\n\035S" +
                        "TOCK_DETAIL_BASIC_SUB_CANCEL\020\005\022\030\n\024STOCK_" +
                        "DETAIL_TSC_SUB\020\006\022\037\n\033STOCK_DETAIL_TSC_SUB" +
                        "_CANCEL\020\007\022\030\n\024STOCK_DETAIL_TAS_SUB\020\010\022\037\n\033S" +
                        "TOCK_DETAIL_TAS_SUB_CANCEL\020\t\022\033\n\027OPTION_D" +
                        "ETAIL_QUOTA_SUB\020\n\022\"\n\036OPTION_DETAIL_QUOTA" +
                        "_SUB_CANCEL\020\013\022\033\n\027OPTION_DETAIL_ASSET_SUB" +
                        "\020\014\022\"\n\036OPTION_DETAIL_ASSET_SUB_CANCEL\020\r\022\033" +
                        "\n\027OPTION_DETAIL_INDEX_SUB\020\016\022\"\n\036OPTION_DE" +
                        "TAIL_INDEX_SUB_CANCEL\020\017\022\031\n\025OPTION_DETAIL" +
                        "_TSC_SUB\020\020\022 \n\034OPTION_DETAIL_TSC_SUB_CANC" +
                        "EL\020\021\022\031\n\025OPTION_DETAIL_TAS_SUB\020\022\022 \n\034OPTIO" +
                        "N_DETAIL_TAS_SUB_CANCEL\020\023\022\034\n\030OPTIONAL_SH" +
                        "ARES_LIST_SUB\020\024\022#\n\037OPTIONAL_SHARES_LIST_" +
                        "SUB_CANCEL\020\025\022 \n\034OPTIONAL_SHARES_LIST_SUB" +
                        "_ADD\020\026\022#\n\037OPTIONAL_SHARES_LIST_SUB_REMOV" +
                        "E\020\027BA\n+com.evtedex.transformer.websocket" +
                        ".api.protoB\022SubscribeTypeProtob\006proto3"
        };
        // Builds the descriptor once during class initialization; the empty array passes no
        // dependency files, and a failure here would surface as an ExceptionInInitializerError on
        // first use of the class.
        fileDescriptor = com.google.protobuf.Descriptors.FileDescriptor
                .internalBuildGeneratedFileFrom(descriptorData,
                        new com.google.protobuf.Descriptors.FileDescriptor[]{
                        });
    }

    // @@protoc_insertion_point(outer_class_scope)
}
