package com.drarano.recorder.cardsort

import android.app.Activity
import android.view.View
import android.view.accessibility.AccessibilityManager
import android.widget.ImageView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.graphql.StringIds
import com.drarano.recorder.R
import com.drarano.recorder.upload.ActivityUpload
import com.drarano.ui_toolkit.StringRes
import com.drarano.ui_toolkit.UTButton
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.AppTest
import testing.FilmingRecorder
import java.util.zip.ZipInputStream

/** A classic study whose task is a card sort: the tester sorts in the card sort screen and the sort reaches the server in the study's log. */
@Config(shadows = [FilmingRecorder::class])
class CardSortTest : AppTest() {
    private fun nodes(root: View): List<SemanticsNode> {
        fun tree(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { tree(it) }
        return all(root).filterIsInstance<ViewRootForTest>().flatMap { tree(it.semanticsOwner.unmergedRootSemanticsNode) }
    }

    /** Moves a card to an empty category as a screen reader user does: the card's "Move to category" action, then the category. */
    private fun move(sort: Activity, card: String, category: String) {
        nodes(sort.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { card in it } }
            .config[SemanticsActions.CustomActions].first { it.label == app.getString(StringRes.moveToCategory) }.action()
        val before = show(sort)
        tap(dialog(category), category)
        until { show(sort) != before }
    }

    /** A study whose one task is a card sort of two cards into the given categories (Sport and Winter by default), started from its task panel. */
    private fun cardSort(type: String, categories: List<String> = listOf("Sport", "Winter")): Activity {
        @Suppress("UNCHECKED_CAST")
        val descriptor = server.state()["descriptor"] as MutableMap<String, Any?>
        descriptor["test_tasks"] = listOf(mapOf("text" to "Sort the shoes.", "text_type" to "plain", "input_type" to "none",
            "display" to "plain", "labels" to listOf<String>(), "task_type" to "card_sort", "metadata" to mapOf("card_sort_type" to type,
                "cards" to listOf(mapOf("id" to 1, "name" to "Sneakers", "position" to 0), mapOf("id" to 2, "name" to "Boots", "position" to 1)),
                "categories" to categories.mapIndexed { i, name -> mapOf("id" to i + 1, "name" to name, "position" to i) })))
        startStudy()
        val next = app.getString(StringIds.nextButton)
        until { shown().any { (it as? UTButton)?.text == next } }
        tap(next)
        tap(app.getString(R.string.card_sort_start))
        val sort = open(generateSequence { shadowOf(app).nextStartedActivity }.toList().first { it.action == "com.drarano.cardsort" })
        // The cards are moved by the screen reader's actions.
        shadowOf(app.getSystemService(AccessibilityManager::class.java)).setEnabled(true)
        return sort
    }

    /** Submits the sort and finishes the study; returns the task's answer in the study log the upload sent. */
    private fun submit(sort: Activity, vararg confirm: Int): String {
        click(sort, app.getString(StringIds.cardSortSubmit).uppercase())
        assertEquals(true, sort.isFinishing)
        // The first task's Next asks the tester to find the task button, which hides the panel and brings it back.
        tap(app.getString(StringIds.nextButton))
        tap(app.getString(StringIds.firstTaskAlertButton))
        repeat(2) { overlays().first { it is ImageView }.performClick(); settle() }
        tap(app.getString(StringIds.nextButton))
        confirm.forEach { tap(app.getString(it)) }
        tap(app.getString(StringIds.finalThoughtsButton))
        until { runServices(); shadowOf(app).peekNextStartedActivity()?.component?.className == ActivityUpload::class.java.name }
        val upload = Robolectric.buildActivity(ActivityUpload::class.java, shadowOf(app).nextStartedActivity).setup().get()
        until { runServices(); app.getString(StringIds.uploadCompleteMessage) in texts(upload) }
        val zip = ZipInputStream(server.upload("/recordings/CAP-2001_logs.zip")!!.inputStream())
        val events = generateSequence { zip.nextEntry }.first { it.name == "CAP-2001.log" }.let { JSONObject(String(zip.readBytes())).getJSONObject("events") }
        return events.keys().asSequence().map { events.getJSONObject(it) }.single { it.getString("e") == "r" && it.getInt("i") == 0 }.getString("d")
    }

    @Test
    fun sortedCardReachesTheServerInTheStudyLog() {
        val sort = cardSort("closed")
        // A closed sort keeps the study's categories: none can be added or deleted.
        assertEquals(listOf("Cards", "Categories 2", "Sport", "Drop cards here", "Winter", "Drop cards here"), texts(sort).take(6))
        assertEquals(false, nodes(sort.window.decorView).any { it.config.getOrNull(SemanticsProperties.ContentDescription)
            .orEmpty().any { d -> d == app.getString(StringIds.cardSortAddCategory) || d == "Delete category" } })
        move(sort, "Sneakers", "Sport")
        // Boots stays unsorted: the study warns before it goes on.
        assertEquals("{\"contributorCategories\":[],\"categorizedCards\":[{\"card_id\":1,\"category_id\":1}]}",
            submit(sort, StringIds.unfinishedCardsConfirm))
    }

    /** A screen reader moves a category down one with its "Move down" action, and hears that the category moved. */
    @Test
    fun categoryMovedDownByItsActionIsAnnounced() {
        val sort = cardSort("closed")
        nodes(sort.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.endsWith("Sport") } }
            .config[SemanticsActions.CustomActions].first { it.label == app.getString(R.string.move_down_action_label) }.action()
        until { show(sort).indexOf("Winter") in 0 until show(sort).indexOf("Sport") }
        val said = shadowOf(app.getSystemService(AccessibilityManager::class.java)).sentAccessibilityEvents.map { it.contentDescription.toString() }
        assertTrue(said.toString(), app.getString(R.string.category_moved_announcement) + "Sport" + app.getString(R.string.move_down_action_label) in said)
    }

