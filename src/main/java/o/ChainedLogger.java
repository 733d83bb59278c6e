package o;

/**
 * A log writer that hands each line on to the next writer of the chain, if there is one.
 */
public abstract class ChainedLogger implements LogWriter {
    protected LogWriter next;
}
