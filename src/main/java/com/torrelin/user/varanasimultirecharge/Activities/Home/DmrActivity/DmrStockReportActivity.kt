package com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Adapters.Dmr.DmrStockReport_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.PortalRequest
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.Dmr.DmrStockReportModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The DMR balance the member sent to and received from other members.
 */
class DmrStockReportActivity : AppCompatActivity() {
    val model_list = ArrayList<DmrStockReportModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
        findViewById<TextView>(R.id.txt_title).text = "DMR stock report"
        findViewById<ImageView>(R.id.back_link).setOnClickListener { onBackPressed() }
        val recyclerView = findViewById<RecyclerView>(R.id.RecyclerView)
        recyclerView.layoutManager = LinearLayoutManager(this)
        PortalRequest.list(this, ApiInfo.dmr_transfer_list, mapOf("username" to TokenInfo.getToken(applicationContext))) { rows ->
            for (i in 0 until rows.length()) {
                val row = rows.getJSONObject(i)
                model_list.add(DmrStockReportModel(row.getString("acc_name"), row.getString("req_date"), row.getString("AccNo"),
                    row.getString("mobile"), row.getString("stock"), row.getString("status"), row.getString("txnno"), row.optString("successid")))
            }
            recyclerView.adapter = DmrStockReport_Adapter(this, model_list)
        }
    }
}
