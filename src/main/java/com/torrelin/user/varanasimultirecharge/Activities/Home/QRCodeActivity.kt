/*
 * Shows one image, fetched with Glide from a fixed remote address, in the layout's single image
 * view.
 */
package com.torrelin.user.varanasimultirecharge.Activities.Home

import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.torrelin.user.varanasimultirecharge.R

class QRCodeActivity : AppCompatActivity() {

    lateinit var qrCodeIv: ImageView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_qrcode)

        qrCodeIv = findViewById(R.id.qrCodeIv)

        val URL = "https://recharge-portal.example/web-services/mobile-url-go-new/qr.jpg"
        // Glide loads the image asynchronously and ties the request to this activity's lifecycle,
        // so onCreate returns before the picture appears.
        Glide.with(this).load(URL).into(qrCodeIv)
    }
}
