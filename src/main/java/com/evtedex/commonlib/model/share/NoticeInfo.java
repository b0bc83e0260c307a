/*
 * Serializable container that groups several independent notice payloads into one object: a
 * signing prompt, a personal-details block, order data, a message list, supplemental info, a
 * reconfirmation message, an option questionnaire block and a mail-address flag. Each payload is a
 * nested static class with public fields. The only logic is the checks in SupplementalVo, so
 * callers read fields directly. Any payload left unfilled stays null, so callers must check before
 * reading it.
 */
package com.evtedex.commonlib.model.share;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class NoticeInfo implements Serializable {

    public OptionQuestionnaireInfo optionQuestionnaireInfo;
    public Sign sign;
    public W8 w8;
    /**
     * The field is named Data like its own type. Where an expression such as Data.symbol is
     * ambiguous, Java resolves Data to this field, not to the nested class.
     */
    public Data Data;
    public List<Message> message;
    public SupplementalVo supplementalVo;
    public ConfirmMessage ipoReconfirm;
    public boolean mailAddressNeedUpdate;

    public static class Sign implements Serializable{

        public boolean needSign;
        public String signVersion;
        public String protocolUrl;
    }

    public static class W8 implements Serializable{

        public String permanentCountry;
        public String name;
        public String citizen;
        public String dateOfBirth;
        public String idCard;
        public int status;
    }

    public static class Data implements Serializable {

        public String symbol;
        public String spreadType;
        public String orderTimeInForce;
        public String buySymbol;
        public String buySymbolDisplay;
        public String sellSymbol;
        public String sellSymbolDisplay;
        public String exchangeCode;
        public String stockType;
        public String side;
        public String timeInForce;
        public int entrustAmount;
        public BigDecimal entrustPrice;
        public String orderType;
        public int orderSide;
        public int symbolType;
        public int shareOrderType;
        public int encodeStatus;
        public String spreadName;
        public String content;
        public String key;
        public String message;
        public String userId;
        public BigDecimal stopPrice;
    }

    public static class Message implements Serializable {
        /**
         * MId and mId are two distinct fields that differ only in the case of their first letter,
         * so they hold separate values.
         */
        public String MId;
        public String mId;
        public String detail;
        public String msgType;
        public String createTime;
        public String appRedirect;
        public int status;
    }

    /**
     * Inherits questionAndMarketSelection and isNeedQuestionAndMarket from InfoAndMarket, so a
     * supplemental payload also carries that selection check.
     */
    public static class SupplementalVo extends InfoAndMarket {
        public int emailIsVerified;

        /**
         * Only the value 1 counts as verified. The default 0, negatives and any other number give
         * false.
         */
        public boolean isEmailVerified() {
            return emailIsVerified == 1;
        }
    }

    public static class OptionQuestionnaireInfo implements Serializable {
        public boolean optionQuestionnaire;
        public int applyLevel;
    }

    public static class ConfirmMessage implements Serializable{
        public String msgId;
        public String title;
        public String messageContent;
        public String appRedirect;
    }
}
