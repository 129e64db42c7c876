/*
 * Contract shared by the filters: a pass check, its failure text, a hard-requirement flag and a
 * name.
 */
package app.filters;

public interface CookieFilterFilter {
    String getFailureReason();

    boolean isHardRequirement();

    boolean passes();

    String getName();
}
