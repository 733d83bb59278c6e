package shared;

/** One message from the page, parsed (prepare, off the main thread) and then run (execute, on it). */
public abstract class InkeWebProtocol {
    public void prepare() {
    }

    public abstract void execute();
}
