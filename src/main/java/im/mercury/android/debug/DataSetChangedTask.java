package im.mercury.android.debug;

import unnamed.BaseTask2;

final class DataSetChangedTask extends BaseTask2 {
	private final DebugListView listView;

	DataSetChangedTask(final DebugListView listView) {
		this.listView = listView;
	}

	@Override
	public final void run() {
		if (this.listView.getAdapter() != null) {
			this.listView.getAdapter().notifyDataSetChanged();
		}
	}
}
