package analytics

/** Analytics is not part of this build: the component still builds its parts. */
class AnalyticsHelper(val loader: AnalyticsLoader, val config: AnalyticsConfig)
