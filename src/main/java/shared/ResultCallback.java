package shared;

/** Hands on one result (hall.UserCallback takes the signed-in user with it). */
public interface ResultCallback<T> {
    void accept(T result);
}
