package im.mercury.android.debug;

import unnamed.UiTask;

final class DataSetChangedTask extends UiTask {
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
