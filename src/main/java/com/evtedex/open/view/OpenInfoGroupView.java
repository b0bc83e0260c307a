/*
 * A titled group of question and answer rows. setTitleAndContent sets the title text and then adds
 * one OpenInfoItemView per map entry into the content layout. Rows appear in the map's iteration
 * order. The bottom line is hidden on the last row so the group does not end with a divider.
 */
package com.evtedex.open.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.open.R;

import java.util.Map;

public class OpenInfoGroupView extends RelativeLayout {
    private TextView titleView;
    private LinearLayout contentLayout;

    public OpenInfoGroupView(Context context) {
        super(context);
        initViews();
    }

    public OpenInfoGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OpenInfoGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        // The layout is inflated into this view, so its children belong to this RelativeLayout and
        // the lookups below find them.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.item_openinfo_group, this);
        titleView = rootView.findViewById(R.id.text_title);
        contentLayout = rootView.findViewById(R.id.content);
    }

    /**
     * A null or empty map adds nothing. Rows are only appended, so a second call adds to the
     * existing rows instead of replacing them.
     */
    private void setContent(Map<String, String> map) {
        if (map != null && map.size() > 0) {
            int constIdex = 0;
            for (Map.Entry<String, String> entry : map.entrySet()) {
                OpenInfoItemView openInfoItemView = new OpenInfoItemView(getContext());
                String question = entry.getKey();
                String value = entry.getValue();
                openInfoItemView.setQuestionAnswer(question, value);
                // With 3 entries the index runs 0, 1, 2. Only index 2 equals size - 1, so only the
                // third row loses its bottom line.
                if (constIdex == map.size() - 1) {
                    openInfoItemView.setLineBottomVisible(View.GONE);
                }
                constIdex++;
                contentLayout.addView(openInfoItemView);
            }
        }
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    public void setTitleAndContent(String title, Map<String, String> map) {
        setTitle(title);
        setContent(map);
    }
}
