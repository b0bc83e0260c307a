/*
 * Runs one lock screen in one of three modes, chosen by the "lockType" extra: compare, create or
 * modify. A drawn pattern or typed PIN comes in through the installed lock view's listener and is
 * turned into chars by toChars, then handled by onLockDrawn. In compare and modify mode, drawings
 * go to checkAgainstExpected until the current lock matches and verified turns true. After that, a
 * new lock is taken in two matching drawings, firstDrawing then confirmed, and the confirm button
 * returns it. Compare mode may offer biometrics first, and it logs out after too many wrong tries,
 * keeping the count in private preferences.
 */
package group.pals.android.lib.ui.lockpattern;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.utils.IntentUtils;

import group.pals.android.lib.ui.lockpattern.databinding.AlpLockPatternActivityBinding;
import group.pals.android.lib.ui.lockpattern.impl.ILockView;
import group.pals.android.lib.ui.lockpattern.impl.PatternLockViewImpl;
import group.pals.android.lib.ui.lockpattern.impl.PinLockViewImpl;
import group.pals.android.lib.ui.lockpattern.util.Settings;
import group.pals.android.lib.ui.lockpattern.widget.LockPatternView;

import java.util.Arrays;
import java.util.List;

/**
 * Lock screen for a gesture pattern or a PIN. The "lockType" extra picks the job:
 * <ul>
 * <li>{@link #ACTION_COMPARE_PATTERN}: the drawn lock must equal {@link #EXTRA_PATTERN}; after
 * the maximum number of wrong tries the user is logged out.</li>
 * <li>{@link #ACTION_CREATE_PATTERN}: a new lock is drawn twice and confirmed.</li>
 * <li>{@link #ACTION_MODIFY_PATTERN}: the current lock ({@link #EXTRA_MODIFY_PATTERN}) is checked,
 * then a new one is created and stored.</li>
 * </ul>
 * The result carries the lock as {@link #EXTRA_PATTERN} (a pattern cell is the char '1' to '9',
 * row by row; a PIN digit is its own char) and its kind as {@link #EXTRA_TYPE}.
 */
public class LockPatternActivity extends AppCompatActivity {

    /**
     * Prefixing with the class name keeps the extra and action keys distinct from other apps'
     * keys; for example, ACTION_CREATE_PATTERN is this class name followed by ".create_pattern".
     */
    private static final String PREFIX = LockPatternActivity.class.getName();
    public static final String ACTION_COMPARE_PATTERN = PREFIX + ".compare_pattern";
    public static final String ACTION_CREATE_PATTERN = PREFIX + ".create_pattern";
    public static final String ACTION_MODIFY_PATTERN = PREFIX + ".modify_pattern";
    public static final String EXTRA_PATTERN = PREFIX + ".pattern";
    public static final String EXTRA_MODIFY_PATTERN = PREFIX + ".modify.pattern";
    public static final String EXTRA_TYPE = PREFIX + ".type";

    /**
     * The result's EXTRA_TYPE and the stored lock type hold one of these two values; type is
     * compared against them to choose the pin or pattern view.
     */
    public static final int LOCK_TYPE_PATTERN = 142;
    public static final int LOCK_TYPE_PIN = 684;

    /**
     * The file and keys for the private preferences that keep the wrong-try count and the lock
     * type read in compare and modify mode.
     */
    private static final String SP_NAME = "bbae";
    private static final String SP_RETRY = "retry";
    private static final String SP_LOCK_TYPE = "lock_type";

