/*
 * A message strip that inflates a text view, animates in when a message is set, and animates out
 * when cleared. Visibility serves as the state: showing is skipped while already visible and
 * hiding while already gone. The text is wiped only when the hide animation ends.
 */
package com.evtedex.commonlib.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evtedex.commonlib.R;

public class EditMessageLay extends LinearLayout{

	
	private TextView messageView;
	private TranslateAnimation showAnimation;
	private TranslateAnimation hideAnimation ;

	public EditMessageLay(Context context) {
		super(context);
		initViews();
		
	}

	public EditMessageLay(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public EditMessageLay(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	private void initViews(){
		setUpViews();
	}
	
	private void setUpViews(){
		LayoutInflater.from(getContext()).inflate(R.layout.editmessagelay, this);
		messageView = findViewById(R.id.totalhint);
		
		// Both animations last 500 ms and give their offsets relative to this view's own size.
		showAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		showAnimation.setDuration(500);
		
		hideAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -0.0f);
		hideAnimation.setDuration(500);
		hideAnimation.setAnimationListener(new Animation.AnimationListener(){

			@Override
			public void onAnimationEnd(Animation arg0) {
				// The text is cleared when the hide animation ends, not when clearMessage returns.
				messageView.setText("");
			}

			@Override
			public void onAnimationRepeat(Animation arg0) {
				
			}

			@Override
			public void onAnimationStart(Animation arg0) {
				
			}
			
		});
		
	}
	
	public void ShowAction(){
		if(getVisibility()==View.VISIBLE){
			return;
		}
		// Starts the animation and then makes the view visible.
		startAnimation(showAnimation);
		setVisibility(View.VISIBLE);
	}
	
	public void clearMessage(){
		if(getVisibility()==View.GONE){
			return;
		}
		// The view becomes GONE right after the animation starts, so repeated calls return at the
		// check above.
		startAnimation(hideAnimation);
		setVisibility(View.GONE);
	}
	
	public void setMessage(String message){
		// A null message is ignored, leaving text and visibility unchanged; an empty string still
		// shows the strip.
		if(message==null){
			return;
		}
		messageView.setText(message);
		ShowAction();
	}
	
}
