/*
 * Collects the answers for the political_exposed question group: a text answer for the first
 * question and a growing list of values for the second, with each value held in its own
 * UsDisclousuresItem row inside itemContainer. onCreate binds the views and wires the add button
 * and the throttled next button. initdata then builds the first row, and setvalue refills it and
 * any extra rows from saved results. next gathers and checks the rows and the text answer, stores
 * both through QuestionUtils, and picks the next screen from OpenManager state and openType. Rows
 * remove themselves through the clear callback.
 */
package com.evtedex.open.activity.question;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evtedex.commonlib.model.open.SurveyResult;
import com.evtedex.commonlib.utils.StringUtil;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.utils.ViewUtil;
import com.evtedex.open.R;
import com.evtedex.open.activity.OpenBaseActivity;
import com.evtedex.open.interfaces.ClearDisclousureItemCallBack;
import com.evtedex.open.model.LikeTestModel;
import com.evtedex.open.utils.OpenManager;
import com.evtedex.open.utils.QuestionUtils;
import com.evtedex.open.view.UsDisclousuresItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jakewharton.rxbinding3.view.RxView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

/**
 * Each row is created with this activity as its ClearDisclousureItemCallBack, so a row can ask the
 * screen to remove it.
 */
public class DisclousuresTwo_Activity extends OpenBaseActivity implements ClearDisclousureItemCallBack {
    public static ChangeQuickRedirect changeQuickRedirect;
    private LinearLayout itemContainer;
    private RelativeLayout rel;
    private ImageView addButton;
    /**
     * Rebuilt by next on every tap, and replaced by setvalue when a saved list is restored.
     */
    private ArrayList<String> selectedValues;
    private TextView hintOneView;
    private TextView hintTwoView;
    private EditText answerInput;
    private LikeTestModel testModel;
    /**
     * Set by next when any non-empty row fails its own checkdata, and reset at the start of each
     * next call.
     */
    protected boolean errordata;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports the call as supported, the body below is skipped; every method
        // here, the listeners included, opens with the same guard.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 11012, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_disclousures2);
        initTitleBar();
        initid();
        initlisn();
        initdata();
        ViewUtil.setupUI(this,rel);
    }

    private void initTitleBar() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11013, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        mTitleBar.setCenterTitleView(getResources().getString(R.string.us_disclousuress));
        mTitleBar.setLogoViewOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11021, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                onBackPressed();
            }
        });
    }


    public void initid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11014, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        itemContainer = findViewById(R.id.ln);
        rel = findViewById(R.id.rel);
        addButton = findViewById(R.id.img_add);
        hintOneView = findViewById(R.id.hint1);
        hintTwoView = findViewById(R.id.hint2);
        answerInput = findViewById(R.id.edit_text);

    }

    public void initlisn() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        addButton.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 11022, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each tap appends an empty row titled with the second question; it passes true
                // where the first row built in initdata passes false.
                itemContainer.addView(new UsDisclousuresItem(DisclousuresTwo_Activity.this, DisclousuresTwo_Activity.this, true, testModel.questions.get(1).title, ""));
            }
        });
        // throttleFirst lets through only the first tap in any one-second window, so a quick
        // double tap runs next, with its save and navigation, once.
        RxView.clicks(findViewById(R.id.button_next))
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Unit>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void accept(Unit o) throws Exception {
                        if (PatchProxy.proxy(new Object[]{o}, this, changeQuickRedirect, false, 11023, new Class[]{Unit.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        next();
                    }
                });

    }

    @Override
    public void clear(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 11016, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the view to be a UsDisclousuresItem; once removed, its value is no
        // longer gathered by next.
        UsDisclousuresItem disclousuresItem = (UsDisclousuresItem) view;
        itemContainer.removeView(disclousuresItem);
    }


    public void next() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11017, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Collection starts from an empty list, so rows deleted since the last tap leave no stale
        // values.
        selectedValues.clear();
        errordata = false;
        for (int i = 0; i < itemContainer.getChildCount(); i++) {
            if (itemContainer.getChildAt(i) instanceof UsDisclousuresItem) {
                // Blank rows are skipped entirely: they add no value and are not validated, so an
                // extra empty row is allowed.
                if (!TextUtils.isEmpty(((UsDisclousuresItem) itemContainer.getChildAt(i)).getvalue())) {
                    selectedValues.add(((UsDisclousuresItem) itemContainer.getChildAt(i)).getvalue());
                    if (!((UsDisclousuresItem) itemContainer.getChildAt(i)).checkdata()) {
                        errordata = true;
                    }
                }
            }
        }
        String answer = answerInput.getText().toString();
        boolean isCorrect = true;
        // An empty answer is reported by the incomplete branch below, because that test runs
        // before this flag is used.
        if (!StringUtil.isMatcher(answer, digits)) {
            isCorrect = false;
        }
        // Missing input, meaning no non-empty row or a blank answer, is reported first; row errors
        // and the pattern result are reported only when both are present.
        if (selectedValues.size() == 0 || TextUtils.isEmpty(answer)) {
            ToastUtils.showShort(this, R.drawable.toast_symbol_cancle, R.string.us_error_uncomplete);
        } else if (errordata || !isCorrect) {
            ToastUtils.showShort(this, R.drawable.toast_symbol_cancle, getResources().getString(R.string.us_error_strUnCorrect));
        } else {
            saveData();
            Intent intent;
            // The check_3 flag leads to DisclousuresThree_Activity with openType; otherwise
            // openType 1 goes to the dynamic question flow and any other type goes to
            // InvestmentProfileActivity.
            if (OpenManager.getIns().check_3) {
                intent = new Intent(this, DisclousuresThree_Activity.class);
                intent.putExtra("INTENT_TYPE", openType);
            } else {
                // The dynamic flow gets three subcategory keys with matching title ids; the return
                // skips startActivity because intent is never assigned on this path.
                if (openType == 1) {
                    DynamicQuestionActivity.start(this, openType, Arrays.asList("property", "investment", "Others"),
                            Arrays.asList(R.string.us_asset_info, R.string.us_investment, R.string.us_others));
                    return;
                }
                intent = new Intent(this, InvestmentProfileActivity.class);
            }
            startActivity(intent);
        }
    }

    public void initdata() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11018, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Question 0 of this group drives the text field and question 1 drives the repeatable
        // rows, so the group must hold at least two questions.
        testModel = QuestionUtils.getLikeTextModelBySubCategory(OpenManager.getIns().getAllLikeTestModel(OpenManager.getIns().currentType), "political_exposed");
        hintOneView.setText(testModel.questions.get(0).question);
        hintTwoView.setText(testModel.questions.get(1).question);
        selectedValues = new ArrayList<>();
        answerInput.setHint(testModel.questions.get(0).title);
        // The first row must exist before setvalue, which writes the first restored value into
        // child 0.
        itemContainer.addView(new UsDisclousuresItem(this, this, false, testModel.questions.get(1).title, ""));
        setvalue();
    }

    public void saveData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11019, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The first answer is stored as raw text and the second as a JSON array of the collected
        // values; for example, values A and B become ["A","B"].
        SurveyResult firstPar = new SurveyResult(testModel.questions.get(0).id, answerInput.getText().toString(), testModel.id);
        SurveyResult secodPar = new SurveyResult(testModel.questions.get(1).id, new Gson().toJson(selectedValues), testModel.id);
        QuestionUtils.setSubSurveyResult(firstPar);
        QuestionUtils.setSubSurveyResult(secodPar);
        OpenManager.getIns().saveAllFilled();
    }

    public void setvalue() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 11020, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Both saved results are read by fixed ids; an empty result leaves that field as initdata
        // built it.
        String saveFirstPar = QuestionUtils.getSubSurveyResult(102, 103);
        String saveSecodPar = QuestionUtils.getSubSurveyResult(102, 104);
        try {
            if (!TextUtils.isEmpty(saveFirstPar)) {
                answerInput.setText(saveFirstPar);
            }
            if (!TextUtils.isEmpty(saveSecodPar)) {
                // Reverses saveData: the first value of the parsed list fills the existing row and
                // each later value gets a new row, so ["X","Y","Z"] puts X in row 0 and adds rows
                // for Y and Z.
                selectedValues = new Gson().fromJson(saveSecodPar, new TypeToken<ArrayList<String>>() {
                }.getType());
                ((UsDisclousuresItem) itemContainer.getChildAt(0)).setvalue(selectedValues.get(0));

                if (selectedValues.size() > 1) {
                    for (int i = 1; i < selectedValues.size(); i++) {
                        itemContainer.addView(new UsDisclousuresItem(this, this, true, testModel.questions.get(1).title, selectedValues.get(i)));
                    }
                }
            }
        } catch (Exception e) {
            // Reached when the stored second result does not parse as a string list or has no
            // first element; the raw stored string goes into the first row and the text answer is
            // set again.
            answerInput.setText(saveFirstPar);
            ((UsDisclousuresItem) itemContainer.getChildAt(0)).setvalue(saveSecodPar);
        }
    }
}
