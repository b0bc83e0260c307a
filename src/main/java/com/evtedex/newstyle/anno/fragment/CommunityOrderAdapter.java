/*
 * Binds community orders to list rows and sends row actions back to the owning fragment. The
 * adapter reads the fragment's own orders list, so updateList only diffs a snapshot against the
 * already changed list and dispatches the result. Each row shows the author, side, symbol, fill
 * time, price and close rate, with like, share and copy controls. Likes and copy checks run in the
 * fragment, and a successful copy check is turned into a follow-up trade through the trade
 * dispatchers. Which copy control shows depends on whether the order belongs to the signed-in user
 * and whether related orders exist.
 */
package com.evtedex.newstyle.anno.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.evtedex.anno.R;
import com.evtedex.commonlib.BBEnvHelper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.account.BaseUserInfo;
import com.evtedex.commonlib.model.trade.FollowOrder;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.CommunityTrackMonitorUtil;
import com.evtedex.commonlib.trade.FollowUpTradeDispatcher;
import com.evtedex.commonlib.trade.PreCheckWrapTradeDispatcher;
import com.evtedex.commonlib.utils.BigDecimalUtility;
import com.evtedex.commonlib.utils.FlutterRouteUtil;
import com.evtedex.commonlib.utils.ObjectUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.newstyle.commonlib.BBAEFlutterRouteUtil;
import com.evtedex.newstyle.market.community.CommunityOrderModel;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

final class CommunityOrderAdapter extends RecyclerView.Adapter<CommunityOrderAdapter.OrderViewHolder> {

    /**
     * One serializer is used both to compare row contents and to pass an order as JSON to the
     * share and related-orders routes.
     */
    private static final Gson gson = new Gson();
    /**
     * The same list instance the fragment changes; getItemCount and binding read it live.
     */
    private final List<CommunityOrderModel> orders;
    private final AbsCommunityOrderFragment fragment;

