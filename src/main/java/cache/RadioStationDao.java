package cache;

/**
 * Declared on CacheDatabase; nothing reads stations through it yet, so it has no queries.
 */
public interface RadioStationDao {
}
