package com.oushangfeng.marqueelayout;

public final class R {
    public static final class attr {
        public static final int enableAlphaAnim = 0x7f030087;
        public static final int enableScaleAnim = 0x7f030088;
        public static final int orientation = 0x7f030111;
        public static final int scrollTime = 0x7f030138;
        public static final int switchTime = 0x7f03015e;
    }
    public static final class id {
        public static final int down = 0x7f080065;
        public static final int left = 0x7f0800fc;
        public static final int right = 0x7f080134;
        public static final int up = 0x7f080226;
    }
    public static final class mipmap {
        public static final int ic_launcher = 0x7f0c0000;
    }
    public static final class styleable {
        public static final int[] MarqueeLayout = { 0x7f030087, 0x7f030088, 0x7f030111, 0x7f030138, 0x7f03015e };
        public static final int MarqueeLayout_enableAlphaAnim = 0;
        public static final int MarqueeLayout_enableScaleAnim = 1;
        public static final int MarqueeLayout_orientation = 2;
        public static final int MarqueeLayout_scrollTime = 3;
        public static final int MarqueeLayout_switchTime = 4;
    }
}
