/*
 * Shows a list of users as rows of the userlist_lay layout, where each row displays a user's name,
 * account, code, type, mobile number and two rupee-prefixed amounts, and the whole card can be
 * tapped. The checksum string given at construction decides where a tap leads: "dmr" opens
 * SendDmrStockActivity and any other value opens StockTransferActivity. Either way, the row's
 * mobile number is passed along and the current screen is closed. updateList replaces the data and
 * redraws every row.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.SendDmrStockActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.StockTransferActivity
import com.torrelin.user.varanasimultirecharge.MODELS.Reports.UserListModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The list is a var so that updateList can swap it. The checksum is only read when a row is
 * tapped, so it picks the destination for every row alike.
 */
class StockUserList_Adapter(private val context: Context, private var list:List<UserListModel>,private var checksum:String):RecyclerView.Adapter<StockUserList_Adapter.MyViewHolder>(){

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):MyViewHolder {
        return MyViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.userlist_lay,parent,false))
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        var model = list.get(position)
        holder.txt_name.text = model.getname()
        holder.txt_username.text = model.getacc()
        holder.txt_code.text = model.getcode()
        holder.txt_type.text = model.gettype()
        holder.txt_mobile.text = model.getmobile()
        // The symbol is joined to the raw value with no number formatting, so a stock of "250" is
        // shown as "₹ 250".
        holder.txt_stock.text = "₹ "+model.getstock()
        holder.txt_dmr.text = "₹ "+model.getdmr()


        holder.btn_link.setOnClickListener {

            // This is an exact, case-sensitive match, so values such as "DMR" or "dmr " fall
            // through to the stock-transfer branch.
            if (checksum.equals("dmr")){
                val viewContext = it?.context
                val intent = Intent(viewContext, SendDmrStockActivity::class.java)
                val bundle = Bundle()
                // The mobile number is read from the list at the bound position and stored under
                // the key "mobile" for the started activity.
                bundle.putString("mobile",list.get(position).getmobile())
                intent.putExtras(bundle)
                // Starting and finishing only happen when the tapped view has a context. The
                // context is treated as an Activity and finished, so pressing Back on the new
                // screen does not return to this list.
                if (viewContext != null) {
                    viewContext.startActivity(intent)
                    (viewContext as Activity).finish()
                }
            }else{
                val viewContext = it?.context
                val intent = Intent(viewContext, StockTransferActivity::class.java)
                val bundle = Bundle()
                bundle.putString("mobile",list.get(position).getmobile())
                intent.putExtras(bundle)
                if (viewContext != null) {
                    viewContext.startActivity(intent)
                    (viewContext as Activity).finish()
                }
            }

        }

    }

    override fun getItemCount(): Int {
       return list.size
    }

    /**
     * notifyDataSetChanged rebinds every visible row rather than only the rows that changed.
     */
    fun updateList(newList: List<UserListModel>) {
        list = newList
        notifyDataSetChanged()
    }

    /**
     * The row's views are looked up once when the holder is created, so each bind only sets text.
     */
    inner class MyViewHolder(view: View):RecyclerView.ViewHolder(view) {
        var txt_name: TextView = view.findViewById(R.id.txt_name)
        var txt_username: TextView = view.findViewById(R.id.txt_username)
        var txt_code: TextView = view.findViewById(R.id.txt_code)
        var txt_type: TextView = view.findViewById(R.id.txt_type)
        var txt_mobile: TextView = view.findViewById(R.id.txt_mobile)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_dmr: TextView = view.findViewById(R.id.txt_dmr)
        var btn_link: CardView = view.findViewById(R.id.btn_link)
    }

}
