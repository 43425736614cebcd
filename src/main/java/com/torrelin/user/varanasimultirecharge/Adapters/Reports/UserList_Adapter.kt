/*
 * Shows a read-only list of users as rows of the userlist_lay layout, filling the same name,
 * account, code, type, mobile and two rupee-prefixed amount fields as the stock-transfer list but
 * without any tap handling. The list passed at construction is the only data source, and no method
 * replaces it.
 */
package com.torrelin.user.varanasimultirecharge.Adapters.Reports

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.MODELS.Reports.UserListModel
import com.torrelin.user.varanasimultirecharge.R

/**
 * The row count and row contents come straight from the constructor list, so an empty list shows
 * no rows.
 */
class UserList_Adapter(private val context: Context, private var list:List<UserListModel>):RecyclerView.Adapter<UserList_Adapter.MyViewHolder>(){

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
        // The amount is joined to the "₹ " prefix as text without formatting, so "100" is shown as
        // "₹ 100".
        holder.txt_stock.text = "₹ "+model.getstock()
        holder.txt_dmr.text = "₹ "+model.getdmr()

    }

    override fun getItemCount(): Int {
       return list.size
    }

    /**
     * The holder binds only the seven text fields; any button in the shared layout is left
     * untouched.
     */
    inner class MyViewHolder(view: View):RecyclerView.ViewHolder(view) {
        var txt_name: TextView = view.findViewById(R.id.txt_name)
        var txt_username: TextView = view.findViewById(R.id.txt_username)
        var txt_code: TextView = view.findViewById(R.id.txt_code)
        var txt_type: TextView = view.findViewById(R.id.txt_type)
        var txt_mobile: TextView = view.findViewById(R.id.txt_mobile)
        var txt_stock: TextView = view.findViewById(R.id.txt_stock)
        var txt_dmr: TextView = view.findViewById(R.id.txt_dmr)
    }

}
