package com.talrivia.milmmtpilot;

public final class R {
    private R() {
    }

    public static final class color {
        public static int icon_background = 0x7f010000;

        private color() {
        }
    }

    public static final class drawable {
        public static int athens_background = 0x7f020000;
        public static int dialog_surface = 0x7f020001;
        public static int ic_launcher_foreground = 0x7f020002;
        public static int landmark_hero_greek = 0x7f020003;
        public static int milad_background = 0x7f020004;
        public static int translator_icon = 0x7f020005;

        private drawable() {
        }
    }

    public static final class font {
        public static int vazirmatn_regular = 0x7f030000;

        private font() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 0x7f040000;

        private mipmap() {
        }
    }

    public static final class string {
        public static int app_name = 0x7f050000;
        public static int capture_noise_status = 0x7f050001;
        public static int correct_transcript_help = 0x7f050002;
        public static int model_check_status = 0x7f050004;
        public static int model_setup_accept = 0x7f050005;
        public static int model_setup_cached_message = 0x7f050006;
        public static int model_setup_download_message = 0x7f050007;
        public static int model_setup_later = 0x7f050008;
        public static int model_setup_prepare = 0x7f050009;
        public static int model_setup_required = 0x7f05000a;
        public static int model_setup_title = 0x7f05000b;
        public static int offline_check_status = 0x7f05000c;
        public static int recognition_check_status = 0x7f05000d;
        public static int repair_progress = 0x7f05000e;
        public static int review_transcript_help = 0x7f05000f;
        public static int source_input_label = 0x7f050010;
        public static int translation_part_status = 0x7f050011;

        private string() {
        }
    }

    public static final class style {
        public static int SkySandDialog = 0x7f060000;
        public static int SmartTranslatorTheme = 0x7f060001;

        private style() {
        }
    }

    public static final class xml {
        public static int data_extraction_rules = 0x7f070000;

        private xml() {
        }
    }
}
