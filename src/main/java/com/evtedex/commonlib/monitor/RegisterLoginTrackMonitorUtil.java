/*
 * Builds parameter maps for register, login and open-account analytics and hands them to
 * TrackMonitorUtil.sendEvent under event names such as ViewPage, ButtonClick and
 * ClickRequestCaptcha. Each method starts from TrackMonitorUtil.buildPageParams(pageName). Most
 * then add a scene through buildTrackParams before putting their own keys and sending. Some
 * methods hardcode the page and scene; others take both from the caller. The Chinese constants are
 * the literal values reported, so editing one changes the data that is sent.
 */
package com.evtedex.commonlib.monitor;

import java.util.Map;

/**
 * 注册&登录打点工具类
 *
 */
public final class RegisterLoginTrackMonitorUtil {

    /**
     * Values written under the "scene" key by buildTrackParams.
     */
    public static final String SCENE_LOGIN = "登录";
    public static final String SCENE_REGISTER = "注册";
    public static final String SCENE_OPEN_ACCOUNT = "开户";

    /**
     * Page names passed to buildPageParams as the page identifier.
     */
    public static final String PAGE_LOGIN = "登录页";
    public static final String PAGE_REGISTER_HOME = "注册首页";
    public static final String PAGE_REGISTER = "注册页";
    public static final String PAGE_BIND_EMAIL = "浏览绑定邮箱";
    public static final String PAGE_EMAIL_REGISTER_MOBILE = "邮箱注册补充提供手机号页";
    public static final String PAGE_EMAIL_REGISTER_MOBILE_CAPTCHA = "邮箱注册输入手机验证码页";

    public static final String METHOD_EMAIL_REGISTER = "邮箱注册";

    /**
     * Adds scene to the map returned by buildPageParams, so that map must be mutable. Callers put
     * further keys into the same map afterwards.
     */
    private static Map buildTrackParams(String pageName, String scene) {
        Map params = TrackMonitorUtil.buildPageParams(pageName);
        params.put("scene", scene);
        return params;
    }

    /**
     * 绑定邮箱页曝光
     */
    public static void trackBindEmailPageView() {
        // The bind-email page is reported under the open-account scene, not the register scene.
        TrackMonitorUtil.sendEvent(
                "ViewPage",
                buildTrackParams(PAGE_BIND_EMAIL, SCENE_OPEN_ACCOUNT));
    }

    /**
     * 注册首页曝光
     */
    public static void trackRegisterHomeView() {
        TrackMonitorUtil.sendEvent(
                "ViewPage",
                buildTrackParams(PAGE_REGISTER_HOME, SCENE_REGISTER));
    }

    /**
     * 注册首页轮播图曝光
     *
     * @param slidePicName 图片标题
     */
    public static void trackCarouselView(String slidePicName) {
        // Carousel events reuse the register-home page and scene and add only the slide title.
        Map params = buildTrackParams(PAGE_REGISTER_HOME, SCENE_REGISTER);
        params.put("slide_pic_name", slidePicName);
        TrackMonitorUtil.sendEvent(
                "ViewCarousel",
                params);
    }

    /**
     * 注册首页按钮点击
     *
     * @param clickName 填点击内容（登录/注册/立即注册）
     */
    public static void trackRegisterHomeButtonClick(String clickName) {
        Map params = buildTrackParams(PAGE_REGISTER_HOME, SCENE_REGISTER);
        params.put("click_name", clickName);
        TrackMonitorUtil.sendEvent(
                "ButtonClick",
                params);
    }

    /**
     * 已有账号？点击按钮
     *
     * @param methodName 注册方式(选填, 默认未选择, 手机号/邮箱/微信/谷歌/苹果
     * @param clickName  点击内容(选填，未选择/已存在/系统错误/登录)
     */
    public static void trackExistingAccountButtonClick(String methodName, String clickName) {
        // No scene key is sent here, only the page name plus method and click content.
        Map params = TrackMonitorUtil.buildPageParams(PAGE_REGISTER);
        params.put("method_name", methodName);
        params.put("click_name", clickName);
        TrackMonitorUtil.sendEvent(
                "ButtonClick",
                params);
    }

    /**
     * 已有账号？弹框
     *
     * @param windowId 弹框ID(当前身价码手机号/当前邮箱/windows告警)
     */
    public static void trackExistingAccountPopupView(String windowId, String windowContent) {
        // Also sent without a scene key.
        Map params = TrackMonitorUtil.buildPageParams(PAGE_REGISTER);
        params.put("window_id", windowId);
        // The window title is a fixed label; only the window id and content vary per call.
        params.put("window_title_name", "已有账号？");
        params.put("window_content", windowContent);
        TrackMonitorUtil.sendEvent("PopupExistingAccount", params);
    }

    /**
     * 切换登录注册tab事件
     *
     * @param tabName1 tab名(注册/登录)
     */
    public static void trackLoginRegisterTabClick(String pageName, String scene,
                                                  String tabName, String tabName1) {
        // Both tab names are sent, under tab_name and tab_name_1.
        Map params = buildTrackParams(pageName, scene);
        params.put("tab_name", tabName);
        params.put("tab_name_1", tabName1);
        TrackMonitorUtil.sendEvent(
                "TabClick",
                params);
    }

