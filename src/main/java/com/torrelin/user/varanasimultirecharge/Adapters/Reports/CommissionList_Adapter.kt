/*
 * Lists commission rates per operator in a RecyclerView, one comm_report_lay row per
 * CommissionListModel. MyViewHolder caches the three TextViews that onBindViewHolder fills from
 * the model at the bound position.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.Reports.CommissionListModel
import com.torrelin.user.varanasimultirecharge.R

class CommissionList_Adapter(private val context:Context,private var list: MutableList<CommissionListModel>): RecyclerView.Adapter<CommissionList_Adapter.MyViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.comm_report_lay,parent,false) )
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {

        val modelObj=list[position]
        holder.txt_category.text = modelObj.getcategory()
        holder.txt_operator.text = modelObj.getoperator()
        // The commission column shows getref with a rupee prefix, so a value of 2.5 reads "₹ 2.5",
        // while category and operator are shown unchanged.
        holder.txt_comm.text = "₹ "+modelObj.getref()
    }

    override fun getItemCount(): Int {
        return  list.size
    }


    /**
     * findViewById runs once per inflated row, not on every bind.
     */
    inner class MyViewHolder(view:View):RecyclerView.ViewHolder(view)
    {
        var txt_category=view.findViewById<TextView>(R.id.txt_category)

        var txt_operator=view.findViewById<TextView>(R.id.txt_operator)
        var txt_comm=view.findViewById<TextView>(R.id.txt_comm)
    }
}
