package com.torrelin.user.varanasimultirecharge.Activities.Home.DmrActivity

import androidx.appcompat.app.AppCompatActivity

class DmrTransferActivity : AppCompatActivity()
