/*
 * Shows the account screen. It inflates a layout and sets up the close button, scroll bar, title
 * and header from the fragment arguments and a global switch. It then places four child fragments
 * (status, assets, list and bottom actions) into their frames. Being shown or hidden, resuming,
 * and opening or closing the drawer all lead to onHiddenChanged or refreshAccount. These forward
 * the change to the children, redraw their account views and start two network requests.
 * setDrawerLayout must be called before onActivityCreated, or the close button and the drawer
 * listener do nothing.
 */
package com.telbenex.useraccount.account;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentTransaction;

import com.telbenex.useraccount.R;
import com.telbenex.useraccount.account.item.AccountTopStatusItemFragment;
import com.evtedex.commonlib.BbEnv;
import com.evtedex.commonlib.base.BaseRefreshFragment;
import com.evtedex.commonlib.interfaces.Subscriber;
import com.evtedex.commonlib.manager.AccountManager;
import com.evtedex.commonlib.manager.TypeFaceManager;
import com.evtedex.commonlib.model.account.UserInfo;
import com.evtedex.commonlib.model.smart.SmartConfig;
import com.evtedex.commonlib.utils.SPUtility;
import com.evtedex.commonlib.view.weight.HintteTextView;

import org.jetbrains.annotations.NotNull;

public class BBAEAccountMainFragment extends BaseRefreshFragment {

