/*
 * Bridges script calls to a voice SDK context for room voice chat and recorded voice messages, and
 * reports SDK events back to script as TXAudioHelper calls through runJsCode. initApp stores the
 * app credentials. login decodes the user signature and, on the UI thread, initialises the
 * context, installs the shared dispatcher's delegate and applies the auth buffer. init registers
 * this object with that dispatcher for nine event types, so OnEvent only sees events once login
 * has installed the delegate. Room and audio-control calls that change state are posted to the UI
 * thread, except ChangeRoomType, while most getters and the recording calls run on the caller's
 * thread. Recording state lives in static fields shared by all callers: bIsRecording, recordFile
 * and action, the last of which drives the chain of record complete, upload, speech-to-text and
 * the text callback.
 */
package org.cocos2dx.javascript.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.util.Log;

import com.tencent.TMG.ITMGContext;
import com.tencent.TMG.ITMGContext.ITMG_MAIN_EVENT_TYPE;
import com.tencent.av.sig.AuthBuffer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;

public class ServiceGme extends SDKClass implements TMGDispatcherBase {

    public static String TARGET = "ServiceGme";

    /**
     * Set by initApp. EnterRoom without an auth string parses it as an int, so in that case it
     * must be a decimal number.
     */
    public static String appId;
    public static String appKey;
    public static String userID;
    /**
     * Decoded from the user signature in login and applied to the PTT module after the context is
     * initialised.
     */
    public static byte[] pttAuthBuffer;
    /**
     * Path of the most recent StartRecording; the record-complete handler compares each event's
     * file_path against it.
     */
    public static String recordFile;
    /**
     * True from StartRecording until the record-complete event for recordFile arrives;
     * StopRecording and CancelRecording return 0 without touching the SDK while it is false.
     */
    public static boolean bIsRecording;
    public static boolean isPlaying;

    /**
     * RECORD_TO_TEXT while a stop, upload and transcribe chain is in progress. It goes back to
     * NONE when speech-to-text finishes, or when any step in the chain reports an error.
     */
    public static ACTION action = ACTION.NONE;


    /**
     * Must run before login and EnterRoom, which read appId and appKey.
     */
    public static void initApp(String appId, String appKey)
    {
        ServiceGme.appId = appId;
        ServiceGme.appKey = appKey;
    }

