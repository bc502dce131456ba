/*
 * Robolectric tests for the dynamic-screen host. A card push whose deeplink names a screen lands
 * there with its title and param. Each screen shows its fragment and action button by user role,
 * and a missing screen name shows an error and closes.
 */
package co.valmera.app

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import co.valmera.app.ui.common.dynamicscreen.DynamicScreenActivity
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DynamicScreenTest {
    private fun open(intent: Intent) = Robolectric.buildActivity(DynamicScreenActivity::class.java, intent).setup().get()

    @Test
    fun deeplinkOpensScreenWhoseActionButtonReloadsIt() {
        signIn()
        val deeplink = """{"screen":"SCREEN_BATCHES","paramList":{"title":"My batches","param":"b1"}}"""
        val intent = land(Gson().toJson(mapOf("type" to "CARD", "deeplink" to deeplink)))
        // The deeplink's param travels as EXTRA_PARAM_THREE, as DeeplinkNavigator puts it.
        assertEquals("b1", intent.getStringExtra("EXTRA_PARAM_THREE"))

        val activity = open(intent)
        assertEquals("My batches", activity.supportActionBar?.title)
        val fragment = activity.supportFragmentManager.findFragmentByTag("SCREEN_BATCHES")!!
        // The fragment's view is a TextView spelling out the arguments it was given.
        assertEquals("TutorBatchesFragment batchId=null, courseId=null, isFromDynamicScreen=true", (fragment.view as TextView).text)
        val before = fragment.view
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Clicking the action button reloads the fragment, which gives it a new view object.
        assertNotSame(before, fragment.view)
    }

    @Test
    fun eachScreenShowsItsFragmentAndActionButtonByRole() {
        // Each list holds, in order: tutor fragment, tutor button shown, student fragment, student
        // button shown.
        val expected = mapOf(
            "SCREEN_STORE" to listOf("StoreFragment", false, "StoreFragment", false),
            "SCREEN_HOME" to listOf("TutorBatchesFragment", true, "StudentBatchesFragment", true),
            "SCREEN_TIMETABLE" to listOf("TimetableFragment", true, "TimetableFragment", false),
            "SCREEN_REPORTS" to listOf("TutorReportsFragment", false, "StudentReportsFragment", false),
            "SCREEN_CHATS" to listOf("ChatsFragment", true, "ChatsFragment", false),
            "SCREEN_DYNAMIC_STORE" to listOf("DynamicStoreFragment", false, "DynamicStoreFragment", false),
            "SCREEN_DYNAMIC" to listOf("DynamicFragment", false, "DynamicFragment", false)
        )
        // role is the offset into each list: 0 reads the tutor pair for user type 3, and 2 reads
        // the student pair for user type 1.
        for ((role, userType) in listOf(0 to 3, 2 to 1)) {
            signIn(userType)
            expected.forEach { (screen, shown) ->
                val activity = open(Intent().putExtra("EXTRA_PARAM_ONE", screen))
                // Idles the main looper so pending fragment work is done before the asserts.
                shadowOf(Looper.getMainLooper()).idle()
                // SCREEN_HOME shows its fragment under the SCREEN_BATCHES tag.
                val tag = if (screen == "SCREEN_HOME") "SCREEN_BATCHES" else screen
                assertEquals(screen, shown[role], activity.supportFragmentManager.findFragmentByTag(tag)!!.javaClass.simpleName)
                assertEquals(screen, shown[role + 1], activity.binding.actionButton.visibility == View.VISIBLE)
                // No EXTRA_PARAM_TWO is sent, so the title is empty.
                assertEquals("", activity.supportActionBar?.title)
            }
        }
    }

    @Test
    fun missingScreenShowsErrorAndCloses() {
        signIn()
        val activity = open(Intent())
        assertEquals("Some error occurred", ShadowToast.getTextOfLatestToast())
        assertTrue(activity.isFinishing)
    }
}
