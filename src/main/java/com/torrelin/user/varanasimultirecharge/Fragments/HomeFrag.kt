/*
 * Builds the dashboard. Once the view exists, it finds the views, sets up the service and other
 * tile grids, and registers the LiveData observers. It then asks the two ViewModels for top and
 * bottom banners, latest news and app notifications, using one stored token. Replies come back
 * only through the observers, which fill the banner strips, the news text and the notification
 * list when a reply succeeds with RESPONSESTATUS "1". A tile tap calls openMenu, which maps the
 * tile's Const id to an Intent.
 */
package com.torrelin.user.varanasimultirecharge.Fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.torrelin.user.varanasimultirecharge.Activities.Home.ChangePasswordActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.CheckStatusActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.PaymentRequestActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.RechargeActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.LedgerReportActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.MyCommissionActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.MyPuchaseActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.RechargeReportActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.StockReportActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.Reports.UserListActivity
import com.torrelin.user.varanasimultirecharge.Activities.Home.StockTransferActivity
import com.torrelin.user.varanasimultirecharge.Activities.Signup
import com.torrelin.user.varanasimultirecharge.Adapters.DashboardMenu_Adapter
import com.torrelin.user.varanasimultirecharge.Adapters.Reports.NotificationList_Adapter
import com.torrelin.user.varanasimultirecharge.ApiTools.InterfaceTools.GetSetValue
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.BannersResponse
import com.torrelin.user.varanasimultirecharge.MODELS.MenuItems
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.Const
import com.torrelin.user.varanasimultirecharge.Utils.Helper
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.BannersViewModel
import com.torrelin.user.varanasimultirecharge.viewmodel.NewsViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The dashboard: member name, banners, news, the service and other tiles, and notifications.
 */
class HomeFrag : Fragment() {
    /**
     * Koin resolves these lazily from the module started in MyApplication, scoped to this
     * fragment.
     */
    private val bannersViewModel: BannersViewModel by viewModel()
    private val newsViewModel: NewsViewModel by viewModel()

    /**
     * These are set in initViews; reading one before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    lateinit var txt_member_name: TextView
    lateinit var txt_news: TextView
    lateinit var lay_top_banners: LinearLayout
    lateinit var lay_bottom_banners: LinearLayout
    lateinit var rv_services: RecyclerView
    lateinit var rv_others: RecyclerView
    lateinit var rv_notifications: RecyclerView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // initViews must run first, since setMenus and the observers use the fields it sets.
        initViews(view)
        setMenus()
        setUpObserver()
        // The same token is sent with all four requests.
        val token = TokenInfo.getToken(requireContext())
        bannersViewModel.getTopBanners(token)
        bannersViewModel.getBottomBanners(token)
        newsViewModel.getLatestNews(token)
        newsViewModel.getAppNotifications(token)
    }

    private fun initViews(view: View) {
        txt_member_name = view.findViewById(R.id.txt_member_name)
        txt_news = view.findViewById(R.id.txt_news)
        lay_top_banners = view.findViewById(R.id.lay_top_banners)
        lay_bottom_banners = view.findViewById(R.id.lay_bottom_banners)
        rv_services = view.findViewById(R.id.rv_services)
        rv_others = view.findViewById(R.id.rv_others)
        rv_notifications = view.findViewById(R.id.rv_notifications)
        txt_member_name.text = "Welcome, " + GetSetValue.getSharedPreferencesName(requireContext())
    }

    private fun setMenus() {
        val context = requireContext()
        // Both tile grids have three columns. The other tiles also depend on the user type from
        // TokenInfo.
        rv_services.layoutManager = GridLayoutManager(context, 3)
        rv_services.adapter = DashboardMenu_Adapter(context, Helper.getDashboardServicesOptions(context)) { openMenu(it) }
        rv_others.layoutManager = GridLayoutManager(context, 3)
        rv_others.adapter = DashboardMenu_Adapter(context, Helper.getDashboardOthersOptions(context, TokenInfo.getUserType(context))) { openMenu(it) }
        // No adapter is set yet; the notifications observer sets one when the reply succeeds.
        rv_notifications.layoutManager = LinearLayoutManager(context)
    }

    /**
     * Opens the screen of a tile by its Const id.
     */
    fun openMenu(item: MenuItems) {
        val context = requireContext()
        // Ids not listed fall to null, so a tap on such a tile opens nothing.
        val intent = when (item.id) {
            // The six bill and recharge tiles all open RechargeActivity and differ only in the
            // category extra. Three take Const values and three take literal strings.
            Const.PREPAID_ID -> recharge(Const.PREPAID)
            Const.DTH_ID -> recharge("dth")
            Const.POSTPAID_ID -> recharge(Const.POSTPAID)
            Const.ELECTRICITY_ID -> recharge(Const.ELECTRICITY)
            Const.GAS_ID -> recharge("gas")
            Const.INSURANCE_ID -> recharge("insurance")
            // Both the recharge report tile and the search tile open the same report screen.
            Const.RECHARGE_REPORT_ID, Const.SEARCH_RECHARGE_ID -> Intent(context, RechargeReportActivity::class.java)
            Const.LEDGER_REPORT_ID -> Intent(context, LedgerReportActivity::class.java)
            Const.STOCK_REPORT_ID -> Intent(context, StockReportActivity::class.java)
            Const.MY_COMMISSION_ID -> Intent(context, MyCommissionActivity::class.java)
            Const.MY_PURCHASE_ID -> Intent(context, MyPuchaseActivity::class.java)
            Const.STOCK_TRANSFER_ID -> Intent(context, StockTransferActivity::class.java)
            Const.ADD_ACCOUNT_ID -> Intent(context, Signup::class.java)
            Const.USER_LIST_ID -> Intent(context, UserListActivity::class.java)
            Const.CHECK_STATUS_ID -> Intent(context, CheckStatusActivity::class.java)
            Const.PAYMENT_REQUEST_ID -> Intent(context, PaymentRequestActivity::class.java)
            Const.CHANGE_PASSWORD_ID -> Intent(context, ChangePasswordActivity::class.java)
            else -> null
        }
        intent?.let { startActivity(it) }
    }

