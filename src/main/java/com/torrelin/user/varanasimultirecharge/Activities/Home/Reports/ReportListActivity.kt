/*
 * Base for the simple report screens. onCreate inflates activity_report_list, sets the title from
 * title() and binds the back link and the list. Only then does it call load(), so subclasses can
 * use RecyclerView and tokenParams inside load. tokenParams builds a one-entry body holding the
 * stored token under 'username'.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.torrelin.user.varanasimultirecharge.ApiTools.TokenInfo
import com.torrelin.user.varanasimultirecharge.R

/**
 * A plain report screen: its title, a back link and one list, which load() fills.
 */
abstract class ReportListActivity : AppCompatActivity() {
    lateinit var back_link: ImageView
    lateinit var RecyclerView: RecyclerView

    abstract fun title(): String

    abstract fun load()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_report_list)
        findViewById<TextView>(R.id.txt_title).text = title()
        back_link = findViewById(R.id.back_link)
        RecyclerView = findViewById(R.id.RecyclerView)
        RecyclerView.layoutManager = LinearLayoutManager(this)
        back_link.setOnClickListener { onBackPressed() }
        // Called last, once RecyclerView has its layout manager. Subclasses set the adapter when
        // their data arrives.
        load()
    }

    fun tokenParams(): Map<String, String> = mapOf("username" to TokenInfo.getToken(applicationContext))
}
