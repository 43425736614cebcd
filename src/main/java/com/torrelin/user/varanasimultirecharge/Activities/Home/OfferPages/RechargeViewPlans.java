/*
 * Fetches the plans for one operator and number with a GET request, parses the records into
 * RechargeViewOffers_Contacts rows, and shows them with DTHViewPlan_Adapter or ViewPlan_Adapter.
 * The extras read in onCreate supply every request parameter and are copied onto each row, so the
 * adapters have the recharge context. A records object, an unparsable reply or a missing required
 * field ends in TopUp, whose button closes this screen; a network error only shows a toast.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.OfferPages;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.torrelin.user.varanasimultirecharge.ApiTools.ApiInfo;
import com.torrelin.user.varanasimultirecharge.MyApplication;
import com.torrelin.user.varanasimultirecharge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the plans of one operator: mobile plans (check-offer-plan, with validity) or, for DTH,
 * the operator's plans (check-offer-info, with plan names). A row reopens RechargeActivity with
 * the plan's amount.
 */
public class RechargeViewPlans extends AppCompatActivity {

    /**
     * Copied from the launching intent. cat chooses the endpoint and the adapter, and username is
     * carried on each row as key.
     */
    String username, cat, operator_id, num, opr_name, circle;
    String err = "connection problem";
    private RecyclerView recycle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_view_plans);

        // The intent must carry extras; all six values feed the URL or the rows.
        Bundle bundle = getIntent().getExtras();

        cat = bundle.getString("cat");
        operator_id = bundle.getString("id");
        num = bundle.getString("number");
        username = bundle.getString("username");
        opr_name = bundle.getString("opr_name");
        circle = bundle.getString("circle");

        recharge_plan_list(operator_id, num, cat);
    }

    /**
     * Shows the message; its button closes the dialog and this screen.
     */
    private void TopUp(String Message) {

        // The dialog is not cancelable, so btn_ok is the only way to close it, and pressing it
        // also finishes the activity.
        final Dialog dialog = new Dialog(RechargeViewPlans.this);
        dialog.setContentView(R.layout.top_up);
        dialog.setCancelable(false);

        TextView message = dialog.findViewById(R.id.txt_message);
        Button btn_ok = dialog.findViewById(R.id.btn_ok);

        message.setText(Message);

        dialog.show();

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });
    }

    private void recharge_plan_list(final String opr_id, final String mobile, final String type) {

        // Only the exact lowercase "dth" selects the DTH path; any other cat, null included, uses
        // the mobile plan endpoint.
        final boolean dth = "dth".equals(type);

        final ProgressDialog loading = new ProgressDialog(RechargeViewPlans.this);
        loading.setMessage("Loading...");
        loading.setCancelable(false);
        loading.show();

        // Values are appended as they are. For example, cat "dth", operator "12", number
        // "1234567890" and circle "5" give check_offer_info +
        // "?type=dth&operator=12&number=1234567890&circle=5".
        String url = (dth ? ApiInfo.check_offer_info : ApiInfo.check_offer_plan) + "?type=" + type + "&operator=" + opr_id + "&number=" + mobile + "&circle=" + circle;

        StringRequest str = new StringRequest(StringRequest.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        // Dismissed before parsing, so no path, TopUp included, leaves the loading
                        // dialog showing.
                        loading.dismiss();

                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            // "records" is an object with a message when there are no plans
                            JSONObject dataObject = jsonObject.optJSONObject("records");
                            // optJSONObject returns null when records is an array, so the array
                            // case falls through to the plan loop.
                            if (dataObject != null) {
                                TopUp(dataObject.getString("desc"));
                                return;
                            }

                            List<RechargeViewOffers_Contacts> list = new ArrayList<>();
                            // getJSONArray throws JSONException if records is missing, which lands
                            // in the catch and shows "Plan not available".
                            JSONArray jsonArray = jsonObject.getJSONArray("records");

                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject insider = jsonArray.getJSONObject(i);

                                RechargeViewOffers_Contacts obj = new RechargeViewOffers_Contacts();

                                // rs and desc are required on each row. validity and plan_name use
                                // optString and become "" when absent, so rows lacking either
                                // still parse.
                                obj.amount = insider.getString("rs");
                                obj.description = insider.getString("desc");
                                obj.validity = insider.optString("validity");
                                obj.plan_name = insider.optString("plan_name");
                                obj.opr_id = operator_id;
                                obj.cat = cat;
                                obj.num = num;
                                obj.opr_name = opr_name;
                                obj.key = username;
                                obj.circle = circle;

                                list.add(obj);
                            }

                            // The list view is set up only after every row has parsed; when
                            // parsing fails it never gets an adapter.
                            recycle = findViewById(R.id.recharge_view_plan_rec);
                            recycle.setLayoutManager(new LinearLayoutManager(RechargeViewPlans.this));
                            if (dth) {
                                recycle.setAdapter(new DTHViewPlan_Adapter(RechargeViewPlans.this, list));
                            } else {
                                recycle.setAdapter(new ViewPlan_Adapter(RechargeViewPlans.this, list));
                            }

                        } catch (JSONException e) {
                            // Any parse failure discards the rows already read and closes the
                            // screen through TopUp.
                            TopUp("Plan not available");
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                loading.dismiss();
                // On a network error the screen stays open with no list, showing the fixed err
                // text.
                Toast.makeText(RechargeViewPlans.this, err, Toast.LENGTH_LONG).show();
            }
        });

        // The request runs on the app-wide queue from MyApplication. Volley delivers both
        // listeners on the main thread, so they can touch views.
        RequestQueue req = ((MyApplication) getApplication()).getRequestQueue();
        req.add(str);
    }
}
