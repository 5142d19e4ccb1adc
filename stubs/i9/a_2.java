// Stand-in for Kotlin's CoroutineSingletons under its obfuscated name.
package i9;

public enum a_2 {
    COROUTINE_SUSPENDED
}
