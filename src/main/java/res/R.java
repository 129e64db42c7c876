package res;

/**
 * Stands in for the res.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class id {
        public static final int btn_albenia_onboarding_step_one_pr = com.drarano.recorder.R.id.btn_albenia_onboarding_step_one_pr;
        public static final int btn_albenia_onboarding_step_one_sec = com.drarano.recorder.R.id.btn_albenia_onboarding_step_one_sec;
        public static final int btn_albenia_onboarding_step_two = com.drarano.recorder.R.id.btn_albenia_onboarding_step_two;
        public static final int gif_albenia_onboarding_step_one = com.drarano.recorder.R.id.gif_albenia_onboarding_step_one;
        public static final int gif_albenia_onboarding_step_two = com.drarano.recorder.R.id.gif_albenia_onboarding_step_two;
        public static final int txt_albenia_onboarding_step_one_title = com.drarano.recorder.R.id.txt_albenia_onboarding_step_one_title;
        public static final int txt_albenia_onboarding_step_two_title = com.drarano.recorder.R.id.txt_albenia_onboarding_step_two_title;
    }

    public static final class layout {
        public static final int fragment_onboarding_one = com.drarano.recorder.R.layout.fragment_onboarding_one;
        public static final int fragment_onboarding_two = com.drarano.recorder.R.layout.fragment_onboarding_two;
        public static final int layout_bubble_horizontal = com.drarano.recorder.R.layout.layout_bubble_horizontal;
    }

    public static final class styleable {
        public static final int BubbleWithArrowViewGroup_arrowBase = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_arrowBase;
        public static final int BubbleWithArrowViewGroup_arrowDirection = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_arrowDirection;
        public static final int BubbleWithArrowViewGroup_arrowHeight = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_arrowHeight;
        public static final int BubbleWithArrowViewGroup_arrowOffset = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_arrowOffset;
        public static final int BubbleWithArrowViewGroup_arrowSize = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_arrowSize;
        public static final int BubbleWithArrowViewGroup_fillColor = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_fillColor;
        public static final int BubbleWithArrowViewGroup_strokeColor = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_strokeColor;
        public static final int BubbleWithArrowViewGroup_strokeWidth = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup_strokeWidth;
        public static final int[] BubbleWithArrowViewGroup = com.drarano.recorder.R.styleable.BubbleWithArrowViewGroup;
    }
}
