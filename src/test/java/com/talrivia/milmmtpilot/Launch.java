/*
 * The app's start under Robolectric, its host here: `mvn -q test -Dtest=Launch` starts MainActivity
 * from a launcher intent and prints the screen. -Dsay=TEXT types TEXT and taps the button;
 * -Dcheck=speech or -Dcheck=voices with -Dwavs=FOLDER runs that check on FOLDER's WAVs and prints
 * its report.
 */
package com.talrivia.milmmtpilot;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        String check = System.getProperty("check"), say = System.getProperty("say"), wavs = System.getProperty("wavs");
        if (wavs != null) {
            for (File wav : new File(wavs).listFiles((folder, name) -> name.endsWith(".wav"))) {
                Files.copy(wav.toPath(), new File(app.getExternalFilesDir(null), wav.getName()).toPath(),
                        StandardCopyOption.REPLACE_EXISTING);
            }
        }
        MainActivity activity = start(check);
        System.out.println(waitForTasks(activity));
        if (say != null) {
            ((EditText) views(activity).getChildAt(1)).setText(say);
            views(activity).getChildAt(2).performClick();
            System.out.println(waitForTasks(activity));
        }
        for (String report : new String[]{"speech-performance.json", "speech-cache-final.json"}) {
            File file = new File(app.getFilesDir(), "runs/" + report);
            if (file.exists()) {
                System.out.println(Files.readString(file.toPath()));
            }
        }
    }

    /** Starts MainActivity as the launcher does, with the check extra when there is one. */
    static MainActivity start(String check) {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (check != null) {
            intent.putExtra("check", check);
        }
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Each text view's text or hint and each image's description, one a line, top to bottom. */
    static String screen(MainActivity activity) {
        StringBuilder shown = new StringBuilder();
        ViewGroup screen = views(activity);
        for (int i = 0; i < screen.getChildCount(); i++) {
            View view = screen.getChildAt(i);
            CharSequence text = view.getContentDescription();
            if (view instanceof TextView) {
                TextView textView = (TextView) view;
                text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            }
            if (text != null) {
                shown.append(text).append('\n');
            }
        }
        return shown.toString();
    }

    /** Lets the app's worker finish what it was given and the UI thread show it, then returns the screen. */
    static String waitForTasks(MainActivity activity) throws Exception {
        activity.worker.submit(() -> { }).get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen(activity);
    }

    /** MainActivity's screen: hero, input, button, status and footer. */
    static ViewGroup views(MainActivity activity) {
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
