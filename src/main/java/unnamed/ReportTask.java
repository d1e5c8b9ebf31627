package unnamed;

/**
 * Timer task that, while the session is active, logs the elapsed duration
 * and the agent's last error and posts a closed state. It then stops the
 * keep-alive timer.
 */
final class ReportTask extends TimedTask
{
	private ChatSession owner = null;

	ReportTask(ChatSession session, String name)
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
						StringResources.translate("") + getDuration() +
						StringResources.translate("")
				);
		
		if( owner.isActive() )
		{
			Logger.log(
				StringResources.translate("")
				+
				DurationFormat.format( getDuration() ) +
				StringResources.translate("")
				+ 
				( owner.agent.lastError != null ? owner.agent.lastError.describe() : StringResources.translate("") )
				);
			owner.agent.chat.getState().post(TransportKind.PRIMARY, NetworkState.CLOSED);
		}
		owner.keepAliveTimer.stop();
	}
}
