/*
 * Shows the member's profile. The fragment observes ProfileViewModel's LiveData, then asks it for
 * the profile with the stored token. Loading shows a progress dialog, Error hides it and toasts
 * the message, and Success hides it and fills five TextViews from the first data row.
 */
package com.torrelin.user.varanasimultirecharge.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer

import com.torrelin.user.varanasimultirecharge.ApiTools.PopupTools
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.MODELS.ProfileResponse
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.UtilsClass
import com.torrelin.user.varanasimultirecharge.repository.APiState
import com.torrelin.user.varanasimultirecharge.viewmodel.ProfileViewModel

import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The member's profile as the portal holds it: name, mobile, user type and balances.
 */
class ProfileFrag : Fragment() {
    private val profileViewModel: ProfileViewModel by viewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is bound to viewLifecycleOwner, so it stops with the view it writes into.
        profileViewModel.profileHoldLiveData.observe(viewLifecycleOwner, Observer {
            when (it) {
                is APiState.Loading -> PopupTools.showProgressDialog(requireContext())
                is APiState.Error -> {
                    PopupTools.hideProgressDialog(requireContext())
                    UtilsClass.showToast(requireContext(), it.message)
                }
                is APiState.Success -> {
                    PopupTools.hideProgressDialog(requireContext())
                    // The view given to onViewCreated is captured by the lambda and searched for
                    // the fields.
                    showProfile(view, it.data)
                }
            }
        })
        profileViewModel.getProfile(TokenInfo.getToken(requireContext()))
    }

    private fun showProfile(view: View, data: ProfileResponse) {
        // Status and emptiness are checked before data[0] is read. On either failure the portal's
        // MESSAGE is toasted, or an empty toast if MESSAGE is null.
        if (data.server[0].RESPONSESTATUS != "1" || data.server[0].data.isEmpty()) {
            UtilsClass.showToast(requireContext(), data.server[0].MESSAGE ?: "")
            return
        }
        val profile = data.server[0].data[0]
        view.findViewById<TextView>(R.id.txt_name).text = profile.name
        view.findViewById<TextView>(R.id.txt_mobile).text = "Mobile: " + profile.mobile
        view.findViewById<TextView>(R.id.txt_user_type).text = "User type: " + profile.usertype
        // Labels are prefixed to the raw strings, so a balance of "120.50" shows as "Balance: ₹
        // 120.50".
        view.findViewById<TextView>(R.id.txt_balance).text = "Balance: ₹ " + profile.balance
        view.findViewById<TextView>(R.id.txt_dmr_balance).text = "DMR balance: ₹ " + profile.dmr_balance
    }
}
