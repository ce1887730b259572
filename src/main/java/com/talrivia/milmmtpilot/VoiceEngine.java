/*
 * The app's speech engine: Persian recognition through Vosk, Whisper recognition and Greek and
 * Persian speech through sherpa-onnx, each from its folder under files/models/. A model or voice is
 * loaded on first use and kept until closeCachedModels.
 */
package com.talrivia.milmmtpilot;

import android.content.Context;

import com.k2fsa.sherpa.onnx.GeneratedAudio;
import com.k2fsa.sherpa.onnx.OfflineRecognizer;
import com.k2fsa.sherpa.onnx.OfflineStream;
import com.k2fsa.sherpa.onnx.OfflineTts;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.vosk.Model;
import org.vosk.Recognizer;

final class VoiceEngine {
    private static final int SAMPLE_RATE = 16000;
    private final File models;
    private final Map<String, Model> voskModels = new HashMap<>();
    private final Map<String, OfflineRecognizer> whisper = new HashMap<>();
    private final Map<String, OfflineTts> voices = new HashMap<>();

    VoiceEngine(Context context) {
        models = new File(context.getFilesDir(), "models");
    }

    /** Reads a 16-bit PCM mono WAV at 16 kHz into samples between -1 and 1. */
    static float[] readTestWav(File wav) throws IOException {
        byte[] bytes = Files.readAllBytes(wav.toPath());
        ByteBuffer data = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
        boolean pcm = false;
        // After "RIFF", its size and "WAVE" come chunks of an id, a size and the size's bytes.
        int at = 12;
        while (bytes.length >= 12 && data.getInt(8) == 0x45564157 && at + 8 <= bytes.length) {
            int id = data.getInt(at), size = data.getInt(at + 4);
            if (id == 0x20746d66) {
                pcm = data.getShort(at + 8) == 1 && data.getShort(at + 10) == 1
                        && data.getInt(at + 12) == SAMPLE_RATE && data.getShort(at + 22) == 16;
            } else if (id == 0x61746164 && pcm) {
                float[] samples = new float[Math.min(size, bytes.length - at - 8) / 2];
                for (int i = 0; i < samples.length; i++) {
                    samples[i] = data.getShort(at + 8 + 2 * i) / 32768f;
                }
                return samples;
            }
            at += 8 + size + (size & 1);
        }
        throw new IOException("Not a 16-bit PCM mono WAV at 16 kHz: " + wav);
    }

    String transcribeVosk(float[] samples, String model) throws IOException, JSONException {
        Model loaded = voskModels.get(model);
        if (loaded == null) {
            loaded = new Model(new File(models, model).getPath());
            voskModels.put(model, loaded);
        }
        // Vosk takes float samples in 16-bit range.
        float[] pcm = new float[samples.length];
        for (int i = 0; i < pcm.length; i++) {
            pcm[i] = samples[i] * 32768f;
        }
        try (Recognizer recognizer = new Recognizer(loaded, SAMPLE_RATE)) {
            recognizer.acceptWaveForm(pcm, pcm.length);
            String text = new JSONObject(recognizer.getFinalResult()).optString("text");
            if (text.isEmpty()) {
                throw new IOException("No speech recognized");
            }
            return text;
        }
    }

    String transcribeWhisper(float[] samples, String language) {
        OfflineRecognizer recognizer = whisper.computeIfAbsent(language, key ->
                new OfflineRecognizer(new File(models, "whisper-base").getPath(), locale(key).getLanguage()));
        OfflineStream stream = recognizer.createStream();
        stream.acceptWaveform(samples, SAMPLE_RATE);
        recognizer.decode(stream);
        String text = recognizer.getResult(stream).getText();
        stream.release();
        return text;
    }

    /** Speaks through the language's Meta MMS voice, in the folder named by its ISO 639-3 code. */
    GeneratedAudio synthesize(String text, String language) {
        return voices.computeIfAbsent(language, key ->
                new OfflineTts(new File(models, "vits-mms-" + locale(key).getISO3Language()).getPath()))
                .generate(text);
    }

    void closeCachedModels() {
        voskModels.values().forEach(Model::close);
        whisper.values().forEach(OfflineRecognizer::release);
        voices.values().forEach(OfflineTts::release);
        voskModels.clear();
        whisper.clear();
        voices.clear();
    }

    /** The locale whose English name is language, such as el for Greek. */
    private static Locale locale(String language) {
        for (Locale locale : Locale.getAvailableLocales()) {
            if (locale.getDisplayLanguage(Locale.ENGLISH).equals(language)) {
                return locale;
            }
        }
        return Locale.ROOT;
    }
}
