/*
 * Builds the issue-report menu as three groups of localized sub-options, resolving every title and
 * advice string from the given context. Each option pairs its display text with a fixed key
 * string. Options that offer help carry the shared advice heading, a list of advice lines and a
 * raised banner flag. Options without help keep the null advice and false banner defaults.
 */
package app.issuereport

import android.content.Context
import app.graphql.StringIds

/**
 * Stateless, so callers may call createGroups as often as they need without ordering concerns.
 */
object IssueGroupFactory {

    /**
     * Each call resolves the strings again and builds new SubOption objects, so a selection made
     * on one result never shows up in another. It needs a context that can resolve the StringIds
     * resources.
     */
    fun createGroups(context: Context): List<IssueGroup> {

        // Holds six options. Four have two advice lines and a banner; TEST_TOO_LONG and TEST_OTHER
        // have neither, so they keep the defaults of no advice and showBanner false.
        val testIssues = IssueGroup.TestIssues(
            context.getString(StringIds.testIssuesTitle),
            listOf(
                SubOption(
                    context.getString(StringIds.issueCantAccessOrNavigate),
                    "CANT_ACCESS_OR_NAVIGATE",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issueCantAccessOrNavigateAdvice1),
                        context.getString(StringIds.issueCantAccessOrNavigateAdvice2)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueConfusingOrImpossibleTask),
                    "CONFUSING_OR_IMPOSSIBLE_TASK",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issueConfusingOrImpossibleTaskAdvice1),
                        context.getString(StringIds.issueConfusingOrImpossibleTaskAdvice2)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueTestTooLong),
                    "TEST_TOO_LONG"
                ),
                SubOption(
                    context.getString(StringIds.issueTestDifferentScreening),
                    "TEST_DIFFERENT_SCREENING",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issueTestDifferentScreeningAdvice1),
                        context.getString(StringIds.issueTestDifferentScreeningAdvice2)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueTestDifferentLanguage),
                    "TEST_DIFFERENT_LANGUAGE",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issueTestDifferentLanguageAdvice1),
                        context.getString(StringIds.issueTestDifferentLanguageAdvice2)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueOther),
                    "TEST_OTHER"

                )
            )
        )

        // Holds four options. Camera and uploading give three advice lines each, and the system
        // error option gives one. RECORDER_OTHER reuses the shared "other" title but has its own
        // key, so reports still tell which group it came from.
        val recorderIssues = IssueGroup.RecorderIssues(
            context.getString(StringIds.recorderIssuesTitle),
            listOf(
                SubOption(
                    context.getString(StringIds.issueCameraMicrophoneScreen),
                    "CAMERA_MICROPHONE_SCREEN",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issueCameraMicrophoneScreenAdvice1),
                        context.getString(StringIds.issueCameraMicrophoneScreenAdvice2),
                        context.getString(StringIds.issueCameraMicrophoneScreenAdvice3)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueUploadingOrLoading),
                    "UPLOADING_OR_LOADING",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issueUploadingOrLoadingAdvice1),
                        context.getString(StringIds.issueUploadingOrLoadingAdvice2),
                        context.getString(StringIds.issueUploadingOrLoadingAdvice3)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueSystemError),
                    "SYSTEM_ERROR",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(context.getString(StringIds.issueSystemErrorAdvice)),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueOther),
                    "RECORDER_OTHER"

                )
            )
        )

        // Holds three options. PII and purchase concerns each carry two advice lines and a banner;
        // PRIVACY_OTHER, like the other groups' last options, has no advice.
        val privacyIssues = IssueGroup.PrivacyIssues(
            context.getString(StringIds.privacyIssuesTitle),
            listOf(
                SubOption(
                    context.getString(StringIds.issuePiiConcern),
                    "PII_CONCERN",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issuePiiConcernAdvice1),
                        context.getString(StringIds.issuePiiConcernAdvice2)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issuePurchaseDuringTest),
                    "PURCHASE_DURING_TEST",
                    adviceText = context.getString(StringIds.issueAdviceText),
                    adviceTextList = listOf(
                        context.getString(StringIds.issuePurchaseDuringTestAdvice1),
                        context.getString(StringIds.issuePurchaseDuringTestAdvice2)
                    ),
                    showBanner = true
                ),
                SubOption(
                    context.getString(StringIds.issueOther),
                    "PRIVACY_OTHER"

                )
            )
        )

        // The list order fixes the order in which groups are shown: test, then recorder, then
        // privacy.
        return listOf(testIssues, recorderIssues, privacyIssues)
    }
}
