/*
 * Stand-in for Vosk's org.vosk.Recognizer: it finds speech by the signal's energy (SpeechEnergy)
 * and answers, as Vosk does, with a JSON result whose text is empty for silence.
 */
package org.vosk;

import java.io.IOException;

import org.json.JSONObject;

import standin.SpeechEnergy;

public class Recognizer implements AutoCloseable {
    private final SpeechEnergy heard;

    public Recognizer(Model model, float sampleRate) throws IOException {
        heard = new SpeechEnergy(sampleRate);
    }

    /** Takes samples in 16-bit range, as Vosk does. */
    public boolean acceptWaveForm(float[] data, int len) {
        heard.accept(data, len, 32768f);
        return false;
    }

    public String getFinalResult() {
        return "{\"text\" : " + JSONObject.quote(heard.text()) + "}";
    }

    @Override public void close() {
    }
}
