package stations

import cachedao.StatsDao

/** The listening statistics of cache_db, as the component builds it. */
class StatsRepository(val statsDao: StatsDao)