    @Override
    public void init(Context context) {
        super.init(context);
        /* 注册事件通知，这里的回调全部使用TMGCallbackDispatcher进行管理
        此处，注册了上传、录制、下载、播放、语音识别、进出房间等事件通知
         */

        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE, this);

        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE, this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING, this);

        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_ENTER_ROOM,this);
        TMGCallbackDispatcher.getInstance().AddDelegate(ITMG_MAIN_EVENT_TYPE.ITMG_MAIN_EVENT_TYPE_EXIT_ROOM,this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Mirrors onPause: the poll helper and the SDK context are resumed together.
        EnginePollHelper.resumeEnginePollHelper();
        ITMGContext.GetInstance(Cocos2dxActivity.getContext()).Resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        EnginePollHelper.pauseEnginePollHelper();
        ITMGContext.GetInstance(Cocos2dxActivity.getContext()).Pause();
    }

    public static void login(final String userId,String userSig) {
        // Decoded on the caller's thread before anything is posted. Base64.decode throws
        // IllegalArgumentException on malformed input, so a bad signature fails here and no init
        // task is queued.
        pttAuthBuffer = Base64.decode(userSig, Base64.DEFAULT);
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Init must come first, because every call below acts on the initialised context.
                // Running on the UI thread keeps these steps in order with later posted calls such
                // as EnterRoom and logout.
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).Init(appId, userId);
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).SetLogLevel(2, 2);

                EnginePollHelper.createEnginePollHelper();
                // Installing the dispatcher's delegate is what routes SDK events to the delegates
                // that init registered.
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).SetTMGDelegate(
                        TMGCallbackDispatcher.getInstance().getItmgDelegate());
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).SetAdvanceParams("TestEnv", "1");
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).SetAdvanceParams("SetStreamingRecTimeOut", "5"); //流识别超时时间
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetPTT().ApplyPTTAuthbuffer(pttAuthBuffer);
                // Set last, inside the posted task. EnterRoom reads userID in its own posted task,
                // which runs after this one when EnterRoom is called after login.
                userID = userId;

            }
        });
    }

    public static void logout()
    {
        // Posted like login, so an Uninit that follows a login runs after its Init.
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).Uninit();
            }
        });
    }


    /**
     * Without authStr, an auth buffer is built from appId, the room, the user stored by login and
     * appKey. Otherwise authStr is Base64-decoded and used as given. The outcome reaches script
     * through the ENTER_ROOM event.
     */
    public static void EnterRoom(String roomID, String authStr, int role) throws JSONException {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                byte[] authBuffer;
                if (authStr == null){
                    // Integer.parseInt throws NumberFormatException here, on the UI thread, if
                    // appId is not a decimal integer.
                    authBuffer = AuthBuffer.getInstance().genAuthBuffer(Integer.parseInt(appId), roomID, userID, appKey);
                }
                else {
                    authBuffer = Base64.decode(authStr, Base64.DEFAULT);
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).EnterRoom(roomID, role, authBuffer);
            }
        });
    }
    public static boolean IsRoomEntered() {
        // Runs on the caller's thread; the posted tasks also call it from the UI thread.
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).IsRoomEntered();
    }

    public static void ExitRoom() {

        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // With no room entered, script still gets onEvent(2, 0), the same call the
                // EXIT_ROOM event makes with a zero code, so script always receives one exit
                // notification.
                if (!IsRoomEntered()) {
                    runJsCode("TXAudioHelper.onEvent(2,0);");
                    return;
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).ExitRoom();
            }
        });
    }

    public static void ChangeRoomType(int type) {
        // Runs on the caller's thread, with no room check.
        ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetRoom().ChangeRoomType(type);
    }

    public static int GetRoomType() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetRoom().GetRoomType();
    }

    public static void EnableMic(boolean enable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("EnableMic");
                }

                // Turning the mic on also switches the capture device on first if it is off.
                // Turning the mic off leaves the capture device as it is.
                if ((enable) && (!IsAudioCaptureDeviceEnabled())) {
                    ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl()
                            .EnableAudioCaptureDevice(true);
                }

                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().EnableMic(enable);
            }
        });
    }

    public static int GetMicState() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetMicState();
    }

    /**
     * Only switches the capture device and leaves the mic state unchanged; EnableMic(true) is the
     * call that turns both on.
     */
    public static void EnableAudioCaptureDevice(boolean enable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("EnableAudioCaptureDevice");
                }

                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl()
                        .EnableAudioCaptureDevice(enable);
            }
        });
    }

    public static boolean IsAudioCaptureDeviceEnabled() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().IsAudioCaptureDeviceEnabled();
    }

    /**
     * Controls whether captured audio is sent into the room, separately from the capture device
     * and the mic state.
     */
    public static void EnableAudioSend(boolean enable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("EnableAudioSend");
                }

                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().EnableAudioSend(enable);
            }
        });
    }

    public static boolean IsAudioSendEnabled() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().IsAudioSendEnabled();
    }

    public static int GetMicLevel() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetMicLevel();
    }

    public static int GetSendStreamLevel() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetSendStreamLevel();
    }

    public static void SetMicVolume(int volume) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("SetMicVolume");
                }

                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().SetMicVolume(volume);
            }
        });
    }

    public static int GetMicVolume() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetMicVolume();
    }

    public static void EnableSpeaker(boolean enable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("EnableSpeaker");
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().EnableSpeaker(enable);
            }
        });
    }

    public static int GetSpeakerState() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetSpeakerState();
    }

    public static void EnableAudioPlayDevice(boolean enable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("EnableAudioPlayDevice");
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl()
                        .EnableAudioPlayDevice(enable);
            }
        });
    }

    public static void EnableAudioRecv(boolean enable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("EnableAudioRecv");
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().EnableAudioRecv(enable);
            }
        });
    }

    public static boolean IsAudioRecvEnabled() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().IsAudioRecvEnabled();
    }

    public static int GetSpeakerLevel() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetSpeakerLevel();
    }

    /**
     * Always returns 0. The level for openId is read later on the UI thread and handed to script
     * by calling the function named callbackFun; for example, callbackFun onLevel with level 37
     * runs onLevel(37);.
     */
    public static int GetRecvStreamLevel(final String openId, final String callbackFun) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int level = ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetRecvStreamLevel(openId);
                runJsCode(callbackFun+"("+level+");");
            }
        });
        return 0;
    }

    public static void SetSpeakerVolume(int volume) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("SetSpeakerVolume");
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().SetSpeakerVolume(volume);
            }
        });
    }

    public static int GetSpeakerVolume() {
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().GetSpeakerVolume();
    }

    public static void EnableLoopBack(final boolean enable) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("EnableLoopBack");
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().EnableLoopBack(enable);
            }
        });
    }

    /**
     * openId is passed to the SDK as given; RemoveAudioBlackList takes the same id back off the
     * list.
     */
    public static void AddAudioBlackList(final String openId) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("AddAudioBlackList");
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().AddAudioBlackList(openId);
            }
        });
    }

    public static void RemoveAudioBlackList(final String openId) {
        ((Activity) Cocos2dxActivity.getContext()).runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (!IsRoomEntered()) {
                    err_no_in_room("RemoveAudioBlackList");
                }
                ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetAudioCtrl().RemoveAudioBlackList(openId);
            }
        });
    }

    /**
     * Logs the failed action name at error level; it neither throws nor returns a status.
     */
    static void err_no_in_room(String action) {
        Log.e(TARGET, action + "失败：还未加入频道");
    }

    // 转义要放入 JS 单引号字符串中的文本
    public static String escapeJs(String s) {
        // null stays null, and when concatenated into script text it shows up as the word null.
        if (s == null) {
            return null;
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not doubled again. For example, a'b\c becomes a\'b\\c; with the steps reversed it would
        // become a\\'b\\c, and the quote would end the JS string.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /*****************录音相关函数******************/

    /**
     * 开始录制，在缓存目录下生成一个随机命名的 .ptt 录音文件
     */
    public static int StartRecording() {
        // Starting while already recording stops the current recording first. bIsRecording is
        // cleared only when the record-complete event of the current recording arrives.
        if (bIsRecording) {
            StopRecording();
        }
        bIsRecording = true;
        // Each recording gets a new file name, e.g. test_0.4213.ptt in the cache directory. The
        // path is kept so the record-complete event of this recording can be told apart.
        recordFile = Cocos2dxActivity.getContext().getCacheDir().getAbsolutePath() + "/test_" + Math.random() + ".ptt";
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetPTT().StartRecording(recordFile);
    }

    /**
     * 停止录制
     */
    public static int StopRecording() {
        // When a recording is active, its stop is reported through the RECORD_COMPLETE event,
        // which also clears bIsRecording.
        if (!bIsRecording)
            return 0;
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetPTT().StopRecording();
    }

    /**
     * 撤销录音
     */
    public static int CancelRecording() {
        // Same guard as StopRecording; bIsRecording is not cleared here.
        if (!bIsRecording)
            return 0;
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetPTT().CancelRecording();
    }

    /**
     * 上传录音文件
     */
    public static int UploadRecordedFile(String filePath) {
        // The result arrives as UPLOAD_COMPLETE, which carries file_id and file_path on success.
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetPTT().UploadRecordedFile(filePath);
    }


    /**
     *语音转文本
     */
    public static int SpeechToText(String fileId) {
        // fileId is the server id from a successful upload; the text arrives as
        // SPEECH2TEXT_COMPLETE.
        return ITMGContext.GetInstance(Cocos2dxActivity.getContext()).GetPTT().SpeechToText(fileId);
    }


    /**
     *停止录音，录音完成并上传后再转为文本
     */
    public static void StopRecordingAndToText() {
        // action must be set before stopping, because the record-complete callback reads it to
        // decide whether to upload. The chain is: record complete, then upload the recorded file,
        // then SpeechToText on the file id, then the text goes to script.
        if (bIsRecording) {
            action = ACTION.RECORD_TO_TEXT;
        }
        // When nothing is recording, action is left unchanged and this returns 0 at once, so no
        // chain starts.
        StopRecording();
    }

    /**
     * Returns true without prompting below API 23 or when all perms are held. Otherwise it
     * requests just the missing ones and returns false, and the answer arrives in
     * onRequestPermissionsResult with requestCode.
     */
    public static boolean checkAndRequestAppPermission(@NonNull Activity activity, String[] perms, int requestCode) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true;

        List<String> needRequestPermissions = new ArrayList<>();
        for (String perm : perms)
            if (ContextCompat.checkSelfPermission(activity, perm) != PackageManager.PERMISSION_GRANTED)
                needRequestPermissions.add(perm);

        if (needRequestPermissions.size() == 0) return true;

        String[] rawArr = new String[needRequestPermissions.size()];
        rawArr = needRequestPermissions.toArray(rawArr);
        activity.requestPermissions(rawArr, requestCode);
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void OnEvent(final ITMGContext.ITMG_MAIN_EVENT_TYPE eventType, final Intent templeData) {
        // The default of -2 applies when the intent has no result extra, so a missing code is
        // treated as an error; every branch treats 0 as success.
        final int nErrCode = templeData.getIntExtra("result", -2);
        // PTT events post their handling to the main looper. The two room events call runJsCode
        // directly on whatever thread delivered the event.
        switch (eventType) {

            case ITMG_MAIN_EVNET_TYPE_PTT_UPLOAD_COMPLETE:     // 文件上传完成回调
            {

                Handler handler = new Handler(Looper.getMainLooper());
                // 将事件分发到主线程中
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (0 == nErrCode) {
                            String fileid = templeData.getStringExtra("file_id");
                            // An upload with no pending chain does nothing more here, and its
                            // local file is kept.
                            if (action == ACTION.RECORD_TO_TEXT) {
                                SpeechToText(fileid);

                                // The uploaded local recording is deleted once upload has succeeded,
                                // since speech-to-text works from the server file id.
                                File f = new File(templeData.getStringExtra("file_path"));
                                if (f.exists() && f.isFile()) {
                                    f.delete();
                                }

                            }

                        } else {
                            // Resetting action ends the chain, so a later successful upload does
                            // not start speech-to-text.
                            action = ACTION.NONE;
                            runJsCode("TXAudioHelper.onError(" + nErrCode + ");");
                        }
                    }
                });
                break;
            }

            case ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE:    // 录音停止完成或者异常停止收到该消息
            {
                // Cleared for both success and failure, and before posting, so a StartRecording
                // that follows does not try to stop an already ended recording. The event of a
                // recording that a newer StartRecording replaced leaves the flag alone.
                if (recordFile.equals(templeData.getStringExtra("file_path"))) {
                    bIsRecording = false;
                }
                Handler handler = new Handler(Looper.getMainLooper());
                // 将事件分发到主线程中
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Log.e(TARGET, String.format("ITMG_MAIN_EVNET_TYPE_PTT_RECORD_COMPLETE_  errorcode:%d", nErrCode));
                        if (0 == nErrCode) {
                            String filePath = templeData.getStringExtra("file_path");
                            if (action == ACTION.RECORD_TO_TEXT) {
                                // The upload uses the path of the recording that completed, which a
                                // newer StartRecording may no longer hold in recordFile.
                                UploadRecordedFile(filePath);
                            }
                        } else {
                            // A failed recording ends the chain in the same way and reports the
                            // code to script.
                            action = ACTION.NONE;
                            runJsCode("TXAudioHelper.onError(" + nErrCode + ");");
                        }

                    }
                });
                break;
            }

            case ITMG_MAIN_EVNET_TYPE_PTT_DOWNLOAD_COMPLETE: {    // 语音下载完成

                Handler handler = new Handler(Looper.getMainLooper());
                // 将事件分发到主线程中
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (0 == nErrCode) {
                            String filePath = templeData.getStringExtra("file_path");
                        } else {
                            runJsCode("TXAudioHelper.onError(" + nErrCode + ");");
                        }

                    }
                });
                break;
            }
            case ITMG_MAIN_EVNET_TYPE_PTT_PLAY_COMPLETE:        //语音播放完成
            {
                // Cleared on the delivering thread for both success and failure, before the post.
                isPlaying = false;

                Handler handler = new Handler(Looper.getMainLooper());
                // 将事件分发到主线程中
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs no script call; only errors are reported.
                        if (0 != nErrCode) {
                            runJsCode("TXAudioHelper.onError(" + nErrCode + ");");
                        }

                    }
                });

                break;
            }

            case ITMG_MAIN_EVNET_TYPE_PTT_SPEECH2TEXT_COMPLETE:    // 语音转文本完成通知
            {

                Handler handler = new Handler(Looper.getMainLooper());
                // 将事件分发到主线程中
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (0 == nErrCode) {
                            String recognizeContent = templeData.getStringExtra("text");

                            runJsCode("TXAudioHelper.onSpeechToText('"+escapeJs(recognizeContent)+"');");
                            // This is where a successful chain ends; action returns to NONE
                            // whether recognition succeeded or failed.
                            action = ACTION.NONE;
                        } else {
                            action = ACTION.NONE;
                            runJsCode("TXAudioHelper.onError("+ nErrCode+");");
                        }
                    }
                });
                break;
            }

            /****流识别*****/
            case ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_COMPLETE:    // 流式语音识别完成通知
            {

                Handler handler = new Handler(Looper.getMainLooper());
                // 将事件分发到主线程中
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (0 == nErrCode) {
                            String recognizeContent = templeData.getStringExtra("text");
                            String recordfilePath = templeData.getStringExtra("file_path");
                            String voice_id = templeData.getStringExtra("file_id");
                        } else {

                            // Streaming recognition errors reach script through the same onError
                            // call as the other PTT events.
                            runJsCode("TXAudioHelper.onError("+ nErrCode+");");

                            Log.e(TARGET, "流式语音转文本失败,错误代码" + nErrCode);
                        }
                    }
                });
                break;
            }

            case ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING:    // 流式语音识别过程中提示
            {

                Handler handler = new Handler(Looper.getMainLooper());
                // 将事件分发到主线程中
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (0 == nErrCode) {
                            String recognizeContent = templeData.getStringExtra("text");
                            String recordfilePath = templeData.getStringExtra("file_path");
                            Log.e(TARGET, "ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING"
                                    + "nErrCode=" + nErrCode + ", content=" + recognizeContent + "recordfilePath" + recordfilePath);
                        } else {
                            runJsCode("TXAudioHelper.onError("+ nErrCode+");");
                            Log.e(TARGET, "ITMG_MAIN_EVNET_TYPE_PTT_STREAMINGRECOGNITION_IS_RUNNING" + ",错误代码" + nErrCode);
                        }
                    }
                });
                break;
            }

            case ITMG_MAIN_EVENT_TYPE_ENTER_ROOM:
            {
                final String errInfo = templeData.getStringExtra("error_info");
                // Script always gets onEvent(1, code, info) first, and on failure onError follows
                // with the same code and info. A missing error_info appears as the text null
                // inside the quotes, because escapeJs passes null through.
                runJsCode("TXAudioHelper.onEvent(1,"+nErrCode+",'"+escapeJs(errInfo)+"');");
                if (nErrCode == 0) {
                    Log.i(TARGET, "EnterRoom success!");
                }
                else {
                    runJsCode("TXAudioHelper.onError(" + nErrCode + ",'" + escapeJs(errInfo) + "');");
                }
                break;
            }
            case ITMG_MAIN_EVENT_TYPE_EXIT_ROOM:
            {
                // Sent with its code whether the exit succeeded or not; ExitRoom sends the same
                // call with 0 when no room was entered.
                runJsCode("TXAudioHelper.onEvent(2,"+nErrCode+");");
                break;
            }
            default:
                break;
        }
    }

}
