/*
 * Wraps AsyncTask so that subclasses fill in three hooks while the AsyncTask callbacks they map to
 * stay final. A task is started with start. An AsyncTask instance runs only once, so a second
 * start on the same object throws IllegalStateException.
 */
package shared.base.tools.task;

import android.os.AsyncTask;

/**
 * A task without parameters or result: onStarting runs on the calling thread before the work,
 * runInBackground on a worker thread, then onFinished (or onCancelled, once cancelled) on the
 * main thread.
 */
public abstract class AsyncTaskBase extends AsyncTask<Void, Void, Void> {

    protected abstract void runInBackground();

    protected void onStarting() {
    }

    protected void onFinished() {
    }

    public void start() {
        execute();
    }

    @Override
    protected final void onPreExecute() {
        onStarting();
    }

    @Override
    protected final Void doInBackground(Void... params) {
        runInBackground();
        // Nothing is handed back; onPostExecute receives this null and ignores it.
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        onFinished();
    }
}
