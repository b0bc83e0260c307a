/*
 * Keeps one shared instance that hands share-footer bundle setup to an agent set at runtime, and
 * returns the bundle unchanged while no agent is set.
 */
package com.evtedex.commonlib.share.utils;

import android.content.Context;
import android.os.Bundle;

import com.evtedex.commonlib.interfaces.IShareBottomViewSetUp;

/**
 * 分享底部设置文案
 */
public class ShareBottomViewSetUpUtils implements IShareBottomViewSetUp {
    private static ShareBottomViewSetUpUtils instance = new ShareBottomViewSetUpUtils();
    private IShareBottomViewSetUp agent;

    public static ShareBottomViewSetUpUtils getIns() {
        return instance;
    }
    public void setAgent(IShareBottomViewSetUp agent){
        this.agent = agent;
    }

    @Override
    public Bundle setUpBundle(Bundle bundle, Context context) {
        // A null bundle is returned as is and never reaches the agent.
        if(bundle == null){
            return bundle;
        }
        if(agent!=null){
            return agent.setUpBundle(bundle,context);
        } else {
            return bundle;
        }
    }
}
