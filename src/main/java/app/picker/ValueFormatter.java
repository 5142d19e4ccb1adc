package app.picker;

/**
 * 把滚轮的一项转成显示文字
 */
public interface ValueFormatter {
    /**
     * Items arrive as Object, so an implementation casts them itself.
     */
    String stringify(Object value);
}
