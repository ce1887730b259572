/*
 * Stand-in for sherpa-onnx's offline TTS, made from the voice's folder in place of sherpa-onnx's
 * config builders: it reads no voice and speaks a quiet tone, 80 ms a character, so the audio's
 * length follows the text.
 */
package com.k2fsa.sherpa.onnx;

public class OfflineTts {
    private static final int SAMPLE_RATE = 16000;

    public OfflineTts(String voiceFolder) {
    }

    public GeneratedAudio generate(String text) {
        float[] samples = new float[text.length() * SAMPLE_RATE * 80 / 1000];
        for (int i = 0; i < samples.length; i++) {
            samples[i] = 0.1f * (float) Math.sin(2 * Math.PI * 220 * i / SAMPLE_RATE);
        }
        return new GeneratedAudio(samples, SAMPLE_RATE);
    }

    public void release() {
    }
}
