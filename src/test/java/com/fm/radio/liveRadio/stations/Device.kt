package com.fm.radio.liveRadio.stations

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.os.Looper
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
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
import java.io.OutputStream
import java.io.PrintStream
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
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowUiAutomation

/**
 * The start command of the README, not a test (surefire runs it only when named): the app under
 * Robolectric as a device would run it — the application from the manifest, the launcher activity,
 * the main looper kept running, audio played at a device's pace (PacedAudioTrackShadow) — with the catalogue
 * stand-in up. It reads a user's input, one command a line, from the file -Ddevice.input names (a file of commands or a named pipe):
 * `screen` (the shown dialog, then the activity, each view with its bounds on the screen), `click <id, text or menu
 * item title>` (the match that is on screen), `tap <x> <y>` (a finger's touch at those screen coordinates), `type <id>
 * <text>`, `back` (the back key, to a shown dialog first), `wait <ms>`, `png <file>`, `push <key=value;key=value...>`
 * (a push message, delivered the way FCMService receives one), `quit`. It prints only the commands' own output, the
 * app's toasts and its warnings and errors, on a phone-sized screen (360×800 dp).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h800dp", shadows = [BassBoostShadow::class, EqualizerShadow::class])
class Device {
    private val activities = ArrayDeque<ActivityController<out Activity>>()
    private val current: Activity get() = activities.last().get()
    private val out = System.out
    /** The Android framework's own notices about Robolectric's device, not the app's. */
    private val frameworkTags = setOf("OverlayConfig", "WindowOnBackDispatcher")
    private var logsShown = 0
    private var toastsShown = 0

    @Test
    fun run() {
        // Libraries' debug prints go nowhere; the app's warnings and errors are printed after each command
        val quiet = PrintStream(OutputStream.nullOutputStream())
        System.setOut(quiet)
        System.setErr(quiet)
        CatalogueStandIn.use()
        bindMediaService()
        Robolectric.setupContentProvider(PicassoProvider::class.java)
        activities.add(Robolectric.buildActivity(SplashActivity::class.java).setup())
        settle(500)
        val input = System.getProperty("device.input")?.let { File(it).bufferedReader() } ?: System.`in`.bufferedReader()
        out.println("ready: ${current.javaClass.simpleName}")
        for (line in input.lineSequence()) {
            val words = line.trim().split(" ", limit = 3)
            try {
                when (words[0]) {
                    "screen" -> roots().forEach { printScreen(it, 0) }
                    "click" -> line.trim().substringAfter(' ').let { key ->
                        roots().firstNotNullOfOrNull { find(it, key) }?.let { clickable(it)?.performClick() }
                            ?: roots().firstOrNull { menuItem(it, key) } ?: out.println("no view $key")
                    }
                    "tap" -> tap(words[1].toFloat(), words[2].toFloat())
                    "type" -> (find(current.window.decorView, words[1]) as? EditText)?.setText(words.getOrElse(2) { "" })
                        ?: out.println("no field ${words.getOrNull(1)}")
                    "back" -> if (ShadowDialog.getLatestDialog()?.isShowing == true) backKey()
                        else (current as ComponentActivity).onBackPressedDispatcher.onBackPressed()
                    "wait" -> settle(words.getOrNull(1)?.toLongOrNull() ?: 1000)
                    "png" -> savePng(File(words.getOrElse(1) { "screen.png" }))
                    "push" -> push(line.trim().substringAfter(' ', ""))
                    "quit" -> break
                    "" -> {}
                    else -> out.println("unknown command ${words[0]}")
                }
            } catch (e: Exception) {
                out.println("error: $e")
            }
            settle(300)
            printWarnings()
            out.println("activity: ${current.javaClass.simpleName}${if (current.isFinishing) " (finishing)" else ""}")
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
        if (next != null && next.component == null) out.println("intent: $next")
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
            val app = RuntimeEnvironment.getApplication()
            val created = Robolectric.buildService(MediaService::class.java).create().get()
            service = created
            // as on a device, unbinding does not report the service disconnected (only its process's death would)
            shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false)
            shadowOf(app).setComponentNameAndServiceForBindService(
                ComponentName(app, MediaService::class.java), created.onBind(Intent(app, MediaService::class.java))
            )
            return created
        }

        /** Hands the intents the app started the playback service with to the running service. */
        fun deliverStartedServices() {
            val app = RuntimeEnvironment.getApplication()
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
        if (idName(view).isNotEmpty() || !text.isNullOrEmpty()) {
            val at = IntArray(2).also { view.getLocationOnScreen(it) }
            val bounds = "[${at[0]},${at[1]}][${at[0] + view.width},${at[1] + view.height}]"
            out.println("  ".repeat(depth) + "${view.javaClass.simpleName} #${idName(view)} $bounds ${text ?: ""}".trimEnd())
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) printScreen(view.getChildAt(i), depth + 1)
    }

    /** The view with that id or text: the first one that shows on the screen, or else the first one. */
    private fun find(view: View, key: String): View? {
        val matches = mutableListOf<View>()
        collect(view, key, matches)
        return matches.firstOrNull { it.isShown && it.getGlobalVisibleRect(Rect()) } ?: matches.firstOrNull()
    }

    private fun collect(view: View, key: String, matches: MutableList<View>) {
        if (view.visibility != View.VISIBLE) return
        if (idName(view) == key || ((view as? TextView)?.text?.toString() == key)) matches.add(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), key, matches)
    }

    /** A finger's touch at screen coordinates, delivered to the window on top there as the system delivers one. */
    private fun tap(x: Float, y: Float) {
        val down = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            ShadowUiAutomation.injectInputEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0))
    }

    /** The back key, to the window that has the focus (a shown dialog's). */
    private fun backKey() {
        for (action in listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP))
            ShadowUiAutomation.injectInputEvent(KeyEvent(action, KeyEvent.KEYCODE_BACK))
    }

    /** The toast the app showed and the warnings and errors it logged since the last command. */
    private fun printWarnings() {
        if (ShadowToast.shownToastCount() > toastsShown) out.println("toast: ${ShadowToast.getTextOfLatestToast()}")
        toastsShown = ShadowToast.shownToastCount()
        val logs = ShadowLog.getLogs()
        logs.drop(logsShown).filter { it.type >= android.util.Log.WARN && it.tag !in frameworkTags }
            .forEach { out.println("${if (it.type == android.util.Log.WARN) "W" else "E"}/${it.tag}: ${it.msg}${it.throwable?.let { t -> " $t" } ?: ""}") }
        logsShown = logs.size
    }

    /** The shown dialog's window, if any, then the activity's. */
    private fun roots(): List<View> =
        listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, current.window.decorView)

    /** A toolbar menu item (shown or in the overflow) with the given title, chosen as a tap on it would. */
    private fun menuItem(view: View, title: String): Boolean {
        if (view is Toolbar && view.isShown) {
            val menu = view.menu as MenuBuilder
            for (i in 0 until menu.size()) if (menu.getItem(i).title.toString() == title) { menu.performItemAction(menu.getItem(i), 0); return true }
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
        out.println("saved ${file.absolutePath}")
    }

    private fun push(data: String) {
        val bundle = Bundle()
        data.split(";").filter { "=" in it }.forEach { bundle.putString(it.substringBefore("="), it.substringAfter("=")) }
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(bundle))
        out.println("push delivered")
    }
}
