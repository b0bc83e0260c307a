/*
 * Loads a portfolio's detail and then the user's position in it, in that order, and hands both to
 * a subclass through onInfoPrepared. handle reads portfolio_id from the uri, shows loading and
 * chains the detail request into the position request with concatMap. A failed position request is
 * replaced by the shared empty position, so only a detail failure reaches the error branch.
 * Loading is dismissed when the chain ends either way. Subclasses read portfolioDetail and
 * portfolioPosition inside onInfoPrepared and call isNoPosition to spot the empty position.
 */
package com.telbenex.smart.scheme.handler;

import android.net.Uri;
import android.text.TextUtils;

import androidx.activity.ComponentActivity;
import androidx.fragment.app.FragmentActivity;

import com.telbenex.smart.model.PortfolioDetail;
import com.telbenex.smart.net.SmartNetManager;
import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.model.PortfolioPosition;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.scheme.AbsServerSchemeHandler;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.view.dialog.BBAEDialogHelper;

import io.reactivex.Observable;

public abstract class AbsPortfolioHandler extends AbsServerSchemeHandler {

    /**
     * Shared marker for "no position", compared by identity in isNoPosition, so an equal-looking
     * new PortfolioPosition would not count as empty.
     */
    private static final PortfolioPosition emptyPosition = new PortfolioPosition();

    protected PortfolioDetail portfolioDetail;
    /**
     * Starts as the marker, so isNoPosition is true until a position is delivered.
     */
    protected PortfolioPosition portfolioPosition = emptyPosition;

    /**
     * Runs only on the success path, after portfolioDetail and portfolioPosition have both been
     * assigned.
     */
    protected abstract void onInfoPrepared();

    @Override
    public boolean handle(ComponentActivity activity, Uri uri) {
        super.handle(activity, uri);

        final String portfolioId = uri.getQueryParameter("portfolio_id");
        // A missing or empty portfolio_id returns false without any request, though super.handle
        // has already run.
        if (TextUtils.isEmpty(portfolioId)) {
            return false;
        }

        showLoading();
        //noinspection Convert2MethodRef
        collectDisposable(
                SmartNetManager.getIns().getPortfolioDetail(portfolioId, false)
                        .concatMap(model -> {
                            // Stored before the position request starts so that it is set by the
                            // time onInfoPrepared reads it.
                            portfolioDetail = model;
                            return ApiWrapper.getInstance().getSmartAssetData(portfolioId)
                                    .onErrorResumeNext(throwable -> {
                                        //没有请求到当前的portfolio, 清空portfolioPosition
                                        return Observable.just(emptyPosition);
                                    });
                        })
                        .doFinally(() -> dismissLoading())
                        .subscribe(model -> {
                            // A failure in the position request resumes with emptyPosition, so this
                            // also runs after a failed position fetch.
                            portfolioPosition = model;
                            onInfoPrepared();
                        }, throwable -> {
                            // Only detail-request failures arrive here; an empty message shows
                            // nothing.
                            ResponseError error = ErrorUtils.checkErrorType(throwable, activity);
                            if (TextUtils.isEmpty(error.message)) {
                                return;
                            }
                            // Casts the activity, so this branch expects a FragmentActivity.
                            BBAEDialogHelper.gotIt((FragmentActivity) activity, error.message);
                        })
        );

        // Returns true at once, before either request completes.
        return true;
    }

    protected boolean isNoPosition() {
        return portfolioPosition == emptyPosition;
    }
}
