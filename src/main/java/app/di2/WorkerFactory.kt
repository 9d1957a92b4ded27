package app.di2

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

/** The app schedules no work of its own: every worker is left to WorkManager's default factory. */
class WorkerFactory(val component: AppComponent) : androidx.work.WorkerFactory() {
  override fun createWorker(
    appContext: Context,
    workerClassName: String,
    workerParameters: WorkerParameters
  ): ListenableWorker? = null
}
