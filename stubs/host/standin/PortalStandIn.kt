// Stand-in for the recharge portal's server, which cannot be had here. A small working server on a
// loopback port: it keeps members, balances, recharges, ledger rows and the rest in memory, seeded
// from stubs/portal-data.json, and answers each endpoint the app calls from that state. Replies have
// the shapes the app parses; a call with a token it did not issue gets {"message":"Invalid-Login"}.
package standin

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import javax.imageio.ImageIO

class PortalStandIn(dataFile: File = File("stubs/portal-data.json")) {
    val data: JsonObject = JsonParser.parseString(dataFile.readText()).asJsonObject
    val tokens = HashMap<String, String>()          // token -> member id
    val otps = HashMap<String, Pair<String, String>>() // otp key -> (member id, otp)
    val requests = ArrayList<String>()              // the endpoints called, in order
    private val handlers = HashMap<String, (Map<String, String>) -> Any>()
    private var counter = 1000
    private val server: HttpServer = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    val port: Int get() = server.address.port

    init {
        routes()
        server.createContext("/") { ex -> synchronized(this) { serve(ex) } }
        server.start()
    }

    fun stop() = server.stop(0)

    // ---- state helpers ----
    fun array(name: String): JsonArray = data.getAsJsonArray(name)
    fun objects(name: String): List<JsonObject> = array(name).map { it.asJsonObject }
    fun member(id: String): JsonObject? = objects("members").firstOrNull { it.str("id") == id }
    fun memberByMobile(mobile: String): JsonObject? = objects("members").firstOrNull { it.str("mobile") == mobile }
    fun rowsOf(name: String, memberId: String): List<JsonObject> = objects(name).filter { it.str("member") == memberId }
    fun nextId(prefix: String) = prefix + (++counter)
    fun now(): String = SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date())
    fun sixDigits(): String = (100000 + (Math.random() * 900000).toInt()).toString()

    /** Issues a session token for a member, as a successful login does. */
    fun issueToken(memberId: String): String = UUID.randomUUID().toString().also { tokens[it] = memberId }

    /** Moves a member's balance (field) by delta; for the stock balance it writes the ledger row with the running balance. */
    fun post(m: JsonObject, field: String, delta: Double, head: String, from: String, particular: String): String {
        val bal = m.num(field) + delta
        m.addProperty(field, money(bal))
        val txn = nextId("TX")
        if (field == "balance") array("ledger").add(obj(
            "member" to m.str("id"), "head" to head, "date" to now(), "from" to from, "txn_no" to txn,
            "particular" to particular, "in_bal" to money(maxOf(delta, 0.0)), "out_bal" to money(maxOf(-delta, 0.0)),
            "balance" to money(bal)))
        return txn
    }

    /** Moves stock (field) from m to the member with p's to_mobile, after the password and the amount pass. */
    fun transfer(m: JsonObject, p: Map<String, String>, field: String, what: String): Any {
        val to = memberByMobile(p["to_mobile"] ?: "")
        val amount = p["stock"]?.toDoubleOrNull() ?: 0.0
        return when {
            m.str("password") != p["password"] -> fail("Invalid password")
            to == null || to === m -> fail("Member not found")
            amount <= 0 -> fail("Invalid amount")
            m.num(field) < amount -> fail("Insufficient $what balance")
            else -> {
                val txn = post(m, field, -amount, "$what Transfer", to.str("name"), "$what sent to ${to.str("mobile")}")
                post(to, field, amount, "$what Transfer", m.str("name"), "$what received from ${m.str("mobile")}")
                val rows = if (field == "balance") "stock_transfers" else "dmr_transfers"
                array(rows).add(obj("member" to m.str("id"), "acc_name" to to.str("name"), "req_date" to now(), "AccNo" to to.str("code"),
                    "stock" to money(-amount), "mobile" to to.str("mobile"), "txnno" to txn, "status" to "Success"))
                array(rows).add(obj("member" to to.str("id"), "acc_name" to m.str("name"), "req_date" to now(), "AccNo" to m.str("code"),
                    "stock" to money(amount), "mobile" to m.str("mobile"), "txnno" to txn, "status" to "Success"))
                ok("$what of ${money(amount)} transferred to ${to.str("name")}")
            }
        }
    }

    private fun session(m: JsonObject) = ok("Login successful", extra = mapOf("token" to issueToken(m.str("id")),
        "usertype" to m.str("usertype"), "name" to m.str("name"), "id" to m.str("id")))

    // ---- replies ----
    fun ok(message: String, rows: List<Any> = emptyList(), extra: Map<String, Any?> = emptyMap()) =
        mapOf("server" to listOf(mapOf("RESPONSESTATUS" to "1", "MESSAGE" to message, "data" to rows) + extra))

    fun fail(message: String, extra: Map<String, Any?> = emptyMap()) =
        mapOf("server" to listOf(mapOf("RESPONSESTATUS" to "0", "MESSAGE" to message, "data" to emptyList<Any>()) + extra))

    fun list(rows: List<Any>, none: String = "No Record Found") = if (rows.isEmpty()) fail(none) else ok("Success", rows)

    /** An endpoint that needs no session. */
    fun open(path: String, handler: (Map<String, String>) -> Any) { handlers[path] = handler }

    /** An endpoint that needs the session token, sent as "username". */
    fun member(path: String, handler: (JsonObject, Map<String, String>) -> Any) {
        handlers[path] = { p ->
            val m = tokens[p["username"] ?: ""]?.let { member(it) }
            if (m == null) mapOf("message" to "Invalid-Login") else handler(m, p)
        }
    }

    private fun serve(ex: HttpExchange) {
        val path = ex.requestURI.path.substringAfter("mobile-url-go-new/")
        requests.add(path)
        try {
            if (path.endsWith(".png") || path.endsWith(".jpg")) return reply(ex, image(path), "image/png")
            val params = HashMap<String, String>()
            parse(ex.requestURI.rawQuery, params)
            parse(String(ex.requestBody.readBytes()), params)
            val handler = handlers[path] ?: return reply(ex, "{\"message\":\"not found\"}".toByteArray(), "application/json", 404)
            reply(ex, Gson().toJson(handler(params)).toByteArray(), "application/json; charset=utf-8")
        } catch (e: Exception) {
            e.printStackTrace()
            reply(ex, "{\"message\":\"${e.javaClass.simpleName}\"}".toByteArray(), "application/json", 500)
        }
    }

    private fun parse(form: String?, into: MutableMap<String, String>) {
        if (form.isNullOrEmpty()) return
        for (pair in form.split("&")) {
            val (k, v) = (pair.split("=", limit = 2) + "").take(2).map { URLDecoder.decode(it, "UTF-8") }
            into[k] = v
        }
    }

    private fun reply(ex: HttpExchange, body: ByteArray, type: String, code: Int = 200) {
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(code, body.size.toLong())
        ex.responseBody.use { it.write(body) }
    }

    /** A plain one-colour picture, its colour taken from the file name. */
    private fun image(name: String): ByteArray {
        val img = BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = Color.getHSBColor((name.hashCode() and 0xff) / 255f, 0.7f, 0.85f)
        g.fillRect(0, 0, 64, 64)
        g.dispose()
        return ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    private fun routes() {
        // ---- login, OTP, password, signup ----
        open("validate-login-new") { p ->
            val m = objects("members").firstOrNull { it.str("mobile") == p["username"] || it.str("id") == p["username"] }
            if (m == null || m.str("password") != p["password"]) fail("Invalid username or password")
            else if (m.str("otp") == "1") {
                val key = UUID.randomUUID().toString()
                val otp = sixDigits()
                otps[key] = m.str("id") to otp
                println("portal stand-in: OTP for ${m.str("mobile")} is $otp")
                ok("OTP sent to your mobile", extra = mapOf("otp_key" to key))
            } else session(m)
        }
        open("validate-login-otp") { p ->
            val (id, otp) = otps[p["otp_key"] ?: ""] ?: ("" to "")
            val m = member(id)
            if (m == null || otp != p["otp"] || m.str("mobile") != p["username"]) fail("Invalid OTP")
            else { otps.remove(p["otp_key"]); session(m) }
        }
        open("reset-password") { p ->
            val m = memberByMobile(p["mobile"] ?: "")
            if (m == null) fail("Mobile number is not registered")
            else {
                val password = sixDigits()
                m.addProperty("password", password)
                println("portal stand-in: new password for ${m.str("mobile")} is $password")
                ok("A new password has been sent to your mobile")
            }
        }
        open("designation-signup") { _ -> ok("Success", array("designations").map { mapOf("designation" to it.asString) }) }
        open("signup_gender") { _ -> ok("Success", array("genders").map { mapOf("GENDER" to it.asString) }) }
        open("signup_states") { _ -> ok("Success", objects("states").map { it.pick("ID", "NAME") }) }
        open("signup_districts") { p ->
            val state = objects("states").firstOrNull { it.str("ID") == p["stateid"] }
            if (state == null) fail("Unknown state") else ok("Success", state.getAsJsonArray("districts").map { it.asJsonObject.pick("ID", "NAME") })
        }
        open("signup") { p ->
            val mobile = p["mobile"] ?: ""
            if ((p["name"] ?: "").isBlank() || mobile.length != 10) fail("Please enter a name and a 10 digit mobile")
            else if (memberByMobile(mobile) != null) fail("Mobile number is already registered")
            else {
                val password = sixDigits()
                val id = nextId("M")
                array("members").add(obj("id" to id, "name" to p["name"], "mobile" to mobile, "password" to password,
                    "usertype" to (if (p["dsgn"] == "Distributor") "D" else "R"), "code" to "NEW$id", "balance" to "0",
                    "dmr_balance" to "0", "aeps" to "0", "aeps_balance" to "0", "otp" to "0", "designation" to p["dsgn"],
                    "state" to p["stateid"], "district" to p["distid"], "gender" to p["gender"]))
                println("portal stand-in: password for new member $mobile is $password")
                ok("Member added successfully. The password has been sent to $mobile")
            }
        }
        // ---- dashboard and profile ----
        val portalUrl = "https://recharge-portal.example/web-services/mobile-url-go-new/"
        member("banners") { _, _ -> list(array("banners").map { mapOf("image" to portalUrl + "banner/" + it.asString) }) }
        member("banners_bottom") { _, _ -> list(array("banners_bottom").map { mapOf("image" to portalUrl + "banner/" + it.asString) }) }
        member("news-list") { _, _ -> list(array("news").map { mapOf("MSG" to it.asString) }) }
        member("app-notifications") { _, _ -> list(array("notifications").map { mapOf("MSG" to it.asString) }) }
        member("profile") { m, _ -> ok("Success", listOf(m.pick("name", "mobile", "usertype", "balance", "dmr_balance"))) }

        // ---- recharge ----
        fun recharge(m: JsonObject, txn: String?) = rowsOf("recharges", m.str("id")).firstOrNull { it.str("txnid") == txn }
        fun operator(id: String?) = objects("operators").firstOrNull { it.str("imgid") == id }
        member("load-opr") { _, p ->
            list(objects("operators").filter { it.str("category").equals(p["category"], true) }
                .map { it.pick("operator", "imgid", "category", "status") }, "No operator for this service")
        }
        member("check-operator") { _, p ->
            val number = p["mobile"] ?: ""
            val o = objects("operators").firstOrNull { o -> o.getAsJsonArray("prefix").any { number.startsWith(it.asString) } }
            if (o == null) fail("Operator not found") else ok("Operator found", extra = o.pick("operator", "imgid"))
        }
        member("offers/circle-list") { _, _ -> ok("Success", array("circles").map { mapOf("circle" to it.asString) }) }
        fun records(rows: String, p: Map<String, String>, vararg keys: String): Any {
            val found = objects(rows).filter { it.str("operator") == p["operator"] }
            val records: Any = if (found.isEmpty()) mapOf("desc" to "No offers for this operator") else found.map { it.pick(*keys) }
            return mapOf("tel" to (p["number"] ?: ""), "operator" to (p["operator"] ?: ""), "status" to (if (found.isEmpty()) "0" else "1"), "records" to records)
        }
        open("offers/check-offer-view") { p -> records("offers", p, "rs", "desc") }
        open("offers/check-offer-plan") { p -> records("plans", p, "rs", "desc", "validity") }
        open("offers/check-offer-info") { p -> records("plans", p, "rs", "desc", "plan_name") }
        member("dth-heavy-refresh") { _, p ->
            val o = operator(p["operator"])
            if (o == null || o.str("category") != "dth" || (p["number"] ?: "").isEmpty()) fail("Heavy refresh is for DTH numbers only")
            else ok("Heavy refresh sent to ${o.str("operator")} for ${p["number"]}")
        }
        member("do-recharge") { m, p ->
            val o = operator(p["operator"])
            val amount = p["amount"]?.toDoubleOrNull() ?: 0.0
            val status = o?.str("result") ?: "FAILED"
            if (o == null || o.str("status") == "Stop") fail("Operator is down", mapOf("STATUS" to "FAILED", "AMOUNT" to p["amount"]))
            else if (amount <= 0 || (p["number"] ?: "").isEmpty()) fail("Invalid number or amount", mapOf("STATUS" to "FAILED", "AMOUNT" to p["amount"]))
            else if (m.num("balance") < amount) fail("Insufficient balance", mapOf("STATUS" to "FAILED", "AMOUNT" to p["amount"]))
            else {
                val txn = post(m, "balance", -amount, "Recharge", o.str("operator"), "Recharge of ${p["number"]}")
                array("recharges").add(obj("member" to m.str("id"), "txnid" to txn, "oprname" to o.str("operator"),
                    "imgid" to o.str("imgid"), "number" to p["number"], "amount" to money(amount), "date" to now(),
                    "status" to status, "successid" to if (status == "SUCCESS") "OP" + txn.drop(2) else ""))
                val message = if (status == "SUCCESS") "Recharge Success" else "Recharge Submitted"
                ok(message, extra = mapOf("STATUS" to status, "AMOUNT" to money(amount), "TXNID" to txn))
            }
        }

        // ---- members and stock ----
        member("account-list") { m, _ ->
            list(objects("members").filter { it !== m }.map {
                it.pick("name", "code", "usertype", "mobile", "balance", "dmr_balance") + ("username" to it.str("id"))
            })
        }
        member("stock-transfer") { m, p -> transfer(m, p, "balance", "Stock") }

        // ---- status, payment request, password ----
        member("check-status") { m, p ->
            val r = recharge(m, p["txnid"])
            if (r == null) fail("No recharge found with this transaction number")
            else ok("Success", extra = mapOf("TXNO" to r.str("txnid"), "STATUS" to r.str("status"), "AMOUNT" to r.str("amount"), "MOBILE" to r.str("number")))
        }
        member("get-bank") { _, _ -> list(objects("banks").map { it.pick("bank", "account", "ifsc") }) }
        member("pmt-request-insert") { m, p ->
            val amount = p["amount"]?.toDoubleOrNull() ?: 0.0
            if (amount <= 0 || objects("banks").none { it.str("bank") == p["bank"] }) fail("Please enter an amount and a bank")
            else {
                array("payment_requests").add(obj("member" to m.str("id"), "amount" to money(amount), "bank" to p["bank"],
                    "reference" to p["reference"], "date" to now(), "status" to "Pending"))
                ok("Payment request of ${money(amount)} sent")
            }
        }
        member("change-pass") { m, p ->
            if (m.str("password") != p["old_password"]) fail("Old password is wrong")
            else if ((p["new_password"] ?: "").length < 4) fail("The new password is too short")
            else { m.addProperty("password", p["new_password"]); ok("Password changed") }
        }

        // ---- DMR ----
        fun customer(p: Map<String, String>) = objects("dmr_customers").firstOrNull { it.str("mobile") == p["mobile"] }
        fun beneficiary(p: Map<String, String>) = objects("beneficiaries").firstOrNull { it.str("benid") == p["benid"] && it.str("mob") == p["mobile"] }
        member("dmr/customer-get") { _, p ->
            val c = customer(p)
            if (c == null) fail("Customer is not registered for DMR") else ok("Customer found", extra = c.pick("name", "cus_id"))
        }
        member("dmr/beneficiary-list") { _, p ->
            list(objects("beneficiaries").filter { it.str("mob") == p["mobile"] }.map { it.pick("name", "cusname", "bank", "bankacc", "benid", "ifsc", "mob", "otp", "cus_id") })
        }
        member("dmr/bank-list") { _, _ -> list(array("dmr_banks").map { mapOf("bank" to it.asString) }) }
        member("dmr/beneficiary-add") { _, p ->
            val c = customer(p)
            if (c == null) fail("Customer is not registered for DMR")
            else if (array("dmr_banks").none { it.asString == p["bank"] } || (p["account"] ?: "").length < 6 || (p["name"] ?: "").isBlank()) fail("Invalid beneficiary details")
            else {
                array("beneficiaries").add(obj("benid" to nextId("B"), "cus_id" to c.str("cus_id"), "cusname" to c.str("name"), "mob" to c.str("mobile"),
                    "name" to p["name"], "bank" to p["bank"], "bankacc" to p["account"], "ifsc" to p["ifsc"], "otp" to "", "holder" to p["name"]!!.uppercase()))
                ok("Beneficiary ${p["name"]} added")
            }
        }
        member("dmr/beneficiary-verify-account") { _, p ->
            val b = beneficiary(p)
            if (b == null) fail("Beneficiary not found") else ok("Account holder: ${b.str("holder")}")
        }
        member("dmr/transfer") { m, p ->
            val b = beneficiary(p)
            val amount = p["amount"]?.toDoubleOrNull() ?: 0.0
            if (b == null) fail("Beneficiary not found")
            else if (amount <= 0) fail("Invalid amount")
            else if (m.num("dmr_balance") < amount) fail("Insufficient DMR balance")
            else {
                val txn = post(m, "dmr_balance", -amount, "DMR", b.str("name"), "Sent to ${b.str("bankacc")}")
                ok("₹ ${money(amount)} sent to ${b.str("name")}, reference $txn")
            }
        }
        member("dmr-stock-transfer") { m, p -> transfer(m, p, "dmr_balance", "DMR") }
        member("dmr/dmr-transfer-list") { m, _ ->
            list(rowsOf("dmr_transfers", m.str("id")).map { it.pick("acc_name", "req_date", "AccNo", "mobile", "stock", "status", "txnno") })
        }

        // ---- AEPS ----
        member("aeps/transaction/initiate") { m, _ ->
            // the portal's reading for this call: "1" carries a message only, any other status the SDK settings
            if (m.str("aeps") != "1") ok("AEPS is not active for your account")
            else mapOf("server" to listOf(mapOf("RESPONSESTATUS" to "0", "MESSAGE" to "Opening AEPS",
                "environment" to "uat", "product" to "aeps", "secret_key_timestamp" to System.currentTimeMillis().toString(),
                "secret_key" to UUID.randomUUID().toString(), "developer_key" to "dev-" + m.str("code"),
                "initiator_id" to "9000000000", "callback_url" to portalUrl + "aeps/callback", "user_code" to m.str("code"),
                "initiator_logo_url" to portalUrl + "logo.png", "partner_name" to "Recharge Portal", "language" to "en")))
        }
        member("aeps/settlement/list") { m, _ -> list(rowsOf("settlements", m.str("id")).reversed().map { it.pick("date", "bankname", "mode", "status", "amount") }) }
        member("aeps/banks/list") { m, _ -> list(rowsOf("aeps_banks", m.str("id")).map { it.pick("name", "account", "ifsc") }) }
        member("aeps/settlement/select-to-initiate") { m, _ -> list(rowsOf("aeps_banks", m.str("id")).map { it.pick("id", "bank", "account") }) }
        member("aeps/settlement/initiate") { m, p ->
            val bank = rowsOf("aeps_banks", m.str("id")).firstOrNull { it.str("id") == p["bank_id"] }
            val amount = p["amount"]?.toDoubleOrNull() ?: 0.0
            if (bank == null) fail("Please select a settlement bank")
            else if (amount <= 0) fail("Invalid amount")
            else if (m.num("aeps_balance") < amount) fail("Insufficient AEPS balance")
            else {
                post(m, "aeps_balance", -amount, "Settlement", bank.str("bank"), "AEPS settlement")
                array("settlements").add(obj("member" to m.str("id"), "date" to now(), "bankname" to bank.str("bank"),
                    "mode" to "IMPS", "status" to "Pending", "amount" to money(amount)))
                ok("Settlement of ${money(amount)} initiated")
            }
        }

        // ---- reports ----
        member("recharge-info") { m, _ ->
            list(rowsOf("recharges", m.str("id")).reversed().map { r ->
                r.pick("txnid", "oprname", "number", "date", "amount", "successid") +
                    ("status" to mapOf("SUCCESS" to "Success", "FAILED" to "Failure", "PENDING" to "Pending")[r.str("status")])
            })
        }
        member("create-ticket") { m, p ->
            if (recharge(m, p["trans_no"]) == null) fail("Transaction not found")
            else if ((p["msg"] ?: "").isBlank()) fail("Please write your complaint")
            else {
                array("tickets").add(obj("member" to m.str("id"), "txnid" to p["trans_no"], "msg" to p["msg"], "date" to now()))
                ok("Complaint registered for ${p["trans_no"]}")
            }
        }
        member("ledger-list") { m, _ ->
            list(rowsOf("ledger", m.str("id")).reversed().map { it.pick("head", "date", "from", "txn_no", "particular", "balance", "in_bal", "out_bal") })
        }
        member("stock-transfer-list") { m, _ -> list(rowsOf("stock_transfers", m.str("id")).map { it.pick("acc_name", "req_date", "AccNo", "stock") }) }
        member("purchase-list") { m, _ -> list(rowsOf("purchases", m.str("id")).map { it.pick("acc_name", "req_date", "AccNo", "stock") }) }
        member("my-commission") { m, _ ->
            list(rowsOf("commissions", m.str("id")).map { it.pick("category", "std_op_name", "ref_per") })
        }
    }
}

fun JsonObject.str(key: String): String = get(key)?.takeIf { !it.isJsonNull }?.asString ?: ""
fun JsonObject.num(key: String): Double = str(key).toDoubleOrNull() ?: 0.0
fun JsonObject.pick(vararg keys: String): Map<String, String> = keys.associateWith { str(it) }
fun money(v: Double): String = if (v == Math.floor(v)) v.toLong().toString() else String.format("%.2f", v)
fun obj(vararg pairs: Pair<String, Any?>): JsonElement = Gson().toJsonTree(mapOf(*pairs))
