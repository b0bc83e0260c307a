/*
 * Shows a fixed upload-preview string as the answer and makes the tv_view_file link visible.
 * Tapping the link opens a TrojanActivity titled with open_disclousures_rule. Its content is an
 * ImageView built in the callback, padded and themed, into which Glide loads the URL that UrlUtil
 * derives from the stored result's input.
 */
package com.evtedex.open.adapter.question;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.activitys.TrojanActivity;
import com.evtedex.commonlib.constant.UrlUtil;
import com.evtedex.commonlib.view.ThemeCompat;
import com.evtedex.open.R;
import com.evtedex.open.model.QuestionModel;
import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class ImagePreviewAdapter implements IQuestionAdapter {

    @Override
    public void adapt(View view, QuestionModel question) {
        TextView tvAnswer = view.findViewById(R.id.tv_answer);
        TextView tvViewFile = view.findViewById(R.id.tv_view_file);
        tvViewFile.setVisibility(View.VISIBLE);
        tvAnswer.setText(BbEnv.getApp().getResources().getString(R.string.open_confirm_uploadpreview));
        // The lambda reads question.result when it runs, so the image reflects the result at tap
        // time, not at the time adapt ran.
        tvViewFile.setOnClickListener( v -> {
            TrojanActivity.withTrojan(v.getContext(), (context) -> {
                BaseActivity.setTitle(context, v.getContext().getString(R.string.open_disclousures_rule));
                ImageView iv = new ImageView(context);
                iv.setBackgroundColor(ThemeCompat.accountBackground(context));
                int padding14 = (int) context.getResources().getDimension(R.dimen.dimens_14dp);
                iv.setPadding(padding14, 0, padding14, 0);
                // With no stored result the screen still opens, showing only the empty themed
                // ImageView.
                if (question.result != null) {
                    Glide.with(context).load(UrlUtil.genUploadedFileUrl(question.result.input)).into(iv);
                }
                return iv;
            });
            // The tap is reported to the analytics helper after the screen launch has been
            // requested.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }
}
