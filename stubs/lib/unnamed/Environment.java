// Stand-in for the tag script runtime's calling environment (measurement SDK, not in the build).
package unnamed;

public class Environment {
}
