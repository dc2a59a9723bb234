package com.dralevex.h5;

public final class R {
    private R() {}

    public static final class drawable {
    	private drawable() {}
        public static final int ic_launcher                             = 0x7f010000;
    }
    public static final class id {
        private id() {}
        public static final int webview = 0x7f020000;
    }
    public static final class layout {
    	private layout() {}
        public static final int activity_main = 0x7f030000;
    }
}
