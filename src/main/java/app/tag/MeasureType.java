/*
 * Two measurement kinds, each carrying an int code: Heart 1, Blood_Pressure 2.
 */
package app.tag;

public enum MeasureType {
    Heart(1),
    Blood_Pressure(2);

    public int value;

    MeasureType(int input) {
        value = input;
    }
}
