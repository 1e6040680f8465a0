/*
 * Supplies a time in milliseconds through a single method that implementations define.
 */
package unnamed;

public interface Clock {
    long getTimeMillis();
}
