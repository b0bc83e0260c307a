/*
 * Contract for error and log reporting: checkLocalMonitor looks for stored reports, sendMonitor
 * sends an ErrorBean, and sendLog takes an action name with error text.
 */
package com.evtedex.commonlib.manager;

import com.evtedex.commonlib.model.monitor.ErrorBean;

public interface LogMonitor {
    /**
     * 检查本地是否有埋点上传
     */
    void checkLocalMonitor();

    /**
     * 将异常信息发送到服务器,通常在异常处捕获
     *
     * @param errorBean ErrorBean
     */
    void sendMonitor(final ErrorBean errorBean);

    void sendLog(String action, String errorInfo);

    class LogExtra {
        //保存图片失败后的一种异常上报，其他要上报直接用sendMonitor(ErrorBean errorBean)
        public static final String SAVE_PIC_ERROR = "extra_save_pic_error";
    }
}
