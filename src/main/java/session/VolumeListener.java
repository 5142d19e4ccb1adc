package session;

/**
 * A session that follows the music volume through its publisher.
 */
public class VolumeListener {

    public Publisher publisher;

    public VolumeListener(Publisher publisher) {
        this.publisher = publisher;
    }

    public interface Publisher {
        void setVolume(float volume);
    }
}
