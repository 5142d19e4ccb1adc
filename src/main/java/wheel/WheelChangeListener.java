/*
 * Callback for wheel selection changes. Only the position change must be implemented; the scroll
 * events default to doing nothing.
 */
package wheel;

import com.live.bloodpressure.pick.WheelView;

/**
 * 滚轮被用户滚动到新的一项时回调
 */
public interface WheelChangeListener {
    void onWheelChanged(WheelView wheelView, int position);

    default void onScrollStarted() {
    }

    default void onScrollFinished() {
    }

    default void onScrollIdle() {
    }
}
