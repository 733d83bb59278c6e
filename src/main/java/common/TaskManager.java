package common;

/** Runs tasks one after another; a task calls proceed() to hand control back. */
public interface TaskManager {

    void proceed();
}
