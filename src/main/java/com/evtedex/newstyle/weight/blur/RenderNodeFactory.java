/*
 * Creates a new RenderNode labelled with the given debug name on each call; holds no state.
 */
package com.evtedex.newstyle.weight.blur;

import android.graphics.RenderNode;

public abstract class RenderNodeFactory {
    
    /**
     * 创建RenderNode实例
     * @param debugName 调试名称
     * @return RenderNode实例
     */
    public static RenderNode createRenderNode(String debugName) {
       return new RenderNode(debugName);
    }
}
