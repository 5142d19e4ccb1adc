package app.tag;

import java.util.List;

/**
 * Maps an axis value to the year label at that index. A fractional value is truncated, and a
 * missing index returns "".
 */
public final class LabelListFormatter implements a2.c {
    public final List<String> labels;

    @Override
    public final String b(float f) {
        try {
            return this.labels.get((int) f);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public LabelListFormatter(List<String> list) {
        this.labels = list;
    }
}
