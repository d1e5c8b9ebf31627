package im.mercury.android.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.EmailIntentTask;
import unnamed.ErrorFormatter;
import unnamed.R;

public final class SendCrashReportActivity extends Activity implements View.OnClickListener
{
    static void launch(final Context context, final String message, final Throwable throwable) {
        final Intent intent = new Intent(context, SendCrashReportActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(Intent.EXTRA_SUBJECT, message);
        intent.putExtra(Intent.EXTRA_TEXT, message + "\n\n" + ErrorFormatter.format(throwable));
        context.startActivity(intent);
    }
    
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.crash_report_title);
        final LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        final Button send = new Button(this);
        send.setText(R.string.crash_report_send);
        send.setOnClickListener(this);
        layout.addView(send);
        final TextView text = new TextView(this);
        text.setText(this.getIntent().getStringExtra(Intent.EXTRA_TEXT));
        final ScrollView scroll = new ScrollView(this);
        scroll.addView(text);
        layout.addView(scroll);
        this.setContentView(layout);
    }
    
    @Override
    public void onClick(final View view) {
        new EmailIntentTask(null, this.getIntent().getStringExtra(Intent.EXTRA_SUBJECT), this.getIntent().getStringExtra(Intent.EXTRA_TEXT), DebugLog.getFile(), this).run();
        this.finish();
    }
}