    CommunityOrderAdapter(AbsCommunityOrderFragment fragment, List<CommunityOrderModel> orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    /**
     * Both inputs are copied so the diff runs on fixed lists, and null counts as empty; the caller
     * must have changed orders already, because the dispatched updates re-read it.
     */
    void updateList(List<CommunityOrderModel> oldLst, List<CommunityOrderModel> newLst) {
        final List<CommunityOrderModel> oldItems = oldLst == null ? new ArrayList<>() : new ArrayList<>(oldLst);
        final List<CommunityOrderModel> newItems = newLst == null ? new ArrayList<>() : new ArrayList<>(newLst);
        DiffUtil.Callback callback = new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldItems.size();
            }

            @Override
            public int getNewListSize() {
                return newItems.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                CommunityOrderModel item1 = oldItems.get(oldItemPosition);
                CommunityOrderModel item2 = newItems.get(newItemPosition);
                if (item1 == item2) {
                    return true;
                }
                if (item1 == null || item2 == null) {
                    return false;
                }

                // Otherwise identity is the order number; an empty number never matches, so such
                // rows are removed and inserted rather than kept.
                return !TextUtils.isEmpty(item1.orderNumber)
                        && TextUtils.equals(item1.orderNumber, item2.orderNumber);
            }

            // contents are compared through their JSON form
            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                CommunityOrderModel item1 = oldItems.get(oldItemPosition);
                CommunityOrderModel item2 = newItems.get(newItemPosition);
                // Any field difference, such as a changed likeCount, makes the JSON differ and
                // rebinds the row; equal JSON leaves the row as it is.
                return TextUtils.equals(gson.toJson(item1), gson.toJson(item2));
            }
        };
        DiffUtil.calculateDiff(callback).dispatchUpdatesTo(this);
    }

    public void bindOrder(OrderViewHolder holder, int position) {
        holder.bind(orders.get(position), fragment);
    }

    @NonNull
    @Override
    public OrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_community_order, parent, false);
        return new OrderViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull OrderViewHolder holder, int position) {
        bindOrder(holder, position);
    }

    /**
     * Looks up the row's views once per holder; bind resets every listener because holders are
     * reused for other orders.
     */
    static final class OrderViewHolder extends RecyclerView.ViewHolder {

        private final ImageView avatarView;
        private final TextView nameView;
        private final TextView timeView;
        private final TextView descView;
        private final TextView sideView;
        private final TextView symbolView;
        private final TextView priceView;
        private final TextView closeRateView;
        private final TextView likeView;
        private final TextView shareView;
        private final TextView copyView;
        private final TextView copiesView;
        private final View profileView;
        private final View closeView;

        OrderViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.community_order_avatar);
            nameView = itemView.findViewById(R.id.community_order_name);
            descView = itemView.findViewById(R.id.community_order_desc);
            sideView = itemView.findViewById(R.id.community_order_side);
            symbolView = itemView.findViewById(R.id.community_order_symbol);
            timeView = itemView.findViewById(R.id.community_order_time);
            priceView = itemView.findViewById(R.id.community_order_price);
            closeRateView = itemView.findViewById(R.id.community_order_close_rate);
            likeView = itemView.findViewById(R.id.community_order_like);
            shareView = itemView.findViewById(R.id.community_order_share);
            copyView = itemView.findViewById(R.id.community_order_copy);
            copiesView = itemView.findViewById(R.id.community_order_copies);
            profileView = itemView.findViewById(R.id.community_order_profile);
            closeView = itemView.findViewById(R.id.community_order_close);
        }

        /**
         * Builds the follow order for the trade dispatcher; null flags become false and a null
         * side becomes 0.
         */
        @NonNull
        private FollowOrder toFollowOrder(@NonNull CommunityOrderModel order) {
            FollowOrder followOrder = new FollowOrder();
            followOrder.isMulti = Objects.equals(Boolean.TRUE, order.isMulti);
            followOrder.isOption = Objects.equals(Boolean.TRUE, order.isOption);
            followOrder.orderSide = order.orderSide == null ? 0 : order.orderSide;
            followOrder.orderNumber = order.orderNumber;
            followOrder.price = BigDecimalUtility.toBigDecimal(order.price);
            return followOrder;
        }

        /**
         * Builds the trade target; the name falls back to the raw symbol, and for a multi-leg
         * order both symbol and name are split into buy and sell legs.
         */
        @NonNull
        private TradeStockModel toTradeStock(@NonNull CommunityOrderModel order) {
            TradeStockModel tradeStock = new TradeStockModel();
            BigDecimal price = BigDecimalUtility.toBigDecimal(order.price);
            boolean isMulti = Objects.equals(Boolean.TRUE, order.isMulti);
            String displaySymbol = FragmentViewHelper.firstNonEmpty(order.displaySymbol, order.symbol);
            tradeStock.symbol = order.symbol;
            tradeStock.stockName = displaySymbol;
            tradeStock.optionType = order.optionType == null ? 0 : order.optionType;
            tradeStock.EntrustPrice = price;
            tradeStock.spreadName = order.spreadName;
            tradeStock.spreadType = order.spreadType;

            if (isMulti) {
                // Example: symbol "AAA/BBB" gives buy leg AAA and sell leg BBB.
                String[] symbols = splitLegs(order.symbol);
                tradeStock.buyLegSymbol = symbols[0];
                tradeStock.sellLegSymbol = symbols[1];

                String[] names = splitLegs(displaySymbol);
                tradeStock.displayNameBuy = names[0];
                tradeStock.displayNameSell = names[1];
            }
            return tradeStock;
        }

        // splits "buy/sell" into its two legs, missing parts stay empty
        @NonNull
        private String[] splitLegs(String value) {
            String[] ret = new String[]{"", ""};

            if (value == null) {
                return ret;
            }
            // split drops trailing empty parts and extra parts are ignored: "A/" gives "A" and "",
            // "A/B/C" gives "A" and "B", and a value with no slash fills only the first leg.
            String[] tmp = value.split("/");
            if (tmp.length > 0) {
                ret[0] = tmp[0];
            }
            if (tmp.length > 1) {
                ret[1] = tmp[1];
            }
            return ret;
        }

        /**
         * Fills every view from the item and sets every click listener around this item, so a
         * reused holder keeps none of the previous order's handlers.
         */
        void bind(@NonNull CommunityOrderModel item, @NonNull AbsCommunityOrderFragment fragment) {
            // Feed type 2 only changes the flag passed to the tracking calls.
            boolean isXinTuiJian = fragment.getFeedType() == 2;
            final String symbol = TextUtils.isEmpty(item.displaySymbol) ? item.symbol : item.displaySymbol;

            fragment.loadAvatar(avatarView, item.headImage);
            nameView.setText(FragmentViewHelper.firstNonEmpty(item.nickName, "--"));
            descView.setText(FragmentViewHelper.firstNonEmpty(item.orderDesc, ""));

            profileView.setOnClickListener(v -> {
                BBAEFlutterRouteUtil.goCommunityUserHomeNew(v.getContext(), String.valueOf(item.cUserId));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            boolean isBuy = Objects.equals(Boolean.TRUE, item.isBuy);
            sideView.setText(FragmentViewHelper.firstNonEmpty(item.orderSideDesc, "--"));
            // Side color follows isBuy, not the side text; a null isBuy counts as not buy.
            sideView.setTextColor(ThemeCompat.upDownColor(sideView.getContext(), isBuy));

            symbolView.setText(FragmentViewHelper.firstNonEmpty(item.displaySymbol, item.symbol));
            timeView.setText(DateManager.getIns().parseYMDHMS(item.fillTime));

            priceView.setText(BBEnvHelper.decimalFormatter(item.price).currency().getResult());

            // The close block hides when closeRate is empty, while the rate text is formatted
            // either way.
            ViewUtil.setGone(TextUtils.isEmpty(item.closeRate), closeView);
            closeRateView.setText(BBEnvHelper.decimalFormatter(item.closeRate).percent().getResult());

            likeView.setText(Objects.equals(Boolean.TRUE, item.hasLike)
                    ? com.evtedex.cs.R.string.icon_nb_liked : com.evtedex.cs.R.string.icon_nb_like);
            likeView.setOnClickListener(v -> {
                CommunityTrackMonitorUtil.trackClickOrderLike(isXinTuiJian, symbol, Boolean.TRUE.equals(item.hasLike));
                fragment.likeOrder(item);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            // JSON snapshot taken at bind time; a like changes the item and redraws the row, which
            // takes a fresh snapshot.
            final String data = gson.toJson(item);
            shareView.setOnClickListener(v -> {
                CommunityTrackMonitorUtil.trackClickOrderShare(isXinTuiJian, symbol);
                FlutterRouteUtil.shareFollowOrder(v.getContext(), data);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });

            BaseUserInfo user = AccountManager.getIns().getUserInfo();
            // The copy-button branch covers other users' orders, signed-out users, and own orders
            // without related orders; its text and action switch on canRelated.
            if (user == null || !TextUtils.equals(String.valueOf(item.cUserId), user.cUserId) || !Objects.equals(Boolean.TRUE, item.canRelated)) {
                ViewUtil.visibleOr(copyView, copiesView);
                copyView.setText(Objects.equals(Boolean.TRUE, item.canRelated) ? R.string.dart_view_related_orders : R.string.dart_copyTrade);
                copyView.setOnClickListener(v -> {
                    CommunityTrackMonitorUtil.trackClickOrderAction(isXinTuiJian, symbol, Boolean.TRUE.equals(item.canRelated));
                    if (Objects.equals(Boolean.TRUE, item.canRelated)) {
                        FlutterRouteUtil.toFollowOrderRelated(v.getContext(), data);
                    } else {
                        // Copying passes the fragment's server check first, and only on success is
                        // a follow-up trade built and sent through the pre-check dispatcher.
                        fragment.copyOrder(item, () -> {
                            FollowUpTradeDispatcher dispatcher = new FollowUpTradeDispatcher(v.getContext(), toTradeStock(item), toFollowOrder(item))
                                    .setFromPage("from_hybird");
                            new PreCheckWrapTradeDispatcher(v.getContext(), fragment.getDisposables(), dispatcher).toTrade();
                        });
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                // Own order with related orders: the copy count shows only for order sides 1, 3,
                // 5, 7 and 9, and for any other side both controls are hidden.
                if (ObjectUtil.equalsAny(item.orderSide, 1, 3, 5, 7, 9)) {
                    copiesView.setText(R.string.dart_copies);
                    copiesView.append(" ");
                    copiesView.append(String.valueOf(item.copiedCount));
                    ViewUtil.visibleOr(copiesView, copyView);
                } else {
                    ViewUtil.gone(copiesView, copyView);
                }
            }
        }
    }
}
