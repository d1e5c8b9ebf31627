package im.mercury.android.debug;

import android.widget.AbsListView;

final class DebugListScrollListener implements AbsListView.OnScrollListener {
	private final DebugListView listView;

	DebugListScrollListener(final DebugListView listView) {
		this.listView = listView;
	}

	@Override
	public final void onScrollStateChanged(final AbsListView view, final int scrollState) {
		final boolean wasPending = this.listView.pending;
		this.listView.pending = scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
		if (wasPending && !this.listView.pending) {
			this.listView.notifyDataSetChanged();
		}
	}

	@Override
	public final void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
	}
}
