/*
 * Opens the home screen only when a login value is stored; when that value is empty it opens Login
 * and closes itself. Otherwise it wires up four links. Home, profile and help swap the fragment
 * shown in frame_fragment, and the DMR link opens a separate activity. Each fragment switch shows
 * one underline view and hides the other three, so the highlighted tab matches the visible
 * fragment. The flag field records whether the home fragment was the last one shown, and back
 * press reads it.
 */
package com.torrelin.user.varanasimultirecharge.Activities

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity.DmrMobileActivity
import com.torrelin.user.varanasimultirecharge.ApiTools.AppInfo
import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.Fragments.HelpFrag
import com.torrelin.user.varanasimultirecharge.Fragments.HomeFrag
import com.torrelin.user.varanasimultirecharge.Fragments.ProfileFrag
import com.torrelin.user.varanasimultirecharge.R

class MainHomeActivity : AppCompatActivity() {
    var fm: FragmentManager? = null
    var fragment: Fragment? = null
    var ft: FragmentTransaction? = null

    lateinit var txt_home_link : LinearLayout
    lateinit var txt_profile_link : LinearLayout
    lateinit var txt_help_link : LinearLayout
    lateinit var txt_dmr_link : LinearLayout

    lateinit var view_line_home : View
    lateinit var view_line_profile : View
    lateinit var view_line_help : View
    lateinit var view_line_dmr : View

    var flag : Boolean = false


    protected override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When the stored login value is empty, the layout is never set and the lateinit views
        // stay unbound, so finish() must follow and nothing below may run.
        if(TokenInfo.getSharedPreferences(this, AppInfo.login_key) == ""){
            val intent = Intent(this, Login::class.java)
            startActivity(intent)
            finish()
        }
        else {
            // The order matters: setContentView comes before initViews so findViewById can resolve
            // the views. initViews comes before handleClickListener and ini_load, which read the
            // lateinit fields.
            setContentView(R.layout.activity_main_home)
            initViews()
            handleClickListener()
            ini_load()
        }
    }

    private fun handleClickListener() {
        // Tapping home again builds a fresh HomeFrag rather than keeping the one already shown.
        txt_home_link.setOnClickListener {
            ini_load()
        }

        txt_profile_link.setOnClickListener {
            view_line_home.setVisibility(View.GONE)
            view_line_profile.setVisibility(View.VISIBLE)
            view_line_help.setVisibility(View.GONE)
            view_line_dmr.setVisibility(View.GONE)
            // Leaving home clears flag, so a later back press takes the default path.
            flag = false
            fm = supportFragmentManager
            ft = fm!!.beginTransaction()
            fragment = ProfileFrag()
            // replace swaps out whatever fragment held frame_fragment. No back-stack entry is
            // added, so back does not return to the previous tab.
            ft!!.replace(R.id.frame_fragment, fragment as ProfileFrag)
            ft!!.commit()
        }

        txt_help_link.setOnClickListener {
            view_line_home.setVisibility(View.GONE)
            view_line_profile.setVisibility(View.GONE)
            view_line_help.setVisibility(View.VISIBLE)
            view_line_dmr.setVisibility(View.GONE)
            flag = false

            fm = supportFragmentManager
            ft = fm!!.beginTransaction()
            fragment = HelpFrag()
            ft!!.replace(R.id.frame_fragment, fragment as HelpFrag)
            ft!!.commit()
        }

        txt_dmr_link.setOnClickListener {
            // DMR opens as its own activity on top, so the underlines, the fragment and flag stay
            // unchanged.
            val intent = Intent(this, DmrMobileActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initViews() {
        txt_home_link = findViewById(R.id.txt_home_link)
        txt_profile_link = findViewById(R.id.txt_profile_link)
        txt_help_link = findViewById(R.id.txt_help_link)
        txt_dmr_link = findViewById(R.id.txt_dmr_link)
        view_line_home = findViewById(R.id.view_line_home)
        view_line_dmr = findViewById(R.id.view_line_dmr)
        view_line_profile = findViewById(R.id.view_line_profile)
        view_line_help = findViewById(R.id.view_line_help)
    }

    /**
     * First launch and the home link share this method. It sets flag and highlights the home
     * underline before committing a new HomeFrag.
     */
    private fun ini_load() {
        flag = true
        view_line_home.setVisibility(View.VISIBLE)
        view_line_profile.setVisibility(View.GONE)
        view_line_help.setVisibility(View.GONE)
        view_line_dmr.setVisibility(View.GONE)
        fm = supportFragmentManager
        ft = fm!!.beginTransaction()
        fragment = HomeFrag()
        ft!!.replace(R.id.frame_fragment, fragment as HomeFrag)
        ft!!.commit()
    }

    override fun onBackPressed() {
        // With home showing, the activity finishes at once. After profile or help (flag false),
        // the default handler takes over.
        if(flag == true){
            finish()
        }
        else{
            super.onBackPressed()
        }
    }


}
