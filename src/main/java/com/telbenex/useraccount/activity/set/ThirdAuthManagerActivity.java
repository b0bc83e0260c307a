/*
 * Shows the user's third-party sign-in bindings as up to three tiles, and lets the user either
 * bind an unbound provider or open the detail screen for a bound one. onCreate creates
 * ThirdAuthFlow and AuthKit, hides the tiles and loads the binding list. loadThirdPartList stores
 * the server list in thirdPartList, and updateTiles renders each tile from it by type code: 0 for
 * the WeChat tile, 2 for Google, 3 for Facebook. Tapping an unbound tile starts that provider's
 * sign-in through AuthKit, and the flow hands the resulting token to onToken, which binds it on
 * the server and reloads the list. An OK result from the detail screen, under request code 9011,
 * calls AuthKit logout and reloads the list.
 */
package com.telbenex.useraccount.activity.set;

import android.app.Activity;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ScrollView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.telbenex.useraccount.R;
import com.evtedex.auth.AuthKit;
import com.evtedex.commonlib.BaseNetActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.BbSwitch;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.login.ThirdPart;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.commonlib.view.weight.tile.ListTile;
import com.evtedex.flow.IAuthUI;
import com.evtedex.flow.ThirdAuthFlow;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.List;

public class ThirdAuthManagerActivity extends BaseNetActivity implements IAuthUI, ThirdAuthFlow.OnTokenResult {
    private SwipeRefreshLayout refreshLayout;
    private ScrollView scrollView;
    private ListTile wechatTile;
    private ListTile googleTile;
    private ListTile facebookTile;
    private ThirdAuthFlow authFlow;
    private AuthKit authKit;
    /**
     * Raw list of ThirdPart entries from the last successful load; it stays null until the first
     * load succeeds, and findThirdPart then reports every type as unbound.
     */
    private List thirdPartList;
    /**
     * Created on first use by getGrayColorFilter, so all unbound tile icons share one filter
     * instance.
     */
    private ColorMatrixColorFilter grayColorFilter;

    /**
     * Makes the tile visible and grays its icon only when no binding exists; clearing the filter
     * with null restores the colour once the provider is bound. A bound entry whose name is blank
     * shows the generic "bound" text instead of an empty line.
     */
    private void updateTile(ThirdPart part, ListTile tile) {
        tile.setVisibility(View.VISIBLE);
        tile.getWidget().icon.setColorFilter(part == null ? getGrayColorFilter() : null);
        String content;
        if (part == null) {
            content = getString(R.string.userset_not_bound);
        } else {
            content = StringUtil.isBlank(part.name) ? getString(R.string.userset_bound) : part.name;
        }
        tile.setContent(content);
    }

    /**
     * Linear scan that returns the first entry with a matching thirdType, so the earliest entry
     * wins if a type appears twice; a null list or no match gives null. Each element is cast to
     * ThirdPart, so any other element type throws ClassCastException.
     */
    private ThirdPart findThirdPart(int type) {
        if (thirdPartList != null) {
            for (Object part : thirdPartList) {
                if (((ThirdPart) part).thirdType == type) {
                    return (ThirdPart) part;
                }
            }
        }
        return null;
    }

    private ColorMatrixColorFilter getGrayColorFilter() {
        if (grayColorFilter == null) {
            grayColorFilter = ViewUtil.getGrayColorFilter();
        }
        return grayColorFilter;
    }

    /**
     * True when the last loaded list has an entry for this type code; until the first load
     * finishes it is false, so a tap starts sign-in.
     */
    private boolean isThirdBound(int thirdType) {
        ThirdPart thirdPart = findThirdPart(thirdType);
        return thirdPart != null && thirdPart.thirdType == thirdType;
    }

    /**
     * Passes an empty callback, so the list reload that follows in onActivityResult does not wait
     * for the logout to finish.
     */
    private void logoutThird() {
        authKit.logout(() -> {});
    }

