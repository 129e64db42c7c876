package app.graphql;

/**
 * Stands in for the app.graphql.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class id {
        public static final int continueButton = com.drarano.recorder.R.id.continue_button;
        public static final int instructions = com.drarano.recorder.R.id.instructions;
    }

    public static final class layout {
        public static final int prompt = com.drarano.recorder.R.layout.prompt;
    }

    public static final class string {
        public static final int prompt_confirm_exit_confirm = com.drarano.recorder.R.string.prompt_confirm_exit_confirm;
        public static final int prompt_confirm_exit_message = com.drarano.recorder.R.string.prompt_confirm_exit_message;
        public static final int prompt_confirm_exit_reason_hint = com.drarano.recorder.R.string.prompt_confirm_exit_reason_hint;
        public static final int prompt_confirm_exit_title = com.drarano.recorder.R.string.prompt_confirm_exit_title;
        public static final int prompt_header = com.drarano.recorder.R.string.prompt_header;
    }
}
