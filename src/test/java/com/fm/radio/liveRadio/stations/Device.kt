package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.Toolbar
import com.example.fcm.FCMService
import com.google.firebase.messaging.RemoteMessage
import com.squareup.picasso.PicassoProvider
import com.fm.radio.liveRadio.stations.core.services.MediaService
import com.fm.radio.liveRadio.stations.ui.activities.splash.SplashActivity
import java.io.File
import java.io.FileOutputStream
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

/**
 * The start command of the README, not a test (surefire runs it only when named): the app under
 * Robolectric as a device would run it — the application from the manifest, the launcher activity,
 * the main looper kept running — with the catalogue stand-in up. It reads a user's input, one
 * command a line, from the file -Ddevice.input names (a file of commands or a named pipe):
 * `screen` (the shown dialog, then the activity), `click <id, text or menu item title>`, `type <id> <text>`, `back`, `wait <ms>`, `png <file>`,
 * `push <key=value;key=value...>` (a push message, delivered the way FCMService receives one), `quit`.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [BassBoostShadow::class, EqualizerShadow::class])
class Device {
    private val activities = ArrayDeque<ActivityController<out Activity>>()
    private val current: Activity get() = activities.last().get()

    @Test
    fun run() {
        CatalogueStandIn.use()
        ShadowLog.setLoggable("Paging", android.util.Log.WARN)
        bindMediaService()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        activities.add(Robolectric.buildActivity(SplashActivity::class.java).setup())
        settle(500)
        val input = System.getProperty("device.input")?.let { File(it).bufferedReader() } ?: System.`in`.bufferedReader()
        println("ready: ${current.javaClass.simpleName}")
        for (line in input.lineSequence()) {
            val words = line.trim().split(" ", limit = 3)
            try {
                when (words[0]) {
                    "screen" -> roots().forEach { printScreen(it, 0) }
                    "click" -> line.trim().substringAfter(' ').let { key ->
                        roots().firstNotNullOfOrNull { find(it, key) }?.let { clickable(it)?.performClick() }
                            ?: roots().firstOrNull { menuItem(it, key) } ?: println("no view $key")
                    }
                    "type" -> (find(current.window.decorView, words[1]) as? EditText)?.setText(words.getOrElse(2) { "" })
                        ?: println("no field ${words.getOrNull(1)}")
                    "back" -> (current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                    "wait" -> settle(words.getOrNull(1)?.toLongOrNull() ?: 1000)
                    "png" -> savePng(File(words.getOrElse(1) { "screen.png" }))
                    "push" -> push(line.trim().substringAfter(' ', ""))
                    "quit" -> break
                    "" -> {}
                    else -> println("unknown command ${words[0]}")
                }
            } catch (e: Exception) {
                println("error: $e")
            }
            settle(300)
            println("activity: ${current.javaClass.simpleName}")
        }
    }

    /** Runs the main looper and lets the app's background work go on for about the given time. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            // The app's clock goes on as on a device (Robolectric's stands still otherwise)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            followActivities()
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Starts the activity the current one asked for, and drops finished ones. */
    private fun followActivities() {
        deliverStartedServices()
        val next = shadowOf(current).nextStartedActivity
        if (next != null && next.component == null) println("intent: $next")
        if (next != null && next.component != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(next.component!!.className) as Class<Activity>
            activities.add(Robolectric.buildActivity(type, next).setup())
        }
        while (activities.size > 1 && activities.any { it.get().isFinishing }) {
            val finished = activities.first { it.get().isFinishing }
            finished.pause().stop().destroy()
            activities.remove(finished)
        }
    }

    companion object {
        private var service: MediaService? = null

        /** What the system does for the app: the playback service exists, and binding to it connects. */
        fun bindMediaService(): MediaService {
            val app = RuntimeEnvironment.getApplication() as Application
            val created = Robolectric.buildService(MediaService::class.java).create().get()
            service = created
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, MediaService::class.java), created.onBind(Intent(app, MediaService::class.java))
            )
            return created
        }

        /** Hands the intents the app started the playback service with to the running service. */
        fun deliverStartedServices() {
            val app = RuntimeEnvironment.getApplication() as Application
            while (true) {
                val intent = shadowOf(app).nextStartedService ?: break
                if (intent.component?.className == MediaService::class.java.name) service?.onStartCommand(intent, 0, 1)
            }
        }
    }

    private fun idName(view: View): String =
        if (view.id == View.NO_ID) "" else runCatching { view.resources.getResourceEntryName(view.id) }.getOrDefault("")

    private fun printScreen(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        val text = (view as? TextView)?.let { (it.text?.toString() ?: "") + (it.hint?.let { h -> " [hint: $h]" } ?: "") }
        if (idName(view).isNotEmpty() || !text.isNullOrEmpty())
            println("  ".repeat(depth) + "${view.javaClass.simpleName} #${idName(view)} ${text ?: ""}".trimEnd())
        if (view is ViewGroup) for (i in 0 until view.childCount) printScreen(view.getChildAt(i), depth + 1)
    }

    private fun find(view: View, key: String): View? {
        if (view.visibility != View.VISIBLE) return null
        if (idName(view) == key || ((view as? TextView)?.text?.toString() == key)) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), key)?.let { return it }
        return null
    }

    /** The shown dialog's window, if any, then the activity's. */
    private fun roots(): List<View> =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, current.window.decorView)

    /** A toolbar menu item (shown or in the overflow) with the given title, chosen as a tap on it would. */
    private fun menuItem(view: View, title: String): Boolean {
        if (view is Toolbar && view.isShown) {
            val menu = view.menu as MenuBuilder
            for (i in 0 until menu.size()) if (menu.getItem(i).title.toString() == title) return menu.performItemAction(menu.getItem(i), 0)
        }
        return view is ViewGroup && (0 until view.childCount).any { menuItem(view.getChildAt(it), title) }
    }

    /** The view a finger on it would click: itself or its nearest clickable parent. */
    private fun clickable(view: View?): View? {
        var v = view
        while (v != null && !v.isClickable) v = v.parent as? View
        return v ?: view
    }

    private fun savePng(file: File) {
        val root = current.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("saved ${file.absolutePath}")
    }

    private fun push(data: String) {
        val bundle = Bundle()
        data.split(";").filter { "=" in it }.forEach { bundle.putString(it.substringBefore("="), it.substringAfter("=")) }
        val service = Robolectric.setupService(FCMService::class.java)
        service.onMessageReceived(RemoteMessage(bundle))
        println("push delivered")
    }
}
