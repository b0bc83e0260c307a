/*
 * Lets the signed-in user pick an option level of 2, 3 or 4 from three selectable rows and confirm
 * the choice. onCreate binds the views, reads the cached UserInfo (finishing if it is absent) and
 * starts selectedLevel at the user's current level; initView then themes the rows and wires their
 * listeners. Each row click sets selectedLevel, and refreshLevels repaints every row and enables
 * the confirm button only when the choice differs from the current level. Picking a lower level
 * sends a check-only request whose message the user must accept, then the real request, a
 * user-info refetch and a jump to the main screen; picking a higher level dispatches an
 * introduction scheme instead.
 */
package com.telbenex.useraccount.activity.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.model.OptionLevelModel;
import com.telbenex.useraccount.net.AccountNetManager;
import com.evtedex.commonlib.BaseActivity;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.model.ResponseError;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.scheme.SchemeDispatcher;
import com.evtedex.commonlib.utils.ErrorUtils;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.utils.ToastUtils;
import com.evtedex.commonlib.view.TwoTextDialog;

public class OptionLevelActivity extends BaseActivity {
    private RelativeLayout level3Layout;
    private RelativeLayout level2Layout;
    private RelativeLayout level4Layout;
    private Button mBtnConfirm;
    private UserInfo userInfo;
    /**
     * The level highlighted on screen. It starts at userInfo.optionLevel and is compared with it
     * to choose between doing nothing, downgrading or upgrading. Values other than 2, 3 or 4 make
     * refreshLevels finish the activity.
     */
    private int selectedLevel;
    private CheckedTextView level3Check;
    private CheckedTextView level2Check;
    private CheckedTextView level4Check;

    private int selectedTextColor;
    private int defaultTextColor;
    /**
     * Colour of the requirement labels on unselected rows, set per theme in initView.
     */
    private int reqTextColor;

    private int confirmTextColor;
    private int confirmBackground;
    private int disabledConfirmBackground;
    private int disabledTextColor;

