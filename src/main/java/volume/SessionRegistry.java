package volume;

import java.util.ArrayList;
import java.util.List;

import session.VolumeListener;

/**
 * The sessions that follow the volume.
 */
public class SessionRegistry {

    public static final SessionRegistry instance = new SessionRegistry();
    private final List<VolumeListener> sessions = new ArrayList<>();

    public synchronized void add(VolumeListener listener) {
        sessions.add(listener);
    }

    public synchronized void remove(VolumeListener listener) {
        sessions.remove(listener);
    }

    /**
     * A copy, safe to walk while sessions change.
     */
    public synchronized Iterable<VolumeListener> getSessions() {
        return new ArrayList<>(sessions);
    }
}