    private AlpLockPatternActivityBinding binding;
    private ILockView lockView;
    private BiometricUiManager biometricUiManager;
    private String lockType;
    private int type;
    /**
     * The lock to compare with in compare and modify mode.
     */
    private char[] expected;
    /**
     * The first drawing of a new lock, waiting for the second.
     */
    private char[] firstDrawing;
    /**
     * The new lock once its second drawing matched the first; it stays null until then, and the
     * confirm button does nothing while it is null.
     */
    private char[] confirmed;
    /**
     * False while the current lock still has to be matched; in create mode it is true from the
     * start, and in compare mode it never turns true because a match finishes the screen.
     */
    private boolean verified;
    private int retryCount;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = AlpLockPatternActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Intent intent = getIntent();
        lockType = intent.getStringExtra("lockType");
        if (lockType == null) {
            lockType = ACTION_CREATE_PATTERN;
        }
        String realName = intent.getStringExtra("realName");
        binding.alpTextviewTitle.setText(realName == null ? "" : realName);
        // An explicit "tryCount" extra wins over the stored count, so a caller can reset or carry
        // on the wrong-try tally.
        retryCount = intent.getIntExtra("tryCount", getPreferences().getInt(SP_RETRY, 0));

        if (ACTION_COMPARE_PATTERN.equals(lockType)) {
            expected = intent.getCharArrayExtra(EXTRA_PATTERN);
            // With no stored lock type, a PIN pad is shown.
            type = getPreferences().getInt(SP_LOCK_TYPE, LOCK_TYPE_PIN);
        } else if (ACTION_MODIFY_PATTERN.equals(lockType)) {
            expected = intent.getCharArrayExtra(EXTRA_MODIFY_PATTERN);
            type = getPreferences().getInt(SP_LOCK_TYPE, LOCK_TYPE_PIN);
        } else {
            type = LOCK_TYPE_PATTERN;
            // Creating a lock checks nothing first, so drawings go straight to the two-step create
            // flow, and the pattern pad is the starting kind.
            verified = true;
        }
        installLockView();
        initButtons(intent.getBooleanExtra("showForgetAndOtherAccount", false));
        showBiometricIfEnabled();
        updateTexts();
    }

    private android.content.SharedPreferences getPreferences() {
        return getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private boolean isCompare() {
        return ACTION_COMPARE_PATTERN.equals(lockType);
    }

    private void installLockView() {
        // This is called again when the centre button switches kinds, so each call builds a fresh
        // view and wires its listener again.
        lockView = type == LOCK_TYPE_PIN ? new PinLockViewImpl(binding.pinIndicatorDots) : new PatternLockViewImpl();
        lockView.install(this, binding.layoutLockContainer);
        binding.pinIndicatorDots.setVisibility(type == LOCK_TYPE_PIN ? View.VISIBLE : View.GONE);
        lockView.setInStealthMode(Settings.Display.isStealthMode(this));
        lockView.setTactileFeedbackEnabled(true);
        lockView.setOnPatternListener(new LockPatternView.OnPatternListener() {
            @Override
            public void onPatternStart() {
                lockView.setDisplayMode(LockPatternView.DisplayMode.Correct);
            }

            @Override
            public void onPatternCleared() {
            }

            @Override
            public void onPatternCellAdded(List<LockPatternView.Cell> pattern) {
            }

            @Override
            public void onPatternDetected(List<LockPatternView.Cell> pattern) {
                // type is read when the drawing ends, so it always matches the view installed
                // last.
                onLockDrawn(toChars(pattern, type));
            }
        });
    }

    private void initButtons(boolean showForgetAndOtherAccount) {
        binding.alpButtonCancel.setOnClickListener(v -> {
            if (isCompare()) {
                // In compare mode, cancel leaves the lock only by logging out, never by returning
                // to the app.
                logout();
            } else {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // In compare mode, cancel is shown only when the caller asks for the forget/other-account
        // options.
        binding.alpButtonCancel.setVisibility(!isCompare() || showForgetAndOtherAccount ? View.VISIBLE : View.GONE);
        binding.alpButtonConfirm.setOnClickListener(v -> {
            if (confirmed != null) {
                finishWithResult(confirmed);
            }
        });
        // Before the first drawing of a new lock, the centre button switches pattern and PIN.
        binding.alpButtonCenter.setOnClickListener(v -> {
            // The kind cannot change once a first drawing is held, so the two drawings of a new
            // lock are always of one kind; it also cannot change before the current lock is
            // verified.
            if (verified && firstDrawing == null) {
                type = type == LOCK_TYPE_PIN ? LOCK_TYPE_PATTERN : LOCK_TYPE_PIN;
                installLockView();
                updateTexts();
            }
        });
        binding.securityBiometricChangeGestureBt.setOnClickListener(v -> showGesture());
        binding.securityBiometricOutBt.setOnClickListener(v -> logout());
    }

    private void showBiometricIfEnabled() {
        // Biometrics are offered only in compare mode, only when the account has opted in, and
        // only when the device can authenticate; in any other case the gesture pad is shown at
        // once.
        if (!isCompare() || !AccountManager.getIns().useBiometric()
                || !BiometricUiManager.canAuthenticateWithBiometrics(this)) {
            showGesture();
            return;
        }
        binding.securityBiometricContent.setVisibility(View.VISIBLE);
        binding.securityGestureContent.setVisibility(View.GONE);
        biometricUiManager = new BiometricUiManager(this);
        binding.fingerprintViewIcon.setOnClickListener(v -> startBiometric());
        startBiometric();
    }

    private void startBiometric() {
        biometricUiManager.fingerAuthenticate(new BiometricUiManager.FingerCheckCallback() {
            @Override
            public void onSuccess() {
                // A biometric match returns the stored lock as if it had been drawn, so the caller
                // sees the same result either way; this mode never saves a lock.
                finishWithResult(expected);
            }

            @Override
            public void onFailed() {
            }

            @Override
            public void onError() {
                // An error falls back to the pad, which also cancels the biometric prompt.
                showGesture();
            }
        });
    }

    private void showGesture() {
        if (biometricUiManager != null) {
            // A prompt still running is cancelled before the pad takes over, so the two cannot
            // both finish the screen.
            biometricUiManager.onCancel();
        }
        binding.securityBiometricContent.setVisibility(View.GONE);
        binding.securityGestureContent.setVisibility(View.VISIBLE);
    }

    private void onLockDrawn(char[] drawn) {
        if (!verified) {
            checkAgainstExpected(drawn);
            return;
        }
        // Only patterns are held to the minimum dot count; a PIN is accepted at whatever length
        // the pad reports.
        if (type == LOCK_TYPE_PATTERN && drawn.length < Settings.Display.getMinWiredDots(this)) {
            lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            binding.alpTextviewInfo.setText(getString(R.string.alp_msg_connect_x_dots,
                    Settings.Display.getMinWiredDots(this)));
            return;
        }
        if (firstDrawing == null) {
            firstDrawing = drawn;
            // The pad is cleared for the second drawing; updateTexts hides the centre button now
            // that a first drawing is held.
            lockView.clearPattern();
            updateTexts();
        } else if (Arrays.equals(firstDrawing, drawn)) {
            // The matching second drawing only arms the confirm button; the result is sent when
            // that button is tapped.
            confirmed = drawn;
            binding.alpButtonConfirm.setEnabled(true);
            binding.alpTextviewInfo.setText(R.string.alp_msg_your_new_unlock_pattern);
        } else {
            lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
            lockView.clearPattern();
            // A mismatch drops both drawings, so the user starts again from the first drawing.
            firstDrawing = null;
            confirmed = null;
            binding.alpTextviewInfo.setText(R.string.alp_msg_redraw_pattern_mismatch);
        }
    }

    private void checkAgainstExpected(char[] drawn) {
        // With no expected lock, every drawing counts as wrong.
        if (expected != null && Arrays.equals(expected, drawn)) {
            // Any correct match resets the stored wrong-try count, in modify mode too.
            getPreferences().edit().putInt(SP_RETRY, 0).apply();
            if (isCompare()) {
                finishWithResult(drawn);
            } else {
                // The current lock is right; now the new one.
                verified = true;
                lockView.clearPattern();
                updateTexts();
            }
            return;
        }
        lockView.setDisplayMode(LockPatternView.DisplayMode.Wrong);
        lockView.clearPattern();
        // In modify mode, wrong tries are not counted and never log out.
        if (!isCompare()) {
            binding.alpTextviewInfo.setText(R.string.alp_msg_try_again);
            return;
        }
        // For example, with a maximum of 5 and a stored count of 3: a wrong try makes 4, which is
        // stored, and the screen shows 1 left. The next wrong try makes 5, so the count is reset
        // to 0 and the user is logged out.
        retryCount++;
        int maxRetry = Settings.Display.getMaxRetry(this);
        if (retryCount >= maxRetry) {
            getPreferences().edit().putInt(SP_RETRY, 0).apply();
            logout();
            return;
        }
        getPreferences().edit().putInt(SP_RETRY, retryCount).apply();
        binding.alpTextviewInfo.setText(getString(R.string.alp_msg_wrong_x_tries_left, maxRetry - retryCount));
    }

    private void updateTexts() {
        binding.alpButtonConfirm.setVisibility(verified ? View.VISIBLE : View.GONE);
        // The confirm button is disabled on every refresh; only a matching second drawing enables
        // it again.
        binding.alpButtonConfirm.setEnabled(false);
        binding.alpButtonCenter.setVisibility(verified && firstDrawing == null ? View.VISIBLE : View.GONE);
        if (!verified) {
            binding.alpTextviewInfo.setText(R.string.alp_msg_draw_pattern_to_unlock);
        } else if (firstDrawing == null) {
            binding.alpTextviewInfo.setText(R.string.alp_msg_draw_an_unlock_pattern);
        } else {
            binding.alpTextviewInfo.setText(R.string.alp_msg_redraw_pattern_to_confirm);
        }
    }

    private void finishWithResult(char[] pattern) {
        if (ACTION_MODIFY_PATTERN.equals(lockType)) {
            // The settings screen that starts a change keeps no result: the new lock is stored
            // here, as the screens that create one store it ("1,2,3").
            com.evtedex.commonlib.utils.SPUtility.saveGesture(this, String.join(",", new String(pattern).split("")), type);
        }
        Intent data = new Intent();
        data.putExtra(EXTRA_PATTERN, pattern);
        data.putExtra(EXTRA_TYPE, type);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Leaves the lock by logging out; the next screen asks for a login.
     */
    private void logout() {
        // Either way the screen closes as cancelled, so the caller never gets a lock from a
        // logout.
        IntentUtils.sendLogoutBrocast();
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * Pattern cells become '1' to '9' row by row; a PIN digit, reported as column d, becomes d.
     */
    static char[] toChars(List<LockPatternView.Cell> cells, int type) {
        char[] chars = new char[cells.size()];
        for (int i = 0; i < cells.size(); i++) {
            LockPatternView.Cell cell = cells.get(i);
            // For example, a pattern cell at row 1, column 2 gives '1'+3+2, which is '6'. PIN
            // digit 7 arrives as column 7 and gives '7'.
            chars[i] = type == LOCK_TYPE_PIN
                    ? (char) ('0' + cell.getColumn())
                    : (char) ('1' + cell.getRow() * 3 + cell.getColumn());
        }
        return chars;
    }

    @Override
    public void onBackPressed() {
        // The lock can't be left with back while it guards the app.
        if (isCompare()) {
            // Back only sends the task to the background, so the lock is still there when the user
            // returns.
            moveTaskToBack(true);
            return;
        }
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (biometricUiManager != null) {
            // A prompt still running is cancelled so its callbacks cannot arrive after the screen
            // is gone.
            biometricUiManager.onCancel();
        }
        super.onDestroy();
    }
}
