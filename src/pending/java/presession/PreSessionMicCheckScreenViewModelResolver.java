package presession;

/**
 * Returns whatever ud.f_2.e gives for the matching class name string.
 */
public abstract class PreSessionMicCheckScreenViewModelResolver implements ud.c_2 {
    public static String resolveClassName() {
        return ud.f_2.e(PreSessionMicCheckScreenViewModelName.className());
    }

}
