/*
 * Shows the splash layout and an update dialog, then on a background coroutine downloads the
 * country list only when the view model reports the local store empty. It shows a toast on the
 * main thread if the download returns nothing, and clears the first-user flag in TinyDB when the
 * activity is destroyed.
 */
package com.fm.radio.liveRadio.stations.ui.activities.splash

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import storage.TinyDB
import com.example.fcm.FCMService
import com.fm.radio.liveRadio.stations.core.showToast
import com.fm.radio.liveRadio.stations.databinding.ActivitySplashBinding
import com.fm.radio.liveRadio.stations.ui.activities.main.MainActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.ui.main.BaseActivity
import javax.inject.Inject

class SplashActivity : BaseActivity() {

    @Inject
    lateinit var tinyDB: TinyDB
    private val viewModel: SplashViewModel by viewModels()
    fun navigateToMain() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivitySplashBinding.inflate(layoutInflater).root)
        FCMService.UpdateDialogHelper.showUpdateDialog(this)
        lifecycleScope.launch(Dispatchers.IO) {
            if(!viewModel.shouldDownload) return@launch
            // Null means the catalogue response was empty. The toast must switch to Main because
            // this block runs on IO.
            viewModel.downloadCountries() ?: run {
                withContext(Dispatchers.Main) {
                    showToast(this@SplashActivity,"The server connection failed. Please check your network connection or ensure your device's date and time are correct.")
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // The flag reads as true when it was never stored, so the first destroy writes false and
        // later destroys skip the write.
        if(tinyDB.getBoolean("is_first_user", true)) tinyDB.putBoolean("is_first_user" , false)
    }


}
