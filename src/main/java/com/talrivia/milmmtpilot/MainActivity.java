/*
 * The app's one screen, built in code: the hero image, the Greek input, the button that speaks it,
 * a status line and the footer. An intent with the string extra "check" runs a speech check.
 */
package com.talrivia.milmmtpilot;

import android.app.Activity;
import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.k2fsa.sherpa.onnx.GeneratedAudio;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker and speech fields are package-visible: the tests wait on worker and read
 * speech.track's play state.
 */
public class MainActivity extends Activity {
    /** Speech and checks run here, one at a time, off the UI thread. */
    final ExecutorService worker = Executors.newSingleThreadExecutor();
    /**
     * There is one player per activity, so each press of the button stops whatever the press
     * before it was still playing.
     */
    final Speech speech = new Speech();
    /**
     * Models and voices loaded by one call stay cached in the engine for later presses and checks
     * on the same activity.
     */
    private VoiceEngine engine;
    /**
     * This field is written only through runOnUiThread, because the worker thread must not touch
     * views.
     */
    private TextView status;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The engine is created before any task is queued, so the worker always finds it set.
        engine = new VoiceEngine(this);
        ImageView hero = new ImageView(this);
        hero.setImageResource(LanguagePair.HERO);
        hero.setContentDescription(LanguagePair.HERO_DESCRIPTION);
        EditText input = new EditText(this);
        input.setHint(R.string.source_input_label);
        Button button = new Button(this);
        button.setText(LanguagePair.BUTTON);
        // The text is read on the UI thread when the button is tapped, and only the resulting
        // String goes to the worker.
        button.setOnClickListener(view -> worker.execute(new SpeechTask(this, input.getText().toString(),
                LanguagePair.OTHER, LanguagePair.CODE, LanguagePair.OTHER_FEMALE, LanguagePair.OTHER_RTL,
                LanguagePair.FEMALE_NOTE, LanguagePair.HINT, speech, LanguagePair.VOICE_LABEL)));
        status = new TextView(this);
        TextView footer = new TextView(this);
        footer.setText(LanguagePair.FOOTER);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        // The tests find views by this order, with child 1 as the input and child 2 as the button,
        // so reordering breaks them.
        for (View view : new View[]{hero, input, button, status, footer}) {
            screen.addView(view);
        }
        setContentView(screen);
        // The extra is null on a normal launch, and putting the literal first in the comparison
        // keeps that from throwing.
        String check = getIntent().getStringExtra("check");
        if ("speech".equals(check) || "voices".equals(check)) {
            // The check shares the single worker, so any speech queued after it waits until it
            // ends.
            worker.execute(() -> runCheck(check));
        }
    }

    /** Shows the report's path when the check ends, or the failure when it throws. */
    private void runCheck(String check) {
        // The path shown to the user is built here, not returned by the check.
        File runs = new File(getFilesDir(), "runs");
        String shown;
        try {
            // mkdirs returns false when the folder already exists, and that result is ignored.
            runs.mkdirs();
            // Only "speech" or "voices" reach this method, so the else branch handles "voices".
            if (check.equals("speech")) {
                SpeechChecks.run(this, engine);
                shown = new File(runs, "speech-performance.json").getPath();
            } else {
                SpeechChecks.checkWarmVoices(this, engine);
                shown = new File(runs, "speech-cache-final.json").getPath();
            }
        } catch (Exception e) {
            // toString gives the exception's class and message, for example a NoSuchFileException
            // naming the missing WAV's path.
            shown = e.toString();
        }
        // shown is assigned on several paths, so it is copied into a final local the lambda can
        // capture.
        String report = shown;
        runOnUiThread(() -> status.setText(report));
    }

    /** Speaks text, or shows hint when there is none; runs off the UI thread (SpeechTask). */
    public static void speak(MainActivity activity, String text, String language, String code, boolean female, boolean rtl, String note, String hint, Speech speech, String label) {
        String shown = hint;
        // Text that is empty or only whitespace skips synthesis and leaves the hint as the status.
        if (!text.trim().isEmpty()) {
            speech.play(activity.engine.synthesize(text, language));
            // A female voice shows just the label; otherwise the note follows it on a second line.
            shown = female ? label : label + "\n" + note;
        }
        String status = shown;
        activity.runOnUiThread(() -> {
            // The locale and direction are set on every call, and rtl picks right-to-left layout.
            activity.status.setTextLocale(Locale.forLanguageTag(code));
            activity.status.setTextDirection(rtl ? View.TEXT_DIRECTION_RTL : View.TEXT_DIRECTION_LTR);
            activity.status.setText(status);
        });
    }

    /** Plays synthesized audio, stopping what it played before. */
    static final class Speech {
        /**
         * This field is null until the first play and afterwards holds the most recent track.
         */
        AudioTrack track;

        void play(GeneratedAudio audio) {
            // The previous track is stopped and released so that only one track at a time holds
            // audio resources.
            if (track != null) {
                track.stop();
                track.release();
            }
            float[] samples = audio.getSamples();
            // The track is mono float PCM at the sample rate that synthesis reported, and it is
            // fed by streaming.
            track = new AudioTrack.Builder()
                    .setAudioFormat(new AudioFormat.Builder()
                            .setEncoding(AudioFormat.ENCODING_PCM_FLOAT)
                            .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                            .setSampleRate(audio.getSampleRate()).build())
                    .setTransferMode(AudioTrack.MODE_STREAM)
                    .build();
            // play comes first because a blocking write in stream mode waits for buffer room,
            // which drains only while the track plays.
            track.play();
            // The write blocks until every sample is queued, so the worker's next task starts
            // after that.
            track.write(samples, 0, samples.length, AudioTrack.WRITE_BLOCKING);
        }
    }
}
