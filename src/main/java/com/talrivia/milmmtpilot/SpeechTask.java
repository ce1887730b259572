/*
 * Wraps the owning MainActivity, the text, language strings, flags and a Speech object into a
 * Runnable. The whole call can then be queued and run later with the values captured when the task
 * was built.
 */
package com.talrivia.milmmtpilot;

public final class SpeechTask implements Runnable {
    public final MainActivity activity;
    public final String text;
    public final String language;
    public final String code;
    public final boolean female;
    public final boolean rtl;
    public final String note;
    public final String hint;
    public final MainActivity.Speech speech;
    public final String label;

    /**
     * Every field is final and set once here, so the task keeps these exact references however the
     * caller's variables change afterwards.
     */
    public SpeechTask(MainActivity activity, String text, String language, String code, boolean female, boolean rtl, String note, String hint, MainActivity.Speech speech, String label) {
        this.activity = activity;
        this.text = text;
        this.language = language;
        this.code = code;
        this.female = female;
        this.rtl = rtl;
        this.note = note;
        this.hint = hint;
        this.speech = speech;
        this.label = label;
    }

    /**
     * Passes every stored field, in constructor order, to one static method of MainActivity and
     * adds no logic of its own. Several parameters are Strings, so arguments swapped at the call
     * site would still compile.
     */
    @Override public void run() {
        MainActivity.speak(activity, text, language, code, female, rtl, note, hint, speech, label);
    }
}
