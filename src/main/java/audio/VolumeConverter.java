package audio;

/**
 * Converts stream volumes for VolumeObserver.
 */
public interface VolumeConverter {
}
