/*
 * A yes/no question row for one LikeTestModel. The constructor reads a saved style flag, inflates
 * the layout without attaching it, finds the views, shows the model's title and wires the radio
 * listeners, and only then adds the inflated root as a child. The two radio buttons are kept
 * exclusive by their listeners. The public check field records the current answer. The text colors
 * for the chosen and the other button depend on the style flag.
 */
package com.evtedex.open.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.open.R;
import com.evtedex.open.model.LikeTestModel;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

public class OpenQuestionItem extends RelativeLayout {
    private LikeTestModel likeTestModel;
    private View rootView;
    private Context context;
    private TextView questionText;

    private RadioButton yesButton;
    private RadioButton noButton;
    private ImageView yesImage;
    private ImageView noImage;

    /**
     * Read once from the "isWhiteStyle" preference when the row is built. True selects the SC4/SC6
     * colors and false the SC1/SC3 colors.
     */
    public boolean flag;
    /**
     * True after yes is checked and false after no is checked. It starts as true before this code
     * checks either button.
     */
    public boolean check;

    public OpenQuestionItem(Context c, LikeTestModel likeTestModel) {
        super(c);
        this.context=c;
        this.likeTestModel = likeTestModel;
        // Inflated with attachToRoot false, so the root joins this view only through the addView
        // call at the end of the constructor.
        rootView = LayoutInflater.from(c).inflate(R.layout.open_questionitem, this, false);

        flag=SPUtility.getBoolean2SP("isWhiteStyle");

        check=true;
        // initid must run first, because initvalue and initlistener use the views it finds.
        initid();
        initvalue();
        initlistener();
        addView(rootView);
    }

    /**
     * The parameter shadows the style field, which is not changed. Checking a button fires its
     * listener, so changestate(false) checks no, sets check to false and recolors both buttons.
     */
    public void changestate(boolean flag){
        yesButton.setChecked(flag);
        noButton.setChecked(!flag);
    }

    public void initid(){
        yesImage = rootView.findViewById(R.id.img_yes);
        noImage = rootView.findViewById(R.id.img_no);
        yesButton = rootView.findViewById(R.id.rbtn_yes);
        noButton = rootView.findViewById(R.id.rbtn_no);
        questionText = rootView.findViewById(R.id.ques);
    }

    public void initlistener(){
        // The listeners keep the pair exclusive by unchecking the other button. Unchecking fires
        // the other listener with isChecked false, which only reports the click.
        yesButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
              if(isChecked){
                  noButton.setChecked(false);
                  check=true;
                  if (flag){
                      yesButton.setTextColor(context.getResources().getColor(R.color.SC4));
                      noButton.setTextColor(context.getResources().getColor(R.color.SC6));
                  }else {
                      yesButton.setTextColor(context.getResources().getColor(R.color.SC1));
                      noButton.setTextColor(context.getResources().getColor(R.color.SC3));
                  }
              }
                // This report runs whether the button was checked or unchecked. So one tap that
                // flips the answer is reported twice, once for each button.
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        noButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    yesButton.setChecked(false);
                    check=false;
                    if (flag){
                        yesButton.setTextColor(context.getResources().getColor(R.color.SC6));
                        noButton.setTextColor(context.getResources().getColor(R.color.SC4));
                    }else {
                        yesButton.setTextColor(context.getResources().getColor(R.color.SC3));
                        noButton.setTextColor(context.getResources().getColor(R.color.SC1));
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
    }

    public void initvalue(){
        // The model must be non-null here; only its title is shown.
        questionText.setText(likeTestModel.title);
    }

}
