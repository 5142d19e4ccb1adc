/*
 * Base for background work: a Runnable that carries a fixed name.
 */
package thread;

/**
 * 后台任务，带名字
 */
public abstract class Task implements Runnable {

    public final String name;

    public Task(String name) {
        this.name = name;
    }
}
