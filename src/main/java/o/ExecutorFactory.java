package o;

import java.util.concurrent.Executor;

/**
 * Makes an executor of a given type on top of a scheduler (ExecutorUtils asks for DEFAULT_TYPE).
 */
public interface ExecutorFactory {
    int DEFAULT_TYPE = 0;

    Executor create(int type, Executor scheduler);
}
