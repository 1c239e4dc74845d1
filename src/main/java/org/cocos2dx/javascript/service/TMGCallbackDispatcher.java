/*
 * Routes voice SDK events by type. The SDK receives the single fixed delegate from
 * getItmgDelegate, and its OnEvent looks up the handler registered through AddDelegate and calls
 * it. The singleton and its map are shared by every caller of getInstance.
 */
package org.cocos2dx.javascript.service;

import android.content.Intent;

import com.tencent.TMG.ITMGContext;

import java.util.EnumMap;
import java.util.Map;

/**
 * The one delegate given to the voice SDK: each event goes to what was added for its type. Adding
 * again for a type replaces the one before, so each event is handled once.
 */
public class TMGCallbackDispatcher {
    private static TMGCallbackDispatcher instance;

    /**
     * EnumMap is keyed by the enum, so a null type makes put throw, while get with null just finds
     * nothing.
     */
    private final Map<ITMGContext.ITMG_MAIN_EVENT_TYPE, TMGDispatcherBase> delegates =
            new EnumMap<>(ITMGContext.ITMG_MAIN_EVENT_TYPE.class);

    private final ITMGContext.ITMGDelegate itmgDelegate = new ITMGContext.ITMGDelegate() {
        @Override
        public void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data) {
            // An event with no handler is dropped silently, including one that arrives before
            // AddDelegate has been called for its type.
            TMGDispatcherBase delegate = delegates.get(type);
            if (delegate != null) {
                delegate.OnEvent(type, data);
            }
        }
    };

    public static TMGCallbackDispatcher getInstance() {
        if (instance == null) {
            instance = new TMGCallbackDispatcher();
        }
        return instance;
    }

    public void AddDelegate(ITMGContext.ITMG_MAIN_EVENT_TYPE type, TMGDispatcherBase delegate) {
        delegates.put(type, delegate);
    }

    public ITMGContext.ITMGDelegate getItmgDelegate() {
        return itmgDelegate;
    }
}
