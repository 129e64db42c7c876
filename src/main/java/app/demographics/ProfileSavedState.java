package app.demographics;

/**
 * State for a saved profile; carries no data.
 */
public final class ProfileSavedState extends SectionEntity {
    public ProfileSavedState() {
        // Every instance reports PROFILE_SAVED.
        super(DemographicState.PROFILE_SAVED);
    }
}
