/*
 * Runs a fingerprint prompt through AndroidX BiometricPrompt for the host activity and relays the
 * outcome to a FingerCheckCallback. onBiometricAuthenticate stores the callback and starts
 * authentication. The prompt is built lazily once and reused, so onCancel acts on the same prompt.
 * Its callbacks run on the main thread through a Handler-backed executor, and each forwards to the
 * callback stored most recently.
 */
package group.pals.android.lib.ui.lockpattern;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.concurrent.Executor;

public class BiometricImplApi28 implements Biometric {
    public static ChangeQuickRedirect changeQuickRedirect;
    private BiometricPrompt mBiometricPrompt;
    /**
     * Replaced on each onBiometricAuthenticate call; the prompt's callbacks read it only when they
     * fire.
     */
    private BiometricUiManager.FingerCheckCallback mCallback;
    private FragmentActivity mContext;

    public BiometricImplApi28(FragmentActivity context) {
        this.mContext = context;
    }

    @Override
    public void onBiometricAuthenticate(BiometricUiManager.FingerCheckCallback callback) {
        // The callback is stored before authenticate so that it is in place when results arrive.
        if (!PatchProxy.proxy(new Object[]{callback}, this, changeQuickRedirect, false, 16690, new Class[]{BiometricUiManager.FingerCheckCallback.class}, Void.TYPE).isSupported) {
            this.mCallback = callback;
            // PromptInfo.Builder requires negative button text when device credentials are not
            // allowed, and pressing that button ends in onAuthenticationError.
            BiometricPrompt.PromptInfo info = new BiometricPrompt.PromptInfo.Builder().setDescription("").setTitle(this.mContext.getResources().getString(R.string.finger_press_name)).setSubtitle("").setNegativeButtonText(this.mContext.getResources().getString(R.string.cancel)).build();
            getBiometricPrompt().authenticate(info);
        }
    }

    /**
     * Returns the cached prompt, or on the first call builds it with the activity, the main-thread
     * executor and a callback that forwards each outcome.
     */
    private BiometricPrompt getBiometricPrompt() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16691, new Class[0], BiometricPrompt.class);
        if (result.isSupported) {
            return (BiometricPrompt) result.result;
        } else if (this.mBiometricPrompt != null) {
            return this.mBiometricPrompt;
        } else {
            this.mBiometricPrompt = new BiometricPrompt(this.mContext, getMainThreadExecutor(), new BiometricPrompt.AuthenticationCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                    if (!PatchProxy.proxy(new Object[]{new Integer(errorCode), errString}, this, changeQuickRedirect, false, 16694, new Class[]{Integer.TYPE, CharSequence.class}, Void.TYPE).isSupported) {
                        super.onAuthenticationError(errorCode, errString);
                        // Errors include user cancellation and the negative button as well as hard
                        // failures.
                        BiometricImplApi28.this.mCallback.onError();
                    }
                }

                @Override
                public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                    if (!PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 16695, new Class[]{BiometricPrompt.AuthenticationResult.class}, Void.TYPE).isSupported) {
                        super.onAuthenticationSucceeded(result);
                        BiometricImplApi28.this.mCallback.onSuccess();
                    }
                }

                @Override
                public void onAuthenticationFailed() {
                    if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16696, new Class[0], Void.TYPE).isSupported) {
                        super.onAuthenticationFailed();
                        // A finger was read but not recognised; the prompt stays open, so this can
                        // fire several times before a success or an error.
                        BiometricImplApi28.this.mCallback.onFailed();
                    }
                }
            });
            return this.mBiometricPrompt;
        }
    }

    @Override
    public void onCancel() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16692, new Class[0], Void.TYPE).isSupported) {
            // Cancels through the same cached prompt; if none exists yet, one is built first.
            getBiometricPrompt().cancelAuthentication();
        }
    }

    private Executor getMainThreadExecutor() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 16693, new Class[0], Executor.class);
        if (result.isSupported) {
            return (Executor) result.result;
        }
        return new MainThreadExecutor();
    }

    /**
     * Posts each runnable to the main looper, so callbacks run on the UI thread after the current
     * message rather than inline.
     */
    private static class MainThreadExecutor implements Executor {
        public static ChangeQuickRedirect changeQuickRedirect;
        private final Handler handler;

        private MainThreadExecutor() {
            this.handler = new Handler(Looper.getMainLooper());
        }

        @Override
        public void execute(@NonNull Runnable r) {
            if (!PatchProxy.proxy(new Object[]{r}, this, changeQuickRedirect, false, 16697, new Class[]{Runnable.class}, Void.TYPE).isSupported) {
                this.handler.post(r);
            }
        }
    }
}
