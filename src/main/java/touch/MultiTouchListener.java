package touch;

import android.view.MotionEvent;
import android.view.View;

/**
 * One finger drags the view; two fingers pinch-scale and rotate it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    public float lastX, lastY;
    public boolean dragging;
    public float startSpan, startAngle, startScale, startRotation;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragging = false;
                // falls through: the first finger starts the drag
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1 && startSpan > 0) {
                    float scale = startScale * span(view, event) / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                    view.setRotation(startRotation + angle(view, event) - startAngle);
                } else if (event.getPointerCount() == 1) {
                    // Raw (screen) positions, so the view's own moves do not feed back. After a
                    // pinch the remaining finger starts a new drag from where it is.
                    if (dragging) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                    dragging = true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpan = span(view, event);
                startAngle = angle(view, event);
                startScale = view.getScaleX();
                startRotation = view.getRotation();
                dragging = false;
                break;
        }
        return true;
    }

    // The first two fingers' distance and angle in the parent's terms: event coordinates are the
    // view's own, so its scale and rotation are put back.
    public static float span(View view, MotionEvent event) {
        return (float) Math.hypot(event.getX(1) - event.getX(0), event.getY(1) - event.getY(0)) * view.getScaleX();
    }

    public static float angle(View view, MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0))) + view.getRotation();
    }
}
