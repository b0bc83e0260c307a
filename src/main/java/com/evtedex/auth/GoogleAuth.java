/*
 * Google sign-in. init must run first, because it builds the client that requests email, a Drive
 * app-data scope and a server auth code. auth returns the last signed-in account's server auth
 * code when that account has not expired. Otherwise it starts the sign-in screen with request code
 * 1, and the result comes back through onActivityResult. reAuth signs out and runs auth once
 * sign-out completes, guarded by signingIn.
 */
package com.evtedex.auth;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.tasks.Task;

public class GoogleAuth extends AuthPlatform {
    private GoogleSignInClient signInClient;
    public final static int TYPE = AuthKit.ThirdType.GOOGLE;

    public GoogleAuth(Activity activity, AuthCallback authCallback) {
        super(activity, authCallback);
    }

    @Override
    public void auth(String... scopes) {
        GoogleSignInAccount account = GoogleSignIn.getLastSignedInAccount(mActivity);
        if (account != null && !account.isExpired()) {
            // The callback receives the server auth code, not an ID token.
            mCallback.onToken(getType(), account.getServerAuthCode());
        } else {
            Intent intent = signInClient.getSignInIntent();
            mActivity.startActivityForResult(intent, 1);
        }
    }

    @Override
    public int getType() {
        return TYPE;
    }

    /**
     * @param serverClientId 注意，此处是仅在在服务端拿授权code时为网站客户端id
     */
    public GoogleAuth init(String serverClientId) {
        if (signInClient == null) {
            // Options are built once, so a second init with another client id is ignored.
            final GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                    .requestScopes(new Scope("https://www.googleapis.com/auth/drive.appdata"))
                    .requestServerAuthCode(serverClientId, true)
                    .requestEmail()
                    .build();
            signInClient = GoogleSignIn.getClient(mActivity, gso);
        }
        return this;
    }

    public boolean isGoogleAvailable() {
        //判断手机是否支持Google Play
        return mActivity != null && GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(mActivity) == ConnectionResult.SUCCESS;
    }

    @Override
    public void logout(Runnable runnable) {
        // Without a client the runnable does not run, so reAuth before init does nothing.
        if(signInClient != null) {
            signInClient.signOut().addOnCompleteListener(task -> runnable.run());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1, the code auth starts with, is handled here.
        if (requestCode == 1) {
            signingIn = false;
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // getResult throws ApiException when the sign-in task failed with one.
                GoogleSignInAccount account = task.getResult(ApiException.class);
                if (account != null) {
                    mCallback.onToken(getType(), account.getServerAuthCode());
                } else {
                    mCallback.onError(getType(), new Exception("account null"));
                }
            } catch (ApiException e) {
                mCallback.onError(getType(), e);
            }
        }
    }

    @Override
    public void reAuth(String... scopes) {
        if (signingIn) {
            return;
        }
        // The guard is set only when a client exists, because without one logout never runs auth
        // and nothing would clear the flag.
        signingIn = signInClient != null;
        logout(() -> auth(scopes));
    }

    private boolean signingIn;
}
