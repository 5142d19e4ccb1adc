// Stand-in for MPAndroidChart (not served here), under the names the app calls: the x axis (H: label position).
package y1;

public class i_2 extends a_2 {
    public int H;
}
