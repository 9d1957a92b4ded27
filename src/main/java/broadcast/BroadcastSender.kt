package broadcast

import android.content.Context
import android.content.Intent

/** Sends the app's own broadcasts (player requests such as requesttoexpandplayer). */
object BroadcastSender {
    fun sendBroadcast(action: String, context: Context) = context.sendBroadcast(Intent(action))

    fun send(action: String, context: Context) = sendBroadcast(action, context)
}

fun sendLocalBroadcast(action: String, context: Context) = BroadcastSender.sendBroadcast(action, context)
