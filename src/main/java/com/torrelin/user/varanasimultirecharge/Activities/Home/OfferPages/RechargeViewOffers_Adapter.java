/*
 * Lists offer items as rows of amount and description, and opens RechargeActivity with the tapped
 * item's details. The list comes from the constructor; binding fills a row from the item at the
 * given position. Each holder's click listener looks up the item at its current adapter position
 * and copies its category, number, amount, operator id, operator name and circle into the Intent
 * extras.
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

public class RechargeViewOffers_Adapter extends RecyclerView.Adapter<RechargeViewOffers_Adapter.ViewHolder> {
    /**
     * The caller's list object itself; item count, binds and clicks all index into it.
     */
    private List<RechargeViewOffers_Contacts> list;
    private Context context;

    public RechargeViewOffers_Adapter(Context context , List<RechargeViewOffers_Contacts> list) {
        this.list = list;
        this.context=context;
    }

    @Override
    public RechargeViewOffers_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recharge_view_offer_row, parent, false);
        return new RechargeViewOffers_Adapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RechargeViewOffers_Adapter.ViewHolder holder, final int position) {
        final RechargeViewOffers_Contacts current = list.get(position);

        // Puts the rupee sign and a space before the amount, so "99" shows as "₹ 99"; the text is
        // used as given, with no formatting.
        holder.txt_amount.setText("\u20b9 "+current.amount);
        holder.txt_description.setText(current.description);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        Button btn_ticket;
        public TextView txt_amount,txt_description;



        public ViewHolder(View itemView) {
            super(itemView);

            txt_amount = itemView.findViewById(R.id.txt_amount);
            txt_description = itemView.findViewById(R.id.txt_description);


            // Set once per holder; because holders are rebound to other rows, the item is read by
            // getAdapterPosition when tapped, not by the position bound earlier.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Starts the activity from the tapped view's context rather than the adapter's
                    // context field.
                    final Context context = v.getContext();
                    Intent intent = new Intent(context, RechargeActivity.class);

                    Bundle bundle = new Bundle();

                    // These extras use "category", "num", "amt", "imgid", "oprname" and "circle",
                    // the keys RechargeActivity reads.
                    bundle.putString("category", list.get(getAdapterPosition()).getCat());
                    bundle.putString("num", list.get(getAdapterPosition()).getNumber());
                    bundle.putString("amt", list.get(getAdapterPosition()).getRechAmount());
                    bundle.putString("imgid", list.get(getAdapterPosition()).getOprID());
                    bundle.putString("oprname", list.get(getAdapterPosition()).getOprName());
                    bundle.putString("circle", list.get(getAdapterPosition()).getCircle());

                    // Unlike the DTH plan adapter, no "key" extra is sent, but "circle" is.
                    intent.putExtras(bundle);
                    context.startActivity(intent);


                }
            });


        }
    }
}
