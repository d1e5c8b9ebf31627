package im.mercury.android.debug;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.ErrorReporter;

public abstract class DebugReceiver extends BroadcastReceiver
{
    private String name;
    
    protected DebugReceiver(final String name) {
        this.name = name;
    }
    
    @Override
    public final void onReceive(final Context context, final Intent intent) {
        try {
            this.onIntent(intent);
        }
        catch (Throwable t) {
            ErrorReporter.report(this.name, t);
        }
    }
    
    public abstract void onIntent(Intent intent);
}
