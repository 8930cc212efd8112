package com.norvefen.etens.view.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.norvefen.etens.R;

/**
 * Button that asks for an auth code, then stays disabled for a minute while it counts down.
 */
public class AuthCodeButton extends Button {

    private static final int COUNT_DOWN_SECONDS = 60;

    public AuthCodeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the text and lays the button out again for its new width.
     */
    public void setTextWithLayoutParams(int resId) {
        setText(resId);
        // Setting the same params again makes the view lay itself out again.
        setLayoutParams(getLayoutParams());
    }

    /**
     * Each call starts a new timer, and the timer is not kept.
     */
    public void startCountDown() {
        setEnabled(false);
        // 60 * 1000 = 60000 ms in all, with one tick every 1000 ms.
        new CountDownTimer(COUNT_DOWN_SECONDS * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, cut down, e.g. 59999 ms shows 59.
                setText(getContext().getString(R.string.auth_code_countdown,
                        (int) (millisUntilFinished / 1000)));
            }

            @Override
            public void onFinish() {
                setEnabled(true);
                // The original text comes back once the button is enabled again.
                setTextWithLayoutParams(R.string.get_auth_code);
            }
        }.start();
    }
}
