package recorder;

/**
 * Stands in for the recorder.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class drawable {
        public static final int ic_info_black_24dp = com.drarano.recorder.R.drawable.ic_info_black_24dp;
    }

    public static final class string {
        public static final int btn_submit_report_problems = com.drarano.recorder.R.string.btn_submit_report_problems;
        public static final int cd_report_a_problem = com.drarano.recorder.R.string.cd_report_a_problem;
        public static final int generic_error = com.drarano.recorder.R.string.generic_error;
        public static final int other_option_hint = com.drarano.recorder.R.string.other_option_hint;
        public static final int task_error_message = com.drarano.recorder.R.string.task_error_message;
        public static final int tv_report_a_problem_title = com.drarano.recorder.R.string.tv_report_a_problem_title;
        public static final int tv_what_to_report = com.drarano.recorder.R.string.tv_what_to_report;
        public static final int ubnnr_what_not_to_report = com.drarano.recorder.R.string.ubnnr_what_not_to_report;
        public static final int ubnnr_you_ll_be_asked_to_answer_more_questions = com.drarano.recorder.R.string.ubnnr_you_ll_be_asked_to_answer_more_questions;
    }
}
