/* Stand-in for sherpa-onnx's OfflineStream: it hands the samples to the shared speech detector. */
package com.k2fsa.sherpa.onnx;

import standin.SpeechEnergy;

public class OfflineStream {
    SpeechEnergy heard;

    public void acceptWaveform(float[] samples, int sampleRate) {
        if (heard == null) {
            heard = new SpeechEnergy(sampleRate);
        }
        heard.accept(samples, samples.length, 1f);
    }

    public void release() {
    }
}
