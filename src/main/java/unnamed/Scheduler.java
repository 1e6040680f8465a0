package unnamed;

public interface Scheduler {
  /**
   * delay is a long, and its unit is left to each implementation.
   */
  ScheduledTask schedule(long delay, BidiDirection d, Node node);
}
