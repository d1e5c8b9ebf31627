package im.mercury.android.core;

import unnamed.AdEventType;
import unnamed.Result;
import unnamed.ResultCallback;
import unnamed.StringResources;
import unnamed.ThreadUtil;

/**
 * Simple event forwarder which passes reportable events on to the actual dispatch method.
 */
final class EventForwarder implements ResultCallback {
	EventForwarder() {
		
	}
	
	@Override public final void onResult(AdEventType eventType, Result resultType) {
		ThreadUtil.execute(StringResources.translate(""), new EventDispatch(eventType, resultType));
	}
}
