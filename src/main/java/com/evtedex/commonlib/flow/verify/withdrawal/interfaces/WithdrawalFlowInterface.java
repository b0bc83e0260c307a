package com.evtedex.commonlib.flow.verify.withdrawal.interfaces;

import android.content.Context;

import androidx.annotation.NonNull;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.ResponseError;

import io.reactivex.Observable;

/**
 * 提现流程接口
 */
public interface WithdrawalFlowInterface {
    /**
     * 添加流程终点接收者
     */
    void addFinalReceiver(IFinalReceiver receiver);

    /**
     * 资源回收
     */
    void dispose();

    /**
     * 获取签名 URL
     */
    String getSignatureUrl();

    /**
     * 绑定提现入口页面
     */
    void registerEntryView(IEntryView view);

    /**
     * 绑定签名页面
     */
    void registerSignView(ISignView view);

    /**
     * 绑定身份验证页面
     */
    void registerVerifyView(IVerifyView view);

    /**
     * 删除流程终点接收者
     */
    void removeFinalReceiver(IFinalReceiver receiver);

    /**
     * 设置提现接口
     */
    void setApplyWithdrawalApi(BI.IResult<Observable<String>> api);

    /**
     * 设置获取是否需要签名接口
     */
    void setNeedSignatureApi(BI.IResult<Observable<Boolean>> api);

    /**
     * 设置上传签名接口
     */
    void setUploadSignatureApi(BI.IResult<Observable<String>> api);

    /**
     * 获取签名通知接收者
     */
    @NonNull
    ISignNotifier signNotifier();

    /**
     * 开始提现流程
     */
    void start();

    /**
     * 获取验证通知接收者
     */
    @NonNull
    IVerifyNotifier verifyNotifier();

    /**
     * 流程终点
     */
    interface IFinalReceiver {

        /**
         * 通知流程结束
         *
         * @param result 成功为 true 失败为 false
         */
        void onFinal(boolean result);
    }

    /**
     * 上下文要求
     */
    interface IContext {
        /**
         * 获取上下文
         */
        Context getContext();
    }

    /**
     * 提现入口页面
     */
    interface IEntryView extends ILoading, IContext {

        /**
         * 通知响应错误
         */
        void showResponseError(ResponseError error);

        /**
         * 显示签名页面
         */
        void showSignatureView();

        /**
         * 显示验证页面
         */
        void showVerifyView();

    }

    /**
     * 加载要求
     */
    interface ILoading {
        /**
         * 取消加载
         */
        void dismissLoading();

        /**
         * 显示加载
         */
        void showLoading();
    }

    /**
     * 签名通知接收者
     */
    interface ISignNotifier {
        /**
         * 上传签名
         */
        void onSignatureUpload();
    }

    /**
     * 签名页面接口
     */
    interface ISignView extends ILoading, IContext, IFinalReceiver {

        /**
         * 设置签名通知接收者
         */
        void setSignViewReceiver(ISignNotifier receiver);

        /**
         * 显示响应错误
         */
        void showResponseError(ResponseError error);
    }

    /**
     * 验证通知接收者
     */
    interface IVerifyNotifier {
        /**
         * 身份验证结果通知
         *
         * @param result 成功为 true 失败为 false
         */
        void onIdentityVerifyResult(boolean result);
    }

    /**
     * 验证页面接口
     */
    interface IVerifyView extends ILoading, IContext, IFinalReceiver {

        /**
         * 显示弹窗错误
         */
        void showDialogError(String error);

        /**
         * 设置验证通知接收者
         */
        void setVerifyViewReceiver(IVerifyNotifier receiver);
    }
}
