package com.torrelin.user.varanasimultirecharge

import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.MyCommissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class ReportsTest : PortalTestBase() {
    @Test
    fun myCommissionListsTheMembersRows() {
        loginAs("9000000001")
        val screen = launch<MyCommissionActivity>()
        val list = screen.findViewById<RecyclerView>(R.id.RecyclerView)
        waitUntil("commission rows") { list.adapter != null }
        assertEquals(3, rows(list))
        val shown = texts(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("Airtel", "Jio", "Tata Play", "₹ 2.50", "₹ 3.10")))
    }

    @Test
    fun myCommissionWithNoRowsShowsThePortalsMessage() {
        loginAs("9000000002")
        val screen = launch<MyCommissionActivity>()
        assertEquals("No Record Found", dialogText())
        assertEquals(null, screen.findViewById<RecyclerView>(R.id.RecyclerView).adapter)
    }
}
