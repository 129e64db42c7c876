package localization;

/**
 * Stands in for the localization.R that its callers import: each id is the app's own, read from the R
 * that aapt generates for com.drarano.recorder.
 */
public final class R {
    public static final class string {
        public static final int TD_A_GoToLink = com.drarano.recorder.R.string.td_a_go_to_link;
        public static final int TD_A_GotIt = com.drarano.recorder.R.string.td_a_got_it;
        public static final int TD_A_Ok = com.drarano.recorder.R.string.td_a_ok;
        public static final int TD_A_PaymentFaq = com.drarano.recorder.R.string.td_a_payment_faq;
        public static final int TD_E_FundingIssue = com.drarano.recorder.R.string.td_e_funding_issue;
        public static final int TD_E_HeldPayment = com.drarano.recorder.R.string.td_e_held_payment;
        public static final int TD_I_HelpBtn = com.drarano.recorder.R.string.td_i_help_btn;
        public static final int TD_L_ContactSupport = com.drarano.recorder.R.string.td_l_contact_support;
        public static final int TD_L_PaymentFAQ = com.drarano.recorder.R.string.td_l_payment_faq;
        public static final int TD_T_TitleRewards = com.drarano.recorder.R.string.td_t_title_rewards;
        public static final int missing_characteristics_title = com.drarano.recorder.R.string.missing_characteristics_title;
    }
}
