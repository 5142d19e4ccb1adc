/*
 * Empty class with no fields or methods.
 */
package pool;

public class PoolDelegate {
}
