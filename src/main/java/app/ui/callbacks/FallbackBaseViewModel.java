/*
 * Subclasses BasePresenter, adding only a constructor that passes 0 and null upward.
 */
package app.ui.callbacks;

import com.live.bloodpressure.base.BasePresenter;

public final class FallbackBaseViewModel extends BasePresenter {
    public FallbackBaseViewModel() {
        super(0, null);
    }
}
