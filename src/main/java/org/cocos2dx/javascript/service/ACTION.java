/*
 * ServiceGme.action holds one of these, and ServiceGmeTest assigns it directly.
 */
package org.cocos2dx.javascript.service;

/**
 * What ServiceGme does once a recording completes: nothing more, or upload it and turn it into text.
 */
public enum ACTION {
    NONE,
    RECORD_TO_TEXT
}
