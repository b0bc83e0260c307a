/*
 * Runs strong-biometric authentication through the AndroidX BiometricPrompt for a FragmentActivity
 * and forwards each outcome to a FingerCheckCallback. The prompt is built once and reused. The
 * callback field is replaced on every authenticate call, so results go to the most recent caller.
 * Prompt callbacks run on the main thread through a Handler-backed executor.
 */
package group.pals.android.lib.ui.lockpattern;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import java.util.concurrent.Executor;

/** 指纹验证方法实现类 */
class BiometricImpl implements Biometric {
  private FragmentActivity mContext;
  /**
   * Set by onBiometricAuthenticate and read by the prompt's callbacks only when a result arrives,
   * so it must be assigned before authenticate starts.
   */
  private BiometricUiManager.FingerCheckCallback mCallback;
  private BiometricPrompt mBiometricPrompt;

  public BiometricImpl(final FragmentActivity fragmentActivity) {
    mContext = fragmentActivity;
  }

  /**
   * Created once per instance, so onCancel reaches the same prompt that authenticate started.
   */
  private BiometricPrompt getBiometricPrompt() {
    if (mBiometricPrompt == null) {
      mBiometricPrompt =
          new BiometricPrompt(
              mContext,
              getMainThreadExecutor(),
              new BiometricPrompt.AuthenticationCallback() {

                @Override
                public void onAuthenticationError(
                    int errorCode, @NonNull CharSequence errString) {
                  super.onAuthenticationError(errorCode, errString);
                  mCallback.onError();
                }

                @Override
                public void onAuthenticationFailed() {
                  super.onAuthenticationFailed();
                  mCallback.onFailed();
                }

                @Override
                public void onAuthenticationSucceeded(
                    @NonNull BiometricPrompt.AuthenticationResult result) {
                  super.onAuthenticationSucceeded(result);
                  mCallback.onSuccess();
                }
              });
    }
    return mBiometricPrompt;
  }

  private Executor getMainThreadExecutor() {
    return new MainThreadExecutor();
  }

  @Override
  public void onBiometricAuthenticate(final BiometricUiManager.FingerCheckCallback callback) {
    mCallback = callback;
    // Empty description and subtitle leave only the title and cancel text. A negative button is
    // required when only BIOMETRIC_STRONG is allowed, or build() throws.
    BiometricPrompt.PromptInfo promptInfo =
        new BiometricPrompt.PromptInfo.Builder()
            .setDescription("")
            .setTitle(mContext.getResources().getString(R.string.finger_press_name))
            .setSubtitle("")
            .setNegativeButtonText(mContext.getResources().getString(R.string.cancel))
            .setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            .build();

    getBiometricPrompt().authenticate(promptInfo);
  }

  @Override
  public void onCancel() {
    getBiometricPrompt().cancelAuthentication();
  }

  /**
   * Posts each command to the main looper, so it is queued rather than run inline even when the
   * caller is already on the main thread.
   */
  private static class MainThreadExecutor implements Executor {
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable command) {
      handler.post(command);
    }
  }
}
