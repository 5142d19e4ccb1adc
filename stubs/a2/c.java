// Stand-in for MPAndroidChart (not served here), under the names the app calls: a value formatter.
package a2;

public interface c {
    String b(float value);
}
