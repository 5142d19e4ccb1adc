// Stand-in for Kotlin's NoWhenBranchMatchedException under its obfuscated name.
package da;

public class x_2 extends RuntimeException {
    public x_2() {
        super();
    }
}
