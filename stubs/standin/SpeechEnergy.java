/*
 * Stand-in helper, part of neither Vosk nor sherpa-onnx: the speech detector that both recognizer
 * stand-ins share. It counts the 20 ms frames loud enough to be speech.
 */
package standin;

import java.util.Locale;

public final class SpeechEnergy {
    private static final int FRAMES_PER_SECOND = 50;
    private final int frame;
    private double energy;
    private int filled, speechFrames;

    public SpeechEnergy(float sampleRate) {
        frame = Math.max(1, Math.round(sampleRate / FRAMES_PER_SECOND));
    }

    /** Takes count samples, where fullScale is the value of a full-scale sample. */
    public void accept(float[] samples, int count, float fullScale) {
        for (int i = 0; i < count; i++) {
            energy += Math.pow(samples[i] / fullScale, 2);
            if (++filled == frame) {
                speechFrames += Math.sqrt(energy / frame) >= 0.02 ? 1 : 0;
                energy = 0;
                filled = 0;
            }
        }
    }

    /** How many seconds of speech were heard; empty for silence. */
    public String text() {
        return speechFrames == 0 ? "" : String.format(Locale.US, "%.2f seconds of speech",
                speechFrames / (double) FRAMES_PER_SECOND);
    }
}
