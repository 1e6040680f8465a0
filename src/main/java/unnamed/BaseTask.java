/*
 * Defines a unit of work whose subclasses supply the run body.
 */
package unnamed;

public abstract class BaseTask {
    public abstract void run();
}
