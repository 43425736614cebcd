/*
 * Shows each StockReportModel in a stock_report_lay row: member name, account, date, and stock
 * prefixed with a rupee sign. The list is read at bind time and nothing here notifies the
 * RecyclerView, so changes made to the MutableList appear only after the adapter is told of them.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.Reports.StockReportModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * One stock_report_lay row per StockReportModel: member, account, date and stock.
 */
class StockReport_Adapter(private val context: Context, private var list: MutableList<StockReportModel>) : RecyclerView.Adapter<StockReport_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.stock_report_lay, parent, false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        val model = list[position]
        holder.txt_name.text = model.getname()
        holder.txt_accno.text = model.getacc()
        holder.txt_date.text = model.getdate()
        // The stock string is shown as it is after the sign, so "500" becomes "₹ 500".
        holder.txt_stock.text = "₹ " + model.getstock()
    }

    override fun getItemCount(): Int {
        return list.size
    }

    /**
     * Views are looked up once per holder and reused on each bind.
     */
    inner class MyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var txt_name: TextView = view.findViewById(R.id.txt_name)
        var txt_accno: TextView = view.findViewById(R.id.txt_accno)
        var txt_date: TextView = view.findViewById(R.id.txt_date)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
    }
}
