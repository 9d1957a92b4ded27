package stations

import android.content.Context
import metadao.CacheEntryDao

/** The cache entries of cache_db, as the component builds it. */
class CacheEntryRepository(val cacheEntryDao: CacheEntryDao, val context: Context)
