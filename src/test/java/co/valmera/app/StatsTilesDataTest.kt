/*
 * Writes a fully filled StatsTilesData into a Parcel and reads it back through CREATOR. A field
 * left out of writeToParcel, or read back in a different order, then fails an assertion.
 */
package co.valmera.app

import android.os.Parcel
import co.valmera.app.data.model.dynamiccards.CTAModel
import co.valmera.app.data.model.dynamiccards.statsTilesCards.StatsTilesData
import co.valmera.app.data.model.dynamiccards.statsTilesCards.StatsTilesItem
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StatsTilesDataTest {
    @Test
    fun parcelKeepsEveryWrittenField() {
        val data = StatsTilesData().apply {
            title = "This week"
            bgColor = "#FFF3E0"
            heading = "Your stats"
            headingColor = "#E65100"
            userAgent = "tutor"
            columnCount = 3
            viewAll = CTAModel().apply { text = "View all" }
            // Two items, so the check covers the list's order as well as its contents.
            statsTilesItem = arrayListOf(StatsTilesItem().apply { title = "Classes" }, StatsTilesItem().apply { title = "Hours" })
        }
        val parcel = Parcel.obtain()
        data.writeToParcel(parcel, 0)
        // Rewinds to the start; without this, createFromParcel would begin reading where writing
        // stopped.
        parcel.setDataPosition(0)

        val copy = StatsTilesData.CREATOR.createFromParcel(parcel)

        assertEquals("This week", copy.title)
        assertEquals(listOf("#FFF3E0", "Your stats", "#E65100"), listOf(copy.bgColor, copy.heading, copy.headingColor))
        assertEquals("tutor", copy.userAgent)
        assertEquals(3, copy.columnCount)
        assertEquals("View all", copy.viewAll?.text)
        assertEquals(listOf("Classes", "Hours"), copy.statsTilesItem?.map { it.title })
    }
}
