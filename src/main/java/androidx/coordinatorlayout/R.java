package androidx.coordinatorlayout;

public final class R {
    private R() {
    }

    public static final class attr {
        public static int coordinatorLayoutStyle = 2130903316;
        public static int keylines = 2130903574;
        public static int layout_anchor = 2130903585;
        public static int layout_anchorGravity = 2130903586;
        public static int layout_behavior = 2130903587;
        public static int layout_dodgeInsetEdges = 2130903632;
        public static int layout_insetEdge = 2130903641;
        public static int layout_keyline = 2130903642;
        public static int statusBarBackground = 2130903946;

        private attr() {
        }
    }

    public static final class id {
        public static int bottom = 2131230861;
        public static int end = 2131230962;
        public static int left = 2131231050;
        public static int none = 2131231149;
        public static int right = 2131231204;
        public static int start = 2131231287;
        public static int top = 2131231348;

        private id() {
        }
    }

    public static final class style {
        public static int Widget_Support_CoordinatorLayout = 2131821639;

        private style() {
        }
    }

    public static final class styleable {
        public static int CoordinatorLayout_Layout_android_layout_gravity = 0;
        public static int CoordinatorLayout_Layout_layout_anchor = 1;
        public static int CoordinatorLayout_Layout_layout_anchorGravity = 2;
        public static int CoordinatorLayout_Layout_layout_behavior = 3;
        public static int CoordinatorLayout_Layout_layout_dodgeInsetEdges = 4;
        public static int CoordinatorLayout_Layout_layout_insetEdge = 5;
        public static int CoordinatorLayout_Layout_layout_keyline = 6;
        public static int CoordinatorLayout_keylines = 0;
        public static int CoordinatorLayout_statusBarBackground = 1;
        public static int[] CoordinatorLayout = {2130903574, 2130903946};
        public static int[] CoordinatorLayout_Layout = {16842931, 2130903585, 2130903586, 2130903587, 2130903632, 2130903641, 2130903642};

        private styleable() {
        }
    }
}
