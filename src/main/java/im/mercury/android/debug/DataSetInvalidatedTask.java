package im.mercury.android.debug;

import unnamed.BaseTask2;

final class DataSetInvalidatedTask extends BaseTask2 {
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
