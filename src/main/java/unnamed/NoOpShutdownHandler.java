/*
 * Shutdown handler that reports itself enabled but does nothing on shutdown.
 */
package unnamed;

public final class NoOpShutdownHandler implements ShutdownHandler
{
	@Override
	public boolean isEnabled()
	{
		return true;
	}

	@Override
	public void shutdown()
	{
	}
}
