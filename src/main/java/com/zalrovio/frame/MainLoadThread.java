/*
 * Runs MainActivity.loadData on this thread, setting the activity's loading flag to true just
 * before.
 */
package com.zalrovio.frame;

final class MainLoadThread extends Thread {
    final MainActivity activity;

    private MainLoadThread(MainActivity mainActivity) {
        super();
        this.activity = mainActivity;
    }

    MainLoadThread(MainActivity mainActivity, byte b) {
        this(mainActivity);
    }

    @Override
    public final void run() {
        this.activity.loading = true;
        this.activity.loadData();
    }
}
