/*
 * Gives touch feedback by halving a view's alpha on press and restoring it when the finger lifts
 * or the gesture is cancelled.
 */
package ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Dims a button while a finger is down on it. The int names the screen.
 */
public final class ButtonTouchListener implements View.OnTouchListener {

    public final int screen;

    public ButtonTouchListener(int screen) {
        this.screen = screen;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                v.setAlpha(0.5f);
                break;
            case MotionEvent.ACTION_UP:
            // Cancel restores the alpha too, so a gesture taken over by a scrolling parent does
            // not leave the view dimmed.
            case MotionEvent.ACTION_CANCEL:
                v.setAlpha(1f);
                break;
            default:
                break;
        }
        // Not consumed, so the click still happens.
        return false;
    }
}
