/*
 * Reacts to content change notifications by re-reading the media stream volume as a fraction from
 * 0 to 1, and pushes it out only when it differs from the cached currentVolume. onChange updates
 * currentVolume before it calls applyVolume. applyVolume reads that field, stores it on the
 * settings object and passes it to each listener's publisher in the session registry.
 */
package app.sdk.task;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import java.util.Objects;

import audio.VolumeConverter;

import session.VolumeListener;

import volume.SessionRegistry;
import sdk.SdkManager2;

public final class VolumeObserver extends ContentObserver {

    public float currentVolume;
    public final AudioManager audioManager;
    public final Context context;
    public final VolumeConverter applier;
    public final VolumeSettings settings;

    // Media stream volume as a fraction between 0 and 1.
    public float readVolumeFraction() {
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maximum = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Objects.requireNonNull(applier);
        float fraction;
        // A zero maximum or a zero current index gives 0, so there is no division by zero;
        // otherwise, for example, index 7 of 15 gives about 0.467.
        if (maximum > 0 && current > 0) {
            fraction = (float) current / maximum;
            if (fraction > 1.0F) {
                fraction = 1.0F;
            }
        } else {
            fraction = 0.0F;
        }
        return fraction;
    }

    public void applyVolume() {
        // The settings object must be an SdkManager2, or this cast throws ClassCastException.
        SdkManager2 dispatcher = (SdkManager2) settings;
        dispatcher.volume = currentVolume;
        // The first time the registry is missing, it falls back to the shared registry instance.
        if (dispatcher.registry == null) {
            dispatcher.registry = SessionRegistry.instance;
        }
        for (VolumeListener listener : dispatcher.registry.getSessions()) {
            listener.publisher.setVolume(currentVolume);
        }
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        float newVolume = readVolumeFraction();
        // This is an exact float comparison, so repeated notifications at an unchanged volume
        // dispatch nothing.
        boolean changed = newVolume != currentVolume;
        if (changed) {
            currentVolume = newVolume;
            applyVolume();
        }
    }

    public VolumeObserver(Handler handler, Context context, VolumeConverter applier, VolumeSettings settings) {
        super(handler);
        this.context = context;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.applier = applier;
        this.settings = settings;
    }
}