    /** The categories list keeps its place as it changes: a category moved up at the end of a long list stays in sight. */
    @Test
    fun categoriesListKeepsItsPlaceAsACategoryMoves() {
        val sort = cardSort("closed", (1..40).map { "Shelf $it" })
        // The categories list (the second one) is scrolled to its end.
        nodes(sort.window.decorView).last { SemanticsActions.ScrollToIndex in it.config }.config[SemanticsActions.ScrollToIndex].action!!.invoke(39)
        until { "Shelf 40" in show(sort) }
        nodes(sort.window.decorView).first { n -> n.config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().any { it.endsWith("Shelf 40") } }
            .config[SemanticsActions.CustomActions].first { it.label == app.getString(R.string.move_up_action_label) }.action()
        until { show(sort).indexOf("Shelf 40") in 0 until show(sort).indexOf("Shelf 39") }
        assertEquals(listOf(true, false), listOf("Shelf 40" in show(sort), "Shelf 1" in show(sort)))
    }

    @Test
    fun openSortAddsRenamesAndDeletesTheTestersCategories() {
        val sort = cardSort("open")
        val root = sort.window.decorView
        val added = app.getString(StringIds.defaultCategoryName)
        repeat(2) { press(root, app.getString(StringIds.cardSortAddCategory)) }
        // show() draws the screen: the categories list lays out its changed items as it is drawn.
        until { show(sort).count { it == added } == 2 }
        // The newest category is on top; deleting it asks first.
        press(root, "Delete category")
        tap(dialog(app.getString(StringIds.deleteCategoryTitle)), app.getString(StringIds.deleteCategoryConfirm))
        until { show(sort).count { it == added } == 1 }
        press(root, added)
        val rename = dialog(app.getString(StringIds.renameCategoryTitle))
        nodes(rename).first { SemanticsActions.SetText in it.config }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Casual"))
        tap(rename, app.getString(StringIds.ok))
        until { "Casual" in show(sort) }
        assertEquals(listOf("Categories 3", "Casual", "Drop cards here", "Sport"), texts(sort).drop(1).take(4))
        move(sort, "Sneakers", "Casual")
        move(sort, "Boots", "Winter")
        assertEquals("{\"contributorCategories\":[{\"id\":3,\"name\":\"Casual\",\"position\":0}]," +
            "\"categorizedCards\":[{\"card_id\":1,\"category_id\":3},{\"card_id\":2,\"category_id\":2}]}", submit(sort))
    }
}
