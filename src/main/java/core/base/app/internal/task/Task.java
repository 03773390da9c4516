/*
 * A Task is completed by setResult or setException. Listeners already waiting then run in order on
 * the completing thread and are dropped. Listeners added later run at once on the thread that adds
 * them.
 */
package core.base.app.internal.task;

import java.util.ArrayList;
import java.util.List;

/**
 * The result of an asynchronous call, completed once with a result or an exception. A listener
 * added after completion is called at once.
 */
public class Task<T> {

    public interface OnCompleteListener<T> {
        void onComplete(Task<T> task);
    }

    private final List<OnCompleteListener<T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public boolean isSuccessful() {
        // setResult(null) still counts as success, because success means complete with no
        // exception.
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        if (complete) {
            listener.onComplete(this);
        } else {
            listeners.add(listener);
        }
        return this;
    }

    public void setResult(T result) {
        this.result = result;
        finish();
    }

    public void setException(Exception exception) {
        this.exception = exception;
        finish();
    }

    private void finish() {
        complete = true;
        for (OnCompleteListener<T> listener : listeners) {
            listener.onComplete(this);
        }
        // Cleared so that finished listeners are not kept or run again.
        listeners.clear();
    }
}
