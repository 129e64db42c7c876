package app.demographics;

public enum DemographicState {

    PROFILE_SAVED,

    NO_EDITABLE_DEMOGRAPHICS,

    DEMOGRAPHIC;

    /**
     * Built once from values(); getEntries returns this same instance every time.
     */
    private static final Id.a_2 $ENTRIES = Id.b_2.a(values());

    public static Id.a_2 getEntries() {
        return $ENTRIES;
    }
}
