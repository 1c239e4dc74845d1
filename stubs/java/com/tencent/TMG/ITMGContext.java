/*
 * Calls never fail for lack of a network or device. Only EnterRoom and the voice-message methods
 * report errors, through the result extra of the event they post.
 */
package com.tencent.TMG;

import android.content.Context;
import android.content.Intent;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Stand-in for Tencent's GME voice SDK and its voice cloud (a server, not rebuilt here). It keeps
 * what the calls set, and answers what they cause with events to the delegate on the next Poll.
 * No audio flows, so every level is 0; there is no recogniser, so the text of an uploaded
 * recording is what its file holds.
 */
public class ITMGContext {
    public enum ITMG_MAIN_EVENT_TYPE {
        ITMG_MAIN_EVENT_TYPE_ENTER_ROOM,
        ITMG_MAIN_EVENT_TYPE_EXIT_ROOM,
        ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE,
        ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING
    }

    public interface ITMGDelegate {
        void OnEvent(ITMG_MAIN_EVENT_TYPE type, Intent data);
    }

    private static final int ERROR_NOT_INITIALIZED = 1;
    private static final int ERROR_INVALID_AUTH = 2;
    private static final int ERROR_FILE = 3;
    private static final int ERROR_NOT_FOUND = 4;

    private static ITMGContext instance;

    private final List<Runnable> pending = new ArrayList<>();
    private final PTT ptt = new PTT();
    private final Room room = new Room();
    private final AudioCtrl audioCtrl = new AudioCtrl();
    private ITMGDelegate delegate;
    private boolean initialized;
    private boolean roomEntered;

    /**
     * The context is ignored here, and one instance lives for the whole process.
     */
    public static ITMGContext GetInstance(Context context) {
        if (instance == null) {
            instance = new ITMGContext();
        }
        return instance;
    }

