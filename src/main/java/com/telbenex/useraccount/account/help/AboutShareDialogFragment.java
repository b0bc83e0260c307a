/*
 * Shows the about page's share card as a dialog without a title. configure must be called before
 * the dialog is shown, because onViewCreated reads url, inviteCode and listener only from the
 * fields it sets. The fragment only draws the card and reports clicks. Copying, saving and further
 * sharing are left to the listener, and with a null listener those three buttons do nothing.
 */
package com.telbenex.useraccount.account.help;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.telbenex.useraccount.databinding.AboutSharePopupLayoutBinding;
import com.evtedex.commonlib.utils.BitMapUtils;
import com.evtedex.commonlib.utils.DeviceUtil;

/**
 * Share sheet of the about page: a card with the app link as a QR code and the user's invite
 * code, and copy, save and more buttons that the host handles through the listener.
 */
public class AboutShareDialogFragment extends DialogFragment {

    public interface Listener {
        void onCopy(String url);

        /**
         * The card as a bitmap, or null when it could not be drawn.
         */
        void onSave(Bitmap bitmap);

        void onMore();
    }

    private String url;
    private String inviteCode;
    private Listener listener;
    private AboutSharePopupLayoutBinding binding;

    /**
     * Returns this so the call can be chained before show.
     */
    public AboutShareDialogFragment configure(String url, String inviteCode, Listener listener) {
        this.url = url;
        this.inviteCode = inviteCode;
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = AboutSharePopupLayoutBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty or null invite code hides its field instead of showing a blank line.
        if (TextUtils.isEmpty(inviteCode)) {
            binding.aboutShareInviteCode.setVisibility(View.GONE);
        } else {
            binding.aboutShareInviteCode.setText(inviteCode);
        }
        // The QR code is a 96dp square built from url. If generation returns null, the image view
        // keeps whatever its layout gives it.
        int qrSize = DeviceUtil.dip2px(96, requireContext());
        Bitmap qrCode = BitMapUtils.generateBitmap(url, qrSize, qrSize);
        if (qrCode != null) {
            binding.aboutShareQrcode.setImageBitmap(qrCode);
        }
        binding.aboutShareClose.setOnClickListener(v -> dismiss());
        binding.aboutShareCopy.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCopy(url);
            }
        });
        binding.aboutShareSave.setOnClickListener(v -> {
            if (listener != null) {
                // The card is captured when the button is pressed, so the bitmap includes the QR
                // code and invite code shown at that moment.
                listener.onSave(BitMapUtils.getViewBitmap(binding.aboutShareCard));
            }
        });
        binding.aboutShareMore.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMore();
            }
        });
    }
}
