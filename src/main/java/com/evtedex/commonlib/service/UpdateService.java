/*
 * Keeps at most one UpdateThread, which posts a message code to an Android Handler at a set
 * interval. initUpdateThread builds and starts a thread only when none exists or the previous one
 * has ended. The setters pass values to the live thread and do nothing when there is none.
 * finishUpdateThread interrupts the thread and drops the reference, so a later initUpdateThread
 * builds a fresh one.
 */
package com.evtedex.commonlib.service;

import android.os.Handler;

/**
 * 更新数据服务
 *
 */
public class UpdateService {

    /**
     * 更新首页主界面（指数）
     */
    public static final int UPDATE_INDEX = 55555;
    public static final int UPDATE_INDEX_SIMPLE = 88888;
    /**
     * 更新首页报价区
     */
    public static final int UPDATE_BIDASK = 6677;
    /**
     * 更新持仓
     */
    public static final int UPDATE_POSITION = 6678;
    /**
     * 记录委托列表
     */
    public static final int UPDATE_TRADELIST = 9999;


    /**
     * 更新数据
     */
    protected UpdateThread updateThread;
    /**
     * 默认的刷新间隔时间
     */
    public final static int DEFAULT_SLEEP_TIME = 5000;

    /**
     * 资产分析更新数据
     */
    public static final int ASSETS_UPDATE_KEY = 1001;
    /**
     * 搜索刷新的线程
     */
    public static final int UPDATE_FIND = 1012;

    /**
     * The interrupt takes effect only after the thread's current sleep ends, but the reference is
     * cleared at once, so serviceIsRun and isThreadUpdate return false immediately.
     */
    public void finishUpdateThread(){
        if(updateThread!=null){
            updateThread.onStop();
            this.updateThread = null;
        }
    }

    public boolean isThreadUpdate(){
        return updateThread!=null && updateThread.isVisableTouser();
    }
    /**
     * 初始化首页更新
     */
    public void initUpdateThread(Handler handler) {
        initUpdateThread(handler, DEFAULT_SLEEP_TIME, UPDATE_INDEX);
    }

    public boolean serviceIsRun(){
        return updateThread!=null && updateThread.isRun();
    }

    public void setSleeptime(int time){
        if(updateThread!=null){
            updateThread.setSleepTime(time);
        }
    }

    public void setThreadIsUpdate(boolean isUpdate){
        if(updateThread!=null){
            updateThread.setIsVisableTouser(isUpdate);
        }
    }

    public void setUpToNet(boolean isUpToNet){
        if(updateThread!=null){
            updateThread.setUpToNet(isUpToNet);
        }
    }
    public void initUpdateThread(Handler handler, int sleepMillis) {
        initUpdateThread(handler, sleepMillis, UPDATE_INDEX);
    }

    /**
     * 初始化刷新更新
     */
    public void initUpdateThread(Handler handler, int sleepMillis, int msg) {

        // A thread that is still alive is kept as it is, even if the handler, interval or message
        // code passed now differ from the ones it was built with.
        if(updateThread==null || !updateThread.isAlive()){
            updateThread = new UpdateThread(handler, sleepMillis, msg);
        }else{
            return;
        }

        if (!updateThread.isAlive()) {
            try {// 避免重复执行同一线程
                // Thread.start throws IllegalThreadStateException if called a second time; the
                // catch keeps that from reaching the caller.
                updateThread.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }




}
