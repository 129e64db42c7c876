/*
 * Keeps completed tests keyed by referenceId, along with the page info from the latest load.
 * setCompletedTests replaces the whole map, addCompletedTests merges another page into it, and
 * both overwrite the stored page info.
 */
package app.tester

import app.graphql.GetCompletedTestsDataQuery
import com.drarano.recorder.data.models.local.CompletedTest

class CompletedTestStore {
    var completedTests: Map<String, CompletedTest> = HashMap()
        private set

    var listener: GetCompletedTestsDataQuery.PageInfo? = null
        private set

    fun addCompletedTests(completedTestList: List<CompletedTest>, pageInfo: GetCompletedTestsDataQuery.PageInfo?) {
        // Merges into the current map in place: a HashMap from the start, and associateBy's
        // LinkedHashMap after setCompletedTests.
        (completedTests as HashMap<String, CompletedTest>).putAll(completedTestList.associateBy { it.referenceId })

        listener = pageInfo
    }

    fun setCompletedTests(completedTestList: List<CompletedTest>, pageInfo: GetCompletedTestsDataQuery.PageInfo?) {
        // associateBy keeps the last test for a repeated referenceId, so for tests A and B that
        // both have reference 1, only B stays.
        completedTests = completedTestList.associateBy { it.referenceId }

        listener = pageInfo
    }
}
