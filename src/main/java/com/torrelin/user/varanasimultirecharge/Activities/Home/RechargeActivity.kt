package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity

class RechargeActivity : AppCompatActivity() {
    var token = ""
    var imgid = ""
    var category = ""
    lateinit var edt_mobile: EditText
}
