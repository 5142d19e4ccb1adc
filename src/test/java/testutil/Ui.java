package testutil;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.live.bloodpressure.pick.WheelView;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/** Test helpers: user drags on a wheel, and running background work at once. */
public final class Ui {

    /** Runs RxJava's io work on the calling thread, so a save is done when the click returns. */
    public static void runIoInline() {
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    /** The app's main screen, with notifications allowed so it asks for nothing. */
    public static com.live.bloodpressure.MainActivity openMain() {
        org.robolectric.Shadows.shadowOf((android.app.Application) com.live.bloodpressure.BloodApplication.instance)
                .grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS);
        com.live.bloodpressure.MainActivity main = org.robolectric.Robolectric.buildActivity(com.live.bloodpressure.MainActivity.class).setup().get();
        idle();
        return main;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags the wheel one item at a time, as a user would, until it shows target. */
    public static void dragTo(WheelView wheel, Object target, int visibleItems) {
        for (int i = 0; i < 400 && !target.equals(wheel.getCurrentItem()); i++) {
            int index = indexOf(wheel, target);
            drag(wheel, Math.signum(index) * wheel.getHeight() / (float) visibleItems);
        }
        idle();
    }

    private static int indexOf(WheelView wheel, Object target) {
        Object current = wheel.getCurrentItem();
        if (current instanceof Integer) {
            return Integer.compare((Integer) target, (Integer) current);
        }
        return ((Comparable) target).compareTo(current);
    }

    /** A slow drag that moves the wheel content up by dy pixels. */
    public static void drag(View view, float dy) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        dispatch(view, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        dispatch(view, MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y - dy, 0));
        dispatch(view, MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, x, y - dy, 0));
    }

    private static void dispatch(View view, MotionEvent event) {
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
