package com.torrelin.user.varanasimultirecharge.Activities

import androidx.appcompat.app.AppCompatActivity

class Login : AppCompatActivity()
