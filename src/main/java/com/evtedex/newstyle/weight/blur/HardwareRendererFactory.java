/*
 * Returns a fresh android.graphics.HardwareRenderer from each call to its static method; the class
 * holds no state.
 */
package com.evtedex.newstyle.weight.blur;

import android.graphics.HardwareRenderer;

/**
 * HardwareRenderer工厂类
 */
public  abstract class HardwareRendererFactory {
    
    /**
     * 创建HardwareRenderer实例
     * @return HardwareRenderer实例
     */
    public static HardwareRenderer createHardwareRenderer() {
        return new HardwareRenderer();
    }
}
