/*
 * Tracks a third-party authorization round trip and shows or hides loading through IAuthUI.
 * onStart shows a cancelable loading, and onToken or onError ends the attempt. The host must call
 * onResume and onStop from its own lifecycle, so a user who returns without a result gets the
 * loading dismissed. Once an attempt is marked interrupted, by cancel or by returning, a late
 * token is dropped instead of reaching OnTokenResult.
 */
package com.evtedex.flow;

import com.evtedex.auth.AuthCallback;
import com.evtedex.commonlib.log.BLog;

import io.reactivex.disposables.CompositeDisposable;

public class ThirdAuthFlow implements AuthCallback {

    public interface OnTokenResult {
        void onToken(int authType, String token);
    }

    private final IAuthUI authUi;

    private boolean skipFirstResume;
    private boolean interrupted;
    /**
     * Starts true because no attempt is pending until onStart.
     */
    private boolean authFinished = true;
    private boolean authInProgress;
    private boolean returnedFromAuth;

    private final CompositeDisposable disposables;

    private final OnTokenResult tokenResult;

    public ThirdAuthFlow(CompositeDisposable disposables, IAuthUI authUi, OnTokenResult tokenResult) {
        this.disposables = disposables;
        this.tokenResult = tokenResult;
        this.authUi = authUi;
        // The first onResume is the host's initial resume, not a return from the auth screen, so
        // it is skipped.
        skipFirstResume = true;
    }

    @Override
    public void onError(int authType, Throwable throwable) {
        authFinished = true;
        authInProgress = false;
        authUi.dismissLoading();
    }

    /**
     * When returning while the auth is still in progress and no result has arrived,
     * the loading is dismissed and pending work is cleared.
     */
    public void onResume() {
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (authInProgress) {
            returnedFromAuth = true;
            authInProgress = false;
            // Marks the attempt interrupted, so a token delivered after this resume is discarded
            // by onToken.
            interrupted = true;

            BLog.d("ThirdAuth", "> i'm back. anyone call me before???");

            if (authFinished) {
                BLog.d("ThirdAuth", "> yes! nothing to do~");
            } else {
                BLog.d("ThirdAuth", "> no! nobody call me, i'll do my work, dismiss loading...");
                authUi.dismissLoading();
                disposables.clear();
            }
        }
    }

    @Override
    public void onStart(int authType) {
        authInProgress = true;
        interrupted = false;
        // Canceling the loading clears the shared disposables, dropping pending subscriptions, and
        // flags the attempt so a later token is ignored.
        authUi.showCancelableLoading(() -> {
            interrupted = true;
            disposables.clear();
            BLog.i("ThirdAuth", "interrupt");
        });
        authFinished = false;
    }

    public void onStop() {
        if (authInProgress) {
            returnedFromAuth = false;
            BLog.d("ThirdAuth", "bye~");
        }
    }

    @Override
    public void onToken(int authType, String token) {
        authFinished = true;
        authInProgress = false;
        // Sequence onStart, cancel tapped, then onToken: interrupted is true, so the token is
        // logged and dropped.
        if (interrupted) {
            BLog.i("ThirdAuth", "user interrupt loading. canceled!!!");
            return;
        }
        tokenResult.onToken(authType, token);
    }
}
