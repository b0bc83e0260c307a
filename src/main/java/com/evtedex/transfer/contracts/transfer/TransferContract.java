/*
 * Base MVP contract shared by the transfer screens. The View exposes the Android context, strings,
 * host activity, the amount input (watcher, filters, error and warning text, entered value), a
 * loading dialog, the page title and closing. The Presenter is bound to a view and supplies the
 * preview button listener. It builds and checks the argument Bundle before opening the preview
 * page. It also collects RxJava disposables so that dispose can release them together.
 */
package com.evtedex.transfer.contracts.transfer;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.evtedex.commonlib.BaseLibActivity;
import com.evtedex.commonlib.model.ResponseError;

import io.reactivex.disposables.Disposable;

public interface TransferContract {
    interface View {

        Context getContext();

        String getString(@StringRes int val);

        BaseLibActivity getActivity();

        void showErrorResponse(ResponseError responseError);

        void addMoneyTextWatcher(TextWatcher watcher);

        void setMoneyInputFilters(InputFilter[] filters);

        void requestInputLayout();

        void setPageTitle(CharSequence title);

        void showTransferAmountError(CharSequence errorText);

        void showTransferAmountWarning(CharSequence warningText);

        String getTransferAmount();

        void showLoadingDialog();

        void dismissLoadingDialog();

        void closeView();
    }

    interface Presenter<View extends TransferContract.View> {

        void bindView(View view);

        /**
         * Marked Nullable, so callers must handle a presenter that has no bound view.
         */
        @Nullable
        View getTransferView();

        android.view.View.OnClickListener getPreviewClickListener();

        boolean onInterceptPreviewClick(Bundle args);

        boolean checkTransferUnavailableAndTips();

        Bundle getArgs();

        void onPreparePreviewArgs(Bundle args);

        void toPreviewPage(Bundle args);

        void prepareArgs(Bundle args);

        void onTransferViewReady();

        void collectDisposable(@NonNull Disposable d);

        void dispose();
    }
}