    /** Queues an event; extras are key, value pairs. */
    private void post(ITMG_MAIN_EVENT_TYPE type, int result, String... extras) {
        Intent data = new Intent().putExtra("result", result);
        for (int i = 0; i + 1 < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        pending.add(() -> delegate.OnEvent(type, data));
    }

    /** Hands the events that are waiting to the delegate. */
    public void Poll() {
        while (delegate != null && !pending.isEmpty()) {
            pending.remove(0).run();
        }
    }

    /**
     * Always returns 0 and ignores both ids, which the real SDK uses to identify the app and the
     * user.
     */
    public int Init(String appId, String openId) {
        initialized = true;
        return 0;
    }

    public int Uninit() {
        initialized = false;
        roomEntered = false;
        return 0;
    }

    public void SetTMGDelegate(ITMGDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Ignored here, while the real SDK sets its write and print log levels from these.
     */
    public void SetLogLevel(int levelWrite, int levelPrint) {
    }

    public int SetAdvanceParams(String key, String value) {
        return 0;
    }

    /**
     * Empty here, while the real SDK pauses its audio engine; Resume likewise does nothing.
     */
    public void Pause() {
    }

    public void Resume() {
    }

    /**
     * Only a null or empty buffer is rejected here, whereas the real SDK verifies the auth buffer
     * with its servers.
     */
    public int EnterRoom(String roomId, int roomType, byte[] authBuffer) {
        if (!initialized) {
            post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, ERROR_NOT_INITIALIZED, "error_info", "not initialized");
        } else if (authBuffer == null || authBuffer.length == 0) {
            post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, ERROR_INVALID_AUTH, "error_info", "empty auth buffer");
        } else {
            roomEntered = true;
            room.roomType = roomType;
            post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM, 0, "error_info", "");
        }
        return 0;
    }

    public boolean IsRoomEntered() {
        return roomEntered;
    }

    public int ExitRoom() {
        roomEntered = false;
        post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM, 0);
        return 0;
    }

    public PTT GetPTT() {
        return ptt;
    }

    public Room GetRoom() {
        return room;
    }

    public AudioCtrl GetAudioCtrl() {
        return audioCtrl;
    }

    /** Voice messages: recordings, and the voice cloud's uploaded files by id. */
    public class PTT {
        private final Map<String, String> uploaded = new HashMap<>();
        private String recording;

        /**
         * Ignores the buffer and returns 0, while the real SDK needs it before voice-message calls
         * work.
         */
        public int ApplyPTTAuthbuffer(byte[] authBuffer) {
            return 0;
        }

        public int StartRecording(String filePath) {
            try {
                new File(filePath).createNewFile();
            } catch (IOException e) {
                return ERROR_FILE;
            }
            recording = filePath;
            return 0;
        }

        public int StopRecording() {
            if (recording == null) {
                return ERROR_NOT_FOUND;
            }
            post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, 0, "file_path", recording);
            recording = null;
            return 0;
        }

        public int CancelRecording() {
            if (recording != null) {
                new File(recording).delete();
                recording = null;
            }
            return 0;
        }

        public int UploadRecordedFile(String filePath) {
            byte[] content;
            try {
                content = Files.readAllBytes(new File(filePath).toPath());
            } catch (IOException e) {
                post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, ERROR_FILE, "file_path", filePath);
                return 0;
            }
            String fileId = UUID.randomUUID().toString();
            uploaded.put(fileId, new String(content, StandardCharsets.UTF_8));
            post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, 0, "file_path", filePath, "file_id", fileId);
            return 0;
        }

        public int SpeechToText(String fileId) {
            String text = uploaded.get(fileId);
            if (text == null) {
                post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, ERROR_NOT_FOUND, "file_id", fileId);
            } else {
                post(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, 0, "text", text);
            }
            return 0;
        }
    }

    public class Room {
        private int roomType;

        public int ChangeRoomType(int roomType) {
            this.roomType = roomType;
            return 0;
        }

        public int GetRoomType() {
            return roomType;
        }
    }

    public class AudioCtrl {
        private final Set<String> blackList = new HashSet<>();
        private boolean mic, speaker, captureDevice, playDevice, send, recv, loopBack;
        private int micVolume = 100, speakerVolume = 100;

        public int EnableMic(boolean enable) {
            mic = enable;
            return 0;
        }

        public int GetMicState() {
            return mic ? 1 : 0;
        }

        public int EnableSpeaker(boolean enable) {
            speaker = enable;
            return 0;
        }

        public int GetSpeakerState() {
            return speaker ? 1 : 0;
        }

        public int EnableAudioCaptureDevice(boolean enable) {
            captureDevice = enable;
            return 0;
        }

        public boolean IsAudioCaptureDeviceEnabled() {
            return captureDevice;
        }

        public int EnableAudioPlayDevice(boolean enable) {
            playDevice = enable;
            return 0;
        }

        public int EnableAudioSend(boolean enable) {
            send = enable;
            return 0;
        }

        public boolean IsAudioSendEnabled() {
            return send;
        }

        public int EnableAudioRecv(boolean enable) {
            recv = enable;
            return 0;
        }

        public boolean IsAudioRecvEnabled() {
            return recv;
        }

        public int SetMicVolume(int volume) {
            micVolume = volume;
            return 0;
        }

        public int GetMicVolume() {
            return micVolume;
        }

        public int SetSpeakerVolume(int volume) {
            speakerVolume = volume;
            return 0;
        }

        public int GetSpeakerVolume() {
            return speakerVolume;
        }

        public int EnableLoopBack(boolean enable) {
            loopBack = enable;
            return 0;
        }

        public int AddAudioBlackList(String openId) {
            blackList.add(openId);
            return 0;
        }

        public int RemoveAudioBlackList(String openId) {
            blackList.remove(openId);
            return 0;
        }

        public int GetMicLevel() {
            return 0;
        }

        public int GetSendStreamLevel() {
            return 0;
        }

        public int GetSpeakerLevel() {
            return 0;
        }

        public int GetRecvStreamLevel(String openId) {
            return 0;
        }
    }
}
