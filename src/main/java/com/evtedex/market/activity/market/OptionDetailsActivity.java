/*
 * Hosts the option detail screen: it reads a symbol from the launching intent, forces it into
 * option form, and hands it to a detail fragment (new-style or classic, chosen by a flag), which
 * it keeps as curFragment. The title bar gets a search button that picks another symbol and
 * replaces this screen with DetailsAttentionActivity, plus a share button that builds a
 * ShareContent from the title bar and fragment data and sends it through a scheme. onCreate keeps
 * a fixed order: colors, layout, launcher registration, title bar, intent load, then fragment,
 * because getFragment reads capitalSymbol and extra. It also offers a dialog to open the trading
 * service when the account lacks it.
 */
package com.evtedex.market.activity.market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.Nullable;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.constant.BaseIntentConstant;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.LanguageManager;
import com.evtedex.commonlib.manager.ObjectSaveManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.CapitalSymbol;
import com.evtedex.commonlib.model.MainCapitalSymbol;
import com.evtedex.commonlib.model.StockPositionModel;
import com.evtedex.commonlib.model.trade.TradeStockModel;
import com.evtedex.commonlib.monitor.TrackMonitorUtil;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.share.model.ShareContent;
import com.evtedex.commonlib.trade.OptionTradeDispatcher;
import com.evtedex.commonlib.utils.CollectionUtils;
import com.evtedex.commonlib.utils.DataDealUtil;
import com.evtedex.commonlib.utils.DateUtils;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.utils.agreement.UpdateAgreementUtils;
import com.evtedex.commonlib.utils.date.DateManager;
import com.evtedex.commonlib.utils.trade.TradeUtils;
import com.evtedex.commonlib.view.SharePop;
import com.evtedex.commonlib.view.TwoTextDialog;
import com.evtedex.market.R;
import com.evtedex.market.activity.SearchStockActivity;
import com.evtedex.market.fragment.market.BaseTimePortChart;
import com.evtedex.market.fragment.option.OptionDetailFragment;
import com.evtedex.newstyle.commonlib.BBAEEnv;
import com.evtedex.newstyle.market.fragment.NewStyleOptionDetailFragment;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Calendar;

/**
 * Implements StartActivity so the chart can ask this activity to open the landscape chart.
 */
public class OptionDetailsActivity extends BaseActivity implements BaseTimePortChart.StartActivity {
	/**
	 * Request code used when the fragment starts the landscape chart, so the result goes back to
	 * the fragment.
	 */
	public static final int RESULT_LAND = 0x96;
	/**
	 * Request code sent with the login scheme.
	 */
	public static final int RESULT_LOGIN = 0x82;

	/**
	 * Set from the intent's "i1" extra with StockType and Type overwritten, then passed into the
	 * fragment arguments; stays null if the intent had no symbol.
	 */
	protected CapitalSymbol capitalSymbol;

	/**
	 * Assigned in initFragment; onNewIntent, the share handlers and doShare use it without a null
	 * check, so they rely on onCreate having completed.
	 */
	public OptionDetailFragment curFragment;
	public TwoTextDialog serviceDialog;
	/**
	 * Picked in initTheme and applied to the line under the title when setTitle is not showing the
	 * option price.
	 */
	private int subTitleColor;

	/**
	 * 分享弹框
	 */
	public SharePop sharePop;

	/**
	 * Optional bundle from the intent's "i2" extra, forwarded to the fragment as "i2"; cleared
	 * after a buy-result intent.
	 */
	protected Bundle extra;
	/**
	 * 搜索按鈕
	 */
	private ActivityResultLauncher searchLauncher;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Colors are chosen before anything is built; setTitle, first called from initFragment,
		// reads subTitleColor.
		initTheme();
		setContentView(R.layout.activity_option_detail_layout);

