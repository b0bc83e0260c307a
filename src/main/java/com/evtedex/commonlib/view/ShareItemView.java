/*
 * Inflates a share entry layout into this FrameLayout; setContent takes both the icon and the
 * label from a ShareType for the current context.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.evtedex.commonlib.databinding.ShareBottomItemBinding;
import com.evtedex.commonlib.share.ShareType;

/**
 * One entry of a share panel: the channel's icon with its name below.
 */
public class ShareItemView extends FrameLayout {
    private final ShareBottomItemBinding binding;

    public ShareItemView(Context context) {
        this(context, null);
    }

    public ShareItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view at inflation, so the binding's views are its children.
        binding = ShareBottomItemBinding.inflate(LayoutInflater.from(context), this, true);
    }

    public void setContent(ShareType shareType) {
        // A null type leaves the icon and name shown before unchanged.
        if (shareType == null) {
            return;
        }
        binding.shareBottomImg.setImageDrawable(shareType.getShareDrawable(getContext()));
        binding.shareBottomTv.setText(shareType.getShareName(getContext()));
    }
}
