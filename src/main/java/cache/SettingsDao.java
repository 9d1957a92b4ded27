package cache;

/**
 * Declared on CacheDatabase; nothing reads settings through it yet, so it has no queries.
 */
public interface SettingsDao {
}
