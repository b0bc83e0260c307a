/*
 * Base fragment with small view helpers for the community feed fragments: a text fallback,
 * builders for styled text views from resource ids, and avatar loading with Glide. Resources and
 * colors resolve through the fragment's context, so these helpers need the fragment attached.
 */
package com.evtedex.newstyle.anno.fragment;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.evtedex.commonlib.BaseFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.cs.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

abstract class FragmentViewHelper extends BaseFragment {

    /**
     * Returns the fallback for null or empty text, so (null, "--") gives "--".
     */
    static String firstNonEmpty(String value, String fallback) {
        return TextUtils.isEmpty(value) ? fallback : value;
    }

    @NonNull
    TextView createTextView(String text, int sizeRes, int colorRes, boolean bold) {
        TextView view = new TextView(requireContext());
        view.setIncludeFontPadding(true);
        view.setText(text);
        view.setTextColor(getColorById(colorRes));
        // getDimension already returns pixels, so the size is set in px to avoid scaling it a
        // second time.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(sizeRes));
        view.setTypeface(Typeface.DEFAULT, bold ? Typeface.BOLD : Typeface.NORMAL);
        return view;
    }

    @NonNull
    TextView createCenteredText(String text) {
        TextView view = createTextView(
                text,
                R.dimen.bbae_new_theme_font_size_m_plus,
                R.color.bbae_new_theme_text_3,
                false
        );
        view.setGravity(Gravity.CENTER);
        // Same vertical padding above and below, none at the sides.
        view.setPadding(0, getDimensionPixelSizeById(R.dimen.bbae_new_scaling_40), 0, getDimensionPixelSizeById(R.dimen.bbae_new_scaling_40));
        return view;
    }

    int getColorById(int colorRes) {
        return ContextCompat.getColor(requireContext(), colorRes);
    }

    int getDimensionPixelSizeById(int dimenRes) {
        return getResources().getDimensionPixelSize(dimenRes);
    }

    /**
     * Clears any earlier Glide request and image first, so a reused row neither shows nor later
     * receives the previous avatar; with no headImage only the placeholder background shows. The
     * path is appended to the configured host and loaded center-cropped with rounded corners.
     */
    void loadAvatar(@NonNull ImageView avatarView, String headImage) {
        avatarView.setBackgroundResource(com.evtedex.anno.R.drawable.bg_community_avatar_placeholder);
        Glide.with(this).clear(avatarView);
        avatarView.setImageDrawable(null);
        if (!TextUtils.isEmpty(headImage)) {
            Glide.with(this)
                    .load(BbEnv.urlConfig().host() + headImage)
                    .apply(new RequestOptions()
                            .transforms(new CenterCrop(),
                                    new RoundedCorners(getDimensionPixelSizeById(com.evtedex.anno.R.dimen.bbae_new_community_avatar_radius))))
                    .into(avatarView);
        }
    }

}
