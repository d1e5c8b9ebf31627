package im.mercury.android.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public final class DebugViewer
{
    private DebugViewer() {
    }
    
    public static void openPanel(final Activity activity) {
        final TextView text = new TextView(activity);
        text.setText(readLog());
        final ScrollView scroll = new ScrollView(activity);
        scroll.addView(text);
        new AlertDialog.Builder(activity).setView(scroll).setPositiveButton(android.R.string.ok, null).show();
    }
    
    private static String readLog() {
        final StringBuilder sb = new StringBuilder();
        try {
            final BufferedReader reader = new BufferedReader(new FileReader(DebugLog.getFile()));
            try {
                for (String line; (line = reader.readLine()) != null; ) {
                    sb.append(line).append('\n');
                }
            }
            finally {
                reader.close();
            }
        }
        catch (IOException e) {
            sb.append(e);
        }
        return sb.toString();
    }
}
