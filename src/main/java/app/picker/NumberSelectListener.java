package app.picker;

/**
 * 数字滚轮选中值变化的回调
 */
public interface NumberSelectListener {
    /**
     * The value arrives as Number, so the receiver converts it to the type it needs.
     */
    void setValue(Number value);
}
