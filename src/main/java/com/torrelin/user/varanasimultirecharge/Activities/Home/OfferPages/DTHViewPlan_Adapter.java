/*
 * Shows a list of plan entries, each row giving amount, plan name and description, and opens
 * RechargeActivity with the tapped entry's details. The list arrives through the constructor.
 * onCreateViewHolder inflates a row, and onBindViewHolder fills it from the item at that position.
 * Each ViewHolder's click listener reads the item again by its current adapter position and packs
 * its fields into the Intent extras.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity;
import com.torrelin.user.varanasimultirecharge.R;

import java.util.List;

public class DTHViewPlan_Adapter extends RecyclerView.Adapter<DTHViewPlan_Adapter.ViewHolder> {
    /**
     * The same list object the caller passed in; getItemCount, every bind and every click index
     * into it by position.
     */
    private List<RechargeViewOffers_Contacts> list;
    private Context context;

    public DTHViewPlan_Adapter(Context context , List<RechargeViewOffers_Contacts> list) {
        this.list = list;
        this.context=context;
    }

    @Override
    public DTHViewPlan_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dthviewplan_row, parent, false);
        return new DTHViewPlan_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DTHViewPlan_Adapter.ViewHolder holder, final int position) {
        final RechargeViewOffers_Contacts current = list.get(position);

        // Puts the rupee sign and a space before the amount, so "250" shows as "₹ 250"; the amount
        // text is shown as given, with no number formatting.
        holder.txt_amount.setText("\u20b9 "+current.amount);
        holder.txt_desr.setText(current.description);
        holder.txt_plan_name.setText(current.plan_name);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        Button btn_ticket;
        public TextView txt_amount,txt_desr,txt_plan_name;



        public ViewHolder(View itemView) {
            super(itemView);

            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_desr = itemView.findViewById(R.id.txt_desr);
            txt_plan_name = itemView.findViewById(R.id.txt_plan_name);

            // Set once when the holder is created; since holders are rebound to other rows, the
            // item is looked up by getAdapterPosition at tap time rather than by a position
            // captured here.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The activity is started from the tapped view's context, not from the
                    // adapter's context field.
                    final Context context = v.getContext();
                    Intent intent = new Intent(context, RechargeActivity.class);

                    Bundle bundle = new Bundle();

                    // These extras use the keys of the other plan adapters ("category", "imgid",
                    // "oprname"), which RechargeActivity reads, plus "key".
                    bundle.putString("key", list.get(getAdapterPosition()).getKey());
                    bundle.putString("category", list.get(getAdapterPosition()).getCat());
                    bundle.putString("num", list.get(getAdapterPosition()).getNumber());
                    bundle.putString("amt", list.get(getAdapterPosition()).getRechAmount());
                    bundle.putString("imgid", list.get(getAdapterPosition()).getOprID());
                    bundle.putString("oprname", list.get(getAdapterPosition()).getOprName());

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });
        }
    }
}
