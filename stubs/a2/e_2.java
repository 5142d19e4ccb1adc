// Stand-in for MPAndroidChart (not served here), under the names the app calls: labels by index.
package a2;

public class e_2 implements c {
    private final String[] labels;

    public e_2(String[] labels) {
        this.labels = labels;
    }

    @Override
    public String b(float value) {
        int index = Math.round(value);
        return index >= 0 && index < labels.length ? labels[index] : "";
    }
}
