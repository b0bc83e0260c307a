/*
 * Single-method contract for supplying a SmartConfig through a callback, implemented by the local,
 * server and combined repositories.
 */
package com.evtedex.commonlib.repo.config;

import com.evtedex.commonlib.interfaces.BI;
import com.evtedex.commonlib.model.smart.SmartConfig;

public interface IBizConfigRepo {
    void getBizConfig(BI.ICallback<SmartConfig> callback);
}
