// Stand-in for MPAndroidChart (not served here), under the names the app calls: a y axis (M: label position); a_2 names its side.
package y1;

public class j_2 extends y1.a_2 {
    public int M;
    final a_2 side;

    public enum a_2 {
        LEFT, RIGHT
    }

    public j_2(a_2 side) {
        this.side = side;
    }
}
