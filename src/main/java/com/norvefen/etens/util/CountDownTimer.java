/*
 * Counts down on a Handler with pause support. start fixes an end time on the elapsed-realtime
 * clock, and each handler message recomputes what is left, calling onTick once per interval and
 * onFinish when time runs out. pause cancels the pending messages, and resume restarts from the
 * remainder that handleMessage last recorded.
 */
package com.norvefen.etens.util;

import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

public abstract class CountDownTimer {

    private final long countDownInterval;
    private long millisInFuture;
    private long millisLeft;
    private long stopTimeMillis;
    private boolean cancelled = false;

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            synchronized (CountDownTimer.this) {
                if (cancelled) {
                    return;
                }

                long countdown = stopTimeMillis - SystemClock.elapsedRealtime();
                millisLeft = countdown;

                if (countdown <= 0) {
                    onFinish();
                } else if (countdown < countDownInterval) {
                    sendMessageDelayed(obtainMessage(1), countdown);
                } else {
                    long lastTickStart = SystemClock.elapsedRealtime();
                    onTick(countdown);

                    // Subtracting the time spent in onTick keeps the ticks on schedule. If onTick
                    // ran past an interval, whole intervals are added until the delay is no longer
                    // negative: an interval of 1000 with a 2500 ms tick gives -1500, then -500,
                    // then 500.
                    long delay = lastTickStart + countDownInterval - SystemClock.elapsedRealtime();

                    while (delay < 0) delay += countDownInterval;

                    sendMessageDelayed(obtainMessage(1), delay);
                }
            }
        }
    };

    public CountDownTimer(long millisInFuture, long countDownInterval) {
        this.millisInFuture = millisInFuture;
        this.countDownInterval = countDownInterval;
    }

    public final synchronized void cancel() {
        cancelled = true;
        handler.removeMessages(1);
    }

    public final synchronized CountDownTimer start() {
        cancelled = false;
        if (millisInFuture <= 0) {
            onFinish();

            return this;
        }
        stopTimeMillis = SystemClock.elapsedRealtime() + millisInFuture;
        handler.sendMessage(handler.obtainMessage(1));

        return this;
    }

    public void pause() {
        cancel();
    }

    public void resume() {
        // millisLeft was computed at the last handled message, so the resumed time can exceed the
        // true remainder by up to one interval.
        millisInFuture = millisLeft;
        start();
    }

    public abstract void onTick(long millisUntilFinished);

    public abstract void onFinish();
}
