package im.mercury.android.core;

import android.content.Context;
import android.content.Intent;
import android.text.InputType;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;

import unnamed.NetworkMonitor;
import unnamed.SlidePanel;
import unnamed.StringResources;

/**
 * Displays a JavaScript-free HTML help page with a search bar.
 */
public class HelpActivity extends ScreenActivity {

	WebView webView; // the main client web view
	SlidePanel searchBar; // the search box that floats up from the bottom
	EditText searchInput; // the text box used to enter a search query
	
	// sets the document contents of the webview
	final void setText(String text)
	{
		webView.loadData(
			StringResources.translate("") + text +
			StringResources.translate(""), 
			StringResources.translate(""), 
			StringResources.translate(""));
	}
	
	/**
	 * Launches this activity
	 * 
	 * @param caller
	 */
	public static void launch(Context caller)
	{
		Intent intent = new Intent(caller, HelpActivity.class);
		caller.startActivity(intent);
	}
	
	/**
	 * Hide the search bar if the user presses back.  Consume the key
	 * such that the activity is not closed.
	 */
	@Override public final boolean handleBack()
	{
		boolean consumed = false;

		if (searchBar.isOpen())
		{
			searchBar.close();
			consumed = true;
		}

		return consumed; 
	}


	/**
	 * Toggle the search bar.
	 */
	@Override public final boolean handleSearch()
	{
		searchBar.toggle();

		return true;	
	}	
	
	/**
	 * Activity initialization. Create and attach the web view and the search
	 * bar with its text box.
	 */
	@Override final protected void create()
	{
		FrameLayout container = new FrameLayout(this);
			
		// create and attach the web view
		webView = new WebView(this);
		webView.setWebViewClient(new HelpWebViewClient(this));
		webView.getSettings().setJavaScriptEnabled(false);
		webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
		container.addView(webView);
		
		// create and attach a search text box
		searchInput = new EditText(this);
		searchInput.setInputType(InputType.TYPE_CLASS_TEXT);
		searchInput.setSingleLine();
		searchInput.setOnKeyListener(
			new EnterKeyListener(this, StringResources.translate("")));
		searchInput.addTextChangedListener(
			new HelpSearchWatcher(this, StringResources.translate("")));		
		
		searchBar = new SlidePanel(this, searchInput);
		searchBar.setToggleListener(new HelpSearchCallback(this));
		container.addView(searchBar);
		
		// make this our content view
		setContentView(container);		
	}
	
	// loads and displays the help document
	@Override final protected void start()
	{		
		if (NetworkMonitor.isDataAllowed())
		{
			setText(StringResources.translate(""));
		}
		else 
		{
			setText(StringResources.translate(""));
		}
	}
}
