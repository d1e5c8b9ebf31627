package unnamed;

final class DefaultServiceTask
        extends BaseService {

    DefaultServiceTask(String s) {
        super(s);
    }

    @Override
    public final byte getPriority() {
        return 0;
    }
}
