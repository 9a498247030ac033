package com.mitano.knowledgemesh;

public final class R {

    public static final class mipmap {
        public static int ic_launcher = 2131492864;
        public static int launcher_icon = 2131492865;

        private mipmap() {
        }
    }

    public static final class style {
        public static int LaunchTheme = 2131624100;
        public static int NormalTheme = 2131624104;

        private style() {
        }
    }

    public static final class xml {
        public static int filepaths = 2131755009;

        private xml() {
        }
    }

    private R() {
    }
}
