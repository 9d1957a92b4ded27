package update

import android.content.Context
import android.content.SharedPreferences

/**
 * The update prompt a push message left for the next start: update_msg, app_url and
 * is_cancelable. One shared holder, published in instance by whoever makes it first.
 */
class UpdatePreferences(context: Context) {

    val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences("update_preferences", Context.MODE_PRIVATE)

    companion object {
        @Volatile
        var instance: UpdatePreferences? = null
    }
}
