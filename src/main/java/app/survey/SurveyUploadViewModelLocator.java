/*
 * Returns the class name from SurveyUploadViewModelName, throwing NullPointerException through
 * Preconditions if it is null.
 */
package app.survey;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SurveyUploadViewModelLocator implements Factory {  
    public static String getViewModel(){
            return Preconditions.checkNotNullFromProvides(SurveyUploadViewModelName.getClassName());
    }
}
