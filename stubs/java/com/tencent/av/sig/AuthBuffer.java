package com.tencent.av.sig;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the GME SDK's room auth buffer. The voice cloud that checks it is not rebuilt, so the
 * buffer is only the four inputs joined; it is never empty.
 */
public class AuthBuffer {
    private static final AuthBuffer instance = new AuthBuffer();

    public static AuthBuffer getInstance() {
        return instance;
    }

    public byte[] genAuthBuffer(int appId, String roomId, String openId, String key) {
        return (appId + ":" + roomId + ":" + openId + ":" + key).getBytes(StandardCharsets.UTF_8);
    }
}
