package us.zoom.androidlib.data;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Background work with a result delivered on the main thread: onPreExecute and onPostExecute (or
 * onCancelled) run on the main thread, doInBackground on a worker.
 */
public abstract class ZMAsyncTask<Params, Progress, Result> {
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private final AtomicBoolean cancelled = new AtomicBoolean(false);
    private final AtomicBoolean started = new AtomicBoolean(false);

    @SuppressWarnings("unchecked")
    protected abstract Result doInBackground(Params... params);

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    // Runs the task once; a second call does nothing.
    @SafeVarargs
    public final void execute(Params... params) {
        if (!started.compareAndSet(false, true)) {
            return;
        }
        onPreExecute();
        EXECUTOR.execute(() -> {
            Result result = cancelled.get() ? null : doInBackground(params);
            MAIN.post(() -> {
                if (cancelled.get()) {
                    onCancelled();
                } else {
                    onPostExecute(result);
                }
            });
        });
    }

    public final boolean isCancelled() {
        return cancelled.get();
    }

    public final void cancel(boolean mayInterruptIfRunning) {
        cancelled.set(true);
    }
}
