/*
 * Tests the voice service against the SDK: room entry and exit, mic and volume controls, stream
 * levels, and recordings turned into text, all checked through the lines sent to the script. Each
 * test logs in with a Base64 signature first and logs out afterwards. SDK events reach the service
 * only when runMainLooper lets the poll chain run.
 */
package org.cocos2dx.javascript.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.cocos2dx.javascript.AppTestCase;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

public class ServiceGmeTest extends AppTestCase {

    @Before
    public void logIn() {
        ServiceGme.initApp("1400089356", "app-key");
        ServiceGme.login("player1", Base64.encodeToString("user-sig".getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        runMainLooper();
    }

    @After
    public void logOut() {
        ServiceGme.logout();
        // The looper also runs after logout, so any events it queues are drained before the next
        // test.
        runMainLooper();
    }

    /** Records a voice message whose "speech" (the stand-in has no recogniser) is the given text. */
    private static String record(String speech) throws Exception {
        ServiceGme.StartRecording();
        // ServiceGme.recordFile is the path StartRecording just created, and the bytes written
        // here become the recognised text.
        try (FileOutputStream out = new FileOutputStream(ServiceGme.recordFile)) {
            out.write(speech.getBytes(StandardCharsets.UTF_8));
        }
        return ServiceGme.recordFile;
    }

    @Test
    public void enterWithAGeneratedAuthBufferThenExit() throws Exception {
        // A null auth buffer still enters the room, while the empty string below fails, so with
        // null the service must supply a non-empty buffer of its own.
        ServiceGme.EnterRoom("room1", null, 1);
        runMainLooper();
        assertTrue(ServiceGme.IsRoomEntered());
        ServiceGme.ExitRoom();
        runMainLooper();
        assertFalse(ServiceGme.IsRoomEntered());
        // Entry is reported with result 0 and empty error text, then exit with result 0.
        assertEquals(Arrays.asList("TXAudioHelper.onEvent(1,0,'');", "TXAudioHelper.onEvent(2,0);"), scriptLines());
    }

    @Test
    public void failedEntryTellsTheEventAndTheError() throws Exception {
        ServiceGme.EnterRoom("room1", "", 1);
        runMainLooper();
        // The result 2 and the SDK's error text reach onEvent, and onError repeats both.
        assertEquals(Arrays.asList("TXAudioHelper.onEvent(1,2,'empty auth buffer');",
                "TXAudioHelper.onError(2,'empty auth buffer');"), scriptLines());
    }

    @Test
    public void exitOutsideARoomStillTellsTheExit() {
        // The SDK posts an exit event even when no room was entered, so the script still hears it.
        ServiceGme.ExitRoom();
        runMainLooper();
        assertEquals(Collections.singletonList("TXAudioHelper.onEvent(2,0);"), scriptLines());
    }

    @Test
    public void eventsWaitWhileTheActivityIsPaused() throws Exception {
        // Pausing the activity stops delivery: the entry event stays queued until resume lets
        // polling run again.
        controller.pause();
        ServiceGme.EnterRoom("room1", null, 1);
        runMainLooper();
        assertTrue(scriptLines().isEmpty());
        controller.resume();
        runMainLooper();
        assertEquals(Collections.singletonList("TXAudioHelper.onEvent(1,0,'');"), scriptLines());
    }

    @Test
    public void controlsAreSetAndReadBackThroughTheSdk() {
        ServiceGme.EnableMic(true);
        // Mic state reads back as 1, and the capture device is expected to be on after EnableMic.
        assertEquals(1, ServiceGme.GetMicState());
        assertTrue(ServiceGme.IsAudioCaptureDeviceEnabled());
        ServiceGme.SetSpeakerVolume(40);
        assertEquals(40, ServiceGme.GetSpeakerVolume());
        ServiceGme.ChangeRoomType(3);
        assertEquals(3, ServiceGme.GetRoomType());
    }

    @Test
    public void recvStreamLevelAnswersThroughTheNamedFunction() {
        // The level is both returned and sent to the function named by the second argument, as
        // onLevel(0);.
        assertEquals(0, ServiceGme.GetRecvStreamLevel("player2", "onLevel"));
        assertEquals(Collections.singletonList("onLevel(0);"), scriptLines());
    }

    @Test
    public void recordingTurnsIntoEscapedTextAndTheLocalFileGoes() throws Exception {
        String file = record("it's");
        ServiceGme.StopRecordingAndToText();
        runMainLooper();
        // The apostrophe arrives escaped as \' so the text can sit inside a single-quoted script
        // string.
        assertEquals(Collections.singletonList("TXAudioHelper.onSpeechToText('it\\'s');"), scriptLines());
        // The local recording is deleted once its text is reported.
        assertFalse(new File(file).exists());
    }

    @Test
    public void aRecordingStartedBeforeTheLastOneCompletesKeepsBothApart() throws Exception {
        String first = record("first");
        ServiceGme.StopRecordingAndToText();
        // The second recording starts before the first one's events are polled. The first file is
        // still removed, and the second stays until its own stop completes.
        String second = record("second");
        runMainLooper();
        assertFalse(new File(first).exists());
        assertTrue(new File(second).exists());
        ServiceGme.StopRecordingAndToText();
        runMainLooper();
        assertEquals(Arrays.asList("TXAudioHelper.onSpeechToText('first');", "TXAudioHelper.onSpeechToText('second');"),
                scriptLines());
    }

    @Test
    public void failedSpeechToTextTellsTheErrorAndALaterStopDoesNotUpload() throws Exception {
        // action is set by hand to see whether a leftover RECORD_TO_TEXT makes the later plain
        // StopRecording upload; the test expects it not to.
        ServiceGme.action = ACTION.RECORD_TO_TEXT;
        ServiceGme.SpeechToText("no-such-file");
        runMainLooper();
        String file = record("hello");
        ServiceGme.StopRecording();
        runMainLooper();
        // Only the error line appears, with code 4 from the SDK's not-found result; the later
        // recording produces no text and its file is kept.
        assertEquals(Collections.singletonList("TXAudioHelper.onError(4);"), scriptLines());
        assertTrue(new File(file).exists());
    }
}
