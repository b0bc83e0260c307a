/*
 * Owns one Flutter engine and its method channel for a hybrid view, keyed by an engine id. prepare
 * spawns an engine from the shared group, stores it in FlutterEngineCache under that id and
 * installs the plugin handler on the bbae/connect channel. createFlutterFragment refers to the
 * engine only by id, so the fragment expects prepare to have run. recycle undoes these steps,
 * after which the getters throw until prepare runs again.
 */
package com.evtedex.hybridflutter;

import com.evtedex.commonlib.barrage.L;
import com.evtedex.libs.hyplugin.hyInterface.FlutterHyView;

import io.flutter.embedding.android.FlutterFragment;
import io.flutter.embedding.android.RenderMode;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineCache;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashSet;
import java.util.Set;

import org.jetbrains.annotations.NotNull;

// FlutterEngine相关设置
public class EngineHelper {
    private final String engineId;
    private final FlutterHyView hyView;
    private FlutterEngine flutterEngine;
    private MethodChannel methodChannel;

    public EngineHelper(FlutterHyView view) {
        // The one-argument form registers a fresh id; an id passed in directly is not added to the
        // registry.
        this(view, newEngineId());
    }

    public EngineHelper(FlutterHyView view, String engineId) {
        this.hyView = view;
        this.engineId = engineId;
    }

    private static String newEngineId() {
        return EngineIdRegistry.generateId();
    }

    @NotNull
    public FlutterFragment createFlutterFragment() {
        return FlutterFragment.withCachedEngine(engineId)
                .shouldAutomaticallyHandleOnBackPressed(true)
                .renderMode(RenderMode.texture)
                .build();
    }

    public String getEngineId() {
        return engineId;
    }

    @NotNull
    public FlutterEngine getFlutterEngine() {
        if (flutterEngine != null) {
            return flutterEngine;
        } else {
            // Thrown both before prepare and after recycle.
            throw new RuntimeException("NOT prepared or recycle Already.");
        }
    }

    @NotNull
    public MethodChannel getMethodChannel() {
        if (methodChannel != null) {
            return methodChannel;
        } else {
            throw new RuntimeException("NOT prepared or recycle Already.");
        }
    }

    // 初始化engine、设置MethodChannel
    public void prepare() {
        flutterEngine = BBAEEngineGroup.sharedInstance().createAndRunDefaultEngine(hyView.getContext());
        FlutterEngineCache.getInstance().put(engineId, flutterEngine);
        L.d("EngineHelper", "prepare", "createAndRunDefaultEngine", engineId, flutterEngine);

        methodChannel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "bbae/connect");

        methodChannel.setMethodCallHandler(new BBAEMethodChannelHandler(hyView));
    }

    // 释放资源
    public void recycle() {
        if (flutterEngine != null) {
            L.d("EngineHelper", "recycle", engineId, flutterEngine);

            // The cache entry and registry id are removed first, which frees the id for reuse. The
            // engine is then destroyed through the group, so the group can drop its first-engine
            // reference.
            FlutterEngineCache.getInstance().remove(engineId);
            EngineIdRegistry.engineIds.remove(engineId);

            BBAEEngineGroup.sharedInstance().destroyEngine(flutterEngine);
            flutterEngine = null;

            if (methodChannel != null) {
                methodChannel.setMethodCallHandler(null);
                methodChannel = null;
            }
        }
    }

    abstract static class EngineIdRegistry {
        static Set engineIds = new HashSet();

        /**
         * Ids are the current time in milliseconds. If two are requested in the same millisecond,
         * the recursion retries until the clock moves; for example, with ..._1000 taken, the next
         * call loops until ..._1001.
         */
        static String generateId() {
            Set set = engineIds;
            String id = "bbae_flutter_engine_" + System.currentTimeMillis();
            if (set.contains(id)) {
                L.d("EngineHelper", "DUPLICATE engineId");
                return generateId();
            } else {
                engineIds.add(id);
                return id;
            }
        }
    }
}
