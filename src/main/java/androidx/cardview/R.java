package androidx.cardview;

public final class R {

    public static final class attr {
        public static int cardBackgroundColor = 2130903180;
        public static int cardCornerRadius = 2130903181;
        public static int cardElevation = 2130903182;
        public static int cardMaxElevation = 2130903184;
        public static int cardPreventCornerOverlap = 2130903185;
        public static int cardUseCompatPadding = 2130903186;
        public static int cardViewStyle = 2130903187;
        public static int contentPadding = 2130903306;
        public static int contentPaddingBottom = 2130903307;
        public static int contentPaddingLeft = 2130903309;
        public static int contentPaddingRight = 2130903310;
        public static int contentPaddingTop = 2130903312;

        private attr() {}
    }

    public static final class color {
        public static int cardview_dark_background = 2131034232;
        public static int cardview_light_background = 2131034233;
        public static int cardview_shadow_end_color = 2131034234;
        public static int cardview_shadow_start_color = 2131034235;

        private color() {}
    }

    public static final class dimen {
        public static int cardview_compat_inset_shadow = 2131099953;
        public static int cardview_default_elevation = 2131099954;
        public static int cardview_default_radius = 2131099955;

        private dimen() {}
    }

    public static final class style {
        public static int Base_CardView = 2131820560;
        public static int CardView = 2131820819;
        public static int CardView_Dark = 2131820820;
        public static int CardView_Light = 2131820821;

        private style() {}
    }

    public static final class styleable {
        public static int CardView_android_minHeight = 1;
        public static int CardView_android_minWidth = 0;
        public static int CardView_cardBackgroundColor = 2;
        public static int CardView_cardCornerRadius = 3;
        public static int CardView_cardElevation = 4;
        public static int CardView_cardMaxElevation = 5;
        public static int CardView_cardPreventCornerOverlap = 6;
        public static int CardView_cardUseCompatPadding = 7;
        public static int CardView_contentPadding = 8;
        public static int CardView_contentPaddingBottom = 9;
        public static int CardView_contentPaddingLeft = 10;
        public static int CardView_contentPaddingRight = 11;
        public static int CardView_contentPaddingTop = 12;
        public static int[] CardView = {16843071, 16843072, 2130903180,
                2130903181, 2130903182, 2130903184, 2130903185, 2130903186,
                2130903306, 2130903307, 2130903309, 2130903310, 2130903312};

        private styleable() {}
    }

    private R() {}
}