		// AndroidX requires result launchers to be registered before the activity starts, so this
		// stays in onCreate. The contract takes no input and opens the search screen in pick mode.
		searchLauncher = registerForActivityResult(new ActivityResultContract<Void, CapitalSymbol>() {
			@Override
			public Intent createIntent(Context context, Void input) {
				Intent intent = new Intent(context, SearchStockActivity.class);
				intent.putExtra("extra_is_pick_stock_mode", true);
				return intent;
			}

			@Override
			public CapitalSymbol parseResult(int i, @Nullable Intent intent) {
				// Yields null unless the result is OK and "i1" holds a CapitalSymbol; for example,
				// a cancelled search returns null and the callback does nothing.
				if (i == RESULT_OK && null != intent && intent.hasExtra("i1")) {
					Serializable serializable = intent.getSerializableExtra("i1");
					if (serializable instanceof CapitalSymbol) {
						return (CapitalSymbol) serializable;
					}
				}
				return null;
			}
		}, new ActivityResultCallback<CapitalSymbol>() {
			@Override
			public void onActivityResult(CapitalSymbol symbol) {
				openDetailsAttention(symbol);
			}

			// Opens the detail screen for the picked symbol and finishes this one;
			// overridePendingTransition(0, 0) removes the animation so the swap looks in place.
			public void openDetailsAttention(CapitalSymbol symbol) {
				if (null != symbol) {
					Intent detailsAttention = new Intent(mContext, DetailsAttentionActivity.class);
					detailsAttention.putExtra("i1", symbol);
					startActivity(detailsAttention);
					finish();
					overridePendingTransition(0, 0);
				}
			}
		});

