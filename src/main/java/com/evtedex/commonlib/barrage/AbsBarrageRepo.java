package com.evtedex.commonlib.barrage;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.barrage.Barrage;

import java.util.List;

/**
 * 弹幕仓库, 托管 repo 请求数据条件控制, 对外入口
 */
public abstract class AbsBarrageRepo {
    /**
     * Raw type. BarrageRepo casts the callback result to Boolean, and only a true result advances
     * lastTime and the refresh interval.
     */
    final BI.IResultCallback callback;

    public AbsBarrageRepo(BI.IResultCallback<List<Barrage>, Boolean> callback) {
        this.callback = callback;
    }

    /**
     * 销毁
     */
    public abstract void clear();

    /**
     * 设置 repo 活动状态
     *
     * @param active 是否活动
     */
    public abstract void setActive(boolean active);

    /**
     * 开启请求
     */
    protected abstract void start();

    /**
     * 关闭请求
     */
    protected abstract void stop();
}
