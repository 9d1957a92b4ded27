package appcontext

import android.content.Context

/** Hands the application context to the component. */
class ContextModule(val context: Context)
