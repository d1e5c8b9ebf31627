package unnamed;

final class ServiceStarter
        extends UiTask {

    private ConnectionOwner manager;
    private MessageParser config;
    private ServiceInfo service;

    ServiceStarter(ConnectionOwner connectionowner, ServiceInfo serviceinfo,
            MessageParser messageparser) {
        super();
        manager = connectionowner;
        service = serviceinfo;
        config = messageparser;
    }

    @Override
    public final void logFailure(String s, String s1, Throwable throwable) {
        if (throwable instanceof NullPointerException) {
            Logger.warn((StringResources.translate("")) + s + ", " + s1 + ")", throwable);
        } else {
            super.logFailure(s, s1, throwable);
        }
    }

    @Override
    public final void run() {
        if (manager.getSession().isActive()) {
            int i = manager.getSession().getDelaySeconds();
            if (i > 10) {
                Logger.info((StringResources.translate("")) + service.getServiceName() + (StringResources.translate("")) + i + "");
                ThreadUtil.sleep(1000 * i);
            }
            manager.prepareService(service);
            service.applySettings(config.getConfig().getSettings());
            manager.registerService(service);
            try {
                if (service instanceof BaseService) {
                    ((BaseService) service).start(config);
                    manager.markSucceeded(service, StringResources.translate(""));
                }
            } catch (Exception exception) {
                Logger.error((StringResources.translate(""))
                        + service, exception);
                manager.markFailed(service, StringResources.translate("") + ErrorFormatter.format(exception));
            }
        }
    }
}
