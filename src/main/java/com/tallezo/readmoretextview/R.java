package com.tallezo.readmoretextview;

public final class R {

    public static final class attr {
        public static final int actionClickColor = 2130968591;
        public static final int collapseText = 2130968850;
        public static final int collapseTextColor = 2130968851;
        public static final int collapseTextStyle = 2130968852;
        public static final int collapseTextUnderline = 2130968853;
        public static final int collapsed = 2130968854;
        public static final int duration = 2130969049;
        public static final int durationCollapse = 2130969050;
        public static final int durationExpand = 2130969051;
        public static final int ellipsisType = 2130969061;
        public static final int expandText = 2130969092;
        public static final int expandTextColor = 2130969093;
        public static final int expandTextStyle = 2130969094;
        public static final int expandTextUnderline = 2130969095;
        public static final int interpolator = 2130969245;
        public static final int interpolatorCollapse = 2130969246;
        public static final int interpolatorExpand = 2130969247;
        public static final int readMoreMaxLines = 2130969678;
    }

    public static final class color {
        public static final int text_view_read_more_button_hover_color;

        static {
            text_view_read_more_button_hover_color = 2131100497;
        }
    }

    public static final class styleable {
        public static final int[] TextViewReadMore;
        public static final int TextViewReadMore_actionClickColor;
        public static final int TextViewReadMore_android_text;
        public static final int TextViewReadMore_collapseText;
        public static final int TextViewReadMore_collapseTextColor;
        public static final int TextViewReadMore_collapseTextStyle;
        public static final int TextViewReadMore_collapseTextUnderline;
        public static final int TextViewReadMore_collapsed;
        public static final int TextViewReadMore_duration;
        public static final int TextViewReadMore_durationCollapse;
        public static final int TextViewReadMore_durationExpand;
        public static final int TextViewReadMore_ellipsisType;
        public static final int TextViewReadMore_expandText;
        public static final int TextViewReadMore_expandTextColor;
        public static final int TextViewReadMore_expandTextStyle;
        public static final int TextViewReadMore_expandTextUnderline;
        public static final int TextViewReadMore_interpolator;
        public static final int TextViewReadMore_interpolatorCollapse;
        public static final int TextViewReadMore_interpolatorExpand;
        public static final int TextViewReadMore_readMoreMaxLines;

        static {
            TextViewReadMore_actionClickColor = 1;
            TextViewReadMore_android_text = 0;
            TextViewReadMore_collapseText = 2;
            TextViewReadMore_collapseTextColor = 3;
            TextViewReadMore_collapseTextStyle = 4;
            TextViewReadMore_collapseTextUnderline = 5;
            TextViewReadMore_collapsed = 6;
            TextViewReadMore_duration = 7;
            TextViewReadMore_durationCollapse = 8;
            TextViewReadMore_durationExpand = 9;
            TextViewReadMore_ellipsisType = 10;
            TextViewReadMore_expandText = 11;
            TextViewReadMore_expandTextColor = 12;
            TextViewReadMore_expandTextStyle = 13;
            TextViewReadMore_expandTextUnderline = 14;
            TextViewReadMore_interpolator = 15;
            TextViewReadMore_interpolatorCollapse = 16;
            TextViewReadMore_interpolatorExpand = 17;
            TextViewReadMore_readMoreMaxLines = 18;
            int[] attrs = {16843087, R.attr.actionClickColor, R.attr.collapseText, R.attr.collapseTextColor, R.attr.collapseTextStyle, R.attr.collapseTextUnderline, R.attr.collapsed, R.attr.duration, R.attr.durationCollapse, R.attr.durationExpand, R.attr.ellipsisType, R.attr.expandText, R.attr.expandTextColor, R.attr.expandTextStyle, R.attr.expandTextUnderline, R.attr.interpolator, R.attr.interpolatorCollapse, R.attr.interpolatorExpand, R.attr.readMoreMaxLines};
            TextViewReadMore = attrs;
        }
    }

    private R() {
    }
}
