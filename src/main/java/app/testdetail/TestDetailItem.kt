/*
 * Abstract base item tagged with a TestDetailType fixed at construction.
 */
package app.testdetail

abstract class TestDetailItem(val type: TestDetailType)
