/*
 * Empty class with no state or behaviour; instances carry nothing.
 */
package config;

public class ConfigComponent {
}
