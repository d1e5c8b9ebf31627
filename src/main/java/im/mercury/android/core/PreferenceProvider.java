package im.mercury.android.core;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceProvider {

	/**
	 * Creates a provider for a set of preferences with the given name.
	 * @param preferenceName
	 */
	public PreferenceProvider(String preferenceName)
	{
		prefName = preferenceName;
	}
	
	// the name of the preference group to fetch
	private String prefName;

	//
	// Fetches a SharedPreferences object from the ScreenActivity context
	// for the preference group name supplied to the constructor.
	// 
	public final SharedPreferences getPreferences()
	{
		return ScreenActivity.getAppContext().getSharedPreferences(prefName, 
			Context.MODE_PRIVATE);
	}
}