    private fun recharge(category: String): Intent {
        // putExtra returns the same Intent, so the chain hands back the filled Intent.
        return Intent(requireContext(), RechargeActivity::class.java).putExtra("category", category)
    }

    private fun setUpObserver() {
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed and never
        // touch stale views. Loading and Error states are ignored, which leaves what is already
        // shown.
        bannersViewModel.bannersInfoHoldLiveData.observe(viewLifecycleOwner, Observer {
            if (it is APiState.Success) showBanners(it.data, lay_top_banners)
        })
        bannersViewModel.bannersBottomInfoHoldLiveData.observe(viewLifecycleOwner, Observer {
            if (it is APiState.Success) showBanners(it.data, lay_bottom_banners)
        })
        newsViewModel.newsHoldLiveData.observe(viewLifecycleOwner, Observer {
            // Only a success with RESPONSESTATUS "1" updates the news. Rows are joined one per
            // line, and a null MSG gives an empty line, so rows "A" and null give "A" followed by
            // a newline. A null data list sets null text, which the TextView shows as empty.
            if (it is APiState.Success && it.data.server[0].RESPONSESTATUS == "1") {
                txt_news.text = it.data.server[0].data?.joinToString("\n") { news -> news.MSG ?: "" }
            }
        })
        newsViewModel.appNotificationHoldLiveData.observe(viewLifecycleOwner, Observer {
            if (it is APiState.Success && it.data.server[0].RESPONSESTATUS == "1") {
                // Each successful reply installs a new adapter over that reply's rows.
                rv_notifications.adapter = NotificationList_Adapter(requireContext(), it.data.server[0].data)
            }
        })
    }

    private fun showBanners(data: BannersResponse, into: LinearLayout) {
        // Clearing first keeps a second reply from stacking banners. A reply whose status is not
        // "1" leaves the strip empty.
        into.removeAllViews()
        if (data.server[0].RESPONSESTATUS != "1") return
        // Density turns the 160 by 80 dp size into pixels: at density 2.0, each banner is 320 by
        // 160 px.
        val size = resources.displayMetrics.density
        for (banner in data.server[0].data) {
            val image = ImageView(requireContext())
            image.layoutParams = LinearLayout.LayoutParams((160 * size).toInt(), (80 * size).toInt())
            image.contentDescription = banner.image
            into.addView(image)
            // Glide.with(this) ties the load to the fragment's lifecycle.
            Glide.with(this).load(banner.image).into(image)
        }
    }
}
