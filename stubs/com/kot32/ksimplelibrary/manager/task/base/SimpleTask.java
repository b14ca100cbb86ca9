// Stand-in for the maker's library com.kot32.ksimplelibrary: a task that works off the main thread
// and hands its result to onPostExecute on the main thread.
package com.kot32.ksimplelibrary.manager.task.base;

import android.content.Context;
import android.os.AsyncTask;

public abstract class SimpleTask<Result> {

    public SimpleTask(Context context, String tag) {
    }

    // 主线程，开始前
    protected void onPreExecute() {
    }

    // 后台线程
    protected abstract Result doInBackground();

    // 主线程，拿到结果
    protected void onPostExecute(Result result) {
    }

    public void execute() {
        new Runner().execute();
    }

    private class Runner extends AsyncTask<Void, Void, Result> {

        @Override
        protected void onPreExecute() {
            SimpleTask.this.onPreExecute();
        }

        @Override
        protected Result doInBackground(Void... params) {
            return SimpleTask.this.doInBackground();
        }

        @Override
        protected void onPostExecute(Result result) {
            SimpleTask.this.onPostExecute(result);
        }
    }
}
