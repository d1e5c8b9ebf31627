/*
 * A UI task that starts one service for a connection owner, but only while the owner's session is
 * active. It may first wait out a long delay. It then prepares the service, applies the parser
 * config's settings and registers it. Last, it starts the service if it is a BaseService and
 * reports success or failure to the manager.
 */
package unnamed;

final class ServiceStarter
        extends UiTask {

    private ConnectionOwner manager;
    private MessageParser config;
    private ServiceInfo service;

    ServiceStarter(ConnectionOwner manager, ServiceInfo service,
            MessageParser config) {
        super();
        this.manager = manager;
        this.service = service;
        this.config = config;
    }

    @Override
    public final void logFailure(String name, String tag, Throwable throwable) {
        // A NullPointerException is logged as a warning with the name and tag; any other throwable
        // goes to the inherited handling.
        if (throwable instanceof NullPointerException) {
            Logger.warn(StringResources.translate("") + name + ", " + tag + ")", throwable);
        } else {
            super.logFailure(name, tag, throwable);
        }
    }

    @Override
    public final void run() {
        if (manager.getSession().isActive()) {
            int delaySeconds = manager.getSession().getDelaySeconds();
            // Delays of 10 seconds or less are skipped; a delay of 15 sleeps 15000 ms before the
            // service is prepared.
            if (delaySeconds > 10) {
                Logger.info(StringResources.translate("") + service.getServiceName() + StringResources.translate("") + delaySeconds);
                ThreadUtil.sleep(1000 * delaySeconds);
            }
            manager.prepareService(service);
            service.applySettings(config.getConfig().getSettings());
            manager.registerService(service);
            try {
                // Other services stay registered but are never started or marked. Only exceptions
                // from start or markSucceeded are caught here and reported through markFailed.
                if (service instanceof BaseService) {
                    ((BaseService) service).start(config);
                    manager.markSucceeded(service, StringResources.translate(""));
                }
            } catch (Exception exception) {
                Logger.error(StringResources.translate("")
                        + service, exception);
                manager.markFailed(service, StringResources.translate("") + ErrorFormatter.format(exception));
            }
        }
    }
}