    /**
     * 登录注册按钮点击
     *
     * @param methodName 注册方式(手机号/邮箱/微信/谷歌/苹果)
     * @param clickName  点击内容(登录/注册/立即注册)
     */
    public static void trackLoginRegisterButtonClick(String pageName,
                                                     String scene,
                                                     String methodName,
                                                     String clickName) {
        Map params = buildTrackParams(pageName, scene);
        params.put("method_name", methodName);
        params.put("click_name", clickName);
        TrackMonitorUtil.sendEvent(
                "ButtonClick",
                params);
    }

    /**
     * 弹出选择国家代码
     */
    public static void trackCountryCodeClick(String pageName, String scene) {
        // Carries only page and scene, with no extra keys.
        Map params = buildTrackParams(pageName, scene);
        TrackMonitorUtil.sendEvent(
                "ClickCountryCode", params);
    }

    /**
     * 注册/登录页曝光
     *
     * @param pageName 页面名称 (注册页/登录页)
     * @param scene    场景(注册/登录)
     */
    public static void trackPageView(String pageName, String scene) {
        TrackMonitorUtil.sendEvent(
                "ViewPage",
                buildTrackParams(pageName, scene));
    }

    /**
     * 请求验证码页面弹出
     *
     * @param methodName 注册方式(手机号/邮箱)
     */
    public static void trackRequestCaptchaView(String methodName) {
        // Page and scene are fixed to the register page and register scene.
        Map params = buildTrackParams(PAGE_REGISTER, SCENE_REGISTER);
        params.put("method_name", methodName);
        TrackMonitorUtil.sendEvent(
                "ViewRequestCaptcha",
                params);
    }

    /**
     * 向自服务发起请求验证码类型的请求按钮点击
     *
     * @param methodName 注册方式(手机号/邮箱/补充提供手机号)
     */
    public static void trackRequestCaptchaClick(String methodName) {
        // This overload hardcodes the register page and scene and sets click_name to "获取".
        Map params = buildTrackParams(PAGE_REGISTER, SCENE_REGISTER);
        params.put("method_name", methodName);
        params.put("click_name", "获取");
        TrackMonitorUtil.sendEvent(
                "ClickRequestCaptcha",
                params);
    }

    /**
     * 向自服务发起请求验证码类型的请求按钮点击
     *
     * @param pageName   页面名称(注册页/登录页)
     * @param scene      场景(注册/登录)
     * @param methodName 注册方式(手机号/邮箱/微信/谷歌/苹果)
     * @param clickName  点击内容(获取/再次获取/返回修改/忘记密码？)
     */
    public static void trackRequestCaptchaClick(String pageName, String scene,
                                                String methodName, String clickName) {
        // Same event name as the one-argument overload, but the caller supplies page, scene and
        // click content.
        Map params = buildTrackParams(pageName, scene);
        params.put("method_name", methodName);
        params.put("click_name", clickName);
        TrackMonitorUtil.sendEvent(
                "ClickRequestCaptcha",
                params);
    }

    /**
     * 输入验证码页验证事件按钮点击
     *
     * @param pageName   页面名称(填曝光页名称)
     * @param scene      场景(登录/注册/开户)
     * @param methodName 注册方式(注册国内手机号/注册国内邮箱/注册海外手机号/注册海外邮箱)
     */
    public static void trackCaptchaClick(String pageName, String scene, String methodName) {
        // Unlike trackEnterCaptchaClick, no click_name is sent.
        Map params = buildTrackParams(pageName, scene);
        params.put("method_name", methodName);
        TrackMonitorUtil.sendEvent(
                "CaptchaClick",
                params);
    }

    /**
     * 输入验证码页验证事件按钮点击
     *
     * @param pageName   页面名称(填曝光页名称)
     * @param scene      场景(登录/注册/开户)
     * @param methodName 注册方式(注册国内手机号/注册国内邮箱/注册海外手机号/注册海外邮箱)
     * @param clickName  输入内容(错误输入/正确输入)
     */
    public static void trackEnterCaptchaClick(String pageName, String scene,
                                              String methodName, String clickName) {
        // click_name records whether the entered code was right or wrong, for example the 错误输入
        // value from the Javadoc.
        Map params = buildTrackParams(pageName, scene);
        params.put("method_name", methodName);
        params.put("click_name", clickName);
        TrackMonitorUtil.sendEvent(
                "ClickEnterCaptcha",
                params);
    }

    /**
     * 输入验证码页输入
     *
     * @param pageName   页面名称(填曝光页名称)
     * @param scene      场景(登录/注册/开户)
     * @param methodName 注册方式(注册国内手机号/注册国内邮箱/注册海外手机号/注册海外邮箱)
     */
    public static void trackInputCaptchaClick(String pageName, String scene, String methodName) {
        // Same keys as trackCaptchaClick; only the event name InputCaptchaClick differs.
        Map params = buildTrackParams(pageName, scene);
        params.put("method_name", methodName);
        TrackMonitorUtil.sendEvent(
                "InputCaptchaClick",
                params);
    }
}
