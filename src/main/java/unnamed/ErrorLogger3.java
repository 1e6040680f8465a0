/*
 * Logging contract for tagged, leveled messages with a throwable, plus a level query.
 */
package unnamed;

public interface ErrorLogger3 {
  void log(String tag, int level, String message, Throwable e);

  int getLevel();
}
