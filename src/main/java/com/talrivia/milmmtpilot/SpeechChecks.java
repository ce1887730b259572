/*
 * Measures on-device speech recognition and synthesis, recording elapsed time and memory for each
 * step in JSON files under the app's files directory. run transcribes ten test WAVs with a Vosk
 * model, starting from cleared caches, and repeats the first sample to compare cold and warm
 * results. It then times two synthesis passes per language, clears caches and transcribes one
 * sample again to check that the model reloads. checkWarmVoices times one synthesis per language
 * and then checks that synthesis still works after the models are released. save rewrites the
 * whole result array after every entry, so an interrupted run still leaves a complete JSON file of
 * the entries so far.
 */
package com.talrivia.milmmtpilot;

import android.content.Context;
import android.os.Debug;
import android.os.SystemClock;

import com.k2fsa.sherpa.onnx.GeneratedAudio;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

final class SpeechChecks {
    /**
     * Needs the asr-test-FA-E01 to FA-E10 WAVs in the external files directory and an existing
     * runs directory, since Files.write does not create parent directories. Any transcription
     * IOException other than the no-speech case propagates and ends the run, but entries saved
     * before it stay on disk.
     */
    static void run(Context context, VoiceEngine engine) throws Exception {
        JSONArray results = new JSONArray();
        File output = new File(context.getFilesDir(), "runs/speech-performance.json");
        for (String model : new String[]{"vosk-fa-042"}) {
            // Clearing cached models here makes index 1 a cold load, which is why "warm" is
            // recorded as index != 1.
            engine.closeCachedModels();
            for (int index = 1; index <= 10; index++) {
                // For example, index 3 formats as FA-E03 and reads asr-test-FA-E03.wav.
                String id = String.format(Locale.US, "FA-E%02d", index);
                File wav = new File(context.getExternalFilesDir(null), "asr-test-" + id + ".wav");
                float[] samples = VoiceEngine.readTestWav(wav);
                long start = SystemClock.elapsedRealtimeNanos();
                String transcript;
                String failure = "";
                try {
                    transcript = engine.transcribeVosk(samples, model);
                } catch (IOException expected) {
                    // Silence in a sample is recorded as an error entry rather than aborting the run
                    if (!"No speech recognized".equals(expected.getMessage())) {
                        throw expected;
                    }
                    // An empty transcript keeps the later equals comparison on a non-null value.
                    transcript = "";
                    failure = expected.getMessage();
                }
                results.put(new JSONObject()
                        .put("kind", "asr").put("model", model).put("id", id)
                        .put("text", transcript).put("error", failure)
                        .put("warm", index != 1)
                        .put("seconds", (SystemClock.elapsedRealtimeNanos() - start) / 1_000_000_000d)
                        .put("pss_kb", pss()));
                save(output, results);
                // The first sample is transcribed again while the model is still cached, and
                // same_text shows whether the cold and warm outputs agree.
                if (index == 1) {
                    // start is reset so that the repeat's time excludes the first transcription
                    // and its save.
                    start = SystemClock.elapsedRealtimeNanos();
                    String warmText = engine.transcribeVosk(samples, model);
                    results.put(new JSONObject()
                            .put("kind", "asr-repeat").put("model", model).put("id", id)
                            .put("text", warmText).put("same_text", transcript.equals(warmText))
                            .put("seconds", (SystemClock.elapsedRealtimeNanos() - start) / 1_000_000_000d)
                            .put("pss_kb", pss()));
                    save(output, results);
                }
            }
        }
        for (String language : new String[]{"Greek", "Persian"}) {
            // Any language name other than Greek gets the Persian text.
            String text = language.equals("Greek")
                    ? "\u039a\u03b1\u03bb\u03b7\u03bc\u03ad\u03c1\u03b1. \u03a4\u03b9 \u03ba\u03ac\u03bd\u03b5\u03c4\u03b5;"
                    : "\u0633\u0644\u0627\u0645\u060c \u062d\u0627\u0644 \u0634\u0645\u0627 \u0686\u0637\u0648\u0631 \u0627\u0633\u062a\u061f";
            // Repeat 0 is the first synthesis for the language in this loop, and repeat 1 runs
            // right after it, so it is marked warm.
            for (int repeat = 0; repeat < 2; repeat++) {
                long start = SystemClock.elapsedRealtimeNanos();
                GeneratedAudio audio = engine.synthesize(text, language);
                results.put(new JSONObject()
                        .put("kind", "tts").put("language", language)
                        .put("warm", repeat == 1)
                        .put("seconds", (SystemClock.elapsedRealtimeNanos() - start) / 1_000_000_000d)
                        .put("audio_seconds", audio.getSamples().length / (double) audio.getSampleRate())
                        .put("pss_kb", pss()));
                save(output, results);
            }
        }
        // Clearing caches forces the next Vosk call to load the model again, and the reload entry
        // records only the text, with no timing.
        engine.closeCachedModels();
        File coldWav = new File(context.getExternalFilesDir(null), "asr-test-FA-E02.wav");
        float[] coldSamples = VoiceEngine.readTestWav(coldWav);
        results.put(new JSONObject().put("kind", "reload")
                .put("text", engine.transcribeVosk(coldSamples, "vosk-fa-042")));
        save(output, results);
        engine.closeCachedModels();
    }

