/*
 * Base activity that checks a returning visitor login for a weak-password flag and, if set, opens
 * the reset-password screen. When that screen reports back, the process is restarted into the main
 * screen. It also obtains the shared ApiWrapper in onCreate and lets callers add Disposables to
 * the activity's CompositeDisposable.
 */
package com.evtedex.commonlib;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evtedex.commonlib.http.ApiWrapper;
import com.evtedex.commonlib.constant.UsersetConstant;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ProcessPhoenix;
import com.evtedex.commonlib.view.TwoTextDialog;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

public class BaseOrderCheckActivity extends BaseScreenShotActivity {
    protected boolean isMain;
    protected long lastNoticeTime;
    protected TwoTextDialog mTwoOrderDialog;
    protected ApiWrapper mApiWrapper;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The weak-password branch ignores resultCode, so the restart happens whichever way the
        // reset screen finished.
        if (resultCode == Activity.RESULT_OK && requestCode == 130) {
            onVisitorLoginSucess(data);
        } else if (requestCode == UsersetConstant.WEAK_PWD_RESULT_CODE) {
            BbEnv.getIns().setFlag(true);
            Intent intent = new Intent(BaseOrderCheckActivity.this, SchemeDispatcher.getSchemeClass(SchemeDispatcher.APP_MAIN));
            // ProcessPhoenix restarts the app process with the main-screen intent, and it runs
            // only after BbEnv's flag has been set.
            ProcessPhoenix.triggerRebirth(BaseOrderCheckActivity.this, intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initApiWrapper();
    }

    protected void onVisitorLoginSucess(Intent data) {
        checkWeakPWD(data);
    }

    private void initApiWrapper(){
        mApiWrapper = ApiWrapper.getInstance();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * When the container is null, the disposable is neither stored nor disposed.
     */
    public void collectDisposable(Disposable disposable) {
        CompositeDisposable compositeDisposable = mCompositeSubscription;
        if (compositeDisposable != null) {
            compositeDisposable.add(disposable);
        }
    }

    /**
     * Returns true only when data carries INTENT_LOGIN_WEAK_PWD as true. It then launches the
     * reset screen with WEAK_PWD_RESULT_CODE as the request code, which is what routes its result
     * back to onActivityResult above.
     */
    public boolean checkWeakPWD(Intent data) {
        if (data != null){
            boolean isWeakPWD=data.getBooleanExtra("INTENT_LOGIN_WEAK_PWD",false);
            if (isWeakPWD){
                Bundle bundle = new Bundle();
                bundle.putString("i1", getResources().getString(R.string.account_edit_pwd));
                bundle.putBoolean("i3", true);
                bundle.putBoolean("i4",true);

                SchemeDispatcher.sendScheme(BaseOrderCheckActivity.this, UsersetConstant.WEAK_PWD_RESULT_CODE, SchemeDispatcher.USER_CHANGE_RESET_PWD, bundle);
                return true;
            }
        }
        return false;
    }
}
