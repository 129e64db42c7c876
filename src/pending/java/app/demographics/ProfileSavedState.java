package app.demographics;

/**
 * State for a saved profile; carries no data.
 */
public final class ProfileSavedState extends SectionEntity {
    public ProfileSavedState() {
        // Every instance reports PROFILE_SAVED; the null is the absent payload.
        super(DemographicState.PROFILE_SAVED, null);
    }
}
