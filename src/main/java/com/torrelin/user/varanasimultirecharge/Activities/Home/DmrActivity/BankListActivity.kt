/*
 * Downloads the DMR bank names, keeps them in model_list and shows them in a list that a search
 * box narrows as the user types. A search never changes the full list; each keystroke hands the
 * adapter a freshly filtered copy.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Dmr.BankList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Dmr.BankListModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * Bank picker for a new beneficiary; a tapped bank goes back to the caller as "bank".
 */
class BankListActivity : AppCompatActivity() {
    /**
     * The unfiltered bank names. Every search filters from this list, so deleting characters
     * brings matches back.
     */
    val model_list = ArrayList<BankListModel>()
    lateinit var adapter: BankList_Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_bank_list)
        val recyclerView = findViewById<RecyclerView>(R.id.RecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = BankList_Adapter(this, model_list)
        recyclerView.adapter = adapter
        findViewById<ImageView>(R.id.back_link).setOnClickListener { onBackPressed() }
        findViewById<EditText>(R.id.edt_search).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Matching ignores case and looks anywhere in the name, so "bar" matches "Bank of
                // Baroda". An empty box matches every bank.
                adapter.updateList(model_list.filter { it.bank.contains(s.toString().trim(), true) })
            }
        })
        PortalRequest.list(this, ApiInfo.dmr_bank_list, mapOf("username" to TokenInfo.getToken(applicationContext))) { rows ->
            for (i in 0 until rows.length()) model_list.add(BankListModel(rows.getJSONObject(i).getString("bank")))
            // Shows the whole list even if text was typed before the banks arrived; the filter
            // applies again on the next keystroke.
            adapter.updateList(model_list)
        }
    }
}
