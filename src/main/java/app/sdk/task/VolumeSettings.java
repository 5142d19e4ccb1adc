package app.sdk.task;

/**
 * Where VolumeObserver publishes the volume.
 */
public interface VolumeSettings {
}
