/*
 * These tests drive MainActivity under Robolectric through Launch's helpers: start launches it,
 * optionally with a check extra, and waitForTasks drains the single worker and the main looper
 * before reading the screen. The WAVs that the speech check reads are written into the app's
 * external files folder, and its JSON reports are read back from files/runs. Each WAV is one
 * second of a 300 Hz tone; its amplitude decides whether the energy detector hears speech.
 */
package com.talrivia.milmmtpilot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioTrack;
import android.widget.EditText;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test public void startsAndShowsTheScreen() {
        String screen = Launch.screen(Launch.start(null));
        for (String shown : new String[]{LanguagePair.HERO_DESCRIPTION, app.getString(R.string.source_input_label),
                LanguagePair.BUTTON, LanguagePair.FOOTER}) {
            assertTrue(screen, screen.contains(shown));
        }
        // The app name comes from resources, not from code.
        assertEquals("MilMMT Pilot", app.getString(R.string.app_name));
    }

    /**
     * The first tap has empty input, so speak shows the hint without synthesizing anything.
     */
    @Test public void speaksGreekTextOrShowsTheHint() throws Exception {
        MainActivity activity = Launch.start(null);
        Launch.views(activity).getChildAt(2).performClick();
        assertTrue(Launch.waitForTasks(activity).contains(LanguagePair.HINT));
        ((EditText) Launch.views(activity).getChildAt(1)).setText(LanguagePair.SMOKE_TEXT);
        Launch.views(activity).getChildAt(2).performClick();
        String screen = Launch.waitForTasks(activity);
        // The status line's text holds the newline, so label and note appear adjacent in the
        // screen dump; this also shows the pair's voice is not female.
        assertTrue(screen, screen.contains(LanguagePair.VOICE_LABEL + "\n" + LanguagePair.FEMALE_NOTE));
        assertEquals(AudioTrack.PLAYSTATE_PLAYING, activity.speech.track.getPlayState());
    }

    @Test public void speechCheckReportsEachSampleAndVoice() throws Exception {
        for (int index = 1; index <= 10; index++) {
            // At amplitude 0.3 a sine has an RMS of about 0.21, which is at or above 0.02, so all
            // 50 frames of 320 samples count as speech. The silent third file (amplitude 0) counts
            // none, gives empty text, and transcribeVosk throws "No speech recognized".
            wav(String.format("asr-test-FA-E%02d", index), index == 3 ? 0 : 0.3, 1);
        }
        String screen = Launch.waitForTasks(Launch.start("speech"));
        assertTrue(screen, screen.contains("runs/speech-performance.json"));
        JSONArray report = report("speech-performance.json");
        assertEquals(16, report.length());
        assertTrue(report.getJSONObject(1).getBoolean("same_text"));
        assertEquals("No speech recognized", report.getJSONObject(3).getString("error"));
        for (int entry = 11; entry < 15; entry++) {
            assertTrue(report.getJSONObject(entry).getDouble("audio_seconds") > 0);
        }
        assertEquals("Persian", report.getJSONObject(13).getString("language"));
    }

    @Test public void voicesCheckReloadsAfterRelease() throws Exception {
        // This test writes no WAVs itself and reads only the report that the check leaves.
        Launch.waitForTasks(Launch.start("voices"));
        JSONArray report = report("speech-cache-final.json");
        assertEquals(3, report.length());
        assertEquals("Persian", report.getJSONObject(1).getString("language"));
        assertTrue(report.getJSONObject(2).getBoolean("released_and_reloaded"));
    }

    /**
     * Only E01 and E02 exist at first, so the check stops at E03 and runCheck shows the exception
     * with that path.
     */
    @Test public void speechCheckStopsOnAMissingOrWrongWav() throws Exception {
        wav("asr-test-FA-E01", 0.3, 1);
        wav("asr-test-FA-E02", 0.3, 1);
        String screen = Launch.waitForTasks(Launch.start("speech"));
        assertTrue(screen, screen.contains("NoSuchFileException") && screen.contains("asr-test-FA-E03.wav"));
        // A two-channel file fails the mono test in readTestWav, which then skips the data chunk,
        // runs out of chunks and throws.
        wav("asr-test-FA-E03", 0.3, 2);
        screen = Launch.waitForTasks(Launch.start("speech"));
        assertTrue(screen, screen.contains("Not a 16-bit PCM mono WAV"));
    }

    /** Writes one second of a 300 Hz tone at amplitude (0 for silence) as a 16-bit PCM WAV. */
    private void wav(String name, double amplitude, int channels) throws Exception {
        // The data size is 16,000 samples of 2 bytes per channel, that is 32,000 bytes for mono.
        int bytes = 2 * 16000 * channels;
        // The header is 44 bytes: RIFF size, a 16-byte format chunk (PCM 1, channels, 16000 Hz,
        // byte rate, block align, 16 bits) and the data chunk size.
        ByteBuffer wav = ByteBuffer.allocate(44 + bytes).order(ByteOrder.LITTLE_ENDIAN)
                .putInt(0x46464952).putInt(36 + bytes).putInt(0x45564157).putInt(0x20746d66).putInt(16)
                .putShort((short) 1).putShort((short) channels).putInt(16000).putInt(bytes)
                .putShort((short) (2 * channels)).putShort((short) 16).putInt(0x61746164).putInt(bytes);
        // For two channels the tone simply continues across interleaved samples.
        for (int i = 0; i < bytes / 2; i++) {
            wav.putShort((short) (amplitude * 32767 * Math.sin(2 * Math.PI * 300 * i / 16000)));
        }
        Files.write(new File(app.getExternalFilesDir(null), name + ".wav").toPath(), wav.array());
    }

    private JSONArray report(String name) throws Exception {
        // The report is a JSON array of one object per entry.
        return new JSONArray(Files.readString(new File(app.getFilesDir(), "runs/" + name).toPath()));
    }
}
