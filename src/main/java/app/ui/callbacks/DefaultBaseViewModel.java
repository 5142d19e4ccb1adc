package app.ui.callbacks;

import com.live.bloodpressure.base.BasePresenter;

/**
 * An empty implementation of a BasePresenter.
 */
public final class DefaultBaseViewModel extends BasePresenter {
    /**
     * Passes 0 and null to the base constructor and adds nothing else.
     */
    public DefaultBaseViewModel() {
        super(0, null);
    }
}
