/*
 * Collects one or more text entries for the "control_person" disclosure question and stores them
 * as a JSON list of strings. initdata loads the question, adds a first entry item at index 0 and
 * calls setvalue, which fills that item from any saved result and adds one item for each further
 * saved value. The add button appends items, and the clear() callback removes the item it is
 * given. next() gathers the non-empty entries, validates them, saves them, then routes on by the
 * same check flags as the main disclosure screen.
 */
package com.evtedex.open.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.interfaces.ClearDisclousureItemCallBack;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.evtedex.open.view.UsStockDisclousuresItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * 披露信息一
 */
public class DisclousuresOne_Activity extends OpenBaseActivity implements ClearDisclousureItemCallBack {
	private LinearLayout itemContainer;
	private ImageView addButton;
	private TextView hintText;
	private RelativeLayout rel;

	private LikeTestModel questionModel;
	/**
	 * This list is replaced by the parsed list in setvalue and is cleared and refilled on every
	 * next().
	 */
	private ArrayList<String> savedValues;


	/**
	 * Set when any non-empty entry fails checkdata; it is reset at the start of each next().
	 */
	protected boolean errordata;

	private Intent intent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_disclousures1);

		initTitleBar();
		// initid must come before initlisn and initdata, which use the views it finds.
		initid();
		initlisn();
		initdata();
		ViewUtil.setupUI(this,rel);
	}

	private void initTitleBar() {
		mTitleBar.setCenterTitleView(getResources().getString(R.string.us_disclousuress));
		mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
	}

	public void initid() {
		itemContainer = this.findViewById(R.id.ln);
		rel = this.findViewById(R.id.rel);
		addButton = this.findViewById(R.id.img_add);
		hintText = this.findViewById(R.id.hint);
	}

	public void initlisn() {
		addButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Items added here pass true as the third argument, while the first item built in
				// initdata passes false. Every item uses the first question's title.
				itemContainer.addView(new UsStockDisclousuresItem(mContext, DisclousuresOne_Activity.this, true,
						DisclousuresOne_Activity.this.questionModel.questions.get(0).title, ""));
			}
		});

		RxView.clicks(findViewById(R.id.button_next))
				.throttleFirst(1, TimeUnit.SECONDS)
				.subscribe(new Consumer<Unit>() {
					@Override
					public void accept(Unit unit) throws Exception {
						next();
					}
				});

	}

	@Override
	public void clear(View view) {
		// The view passed in must be a UsStockDisclousuresItem, or the cast throws
		// ClassCastException.
		UsStockDisclousuresItem item = (UsStockDisclousuresItem) view;
		itemContainer.removeView(item);
	}

	/* 下一步，保存数据 */
	public void next() {
		// Clearing first keeps values restored by setvalue, or gathered on a failed earlier
		// attempt, from being saved twice.
		savedValues.clear();
		errordata = false;
		for (int i = 0; i < itemContainer.getChildCount(); i++) {
			if (itemContainer.getChildAt(i) instanceof UsStockDisclousuresItem) {
				// Empty entries are skipped and are not validated. For entries "A", "" and "B",
				// savedValues becomes ["A","B"], and only those two are checked.
				if (!TextUtils.isEmpty(((UsStockDisclousuresItem) itemContainer.getChildAt(i)).getvalue())) {
					savedValues.add(((UsStockDisclousuresItem) itemContainer.getChildAt(i)).getvalue());
					if (!((UsStockDisclousuresItem) itemContainer.getChildAt(i)).checkdata()) {
						errordata = true;
					}
				}
			}
		}
		// If every entry is empty, only the incomplete toast is shown and nothing is saved.
		if (savedValues.size()==0) {
			ToastUtils.showShort(mContext, R.drawable.toast_symbol_cancle, com.evtedex.open.R.string.us_error_uncomplete);
		} else {
			if (errordata) {
				ToastUtils.showShort(this, R.drawable.toast_symbol_cancle,
						getResources().getString(R.string.us_error_strUnCorrect));
			} else {
				// Data is saved before navigation. The next screen is chosen from check_2 and then
				// check_3, with the same fallback as the main disclosure screen.
				saveData();
				if (OpenManager.getIns().check_2) {
					intent = new Intent(mContext, DisclousuresTwo_Activity.class);
					intent.putExtra("INTENT_TYPE", openType);
				}else if(OpenManager.getIns().check_3){
					intent = new Intent(mContext, DisclousuresThree_Activity.class);
					intent.putExtra("INTENT_TYPE", openType);
				}else{
					if (openType == 1) {
						DynamicQuestionActivity.start(this,openType,
								Arrays.asList("property","investment","Others"),
								Arrays.asList(R.string.us_asset_info, R.string.us_investment, R.string.us_others));
						return;
					}
					intent = new Intent(this, InvestmentProfileActivity.class);
				}
				startActivity(intent);
			}
		}
	}

	// 初始化数据
	public void initdata() {
		ArrayList<LikeTestModel> likeList = OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType);
		questionModel = QuestionUtils.getLikeTextModelBySubCategory(likeList,"control_person");

		// The first question of the model supplies the hint text, the item title, and the id used
		// by saveData.
		hintText.setText(questionModel.questions.get(0).question);
		savedValues = new ArrayList<>();
		// This item always sits at index 0, which setvalue and its catch branch write into.
		itemContainer
				.addView(new UsStockDisclousuresItem(mContext, this, false, questionModel.questions.get(0).title, ""));
		setvalue();
	}

	public void saveData() {
		// The result pairs the first question's id and the model id with the JSON text of the
		// values, for example ["A","B"]. saveAllFilled then persists all filled data.
		SurveyResult result = new SurveyResult(questionModel.questions.get(0).id, new Gson().toJson(savedValues),
				questionModel.id);
		QuestionUtils.setSubSurveyResult(result);
		OpenManager.getIns().saveAllFilled();
	}

	public void setvalue() {
		// This is the same key pair that the main disclosure screen clears when this question is
		// answered no.
		String keyObj = QuestionUtils.getSubSurveyResult(100, 101);
		try {
			if (!TextUtils.isEmpty(keyObj)) {
				savedValues = new Gson().fromJson(keyObj, new TypeToken<ArrayList<String>>(){}.getType());
				((UsStockDisclousuresItem) itemContainer.getChildAt(0)).setvalue(savedValues.get(0));
				if (savedValues.size() > 1) {
					// For ["A","B","C"], "A" goes into the existing first item and two new items
					// are added holding "B" and "C".
					for (int i = 1; i < savedValues.size(); i++) {
						itemContainer.addView(new UsStockDisclousuresItem(mContext, this, true,
								questionModel.questions.get(0).title, savedValues.get(i)));
					}
				}
			}
		} catch (Exception e) {
			// Stored value is not a JSON list; show it as plain text
			((UsStockDisclousuresItem) itemContainer.getChildAt(0)).setvalue(keyObj);
		}
	}
}
