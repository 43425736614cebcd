/*
 * Shows the support mobile and email from BuildConfig, and opens BuildConfig.BASE_URL through
 * Helper.openUrlInChrome when the website button is tapped.
 */
package com.torrelin.user.varanasimultirecharge.Fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.Fragment

import com.torrelin.user.varanasimultirecharge.BuildConfig
import com.torrelin.user.varanasimultirecharge.R
import com.torrelin.user.varanasimultirecharge.Utils.Helper

/**
 * Support contacts from BuildConfig and a button that opens the portal's website.
 */
class HelpFrag : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_help, container, false)
    }

    /**
     * Views are filled here, after onCreateView has inflated fragment_help, so findViewById can
     * reach them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.txt_support_mobile).text = "Support mobile: " + BuildConfig.Mobile1
        view.findViewById<TextView>(R.id.txt_support_email).text = "Support email: " + BuildConfig.Email
        view.findViewById<Button>(R.id.btn_website).setOnClickListener {
            // requireContext is read at tap time, when the fragment is attached because its view
            // is on screen.
            Helper.openUrlInChrome(requireContext(), BuildConfig.BASE_URL)
        }
    }
}
