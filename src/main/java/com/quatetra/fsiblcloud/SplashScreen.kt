/*
 * Shows a full-screen animated splash with a logo and the app version, then opens the next
 * activity by class name and closes itself. Two animations are loaded once: topAnim goes on the
 * banner image, and the single bottomAnim instance is shared by the text, the layout and the
 * version label. Glide picks which drawable to show based on the API level. After SPLASH_SCREEN
 * milliseconds a posted task starts the next screen. If that start throws, the error message
 * appears in a Toast and the splash stays open.
 */
package com.quatetra.fsiblcloud

import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity


import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

@Suppress("DEPRECATION")
class SplashScreen : AppCompatActivity() {


    var topAnim: Animation? = null
    var bottomAnim: Animation? = null


    companion object {
        /**
         * This is the delay in milliseconds, and it is read when onCreate posts the delayed task.
         */
        var SPLASH_SCREEN = 3000
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)

        // Hides the status bar for this window.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)


        topAnim = AnimationUtils.loadAnimation(this,R.anim.top_animation)
        bottomAnim = AnimationUtils.loadAnimation(this,R.anim.bottom_animation)

        val image = findViewById<ImageView>(R.id.verifidBannerSplash)
        image.animation = topAnim

        val text1 = findViewById<TextView>(R.id.onBoardingTextSplash)
        text1.animation = bottomAnim

        val banner = findViewById<RelativeLayout>(R.id.leadsBanner)
        banner.animation = bottomAnim

        // The check is strictly greater than O, so API 26 itself takes the else branch and gets
        // the small logo in place of the banner.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
            Glide.with(this)
                .load(R.drawable.verifid_banner)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.fsibl_plc_logo_small)
                )
                .into(findViewById(R.id.imageView2))
        } else {
            Glide.with(this)
                .load(R.drawable.fsibl_plc_logo_small)
                .apply(
                    RequestOptions()
                        .placeholder(R.drawable.fsibl_plc_logo_small)
                )
                .into(findViewById(R.id.imageView2))
        }


        // Handler() with no argument binds to the current thread's looper, here the main thread,
        // so the task runs on the UI thread after 3000 ms by default.
        Handler().postDelayed({
            try {
                // Named by class so the start does not depend on the eKYC build.
                startActivity(Intent().setClassName(this, "bd.com.leads.verifid.ProductActivity"))
                // finish removes the splash from the back stack, so Back does not return to it.
                finish()
            }catch (e:Exception){
                // When the start fails, the activity is not finished and the splash remains
                // visible.
                Toast.makeText(this,e.message,Toast.LENGTH_LONG).show()
            }


        },SPLASH_SCREEN.toLong())

        // version code
        val text = findViewById<TextView>(R.id.versionNoSplash)
        text.animation = bottomAnim
        try {
            val pInfo: PackageInfo = applicationContext.packageManager.getPackageInfo(
                applicationContext.packageName,
                0
            )
            // This is the same view as text above, looked up again.
            val version = findViewById<TextView>(R.id.versionNoSplash)
            // If versionName is null, the string concatenation shows it as "null".
            version.text = "Version: " +  pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

    }
}
