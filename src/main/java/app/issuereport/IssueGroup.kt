/*
 * Models the three kinds of issue group; each subclass only passes a title and a nullable list of
 * sub-options to the sealed base.
 */
package app.issuereport

sealed class IssueGroup(
    val title: String,
    val options: List<SubOption>?
) {

    class TestIssues(
        title: String,
        options: List<SubOption>?
    ) : IssueGroup(title, options)

    class RecorderIssues(
        title: String,
        options: List<SubOption>?
    ) : IssueGroup(title, options)

    class PrivacyIssues(
        title: String,
        options: List<SubOption>?
    ) : IssueGroup(title, options)
}
