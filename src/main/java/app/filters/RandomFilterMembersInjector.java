/*
 * Sets RandomFilter's profile field from one untyped provider for a Dagger MembersInjector;
 * inject() calls get() each time and casts the result to StudyModel.
 */
package app.filters;

import intercept.StudyModel;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RandomFilterMembersInjector implements MembersInjector {
    private final Provider profileProvider;

    public RandomFilterMembersInjector(Provider profileProvider) {
        this.profileProvider = profileProvider;
    }

    public static MembersInjector create(Provider profileProvider) {
        return new RandomFilterMembersInjector(profileProvider);
    }

    public static void injectProfile(RandomFilter instance, StudyModel profile) {
        instance.profile = profile;
    }

    public void inject(RandomFilter randomFilter) {
        injectProfile(randomFilter, (StudyModel) this.profileProvider.get());
    }

    @Override
    public void injectMembers(Object obj) {
        // Arguments other than a RandomFilter throw ClassCastException here.
        inject((RandomFilter) obj);
    }
}
