package unnamed;

final class NotifyRunnable
    implements Runnable
{

    NotifyRunnable(Adapter listAdapter)
    {
        adapter = listAdapter;
    }

    @Override
    public final void run()
    {
        adapter.notifyDataSetChanged();
    }

    private Adapter adapter;
}
