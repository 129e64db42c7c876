package app.graphql;

import com.drarano.recorder.R;

public abstract class MenuRes {
    public static int termsAgreement = R.menu.terms_agreement;
}