    private TextView level3NameView;
    private TextView level2NameView;
    private TextView level4NameView;
    private TextView level3ReqView;
    private TextView level4ReqView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_option_level);
        initTitle();
        // Must run before initView, which reads text colours from these views and attaches
        // listeners to them.
        initId();
        // Read once. Every later comparison uses this snapshot, because a successful downgrade
        // leaves the screen instead of refreshing it.
        userInfo = AccountManager.getIns().getUserInfo();
        if (userInfo == null) {
            finish();
            return;
        }
        // Set before initView, because initView ends with refreshLevels, which reads this value.
        selectedLevel = userInfo.optionLevel;
        initView();
    }

    private void initTitle() {
        mTitleBar.setCenterTitleView(getString(R.string.useraccount_option_level));
        // The same shared-preference theme flag also picks the row drawables and colours in
        // initView.
        if (SPUtility.getBoolean2SP("isWhiteStyle"))
            mTitleBar.setLogoHeadView(com.evtedex.commonlib.R.drawable.account_close_whitestyle);
        else
            mTitleBar.setLogoHeadView(com.evtedex.commonlib.R.drawable.acctount_close);
        setSwipeBackEnable(false);
    }

    private void initView() {
        int selectSrc;
        if (SPUtility.getBoolean2SP("isWhiteStyle")) {
            // Applies one check-mark drawable to all three CheckedTextViews, so the views must
            // already be bound.
            setCheckMarkDrawable(R.drawable.checkedview_white);
            selectSrc = com.evtedex.commonlib.R.drawable.btn_circle_selector_white;
            reqTextColor = getResources().getColor(R.color.SC5);
            disabledConfirmBackground = R.drawable.btn_unclickable_cirle_white;
            disabledTextColor = getResources().getColor(R.color.btn_unclick_text_color_white);
        } else {
            setCheckMarkDrawable(R.drawable.checkedview_blue_new);
            reqTextColor = getResources().getColor(R.color.SC2);
            selectSrc = com.evtedex.commonlib.R.drawable.btn_circle_selector_black;
            disabledConfirmBackground = R.drawable.btn_unclickable_cirle_black;
            disabledTextColor = getResources().getColor(R.color.btn_unclick_text_color_black);
        }
        confirmTextColor = getResources().getColor(R.color.SC1);
        confirmBackground = R.drawable.btn_bg_selector;
        selectedTextColor = getResources().getColor(R.color.SC10);
        // Captures the layout's original name colour before refreshLevels recolours anything. Read
        // afterwards, it could pick up selectedTextColor, because level 3 may already be painted
        // as selected.
        defaultTextColor = level3NameView.getCurrentTextColor();

        level2Layout.setBackgroundResource(selectSrc);
        level3Layout.setBackgroundResource(selectSrc);
        level4Layout.setBackgroundResource(selectSrc);
        level2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLevel = 2;
                refreshLevels();
            }
        });
        level3Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLevel = 3;
                refreshLevels();
            }
        });
        level4Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLevel = 4;
                refreshLevels();
            }
        });
        mBtnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For these four status codes the choice is not submitted at all. A one-button
                // notice appears and the handler returns.
                if (userInfo.optionStatus == 4 || userInfo.optionStatus == 5 || userInfo.optionStatus == 8 || userInfo.optionStatus == 9) {
                    final TwoTextDialog dialog = new TwoTextDialog(OptionLevelActivity.this);
                    dialog.setFirstText(getString(R.string.option_list_level_upgrading));
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    return;
                }
                // Example: a user at level 4 who selects 2 has 4 > 2, so a check-only downgrade
                // request is sent. Selecting 4 from 2 opens the introduction scheme. Equal levels
                // reach neither branch, though the button is not clickable in that case anyway.
                if (userInfo.optionLevel > selectedLevel) {
                    submitOptionLevelChange(true);
                } else if (userInfo.optionLevel < selectedLevel) {
                    SchemeDispatcher.sendScheme(mContext, SchemeDispatcher.ACCOUNT_OPTION_INTRODUCE);
                }
            }
        });
        refreshLevels();
    }

    private void refreshLevels() {
        // All rows are cleared first so that only the row matching selectedLevel ends up selected,
        // whichever row was selected before.
        setLevelRowState(level2Layout, level2NameView, null, level2Check, false);
        setLevelRowState(level3Layout, level3NameView, level3ReqView, level3Check, false);
        setLevelRowState(level4Layout, level4NameView, level4ReqView, level4Check, false);

        switch (selectedLevel) {
            case 2:
                setLevelRowState(level2Layout, level2NameView, null, level2Check, true);
                break;
            case 3:
                setLevelRowState(level3Layout, level3NameView, level3ReqView, level3Check, true);
                break;
            case 4:
                setLevelRowState(level4Layout, level4NameView, level4ReqView, level4Check, true);
                break;
            // An unexpected level, such as a stored optionLevel of 1, closes the screen. The
            // confirm button is still refreshed on the way out.
            default:
                finish();
                break;
        }

        refreshConfirmButton();

    }


    /**
     * Two-phase request. With checkOnly true, the server's message is shown with a confirm choice,
     * and confirming calls this method again with false. With false, a successful response
     * triggers the user-info refetch. Each subscription is added to mCompositeSubscription.
     */
    private void submitOptionLevelChange(final boolean checkOnly) {
        OptionLevelModel model = new OptionLevelModel();
        model.checkOnly = checkOnly;
        model.destLevel = selectedLevel;
        mCompositeSubscription.add(AccountNetManager.getIns().changeOptionLevel(model).subscribeWith(new Subscriber<ResponseError>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onNext(ResponseError o) {
                if (checkOnly) {
                    final TwoTextDialog dialog = new TwoTextDialog(OptionLevelActivity.this);
                    dialog.setFirstText(o.message);
                    dialog.setPositiveTextClick(getString(R.string.sure), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            submitOptionLevelChange(false);
                        }
                    });
                    dialog.setNegativeTextClick(getString(R.string.trade_later), new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    fetchUserInfoAfterDowngrade();
                }
            }

            @Override
            public void onError(Throwable e) {
                // A ResponseError whose outCome is "STOCK" shows its own message in a one-button
                // tip. Every other error, including throwables that are not ResponseError, is
                // turned into text by ErrorUtils.
                if (e != null && e instanceof ResponseError) {
                    final ResponseError error = (ResponseError) e;
                    if ("STOCK".equals(error.outCome)) {
                        showTipView(error.message);
                    } else
                        showError(ErrorUtils.checkErrorType(e, mContext));
                }else{
                    showError(ErrorUtils.checkErrorType(e, mContext));
                }
            }
        }));
    }

    /**
     * Disabling clickability, not only restyling, is what keeps the confirm listener from firing
     * while the selection equals the current level.
     */
    private void refreshConfirmButton() {
        if (userInfo.optionLevel == selectedLevel) {
            mBtnConfirm.setTextColor(disabledTextColor);
            mBtnConfirm.setBackgroundResource(disabledConfirmBackground);
            mBtnConfirm.setClickable(false);
        } else {
            mBtnConfirm.setTextColor(confirmTextColor);
            mBtnConfirm.setBackgroundResource(confirmBackground);
            mBtnConfirm.setClickable(true);
        }
    }

    /**
     * Paints one row as selected or unselected. The requirement label uses the opposite scheme
     * from the name: when a row is selected its requirement text takes defaultTextColor, and when
     * unselected it takes reqTextColor. Level 2 passes null because it has no requirement label.
     */
    private void setLevelRowState(RelativeLayout layout, TextView nameView, TextView reqView, CheckedTextView checkedView, boolean isState) {
        layout.setSelected(isState);
        nameView.setTextColor(isState ? selectedTextColor : defaultTextColor);
        checkedView.setChecked(isState);
        if (reqView != null) {
            reqView.setTextColor(isState ? defaultTextColor : reqTextColor);
        }
    }

    private void setCheckMarkDrawable(int checkMarkId) {
        level2Check.setCheckMarkDrawable(checkMarkId);
        level3Check.setCheckMarkDrawable(checkMarkId);
        level4Check.setCheckMarkDrawable(checkMarkId);
    }


    /**
     * Only level 3 and level 4 have requirement views; level 2 has none.
     */
    private void initId() {
        level3Layout = findViewById(R.id.rl_level3);
        level2Layout = findViewById(R.id.rl_level2);
        level4Layout = findViewById(R.id.rl_level4);
        level2Check = findViewById(R.id.check_level2);
        level3Check = findViewById(R.id.check_level3);
        level4Check = findViewById(R.id.check_level4);
        level3NameView = findViewById(R.id.tv_level3_name);
        level2NameView = findViewById(R.id.tv_level2_name);
        level4NameView = findViewById(R.id.tv_level4_name);
        level3ReqView = findViewById(R.id.tv_level3_req);
        level4ReqView = findViewById(R.id.tv_level4_req);
        mBtnConfirm = findViewById(R.id.btn_confirm);
    }

    /**
     * Runs after a confirmed downgrade. It refetches the account, stores the result in
     * AccountManager, shows a toast and routes to the main screen with CLEAR_TOP|SINGLE_TOP, so an
     * existing main activity is reused and the activities above it are cleared. A null result or
     * an error finishes this screen instead, and an error also shows a message.
     */
    private void fetchUserInfoAfterDowngrade() {
        mCompositeSubscription.add(mApiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                showError(ErrorUtils.checkErrorType(e, mContext));
                finish();
            }

            @Override
            public void onNext(UserInfo info) {
                if (info != null) {
                    AccountManager.getIns().getAccountUpdate().setUserInfo(info);
                    ToastUtils.shortToast(getString(R.string.useraccount_downgrade), OptionLevelActivity.this);
                    SchemeDispatcher.sendScheme(OptionLevelActivity.this, SchemeDispatcher.APP_MAIN, Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                } else {
                    finish();
                }
            }
        }));
    }

    /**
     * One-button notice that cannot be dismissed by touching outside it. It is used for "STOCK"
     * errors from the level change request.
     */
    public void showTipView(String title) {
        final TwoTextDialog dialog = new TwoTextDialog(this);
        dialog.setFirstText(title);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setNewShowOneButton(getString(R.string.alert_i_know), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