		initTitleBar();
		// If no symbol is found this calls finish(), but onCreate still goes on; initFragment then
		// skips setTitle and builds the fragment with a null symbol.
		loadCapitalSymbolFromIntent();
		initFragment();
		TrackMonitorUtil.trackViewOptionDetail(trackFromPageName());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if (intent != null) {
			String status = intent.getStringExtra("NEW_INTENT_TYPE");
			// Only the buy-result marker resets the fragment's bottom view and drops extra; any
			// other new intent is ignored.
			if (!TextUtils.isEmpty(status) && status.equals("NEW_INTENT_TYPE_BUY_RESULT")) {
				curFragment.setDefaultBottomView();
				extra = null;
			}
		}
	}

	/**
	 * Last price from the latest setTitle call; share types 6 and 7 put it into the share content.
	 */
	private BigDecimal currentPrice;

	/**
	 * Names over 25 characters are cut, so a 30-character name becomes its first 25 characters
	 * plus "...", passed through toDBC. Without the option price, the subtitle shows the formatted
	 * update time when tradeTime is present (otherwise the old text stays) in subTitleColor. With
	 * it, the subtitle shows price and percent change, colored by profit or loss.
	 */
	public void setTitle(String subject, BigDecimal last, BigDecimal changeFromPre, BigDecimal percentChange
			, String tradeTime, boolean isShowOptionPrice) {
		currentPrice = last;
		String name = subject;
		if (!TextUtils.isEmpty(name) && name.length() > 25) {
			name = StringUtil.toDBC(name.substring(0, 25) + "...");
		}
		mTitleBar.setCenterTitleView(name);
		if (!isShowOptionPrice) {
			if (!TextUtils.isEmpty(tradeTime)) {
				mTitleBar.setBelowTitleText(getString(R.string.detail_zhgx) + " "
						+ DateUtils.format_ymd_hm(DateUtils.parse_english(tradeTime)));
			}
			mTitleBar.setBelowTitleTextColor(subTitleColor);
		} else {
			mTitleBar.setBelowTitleText(TradeUtils.getCombinedPrice(last, percentChange));
			mTitleBar.setBelowTitleTextColor(TradeUtils.getColorByPnL(this, percentChange));
		}
	}

	//彈出提示開通交易服務協議
	public void showServiceDialog() {
		createServiceDialog();
		serviceDialog.show();
	}

	/**
	 * Shows the dialog when the service is not open and returns the current flag, so the caller
	 * gets false while the dialog is up.
	 */
	public boolean checkTradeServiceStatus() {
		if (!AccountManager.getIns().isOpenSelfService()) {
			showServiceDialog();
		}
		return AccountManager.getIns().isOpenSelfService();
	}

	/**
	 * isWhiteStyle selects the help and subtitle colors; isRed swaps the up and down colors, with
	 * SC9 for up when it is set.
	 */
	private void initTheme() {
		if (SPUtility.getBoolean2SP("isWhiteStyle")) {
			helpcolor = getResources().getColor(R.color.SC6);
			subTitleColor = getResources().getColor(R.color.SC32);
		} else {
			helpcolor = getResources().getColor(R.color.SC3);
			subTitleColor = getResources().getColor(R.color.SC31);
		}
		if (SPUtility.getBoolean2SP("isRed")) {
			upColor = getResources().getColor(R.color.SC9);
			downColor = getResources().getColor(R.color.SC8);
		} else {
			upColor = getResources().getColor(R.color.SC8);
			downColor = getResources().getColor(R.color.SC9);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Re-checks text sizing whenever the configuration changes.
		ViewUtil.checkChangeTextSize(mContext);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * The back logo finishes the screen; right1 is search, right2 is share.
	 */
	private void initTitleBar() {
		mTitleBar.setCenterTitleView(getString(R.string.detail_gphq));

		mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView search = mTitleBar.getRight1Text();
		search.setVisibility(View.VISIBLE);
		search.setText(getString(R.string.icon_languagecontent_search));
		search.setTypeface(TypeFaceManager.getIns().getTypeFace());
		// The launcher's input is Void, so null is passed.
		search.setOnClickListener(v -> searchLauncher.launch(null));

		TextView share = mTitleBar.getRight2Text();
		share.setText(getResources().getString(R.string.icon_share));
		share.setTypeface(TypeFaceManager.getIns().getTypeFace());
		share.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				StockPositionModel model = curFragment.getPositonSymbol();
				// Without positions there is nothing to choose from, so a type-7 share starts at
				// once; otherwise a popup lets the user pick a position or type.
				if (model == null || !CollectionUtils.isNotEmpty(model.StockPosition)) {
					doShare(null, 7, false);
				} else {
					showShare(model);
				}
			}
		});
		// The screenshot tip shares the captured image; doShare uses imgPath only when this flag
		// is true.
		setShotTipOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doShare(null, 7, true);
			}
		});

		// The closeShare switch hides only the share button; search stays visible.
		if (!BbEnv.getBbSwitch().closeShare) {
			share.setVisibility(View.VISIBLE);
		} else {
			share.setVisibility(View.GONE);
		}
	}

	/**
	 * Does nothing before the fragment exists; otherwise sends the login scheme with RESULT_LOGIN.
	 */
	public void startLoginActivity() {
		if (curFragment == null) {
			return;
		}
		SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.USER_LOGIN, null, 0, RESULT_LOGIN, null);
	}

	public void startUSTradectivity(TradeStockModel model) {
		new OptionTradeDispatcher(mContext, model).toTrade();
	}

	/**
	 * lineType goes in "i1" and the symbol in "i4", while index goes in "i3" only when positive.
	 * xValues travels through the static INTENT_SKIP_SAVE field, not the intent, and a null leaves
	 * that field as it was. Starting from the fragment routes the result to it.
	 */
	@Override
	public void startLandActivity(int lineType, Serializable xValues,
	                              int index, CapitalSymbol symbol) {
		if (curFragment == null) {
			return;
		}
		Intent intent = new Intent(mContext, DetailsAttentionLandActivity.class);
		intent.putExtra("i1", lineType);
		if (xValues != null) {
			BaseIntentConstant.INTENT_SKIP_SAVE = xValues;
		}
		if (index > 0) {
			intent.putExtra("i3", index);
		}
		intent.putExtra("i4", symbol);

		curFragment.startActivityForResult(intent, RESULT_LAND);
	}

	private void initFragment() {
		if (null != capitalSymbol) {
			// Shows the intent symbol's name and prices before any trade time is known.
			setTitle(capitalSymbol.Name, capitalSymbol.Last, capitalSymbol.ChangeFromPreviousClose, capitalSymbol.PercentChangeFromPreviousClose, null, false);
		}
		curFragment = getFragment();
		// replace keeps a single fragment in the container.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.option_detail_content, curFragment)
				.commit();
	}

	private void loadCapitalSymbolFromIntent() {
		if (null == getIntent() || null == getIntent().getSerializableExtra("i1")) {
			finish();
			return;
		}
		// The deserialized symbol is changed in place: StockType and Type are always set to "1"
		// and 5, whatever the caller sent.
		capitalSymbol = (CapitalSymbol) getIntent().getSerializableExtra("i1");
		capitalSymbol.StockType = "1";
		capitalSymbol.Type = 5;
		if (null != getIntent().getBundleExtra("i2")) {
			extra = getIntent().getBundleExtra("i2");
		}
	}

	/**
	 * Arguments: "i1" is the symbol and "i2" is extra when present. "INTENT_SKIP_POSITION" is put
	 * twice; the later put wins, so the fragment sees the intent's value, or null if absent.
	 * "buyButtonHide" defaults to false.
	 */
	protected OptionDetailFragment getFragment() {

		OptionDetailFragment fragment;
		if (Boolean.TRUE.equals(BBAEEnv.isNewStyle().getValue())) {
			fragment = new NewStyleOptionDetailFragment();
		} else {
			fragment = new OptionDetailFragment();
		}
		Bundle bundle = new Bundle();
		bundle.putSerializable("i1", capitalSymbol);
		bundle.putSerializable("INTENT_SKIP_POSITION", capitalSymbol);
		if (null != extra) {
			bundle.putBundle("i2", extra);
		}
		bundle.putSerializable("INTENT_SKIP_POSITION", getIntent().getSerializableExtra("INTENT_SKIP_POSITION"));
		bundle.putSerializable("buyButtonHide", getIntent().getBooleanExtra("buyButtonHide", false));

		fragment.setArguments(bundle);
		return fragment;
	}

	/**
	 * Returns false on null input, true once the launch has been requested.
	 */
	public static boolean start(Activity context, CapitalSymbol capitalSymbol) {
		if (null == context || null == capitalSymbol) {
			return false;
		}
		Intent intent = new Intent(context, OptionDetailsActivity.class);
		intent.putExtra("i1", capitalSymbol);
		context.startActivity(intent);
		return true;
	}

	/**
	 * Builds a bare CapitalSymbol with only Symbol set; loadCapitalSymbolFromIntent then fills
	 * StockType and Type.
	 */
	public static boolean start(Activity context, String symbolCode) {
		if (null == context || null == symbolCode) {
			return false;
		}
		Intent intent = new Intent(context, OptionDetailsActivity.class);
		MainCapitalSymbol symbol = new CapitalSymbol();
		symbol.Symbol = symbolCode;
		intent.putExtra("i1", symbol);
		context.startActivity(intent);
		return true;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Forwards focus changes to the fragment once it exists.
		if (null != curFragment) {
			curFragment.onWindowFocusChanged(hasFocus);
		}
	}

	@Nullable
	@Override
	public String trackPageSourceName() {
		return "期权详情页";
	}

	private void dismissServiceDialog() {
		if (serviceDialog != null) {
			serviceDialog.dismiss();
		}
	}

	/**
	 * 生成分享图片
	 */
	private void doShare(final CapitalSymbol symbol, final int shareType, final boolean isShowShotTip) {
		// One bundle is shared by the branches and the runnables. Title and subtitle text and
		// today's date are copied from the title bar as shown at that moment.
		Bundle bundle = new Bundle();
		final ShareContent content = new ShareContent();
		content.time = mTitleBar.getBelowTitleText();
		content.title = mTitleBar.getCenterTitle();
		content.realTime = DateManager.getIns().parseYMDWithCalendar(Calendar.getInstance());

		CapitalSymbol capitalSymbol = curFragment.getCapitalSymbol();


		// Final step of each path: adds the share type and content, then sends the share-picture
		// scheme.
		final Runnable defShareImageRun = () -> {
			bundle.putInt("INTENT_SHARE_TYPE", shareType);
			bundle.putSerializable("i3", content);
			SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.APP_SHARE_STOCK_PIC, bundle);
		};

		// Shows loading while the save-money model loads and hides it on success or error. On
		// success the model is attached and the share proceeds; on error a notice is shown and
		// nothing is shared.
		final Runnable saveMoneyShareImageRun = () -> {
			showLoading();
			mCompositeSubscription.add(ApiWrapper.getInstance().saveMoney().doFinally(this::dissmissLoading)
					.subscribe(saveMoneyModel -> {
						content.saveMoneyModel = saveMoneyModel;
						defShareImageRun.run();
					}, throwable -> ErrorUtils.showNotice(this, throwable)));
		};

		// Screenshot path: only the flag and image path are added, no symbol fields, and the share
		// falls through to the final run.
		if (isShowShotTip && !TextUtils.isEmpty(imgPath)) {
			bundle.putBoolean("i1", isShowShotTip);
			bundle.putString("INTENT_PIC_PATH", imgPath);
		} else {
			bundle.putBoolean("i1", false);

			// Type 5 comes from the popup with the chosen position symbol, so symbol must be
			// non-null here.
			if (shareType == 5) {

				content.PositionType = symbol.PositionType;

				// Amount types 2, 3 and 4 are two-leg positions. The name joins both leg symbols
				// with "*", and the code comes from the buy leg's underlying.
				if (symbol.amountType == 2 || symbol.amountType == 3 || symbol.amountType == 4) { //組合
					content.symbolCode = symbol.buyLeg.underlying;
					content.symbolName = symbol.buyLeg.displaySymbol + "*" + symbol.sellLeg.displaySymbol;
					content.leftLegName = symbol.buyLeg.displaySymbol;
					content.rightLegName = symbol.sellLeg.displaySymbol;
					content.currentPrice = symbol.Last;
					content.positonChange = symbol.PercentIncomeBalance;
					content.holdPrice = symbol.CostPrice;
					content.isBuyLegOption = symbol.isBuyLegOption;
					content.alwaysWin = symbol.alwaysWin;
				} else { //單腿
					content.symbolName = symbol.Name;
					content.currentPrice = symbol.Last;
					content.positonChange = symbol.PercentIncomeBalance;
					content.holdPrice = symbol.CostPrice;
				}
				content.tPrice = symbol.lastPriceTheo;
				content.type = symbol.amountType;

			} else if (shareType == 6) {
				// The chart and price bitmaps are handed over through static ObjectSaveManager
				// fields, not the bundle.
				ObjectSaveManager.sharedBottomChartViewBitmap = curFragment.getBottomChartBitMap();
				ObjectSaveManager.sharedTopPriceViewBitmap = curFragment.getTopPriceBitMap();
				content.symbolCode = capitalSymbol.Symbol;
				content.symbolName = DataDealUtil.getShowName(capitalSymbol);
				content.currentPrice = currentPrice;
				content.StockPosition = curFragment.getPositonSymbol().StockPosition;
				content.isOption = true;
				// For the Chinese language code the save-money model is fetched first. The return
				// keeps the final default run from sending a second share.
				if (LanguageManager.getIns().isSpCodeZH()) {
					saveMoneyShareImageRun.run();
				} else {
					defShareImageRun.run();
				}
				return;
			} else if (shareType == 7) {
				ObjectSaveManager.sharedBottomChartViewBitmap = curFragment.getBottomChartBitMap();
				ObjectSaveManager.sharedTopPriceViewBitmap = curFragment.getTopPriceBitMap();
				content.symbolCode = capitalSymbol.Symbol;
				content.symbolName = DataDealUtil.getShowName(capitalSymbol);
				content.currentPrice = currentPrice;
				if (LanguageManager.getIns().isSpCodeZH()) {
					saveMoneyShareImageRun.run();
				} else {
					defShareImageRun.run();
				}
				return;
			}
		}
		// Reached for the screenshot path, type 5 and any type not handled above.
		defShareImageRun.run();
	}

	/**
	 * 显示分享弹框
	 */
	private void showShare(StockPositionModel model) {
		// The popup is created once and reused. initDate refreshes its positions on each call, and
		// it is shown only if not already showing. A choice in it calls doShare with the picked
		// symbol and type.
		if (sharePop == null) {
			sharePop = new SharePop(this, mTitleBar.getRight3TextView().isShown()) {
				@Override
				public void onClickPosition(CapitalSymbol optionSymbol, int shareType) {
					super.onClickPosition(optionSymbol, shareType);
					doShare(optionSymbol, shareType, false);
				}
			};
		}
		sharePop.initDate(model);
		if (!sharePop.isShowing()) {
			sharePop.showAsDropDown(mTitleBar.getRight2Text(), 0, 0);
		}
	}

	/**
	 * Built once and then reused. The positive button dismisses it and requests the agreement
	 * update by its key. On completion the local user info is marked open, so
	 * checkTradeServiceStatus returns true from then on. A rejection is ignored.
	 */
	private void createServiceDialog() {
		if (serviceDialog == null) {
			serviceDialog = new TwoTextDialog(mContext);
			serviceDialog.setFirstText(getString(R.string.bbae_stock_service_open_tips));
			serviceDialog.setPositiveTextClick(getString(R.string.bbae_stock_service_open), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismissServiceDialog();
					new UpdateAgreementUtils(mContext, mCompositeSubscription).updateServiceAgreement(new UpdateAgreementUtils.UpdateAgreementRefresh() {
						@Override
						public void loading() {
							OptionDetailsActivity.this.showLoading(false);
						}

						@Override
						public void dismissLoading() {
							OptionDetailsActivity.this.dissmissLoading();
						}

						@Override
						public void updateError(Throwable throwable) {
							OptionDetailsActivity.this.showError(ErrorUtils.checkErrorType(throwable, mContext));
						}

						@Override
						public void updateCompleted() {
							AccountManager.getIns().getUserInfo().openSelfService = true;
							ToastUtils.shortToast(getResources().getString(R.string.stock_service_open), mContext);
						}

						@Override
						public void reject(boolean isReject) {

						}
					}, "self_direct_client_agreement");
				}
			});
		}
	}
}
