/*
 * Adapts AsyncTask to an untyped callback base. An inner task forwards its four steps to the
 * overridable methods here, so subclasses override plain methods without AsyncTask's generics.
 */
package com.wellaren.task;

import android.os.AsyncTask;

/**
 * An AsyncTask with an untyped result: doInBackground runs off the main thread, the rest on it.
 */
public abstract class BackgroundTask {
    /**
     * There is one inner task per instance and an AsyncTask runs once, so each BackgroundTask
     * executes only once; a second execute throws IllegalStateException.
     */
    private final AsyncTask<Object, Void, Object> task = new AsyncTask<Object, Void, Object>() {
        @Override
        protected void onPreExecute() {
            BackgroundTask.this.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {
            return BackgroundTask.this.doInBackground();
        }

        @Override
        protected void onPostExecute(Object result) {
            BackgroundTask.this.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            BackgroundTask.this.onCancelled();
        }
    };

    public final void execute(Object... params) {
        // The params reach the inner task only. doInBackground here takes none, so subclasses pass
        // their data through fields.
        task.execute(params);
    }

    public final void cancel() {
        // Passing true interrupts the worker thread if it is running. After cancel, onCancelled
        // runs instead of onPostExecute.
        task.cancel(true);
    }

    protected void onPreExecute() {
    }

    protected abstract Object doInBackground();

    protected void onPostExecute(Object result) {
    }

    protected void onCancelled() {
    }
}
