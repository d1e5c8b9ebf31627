package unnamed;

/**
 * Timer task that, while the session is active, stops the idle timer,
 * starts the keep-alive timer and posts a message to the session's agent.
 */
final class ActivityTimeoutTask extends TimedTask
{
	private ChatSession owner = null;

	ActivityTimeoutTask(ChatSession session, String name)
	{
		super(name, 60);
		owner = session;
	}

	@Override
	protected final void logMessage(String message)
	{
		AppLogger.logger.logMessage(
				StringResources.translate("") + message
				);
	}
	
	@Override
	public final void run()
	{
		logMessage(
				StringResources.translate("")
				);
		if(owner.isActive())
		{
			owner.idleTimer.stop();
			owner.keepAliveTimer.start();
			owner.agent.post(new Message());
		}
	}
}
