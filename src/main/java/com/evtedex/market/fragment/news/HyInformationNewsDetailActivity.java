/*
 * Opens a web page for a single news item. onCreate reads the Information sent under the "i1"
 * extra and loads the news-detail URL built from its id. If the extra is missing, is not an
 * Information, or has an empty id, the activity finishes at once.
 */
package com.evtedex.market.fragment.news;

import android.os.Bundle;

import com.evtedex.commonlib.constant.BaseHyConstant;
import com.evtedex.commonlib.model.Information;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.lib.hybrid.activity.HyBaseActivity;

import java.io.Serializable;

public class HyInformationNewsDetailActivity extends HyBaseActivity {

    private Information information;

    /**
     * Returns true only after it has assigned information, so the caller can then read
     * information.id.
     */
    private boolean loadInformationFromIntent() {
        if (getIntent() != null && getIntent().getSerializableExtra("i1") != null) {
            Serializable serializable = getIntent().getSerializableExtra("i1");
            if (serializable instanceof Information) {
                information = (Information) serializable;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (loadInformationFromIntent() && StringUtil.isNotEmpty(information.id)) {
            mHyView.loadUrl(BaseHyConstant.withHost(BaseHyConstant.NEWS_DETAIL, BaseHyConstant.NEWS_ID, information.id));
        } else {
            finish();
        }
    }
}
