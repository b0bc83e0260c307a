package group.pals.android.lib.ui.lockpattern;

/** 指纹验证方法 */
interface Biometric {
    /**
     * 指纹验证
     *
     * @param callback 回调接口
     */
    public void onBiometricAuthenticate(BiometricUiManager.FingerCheckCallback callback);

    /**
     * 取消指纹验证
     */
    public void onCancel();
}
