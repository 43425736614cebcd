package com.torrelin.user.varanasimultirecharge.Activities.Home.Reports

import androidx.appcompat.app.AppCompatActivity

class StockUserListActivity : AppCompatActivity()
