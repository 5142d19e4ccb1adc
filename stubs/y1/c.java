// Stand-in for MPAndroidChart (not served here), under the names the app calls: the chart description.
package y1;

public class c extends b_2 {
}
