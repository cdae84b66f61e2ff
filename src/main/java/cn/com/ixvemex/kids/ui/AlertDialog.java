/*
 * A confirmation dialog shown as an activity. It displays the intent's optional title and its
 * message, and hides the cancel button unless the "cancel" extra is true. OK returns RESULT_OK
 * together with the caller's "position" extra, or -1 when it is absent. Cancel finishes without
 * setting a result.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;

/**
 * 聊天的确认框：显示title和msg，确定时把position带回
 */
public class AlertDialog extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.alert_dialog);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            ((TextView) findViewById(R.id.title)).setText(title);
        }
        ((TextView) findViewById(R.id.alert_message)).setText(getIntent().getStringExtra("msg"));
        // The cancel button stays visible only when the caller passes cancel=true.
        if (!getIntent().getBooleanExtra("cancel", false)) {
            findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        }
    }

    public void ok(View view) {
        setResult(RESULT_OK, new Intent().putExtra("position", getIntent().getIntExtra("position", -1)));
        finish();
    }

    public void cancel(View view) {
        finish();
    }
}
