// Stand-in for Connect SDK's R class (com.connectsdk, not served here): the library resources the app names.
// The app's resources define them; each id here is the one res/values/public.xml (the shared ones) or
// res/values/public_player.xml (layout_devices_list and its views, available_devices, white) pins.
package com.connectsdk;

public final class R {
    public static final class color {
        public static final int gray_text = 0x7f06007c;
        public static final int line_gray = 0x7f060087;
        public static final int red_primary = 0x7f060338;
        public static final int titles = 0x7f060352;
        public static final int white = 0x7f060f01;
    }

    public static final class id {
        public static final int btnCancel = 0x7f0a0089;
        public static final int loader = 0x7f0a01d5;
        public static final int devicesList = 0x7f0a0f01;
        public static final int btnRefresh = 0x7f0a0f02;
        public static final int totalDevices = 0x7f0a0f03;
    }

    public static final class layout {
        public static final int layout_devices_list = 0x7f0d0f01;
    }

    public static final class string {
        public static final int available_devices = 0x7f130f01;
    }

    public static final class style {
        public static final int CustomAlertDialog = 0x7f140126;
    }
}
