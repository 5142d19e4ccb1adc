package sdk;

import app.sdk.task.VolumeObserver;
import app.sdk.task.VolumeSettings;
import config.ConfigComponent;
import volume.SessionRegistry;

/**
 * SDK state of flavor 0: the application context holder, the volume observer and the last volume
 * pushed to the sessions.
 */
public class SdkManager2 implements VolumeSettings {

    private static final SdkManager2 INSTANCE = new SdkManager2();
    public final AppContextHolder appComponent = AppContextHolder.holder;
    public final ConfigComponent configComponent = new ConfigComponent();
    public VolumeObserver volumeObserver;
    public float volume;
    public SessionRegistry registry;

    public static SdkManager2 getInstance() {
        return INSTANCE;
    }
}
