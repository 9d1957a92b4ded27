package metadao;

/**
 * Handed to CacheEntryRepository and MainRepository by AppComponent; no caller uses a query on it yet, so it has none.
 */
public interface CacheEntryDao {
}
