package im.mercury.android.core;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.GlobalSettings;
import unnamed.IntentFormatter;
import unnamed.StringResources;

/**
 * Handles loading the content of the help web page and link clicks in it.
 */
final class HelpWebViewClient extends WebViewClient {
	private HelpActivity activity; // parent activity
	private boolean pageLoaded = false; // true after the page has been loaded
	
	HelpWebViewClient(HelpActivity activity) {
		this.activity = activity; 
	}
	
	// loads the help document after the initial html page has been received
	@Override public final void onPageFinished(WebView view, String url) {
		if (!pageLoaded)
		{
			String contentUrl =  
					StringResources.translate("") + 
					GlobalSettings.instance.getBaseUrl() + 
					(AppBootstrap.isDebug() ? StringResources.translate("") : "") + 
					StringResources.translate("") + 
					AppBootstrap.getVersion();
					
			activity.webView.loadUrl(
				contentUrl
			);
			
			// set the flag so it won't load again
			pageLoaded = true;
		}
	}
	
	// if there is a problem loading the initial help document display it here.
	@Override public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		activity.setText(StringResources.translate("") + errorCode + 
			StringResources.translate("") + description);
	}
	
	// urls with the marker open the debug viewer, others are passed to the device
	@Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		boolean override = false;
		
		if (url != null)
		{
			if (url.contains(StringResources.translate("")))
			{
				im.mercury.android.debug.DebugViewer.openPanel(activity);
			}
			else 
			{
				// send the url to the device app selection menu
				IntentFormatter.openLink(activity, url);
			}

			override = true;
		}
		
	
		return override;
	}
}
