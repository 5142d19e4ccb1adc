// Stand-in for a coroutine job under its obfuscated name: it completes once with the state it is given.
package da;

public class p_2 {
    private boolean completed;
    private Object state;

    public p_2() {
    }

    public synchronized Object X(Object update) {
        if (completed) {
            throw new IllegalStateException("Job " + this + " is already complete, but is being completed with " + update);
        }
        completed = true;
        state = update;
        return state;
    }
}
