/*
 * Serializable arguments for opening a trade, assembled through Builder. The Builder starts from a
 * TradeStockModel and a native type, copying the model's symbol, trading period, extended-hours
 * price and last price. Optional setters can then override those copies or add an edit order, a
 * follow order and a charged service. build copies every builder field into a new TradeArgs, but
 * isParallelEffect is not part of the Builder and starts false.
 */
package com.evtedex.commonlib.model.trade;

import com.evtedex.commonlib.interfaces.TradeNativeType;
import com.evtedex.commonlib.model.account.EntrustModel;

import java.io.Serializable;
import java.math.BigDecimal;

public class TradeArgs implements Serializable {
	@TradeNativeType
	public int tradeNativeType;
	/**
	 * Not copied from the builder, so it stays false unless a caller sets it on the built object.
	 */
	public boolean isParallelEffect = false;
	public String symbol;
	public EntrustModel editOrder;
	public FollowOrder followOrder;
	public int PATradingPeriod;
	public BigDecimal PAPrice;
	public BigDecimal Last;
	public ChargedService chargedService;
	public TradeStockModel stockModel;

	/**
	 * Reads every field from the builder at the moment build runs. Setter calls made on the
	 * builder afterwards do not change an already built TradeArgs.
	 */
	TradeArgs(Builder builder) {
		symbol = builder.symbol;
		editOrder = builder.editOrder;
		followOrder = builder.followOrder;
		tradeNativeType = builder.tradeNativeType;
		PATradingPeriod = builder.PATradingPeriod;
		PAPrice = builder.PAPrice;
		Last = builder.Last;
		chargedService = builder.chargedService;
		stockModel = builder.stockModel;
	}

	public static final class Builder {
		@TradeNativeType
		private final int tradeNativeType;
		private final TradeStockModel stockModel;
		private String symbol;
		private EntrustModel editOrder;
		private FollowOrder followOrder;
		private int PATradingPeriod;
		private BigDecimal PAPrice;
		private BigDecimal Last;
		private ChargedService chargedService;


		/**
		 * Reads four fields from model here, so model must be non-null. A setter called afterwards
		 * replaces the copied value; for example, setSymbol wins over model.symbol.
		 */
		public Builder(TradeStockModel model, @TradeNativeType int type) {
			tradeNativeType = type;
			stockModel = model;
			symbol = model.symbol;
			PATradingPeriod = model.PATradingPeriod;
			PAPrice = model.PAPrice;
			Last = model.Last;

		}

		private void checkRequired(Object objectToCheck, String errorMessage) {
			if (objectToCheck == null) {
				throw new IllegalArgumentException(errorMessage);
			}
		}

		/**
		 * Returns a new TradeArgs on each call, so one builder can produce several argument
		 * objects.
		 */
		public TradeArgs build() {
			checkRequired(tradeNativeType, "tradeNativeType is required");
			return new TradeArgs(this);
		}

		/**
		 * Each setter returns this so calls can be chained before build.
		 */
		public Builder setChargedService(ChargedService chargedService) {
			this.chargedService = chargedService;
			return this;
		}

		public Builder setEditOrder(EntrustModel editOrder) {
			this.editOrder = editOrder;
			return this;
		}

		public Builder setFollowOrder(FollowOrder followOrder) {
			this.followOrder = followOrder;
			return this;
		}

		public Builder setLast(BigDecimal last) {
			Last = last;
			return this;
		}

		public Builder setPaPrice(BigDecimal PAPrice) {
			this.PAPrice = PAPrice;
			return this;
		}

		public Builder setPaTradingPeriod(int PATradingPeriod) {
			this.PATradingPeriod = PATradingPeriod;
			return this;
		}

		public Builder setSymbol(String symbol) {
			this.symbol = symbol;
			return this;
		}
	}
}
