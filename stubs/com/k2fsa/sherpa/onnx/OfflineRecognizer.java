/*
 * Stand-in for sherpa-onnx's offline recognizer (Whisper here), made from the model's folder and
 * the language's code in place of sherpa-onnx's config builders: it reads no model and gives how
 * many seconds of speech the stream's energy holds, empty for silence.
 */
package com.k2fsa.sherpa.onnx;

public class OfflineRecognizer {
    public OfflineRecognizer(String modelFolder, String language) {
    }

    public OfflineStream createStream() {
        return new OfflineStream();
    }

    public void decode(OfflineStream stream) {
    }

    public OfflineRecognizerResult getResult(OfflineStream stream) {
        return new OfflineRecognizerResult(stream.heard.text());
    }

    public void release() {
    }
}
