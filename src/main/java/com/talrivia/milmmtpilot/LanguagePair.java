/*
 * Holds the build-time constants for the Greek side of a Greek–Persian pairing: Greek and Persian
 * display strings, feature flags, a language code, a drawable reference and a table of sample
 * sentences. Every member is static final, so callers read them directly without an instance.
 */
package com.talrivia.milmmtpilot;

final class LanguagePair {
    /**
     * These are static final boolean constants, so the compiler can resolve any branch that tests
     * them. Changing one takes a rebuild; it cannot be set at runtime.
     */
    static final boolean IRAQI_INSTRUCT = false, OTHER_RTL = false, OTHER_FEMALE = false, ASCII_DIGITS = true, SPEAK_PERSIAN = false, SEGMENT_LONG_INPUT = true;
    /**
     * A comma matches the decimal form in the EL-G06 sample below, where the price is written
     * 12,50.
     */
    static final char DECIMAL_SEPARATOR = ',';
    static final int AUTO_FINISH_MS = 1500, HERO = R.drawable.landmark_hero_greek;
    static final String BUTTON = "Ελληνικά", OTHER = "Greek", CODE = "el", FA_NAME = "یونانی";
    static final String HINT = "Παρακαλώ μιλήστε ελληνικά …";
    static final String SETUP = "Προετοιμασία για την πρώτη χρήση: ", SETUP_SUFFIX = "%";
    static final String LISTENING = "Ακούω ελληνικά · έως 15 δευτερόλεπτα · πατήστε για διακοπή", LISTENING_AUTO = "Ακούω ελληνικά · η μετάφραση ξεκινά όταν σταματήσετε να μιλάτε";
    static final String HERO_DESCRIPTION = "برج آزادی و برج میلاد در تهران، آکروپولیس آتن و سانتورینی";
    static final String SMOKE_TEXT = "Καλημέρα. Τι κάνετε;", SMOKE_SHORT = "Καλημέρα.";
    static final String FEMALE_NOTE = "صدای یونانی فقط یک گوینده دارد و تلفظ آن هنوز به بررسی شنیداری گویندهٔ یونانی نیاز دارد. ترجمهٔ یونانی به فارسی فقط به صورت متن نمایش داده می‌شود و خوانده نمی‌شود.";
    static final String DIALECT_NOTE = "نسخهٔ آزمایشی · متن و تلفظ یونانی را بررسی کنید.";
    static final String VOICE_LABEL = "صدای یونانی: یک صدا · Meta MMS · استفادهٔ غیرتجاری";
    static final String FOOTER = "© Jordan Vale · Με την επιφύλαξη παντός δικαιώματος.";
    /**
     * Each row is {id, language name, sentence}. The language column uses the same English names
     * as OTHER, and the FA or EL prefix of each id matches that column.
     */
    static final String[][] CHECKS = {
        {"FA-G02", "Persian", "امروز نرو؛ فردا برو."},
        {"FA-G03", "Persian", "مبلغ صورتحساب ۲۴۵ یورو است."},
        {"FA-G04", "Persian", "قطار ساعت ۱۸:۴۵ حرکت می‌کند، نه ساعت ۲۰:۴۵."},
        {"EL-G02", "Greek", "Δεν θέλω καφέ, θέλω νερό."},
        {"EL-G03", "Greek", "Ναι, έχω εισιτήριο."},
        {"EL-G04", "Greek", "Όχι, δεν έχω κράτηση."},
        {"EL-G05", "Greek", "Το φαρμακείο είναι κλειστό σήμερα."},
        {"EL-G06", "Greek", "Η τιμή είναι 12,50 ευρώ."}
    };

    /**
     * The constructor is private, so the class cannot be instantiated and serves only as a holder
     * for constants.
     */
    private LanguagePair() {}
}
