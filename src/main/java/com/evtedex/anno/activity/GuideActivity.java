/*
 * Supplies the base guide screen with its layout and three pager pages. Each page is inflated from
 * the same layout and filled with a title, a subtitle and an icon taken from a ViewBean.
 */
package com.evtedex.anno.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evtedex.anno.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends MainGuideActivity {
    @Override
    public void initViewList() {
        LayoutInflater mInflater = LayoutInflater.from(this);
        // Replaces the shared page list that the base class later hands to the pager adapter and
        // counts to build the dots.
        mViewList = new ArrayList<>(3);

        // The order of this list sets both the page order and the dot order.
        List<ViewBean> list = new ArrayList<>(3);
        list.add(new ViewBean(getString(R.string.bbae_guide_oneTop), getString(R.string.bbae_guide_oneMid),
                R.drawable.free));
        list.add(new ViewBean(getString(R.string.bbae_guide_twoTop), getString(R.string.bbae_guide_twoMid),
                R.drawable.protection));
        list.add(new ViewBean(getString(R.string.bbae_guide_threeTop), getString(R.string.bbae_guide_threeMid),
                R.drawable.realtime));

        //从这个列表里渲染
        for (ViewBean viewBean : list) {
              //inflate一个布局出来
              View view = mInflater.inflate(R.layout.guide_indicator_bbae, mInVp, false);

              //对其中的文字和图标重新渲染一遍
              TextView title1 = view.findViewById(R.id.title1);
              TextView title2 = view.findViewById(R.id.title2);
              ImageView imageView = view.findViewById(R.id.imageView);

              title1.setText(viewBean.title);
              title2.setText(viewBean.subtitle);
              imageView.setImageResource(viewBean.iconRes);

              // Each view is inflated with mInVp as parent only for its layout params and is not
              // attached; the pager adapter attaches it when the page is shown.
              mViewList.add(view);
        }
    }

    @Override
    int getContentViewId() {
        return R.layout.activity_guide;
    }

    /**
     * Plain holder for one page's texts and drawable resource id, read directly by initViewList.
     */
    public static class ViewBean {
        int iconRes;
        String title;
        String subtitle;

        public ViewBean(String title, String subtitle, int iconRes) {
            this.title = title;
            this.subtitle = subtitle;
            this.iconRes = iconRes;
        }
    }
}
