/*
 * Drives RechargeActivity and its offer and plan screens end to end against the local portal,
 * checking both what the screens show and the portal's resulting data. The helpers build the
 * activity from string extras (category, imgid, oprname), so a test can start with or without an
 * operator chosen, then fill number and amount and read a member's balance back. The flows cover
 * choosing from the operator list, detection from a typed number, refused input, the circle
 * picker, offers and plans feeding the amount back, and a DTH heavy refresh.
 */
package com.torrelin.user.varanasimultirecharge

import android.app.AlertDialog
import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages.RechargeViewOffers
import com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages.RechargeViewPlans
import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class RechargeTest : PortalTestBase() {
    private fun recharge(vararg extras: Pair<String, String>): RechargeActivity {
        val intent = Intent(app, RechargeActivity::class.java)
        extras.forEach { intent.putExtra(it.first, it.second) }
        return launch(intent)
    }

    private fun RechargeActivity.fill(number: String, amount: String) {
        findViewById<EditText>(R.id.edt_mobile).setText(number)
        findViewById<EditText>(R.id.edt_amt).setText(amount)
    }

    /**
     * Reads the balance as the portal stores it, so the checks compare strings such as "4801".
     */
    private fun balance(mobile: String) = portal.memberByMobile(mobile)!!.get("balance").asString

    @Test
    fun prepaidRechargeFromTheOperatorList() {
        loginAs("9000000001")
        val tile = recharge("category" to "prepaid")
        val operators = tile.findViewById<RecyclerView>(R.id.rv_operators)
        waitUntil("operators listed") { operators.adapter != null }
        // Three prepaid operators. texts gives two entries per row, the name and then a status
        // text, which is empty for the first two rows and "(DOWN)" for the third.
        assertEquals(3, rows(operators))
        assertEquals(listOf("Airtel", "", "Jio", "", "Vi", "(DOWN)"), texts(operators))
        operators.getChildAt(0).findViewById<android.view.View>(R.id.opr_img).performClick()

        // Tapping a tile starts a new RechargeActivity carrying that operator's imgid, and follow
        // builds that instance.
        val screen = follow<RechargeActivity>(tile)
        assertEquals("AT", screen.imgid)
        // The screen must show the seeded 5000 first. Deducting the 199 recharge gives the 4801
        // checked after the success popup.
        waitUntil("balance shown") { screen.findViewById<TextView>(R.id.txt_balance).text == "Balance: ₹ 5000" }
        screen.fill("7012345678", "199")
        screen.findViewById<TextView>(R.id.btn_recharge).performClick()
        // The amount 199 must appear in a dialog's txt_amount view before the success message is
        // checked.
        assertEquals("199", dialogText(R.id.txt_amount))
        assertEquals("Recharge Success", dialogText())
        assertEquals("4801", balance("9000000001"))
        // single() fails unless exactly one recharge was recorded, so a double submit would show
        // up here.
        val recorded = portal.objects("recharges").single()
        assertEquals("7012345678", recorded.get("number").asString)
        assertEquals("SUCCESS", recorded.get("status").asString)
    }

    @Test
    fun aTypedNumberPicksItsOperator() {
        loginAs("9000000001")
        val screen = recharge("category" to "prepaid")
        screen.findViewById<EditText>(R.id.edt_mobile).setText("9812345678")
        // No operator comes in the extras, so the screen must set imgid itself from the typed
        // number, through the portal's operator check.
        waitUntil("operator picked") { screen.imgid == "AT" }
        assertEquals("Airtel", screen.findViewById<TextView>(R.id.txt_operator).text.toString())
    }

    @Test
    fun aShortBalanceGivesTheFailedPopup() {
        loginAs("9000000002")
        val screen = recharge("category" to "prepaid", "imgid" to "AT", "oprname" to "Airtel")
        screen.fill("9812345678", "199")
        screen.findViewById<TextView>(R.id.btn_recharge).performClick()
        // This member holds 40, less than the 199 asked, so the portal refuses. Afterwards the
        // balance must still be 40 and no recharge row may exist.
        assertEquals("Insufficient balance", dialogText())
        assertEquals("40", balance("9000000002"))
        assertTrue(portal.objects("recharges").isEmpty())
    }

    @Test
    fun emptyFieldsAreRefusedBeforeAnyCall() {
        loginAs("9000000001")
        val screen = recharge("category" to "prepaid", "imgid" to "AT")
        screen.fill("9812345678", "")
        screen.findViewById<TextView>(R.id.btn_recharge).performClick()
        // Both refusals must come from the app itself: first an empty amount with an operator set,
        // then a missing operator with both fields filled. The last line confirms that no
        // do-recharge request reached the portal.
        assertEquals("Please Enter Amount !", toast())
        val noOperator = recharge("category" to "prepaid")
        noOperator.fill("9512345678", "10")
        noOperator.findViewById<TextView>(R.id.btn_recharge).performClick()
        assertEquals("Please Select Operator !", toast())
        assertTrue(portal.requests.none { it == "do-recharge" })
    }

    @Test
    fun theCircleListFills() {
        loginAs("9000000001")
        val screen = recharge("category" to "prepaid", "imgid" to "AT")
        screen.findViewById<TextView>(R.id.txt_circle).performClick()
        // The circles arrive asynchronously as an AlertDialog list. Clicking position 2, the third
        // entry, must write that entry's text into txt_circle.
        waitUntil("circle list") { (latestDialog() as? AlertDialog)?.listView?.adapter != null }
        val list = (latestDialog() as AlertDialog).listView
        assertEquals(4, list.adapter.count)
        shadowOf(list).performItemClick(2)
        assertEquals("Bihar", screen.findViewById<TextView>(R.id.txt_circle).text.toString())
    }

    @Test
    fun offersAndPlansFillTheAmount() {
        loginAs("9000000001")
        val screen = recharge("category" to "prepaid", "imgid" to "AT", "oprname" to "Airtel")
        // The amount is left empty so that any amount seen later can only have come from the
        // chosen offer.
        screen.fill("9812345678", "")
        screen.findViewById<TextView>(R.id.btn_offers).performClick()
        val offers = follow<RechargeViewOffers>(screen)
        val offerList = offers.findViewById<RecyclerView>(R.id.recharge_view_offer_rec)
        waitUntil("offers") { offerList.adapter != null }
        assertEquals(2, rows(offerList))
        assertEquals("₹ 199", texts(offerList)[0])
        offerList.getChildAt(0).performClick()
        // Choosing an offer starts a new RechargeActivity that must carry both the offer's price
        // and the number typed before.
        val chosen = follow<RechargeActivity>(offers)
        assertEquals("199", chosen.findViewById<EditText>(R.id.edt_amt).text.toString())
        assertEquals("9812345678", chosen.findViewById<EditText>(R.id.edt_mobile).text.toString())

        // Plans open from the original screen. The intent for the offers screen has already been
        // consumed by follow, so the next started activity is the plans screen.
        screen.findViewById<TextView>(R.id.btn_plans).performClick()
        val plans = follow<RechargeViewPlans>(screen)
        val planList = plans.findViewById<RecyclerView>(R.id.recharge_view_plan_rec)
        waitUntil("plans") { planList.adapter != null }
        // Two plans, each shown as price, description and validity.
        assertEquals(listOf("₹ 299", "2 GB/day, unlimited calls", "28 days", "₹ 719", "1.5 GB/day, unlimited calls", "84 days"), texts(planList))
    }

    @Test
    fun dthPlansAndHeavyRefresh() {
        loginAs("9000000001")
        val screen = recharge("category" to "dth", "imgid" to "TP", "oprname" to "Tata Play")
        screen.fill("3012345678", "")
        screen.findViewById<TextView>(R.id.btn_heavy_refresh).performClick()
        // The reply echoes the operator name and the number, so a wrong extra would change this
        // text.
        assertEquals("Heavy refresh sent to Tata Play for 3012345678", dialogText())
        latestDialog()!!.dismiss()

        screen.findViewById<TextView>(R.id.btn_plans).performClick()
        val plans = follow<RechargeViewPlans>(screen)
        val planList = plans.findViewById<RecyclerView>(R.id.recharge_view_plan_rec)
        waitUntil("DTH plans") { planList.adapter != null }
        assertEquals(2, rows(planList))
        assertTrue(texts(planList).contains("Mega HD"))
        // Picks the second plan. The new screen must keep the category and the operator from the
        // first one and take the plan's price, 410, as the amount.
        planList.getChildAt(1).performClick()
        val chosen = follow<RechargeActivity>(plans)
        assertEquals("TP", chosen.imgid)
        assertEquals("dth", chosen.category)
        assertEquals("410", chosen.findViewById<EditText>(R.id.edt_amt).text.toString())
    }

    @Test
    fun anOperatorWithoutOffersShowsTheMessage() {
        loginAs("9000000001")
        // Opens offers directly for an operator the portal has no offers for; pressing OK on the
        // message must finish the screen.
        val intent = Intent(app, RechargeViewOffers::class.java).putExtra("cat", "prepaid").putExtra("id", "JO")
            .putExtra("number", "7012345678").putExtra("username", "").putExtra("opr_name", "Jio").putExtra("circle", "")
        val offers = launch<RechargeViewOffers>(intent)
        assertEquals("No offers for this operator", dialogText())
        latestDialog()!!.findViewById<TextView>(R.id.btn_ok).performClick()
        assertTrue(offers.isFinishing)
    }
}
