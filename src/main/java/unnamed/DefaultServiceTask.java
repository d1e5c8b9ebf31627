/*
 * A BaseService that keeps the given name and reports priority zero.
 */
package unnamed;

final class DefaultServiceTask
        extends BaseService {

    DefaultServiceTask(String name) {
        super(name);
    }

    @Override
    public final byte getPriority() {
        return 0;
    }
}
