/*
 * Implementations are registered per event type, so one object added under several types tells
 * them apart by the type argument.
 */
package org.cocos2dx.javascript.service;

import android.content.Intent;

import com.tencent.TMG.ITMGContext;

/**
 * What receives the voice SDK's events that TMGCallbackDispatcher hands on.
 */
public interface TMGDispatcherBase {
    void OnEvent(ITMGContext.ITMG_MAIN_EVENT_TYPE type, Intent data);
}