    /**
     * A bound provider opens its detail screen; otherwise Facebook sign-in starts at once, with no
     * availability check unlike the Google and WeChat paths, and the token comes back later
     * through onToken.
     */
    private void onFacebookClick(View facebook_V) {
        if (isThirdBound(3)) {
            openThirdDetail(3);
        } else {
            authKit.initFacebook().withFacebook();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(facebook_V);
    }

    private void onGoogleClick(View v) {
        if (isThirdBound(2)) {
            openThirdDetail(2);
        } else {
            // AuthKit is initialised with the environment's app id on every tap, before
            // availability is checked; when Google sign-in is unavailable only a tip is shown and
            // no sign-in starts.
            authKit.initGoogle(BbEnv.getIns().getGoogleAppId());
            if (authKit.isGoogleAvailable()) {
                authKit.withGoogle();
            } else {
                showPopTips(getString(R.string.app_un_installed));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void onWechatClick(View v) {
        if (isThirdBound(0)) {
            openThirdDetail(0);
        } else {
            // Same pattern as Google: init with the environment's app id, then start sign-in only
            // if the WeChat app is installed.
            authKit.initWechat(BbEnv.getIns().getWechatAppId());
            if (authKit.isWxInstalled()) {
                authKit.withWechat();
            } else {
                showPopTips(getString(R.string.app_un_installed));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Shows a spinner on the tile for this type while the bind request runs; the callback clears
     * it on both success and failure. An error whose outCome is "DIALOG" is shown as a modal
     * dialog, and any other error as a pop tip.
     */
    private void bindThird(int bindType, String bindToken) {
        setTileLoading(bindType, true);
        easyRequest(
                ApiWrapper.getInstance().bindingThird(bindType, bindToken),
                (s, throwable) -> {
                    if (throwable != null) {
                        ResponseError error = ErrorUtils.checkErrorType(throwable, mContext);
                        if ("DIALOG".equals(error.outCome)) {
                            ErrorUtils.showDialogError(error.message, this);
                        } else {
                            showPopErrorTips(ErrorUtils.checkErrorType(throwable, this).message);
                        }
                    } else {
                        // Reloads from the server rather than patching thirdPartList, so the tile
                        // picks up the account name the server now holds.
                        refreshThirdParts();
                        showPopTips(getString(R.string.bind_success));
                    }
                    setTileLoading(bindType, false);
                }
        );
    }

    /**
     * Passes the bound ThirdPart from the last loaded list to the detail screen. Request code 9011
     * must match the check in onActivityResult, where an OK result triggers logout and a reload.
     */
    private void openThirdDetail(int thirdType) {
        Bundle bundle = new Bundle();
        bundle.putInt("THIRD_TYPE", thirdType);
        bundle.putSerializable("THIRD_TYPE", thirdType);
        bundle.putSerializable("THIRD_PART_BEAN", findThirdPart(thirdType));
        SchemeDispatcher.sendScheme(this, 9011, SchemeDispatcher.FRAGMENT_THIRD_DETAIL, bundle);
    }

    /**
     * The pull-to-refresh spinner stays on for the whole request and is cleared in both outcomes.
     * The list is stored before the callback runs, so findThirdPart inside the callback sees the
     * new data; on failure the callback is skipped and the previous list and tiles stay as they
     * were.
     */
    private void loadThirdPartList(BI.ICallback callback) {
        refreshLayout.setRefreshing(true);
        easyRequest(
                ApiWrapper.getInstance().thirdPartyList(),
                (list, throwable) -> {
                    if (throwable != null) {
                        showPopErrorTips(ErrorUtils.checkErrorType(throwable, this).message);
                    } else {
                        thirdPartList = list;
                        callback.call(list);
                    }
                    refreshLayout.setRefreshing(false);
                }
        );
    }

    public static void start(Activity activity) {
        Intent intent = new Intent(activity, ThirdAuthManagerActivity.class);
        activity.startActivity(intent);
    }

    private void refreshThirdParts() {
        loadThirdPartList((BI.ICallback<List>) this::updateTiles);
    }

    /**
     * Looks each type up in thirdPartList, which loadThirdPartList has already set to the list
     * passed in. The WeChat tile is updated only when the environment switch allows WeChat auth;
     * otherwise it stays hidden from onCreate, while Google and Facebook are always shown.
     */
    private void updateTiles(List thirdParts) {
        if (BbSwitch.isWechatAuthSupported(BbEnv.getBbSwitch())) {
            updateTile(findThirdPart(0), wechatTile);
        }
        updateTile(findThirdPart(2), googleTile);
        updateTile(findThirdPart(3), facebookTile);
    }

    /**
     * Type codes match the click handlers; any other code changes no tile.
     */
    private void setTileLoading(int thirdType, boolean isLoading) {
        switch (thirdType) {
            case 0:
                wechatTile.loading(isLoading);
                break;
            case 2:
                googleTile.loading(isLoading);
                break;
            case 3:
                facebookTile.loading(isLoading);
                break;
            default:
                break;
        }
    }

    @Override
    public void dismissLoading() {
        dissmissLoading();
    }

    @Override
    public void loading() {
        showLoading(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (authKit != null) {
            authKit.onActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == 9011 && resultCode == -1) {
            logoutThird();
            refreshThirdParts();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity serves as both the flow's UI and its token listener, so loading, error and
        // token callbacks all land here; the flow must exist before AuthKit is built from it
        // below.
        authFlow = new ThirdAuthFlow(mCompositeSubscription, this, this);
        setContentView(R.layout.activity_third_auth_manager);
        wechatTile = findViewById(R.id.tile_wechat);
        wechatTile.setOnPress(this::onWechatClick);
        googleTile = findViewById(R.id.tile_google);
        googleTile.setOnPress(this::onGoogleClick);
        facebookTile = findViewById(R.id.tile_facebook);
        facebookTile.setOnPress(this::onFacebookClick);
        refreshLayout = findViewById(R.id.refresh_view);
        scrollView = findViewById(R.id.scroll_view);
        refreshLayout.setOnRefreshListener(this::refreshThirdParts);
        mTitleBar.setCenterTitleView(getString(R.string.userset_bind_manager));
        authKit = new AuthKit(this, authFlow);
        // The tiles stay hidden until the first successful load decides which ones to show.
        ViewUtil.setVisible(false, wechatTile, googleTile, facebookTile);
        refreshThirdParts();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Lifecycle events are forwarded so the flow can pick up or pause sign-in state as the
        // screen comes and goes.
        authFlow.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        authFlow.onStop();
    }

    @Override
    public void onToken(int thirdType, String token) {
        dissmissLoading();
        bindThird(thirdType, token);
    }

    @Override
    public void showCancelableLoading(Runnable runnable) {
        showLoading(true, runnable);
    }

    @Override
    public void showErrorMessage(String message) {
        showPopErrorTips(message);
    }
}
