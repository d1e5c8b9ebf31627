package im.mercury.android.debug;

import unnamed.UiTask;

final class DataSetInvalidatedTask extends UiTask {
	private final DebugListView listView;

	DataSetInvalidatedTask(final DebugListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		if (this.listView.getAdapter() != null) {
			this.listView.getAdapter().notifyDataSetInvalidated();
		}
	}
}
