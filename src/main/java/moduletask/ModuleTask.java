/*
 * Content observer whose onChange reads the music stream level, turns it into a fraction from 0 to
 * 1, and pushes it on only when it differs from the last value. The handler given to the
 * constructor decides which thread onChange runs on.
 */
package moduletask;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;

import dates.DateUtils;
import module.ModuleManager;
import session.VolumeListener;
import volume.SessionRegistry;

/**
 * Flavor 1's volume observer: when the music volume fraction changes, the manager keeps it and
 * every session's publisher gets it.
 */
public class ModuleTask extends ContentObserver {

    private final AudioManager audioManager;
    private final ModuleManager manager;
    public float currentVolume;

    public ModuleTask(Handler handler, Context context, DateUtils dates, ModuleManager manager) {
        super(handler);
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        this.manager = manager;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int maximum = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // For example, 7 of 15 gives about 0.467; a zero maximum skips the division and yields 0,
        // and min caps the fraction at 1.
        float volume = maximum > 0 && current > 0 ? Math.min(1f, (float) current / maximum) : 0f;
        // currentVolume starts at 0, so a first change that finds silence pushes nothing.
        if (volume != currentVolume) {
            currentVolume = volume;
            manager.volume = volume;
            for (VolumeListener listener : SessionRegistry.instance.getSessions()) {
                listener.publisher.setVolume(volume);
            }
        }
    }
}
