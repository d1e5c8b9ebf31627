/*
 * Calls notifyDataSetChanged on the given AccountListView whenever the runnable is run.
 */
package unnamed;

final class NotifyRunnable
    implements Runnable
{

    NotifyRunnable(AccountListView listAdapter)
    {
        adapter = listAdapter;
    }

    @Override
    public final void run()
    {
        adapter.notifyDataSetChanged();
    }

    private AccountListView adapter;
}
