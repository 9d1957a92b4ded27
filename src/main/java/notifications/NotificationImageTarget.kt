package notifications

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.toBitmap
import coil.target.Target

/**
 * Puts the loaded artwork on the playing notification, then runs onLoaded; a failed load leaves
 * the artwork off and runs onFailed.
 */
class NotificationImageTarget(
    private val notification: PlayingNotification,
    private val onLoaded: () -> Unit,
    private val onFailed: () -> Unit
) : Target {
    override fun onSuccess(result: Drawable) {
        notification.setLargeIcon(result.toBitmap())
        onLoaded()
    }

    override fun onError(error: Drawable?) {
        notification.setLargeIcon(null)
        onFailed()
    }
}
