/*
 * values(3) gives {1, 2, 3} and ordinal maps 1 back to 0; count 0 gives an empty array.
 */
package g;

/**
 * 枚举序号工具：序号从 1 开始
 */
public class EnumUtils {

    public static int ordinal(int value) {
        return value - 1;
    }

    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }
}
