package graphql;

/**
 * Stands in for the graphql.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class string {
        public static final int date = com.drarano.recorder.R.string.date;
        public static final int estimated_time = com.drarano.recorder.R.string.estimated_time;
        public static final int feedback_title = com.drarano.recorder.R.string.feedback_title;
        public static final int my_panel_support_link = com.drarano.recorder.R.string.my_panel_support_link;
        public static final int payment_delivered = com.drarano.recorder.R.string.payment_delivered;
        public static final int payment_destination = com.drarano.recorder.R.string.payment_destination;
        public static final int payment_status = com.drarano.recorder.R.string.payment_status;
        public static final int payment_title = com.drarano.recorder.R.string.payment_title;
        public static final int payment_type = com.drarano.recorder.R.string.payment_type;
        public static final int platform = com.drarano.recorder.R.string.platform;
        public static final int reference_id = com.drarano.recorder.R.string.reference_id;
        public static final int status = com.drarano.recorder.R.string.status;
        public static final int support_link = com.drarano.recorder.R.string.support_link;
        public static final int test_details_title = com.drarano.recorder.R.string.test_details_title;
        public static final int test_type = com.drarano.recorder.R.string.test_type;
        public static final int test_type_study = com.drarano.recorder.R.string.test_type_study;
        public static final int tester_payment_canceled_message = com.drarano.recorder.R.string.tester_payment_canceled_message;
        public static final int tester_payment_canceled_submessage = com.drarano.recorder.R.string.tester_payment_canceled_submessage;
        public static final int tester_payment_canceled_title = com.drarano.recorder.R.string.tester_payment_canceled_title;
        public static final int tester_payment_failed_message = com.drarano.recorder.R.string.tester_payment_failed_message;
        public static final int tester_payment_failed_title = com.drarano.recorder.R.string.tester_payment_failed_title;
        public static final int tester_payment_returned_denied_message = com.drarano.recorder.R.string.tester_payment_returned_denied_message;
        public static final int tester_payment_returned_denied_title = com.drarano.recorder.R.string.tester_payment_returned_denied_title;
        public static final int tester_payment_returned_unclaimed_from_unclaimed_message = com.drarano.recorder.R.string.tester_payment_returned_unclaimed_from_unclaimed_message;
        public static final int tester_payment_returned_unclaimed_from_unclaimed_title = com.drarano.recorder.R.string.tester_payment_returned_unclaimed_from_unclaimed_title;
        public static final int tester_payment_returned_unclaimed_message = com.drarano.recorder.R.string.tester_payment_returned_unclaimed_message;
        public static final int tester_payment_returned_unclaimed_title = com.drarano.recorder.R.string.tester_payment_returned_unclaimed_title;
        public static final int time = com.drarano.recorder.R.string.time;
    }
}
