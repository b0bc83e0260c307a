/*
 * Activity that only runs the base class creation step and adds nothing of its own.
 */
package com.evtedex.market.activity.news;

import android.os.Bundle;

import com.evtedex.commonlib.BaseActivity;

public class HyInformationDynamicActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
