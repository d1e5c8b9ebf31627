/*
 * Registers three service classes under translated keys when constructed, using the inherited
 * register method.
 */
package unnamed;

final class ServiceRegistry
        extends ServiceRegistryBase {

    ServiceRegistry() {
        register(StringResources.translate(""), BaseSendTask.class);
        register(StringResources.translate(""), ServiceB.class);
        register(StringResources.translate(""), ServiceC.class);
    }
}
