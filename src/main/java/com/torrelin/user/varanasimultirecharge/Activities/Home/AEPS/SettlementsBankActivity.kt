package com.torrelin.user.varanasimultirecharge.Activities.Home.AEPS

import androidx.appcompat.app.AppCompatActivity

class SettlementsBankActivity : AppCompatActivity()
