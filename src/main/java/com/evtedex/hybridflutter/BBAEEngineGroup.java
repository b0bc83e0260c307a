/*
 * Process-wide holder of one FlutterEngineGroup, created lazily by the first engine request. The
 * first engine from a group is remembered. Destroying that engine also drops the group reference,
 * so the next request builds a fresh group and its engine becomes the new first one.
 */
package com.evtedex.hybridflutter;

import android.content.Context;

import com.evtedex.commonlib.barrage.L;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;

// 单例
public enum BBAEEngineGroup {
    INSTANCE;

    private FlutterEngine firstEngine;
    private FlutterEngineGroup flutterEngineGroup;

    private void createEngineGroup(Context context) {
        flutterEngineGroup = new FlutterEngineGroup(context);
    }

    public static BBAEEngineGroup sharedInstance() {
        return BBAEEngineGroup.INSTANCE;
    }

    public FlutterEngine createAndRunDefaultEngine(Context context) {

        // The group keeps the Context passed on this first call; later calls only spawn engines
        // from it.
        if (flutterEngineGroup == null) {
            createEngineGroup(context);
            firstEngine = flutterEngineGroup.createAndRunDefaultEngine(context);
            L.d("BBAEEngineGroup", "firstEngineInEngineGroup CREATED", firstEngine, "in EngineGroup", flutterEngineGroup);
            return firstEngine;
        } else {
            return flutterEngineGroup.createAndRunDefaultEngine(context);
        }

    }

    // 销毁engine
    public void destroyEngine(FlutterEngine currentEngine) {
        currentEngine.destroy();

        // The comparison is by reference; destroying any other engine leaves the group in place.
        if (currentEngine == firstEngine) {
            L.d("BBAEEngineGroup", "destroy firstEngineInEngineGroup & engineGroup");
            firstEngine = null;
            flutterEngineGroup = null;
        } else {
            L.d("BBAEEngineGroup", "destroyEngine currentEngine", currentEngine);
        }
    }
}