    /**
     * Set only through setDrawerLayout. While it is null, the close button does nothing and no
     * drawer listener is registered.
     */
    private DrawerLayout drawerLayout;
    /**
     * The four children are created in initData, so each stays null until onActivityCreated. The
     * forwarding methods null-check all four for this reason.
     */
    private AccountTopStatusItemFragment topStatusFragment;
    private BBAEAccountAssetsItemFragment assetsItemFragment;
    private BBAEAccountListItemFragment listItemFragment;
    private BBAEAccountBottomActionItemFragment bottomActionFragment;
    private TextView closeButton;
    /**
     * Kept so that onDestroyView can unregister the same listener instance that initListener
     * added.
     */
    private DrawerLayout.DrawerListener drawerListener;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // contentView is a base-class field that initView reads, so inflation has to happen before
        // initView runs.
        contentView = inflater.inflate(R.layout.account_main_layout, container, false);
        initView();
        return contentView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Children are attached here rather than in onCreateView. Listeners are wired after them,
        // and initListener relies on closeButton having been found by initView.
        initData();
        initListener();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Every child receives the parent's hidden state before the refresh. refreshAccount itself
        // does nothing while isHide is set.
        super.onHiddenChanged(hidden);
        if (topStatusFragment != null)
            topStatusFragment.onHiddenChanged(hidden);
        if (assetsItemFragment != null)
            assetsItemFragment.onHiddenChanged(hidden);
        if (listItemFragment != null)
            listItemFragment.onHiddenChanged(hidden);
        if (bottomActionFragment != null)
            bottomActionFragment.onHiddenChanged(hidden);
        refreshAccount();
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshAccount();
    }

    @Override
    public void onDestroyView() {
        // Unregistering here stops a drawer that outlives this view from calling onHiddenChanged
        // on a fragment whose view is gone.
        if (drawerLayout != null && drawerListener != null) {
            drawerLayout.removeDrawerListener(drawerListener);
        }
        drawerListener = null;
        super.onDestroyView();
    }

    private void refreshAccount() {
        // While hidden, no child is redrawn and no request is made; the next show or resume
        // repeats the whole refresh.
        if(!this.isHide) {
            // Children first redraw from the account data already held. getUserInfo redraws them
            // again when fresh user info arrives.
            updateChildAccountViews();
            getUserInfo();
            loadSmartConfig();
        }
    }

    private void initView() {

        closeButton = contentView.findViewById(R.id.account_main_close_iv);
        ScrollView scrollView =contentView.findViewById(R.id.account_main_scroll_vi);
        TextView title=contentView.findViewById(R.id.account_main_title);
        closeButton.setTypeface(TypeFaceManager.getIns().getTypeFace());

        // Arguments are optional. Every flag defaults to false, and a missing or empty title
        // leaves the title from the layout.
        Bundle bundle = getArguments();
        if (bundle != null) {
            boolean isDismissClose = bundle.getBoolean("isDismissClose", false);
            boolean isBack = bundle.getBoolean("isBack", false);
            boolean isNoScrollBar=bundle.getBoolean("isNoScrollBar",false);
            String titleText=bundle.getString("title");


            if (isDismissClose) {
                closeButton.setVisibility(View.GONE);
            }
            // isBack only swaps the glyph shown in the icon font set above; a click still closes
            // the drawers. If isDismissClose is also true, the button stays hidden.
            if (isBack) {
                closeButton.setText(getResources().getString(R.string.icon_left));
            }
            if(isNoScrollBar){
                scrollView.setVerticalScrollBarEnabled(false);
            }

            if(! TextUtils.isEmpty(titleText)) {
                title.setText(titleText);
            }
        }

        HintteTextView headerTextview = contentView.findViewById(R.id.account_main_header);
        // The header's visibility follows the hasHeader switch whether or not any arguments were
        // passed.
        if (BbEnv.getBbSwitch().hasHeader) {
            headerTextview.setVisibility(View.VISIBLE);
        } else {
            headerTextview.setVisibility(View.GONE);
        }
    }

    private void initData() {
        topStatusFragment = new AccountTopStatusItemFragment();
        assetsItemFragment = new BBAEAccountAssetsItemFragment();
        listItemFragment = new BBAEAccountListItemFragment();
        bottomActionFragment = new BBAEAccountBottomActionItemFragment();

        // Each frame uses replace(), so a repeated call swaps in new instances instead of stacking
        // duplicates in the frame.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.account_main_top_account_status_frame, topStatusFragment);
        ft.replace(R.id.account_main_assets_frame, assetsItemFragment);
        ft.replace(R.id.account_main_list_frame, listItemFragment);
        ft.replace(R.id.account_main_bottom_bt_frame, bottomActionFragment);
        // commit() is asynchronous, so the children are not yet attached when the next line runs.
        ft.commit();

        // The assets child is put into the hidden state right after it is created, before any show
        // or drawer event reaches it.
        assetsItemFragment.onHiddenChanged(true);
    }

    private void updateChildAccountViews() {
        if (topStatusFragment != null)
            topStatusFragment.updateAccountView();
        if (assetsItemFragment != null)
            assetsItemFragment.updateAccountView();
        if (listItemFragment != null)
            listItemFragment.updateAccountView();
        if (bottomActionFragment != null)
            bottomActionFragment.updateAccountView();
    }

    /**
     * A click closes all drawers. Drawer opened maps to shown and drawer closed maps to hidden, so
     * the drawer takes the same path as a fragment being shown or hidden.
     */
    private void initListener() {
        closeButton.setOnClickListener(v -> onCloseClicked(v));
        if (drawerLayout != null) {
            drawerListener = new DrawerLayout.SimpleDrawerListener() {

                @Override
                public void onDrawerOpened(View drawerView) {
                    super.onDrawerOpened(drawerView);
                    onHiddenChanged(false);
                }

                @Override
                public void onDrawerClosed(View drawerView) {
                    super.onDrawerClosed(drawerView);
                    onHiddenChanged(true);
                }
            };
            drawerLayout.addDrawerListener(drawerListener);
        }
    }

    private void onCloseClicked(View v) {
        if (drawerLayout != null)
            drawerLayout.closeDrawers();
    }

    public void setDrawerLayout(DrawerLayout drawerLayout) {
        this.drawerLayout = drawerLayout;
    }

    /**
     * 获取用户信息 名字等
     */
    private void getUserInfo() {
        // Only onNext does work. It saves the user name to preferences, stores the info in
        // AccountManager's update holder and redraws every child so that each sees the new data.
        mCompositeSubscription
                .add(mApiWrapper.info().subscribeWith(new Subscriber<UserInfo>() {
                    @Override
                    public void onNext(@NotNull UserInfo info) {
                        if (info != null) {
                            SPUtility.saveUserSP(info.userName);
                            AccountManager.getIns().getAccountUpdate().setUserInfo(info);
                            updateChildAccountViews();
                        }
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                    }
                }));
    }

    private void loadSmartConfig() {
        mCompositeSubscription
                .add(mApiWrapper.getBizConfig(null).subscribeWith(new Subscriber<SmartConfig>() {
                    @Override
                    public void onNext(@NotNull SmartConfig config) {

                        // Stores the configuration globally in BbEnv; nothing in this fragment
                        // reads it back.
                        BbEnv.getIns().setSmartConfig(config);
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(@NotNull Throwable e) {
                    }

                }));
    }
}
