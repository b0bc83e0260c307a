package group.pals.android.lib.ui.lockpattern;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.annotation.RequiresApi;

/** Android 6.0 以上 指纹授权类 */
@RequiresApi(api = Build.VERSION_CODES.M)
class BiometricImplApi23 implements Biometric {
  private Context mContext;
  private FingerprintManager mFingerprintManager;
  private CancellationSignal mCancellationSignal;
  private BiometricUiManager.FingerCheckCallback mCallback;
  /**
   * One callback instance is shared across scans and forwards to whichever mCallback is current.
   */
  private AuthenticationCallbackImpl mFmAuthCallback = new AuthenticationCallbackImpl();

  public BiometricImplApi23(Context context) {
    mContext = context;
  }

  private FingerprintManager getFingerprintManager(Context context) {
    if (mFingerprintManager == null) {
      mFingerprintManager = context.getSystemService(FingerprintManager.class);
    }
    return mFingerprintManager;
  }

  /**
   * 指纹验证
   *
   * @param callback 回调接口
   */
  @Override
  public void onBiometricAuthenticate(BiometricUiManager.FingerCheckCallback callback) {
    mCallback = callback;
    // Starts a new scan only when none is running. A repeat call during a scan only swaps
    // mCallback, and that callback then receives the running scan's results.
    if (mCancellationSignal == null || mCancellationSignal.isCanceled()) {
      mCancellationSignal = new CancellationSignal();
      // Cancelling the signal also reports onError to the current callback.
      mCancellationSignal.setOnCancelListener(
          new CancellationSignal.OnCancelListener() {
            @Override
            public void onCancel() {
              mCallback.onError();
            }
          });
      // No crypto object is passed, so success is not tied to any key, and the flags value must be
      // 0.
      getFingerprintManager(mContext)
          .authenticate(null, mCancellationSignal, 0, mFmAuthCallback, null);
    }
  }

  /** 取消指纹验证 */
  @Override
  public void onCancel() {
    // Skips when no scan was started or it was already cancelled, so the cancel listener fires at
    // most once for each signal.
    if (mCancellationSignal != null && !mCancellationSignal.isCanceled()) {
      mCancellationSignal.cancel();
    }
  }

  /** 指纹授权回调内部类 */
  private class AuthenticationCallbackImpl extends FingerprintManager.AuthenticationCallback {
    /**
     * Called when an unrecoverable error has been encountered and the operation is complete. No
     * further callbacks will be made on this object.
     *
     * @param errorCode An integer identifying the error message
     * @param errString A human-readable error string that can be shown in UI
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
      super.onAuthenticationError(errorCode, errString);
      mCancellationSignal = null;
      mCallback.onError();
    }

    /** Called when a recoverable error has been encountered during authentication. */
    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
      // Recoverable help events, such as a partial touch, are reported to the caller as failures
      // rather than errors.
      super.onAuthenticationHelp(helpCode, helpString);
      mCallback.onFailed();
    }

    /**
     * Called when a fingerprint is recognized.
     *
     * @param result An object containing authentication-related data
     */
    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
      super.onAuthenticationSucceeded(result);
      mCancellationSignal = null;
      mCallback.onSuccess();
    }

    /** Called when a fingerprint is valid but not recognized. */
    @Override
    public void onAuthenticationFailed() {
      super.onAuthenticationFailed();
      mCallback.onFailed();
    }
  }
}
