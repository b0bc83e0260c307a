/*
 * Gates fingerprint authentication for a FragmentActivity and delegates to a lazily created
 * BiometricImpl. fingerAuthenticate first checks that the device is not reported rooted and has
 * strong biometrics available. If either check fails, it returns without ever invoking the
 * callback. onCancel passes through to the same instance.
 */
package group.pals.android.lib.ui.lockpattern;

import android.content.Context;

import androidx.biometric.BiometricManager;
import androidx.fragment.app.FragmentActivity;

import com.evtedex.commonlib.BbEnv;

/** 指纹验证 */
public class BiometricUiManager {
    private FragmentActivity mFragmentActivity;
    private Biometric mBiometric;

    public BiometricUiManager(FragmentActivity fragmentActivity) {
        mFragmentActivity = fragmentActivity;
    }

    /**
     * 判断当前手机是否满足要求
     */
    public static boolean canAuthenticateWithBiometrics(Context context) {
        // True only when isDeviceRoot() is false and canAuthenticate returns BIOMETRIC_SUCCESS.
        // Any other status, such as no hardware or nothing enrolled, yields false.
        return !BbEnv.getIns().isDeviceRoot() && BiometricManager.from(context).canAuthenticate(
                BiometricManager.Authenticators.BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS; }

    private Biometric getBiometric() {
        if (mBiometric == null) {
            mBiometric = new BiometricImpl(mFragmentActivity);
        }
        return mBiometric;
    }

    /**
     * 指纹认证
     *
     * @param callback 回调接口
     */
    public void fingerAuthenticate(FingerCheckCallback callback) {
        if (canAuthenticateWithBiometrics(mFragmentActivity)) {
            Biometric biometric = getBiometric();
            if (biometric != null) {
                biometric.onBiometricAuthenticate(callback);
            }
        }
    }

    /**
     * getBiometric creates the instance if needed, so cancelling before any authentication still
     * builds a prompt and then cancels it.
     */
    public void onCancel() {
        if (getBiometric() != null) {
            getBiometric().onCancel();
        }
    }

    public interface FingerCheckCallback {
        /**
         * 指纹认证成功
         */
        void onSuccess();

        /**
         * 指纹认证错误(调用系统shake错误提示等)
         */
        void onFailed();

        /**
         * 指纹认证一些错误,包括不能识别
         */
        void onError();
    }
}