    /**
     * Transcribes the same audio three times: cold after clearing caches, warm with nothing
     * cleared, and after-release after clearing again. firstText keeps the cold transcript, so
     * same_text compares every stage against it.
     */
    private static void checkArabicRecognition(
            VoiceEngine engine, File wav, JSONArray results, File output) throws Exception {
        float[] samples = VoiceEngine.readTestWav(wav);
        String firstText = null;
        try {
            for (String stage : new String[]{"cold", "warm", "after-release"}) {
                if (!stage.equals("warm")) {
                    engine.closeCachedModels();
                }
                long started = SystemClock.elapsedRealtimeNanos();
                String transcript = engine.transcribeWhisper(samples, "Arabic");
                double seconds = (SystemClock.elapsedRealtimeNanos() - started) / 1_000_000_000d;
                if (firstText == null) {
                    firstText = transcript;
                }
                results.put(new JSONObject().put("kind", "arabic-asr").put("model", "whisper-base")
                        .put("stage", stage).put("text", transcript)
                        .put("same_text", firstText.equals(transcript))
                        .put("seconds", seconds)
                        .put("audio_seconds", samples.length / 16_000d)
                        .put("pss_kb", pss()));
                save(output, results);
            }
        } finally {
            engine.closeCachedModels();
        }
    }

    /**
     * Returns this process's total proportional set size in kilobytes, sampled right after each
     * measurement.
     */
    private static int pss() {
        Debug.MemoryInfo info = new Debug.MemoryInfo();
        Debug.getMemoryInfo(info);
        return info.getTotalPss();
    }

    static void checkWarmVoices(Context context, VoiceEngine engine) throws Exception {
        JSONArray results = new JSONArray();
        File output = new File(context.getFilesDir(), "runs/speech-cache-final.json");
        // Caches are cleared first, so each language's timing includes loading its voice.
        engine.closeCachedModels();
        try {
            for (String language : new String[]{"Greek", "Persian"}) {
                String text = language.equals("Greek")
                        ? "\u039a\u03b1\u03bb\u03b7\u03bc\u03ad\u03c1\u03b1. \u03a4\u03b9 \u03ba\u03ac\u03bd\u03b5\u03c4\u03b5;"
                        : "\u0633\u0644\u0627\u0645\u060c \u062d\u0627\u0644 \u0634\u0645\u0627 \u0686\u0637\u0648\u0631 \u0627\u0633\u062a\u061f";
                long started = SystemClock.elapsedRealtimeNanos();
                GeneratedAudio audio = engine.synthesize(text, language);
                results.put(new JSONObject().put("language", language)
                        .put("seconds", (SystemClock.elapsedRealtimeNanos() - started) / 1_000_000_000d)
                        .put("samples", audio.getSamples().length)
                        .put("pss_kb", pss()));
                save(output, results);
            }
            // After the release, a short Greek phrase is synthesized to confirm the voice loads
            // again, and only whether it produced any samples is recorded.
            engine.closeCachedModels();
            GeneratedAudio again = engine.synthesize(
                    "\u039a\u03b1\u03bb\u03b7\u03bc\u03ad\u03c1\u03b1.", "Greek");
            results.put(new JSONObject().put("released_and_reloaded", again.getSamples().length > 0));
            save(output, results);
        } finally {
            engine.closeCachedModels();
        }
    }

    /**
     * Overwrites the file with the full array, pretty-printed with an indent of 2, as UTF-8.
     */
    private static void save(File output, JSONArray results) throws Exception {
        Files.write(output.toPath(), results.toString(2).getBytes(StandardCharsets.UTF_8));
    }
}
