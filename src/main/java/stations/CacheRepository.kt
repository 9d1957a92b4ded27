package stations

import app.data.room.CountryDao

/** The cached catalogue data of cache_db, as the component builds it. */
class CacheRepository(val countryDao: CountryDao)
