package radiodao;

/**
 * Access to the current_tracks queue; nothing queries it yet, so it has no methods.
 */
public interface CurrentTracksDao {
}
