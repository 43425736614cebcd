/*
 * Lets the member pick another member for a stock transfer. onCreate reads checksum, binds the
 * views and gives the adapter the shared model_list and checksum. It then loads members through
 * UserListActivity.load, which appends rows to model_list and afterwards refreshes the adapter.
 * The search box filters model_list on every edit without changing model_list itself.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Reports.StockUserList_Adapter
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.UserListModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * Member picker for a stock transfer: checksum "recharge" opens StockTransferActivity, "dmr"
 * SendDmrStockActivity, with the picked member's mobile.
 */
class StockUserListActivity : AppCompatActivity() {
    val model_list = ArrayList<UserListModel>()
    var checksum = ""
    lateinit var back_link: ImageView
    lateinit var edt_search: EditText
    lateinit var RecyclerView: RecyclerView
    lateinit var adapter: StockUserList_Adapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stock_user_list)
        // Only a missing extra falls back to 'recharge'; any other value goes to the adapter
        // unchanged.
        checksum = intent.getStringExtra("checksum") ?: "recharge"
        back_link = findViewById(R.id.back_link)
        edt_search = findViewById(R.id.edt_search)
        RecyclerView = findViewById(R.id.RecyclerView)
        RecyclerView.layoutManager = LinearLayoutManager(this)
        adapter = StockUserList_Adapter(this, model_list, checksum)
        RecyclerView.adapter = adapter
        back_link.setOnClickListener { onBackPressed() }
        edt_search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                val text = s.toString().trim()
                // Names match ignoring case, while mobiles match as plain substrings. For example,
                // 'ab' matches the name 'ABC Store', and an empty search keeps every member.
                adapter.updateList(model_list.filter { it.getname().contains(text, true) || it.getmobile().contains(text) })
            }
        })
        // If someone types before loading ends, this callback replaces the filtered view with the
        // full list.
        UserListActivity.load(this, model_list) { adapter.updateList(model_list) }
    }
}
