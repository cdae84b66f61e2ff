/*
 * Handles the server reply to publishing an accompany record from PublishAccompanyRecord. The
 * loading dialog is shown before the request and dismissed on a reply or an error. On code 200 it
 * adds the published minutes to the running total when the record belongs to the baby on screen.
 * It then resets the duration to zero, clears the type selection on every grid page and, when
 * startNext is set, opens PersonAccompany. Any other code shows the server message as a toast.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.GridView;

import cn.com.ixvemex.kids.adapter.AccompanyTypeAdapter;

import net.bravatra.library.api.StringCallback;
import net.bravatra.library.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

class AccompanyPublishCallback extends StringCallback {
    /**
     * The activity whose dialog, duration, total and grids this callback reads and changes.
     */
    final PublishAccompanyRecord record;
    /**
     * When true, a successful publish goes on to open PersonAccompany.
     */
    final boolean startNext;

    AccompanyPublishCallback(PublishAccompanyRecord record, Context context, boolean startNext)
    {
      super(context);
      this.record=record;
      this.startNext=startNext;
    }

    @Override
    public void onError(int code, String error) {
        super.onError(code, error);
        if(null!=this.record.loadingDialog && this.record.loadingDialog.isShowing())
        {
            this.record.loadingDialog.dismiss();
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if(null!=record.loadingDialog&&!record.loadingDialog.isShowing())
        {
            record.loadingDialog.show();
        }
    }

    @Override
    public void onResponse(String response) {
        super.onResponse(response);
        if(null!=record.loadingDialog && this.record.loadingDialog.isShowing())
        {
            this.record.loadingDialog.dismiss();
        }
        try {
            JSONObject json = new JSONObject(response);
            // optInt gives -1 when "code" is missing or not a number, so such a reply takes the
            // toast branch.
            int Code = json.optInt("code", -1);
            if(Code == 200)
            {
                // The total grows only when the published record's baby is the current baby; e.g.
                // 45 published minutes on a total of 120 gives 165.
                if(this.record.currentBaby.getBaby_id().equals(record.accompanyBabyId))
                {
                    // durationMinutes is kept as a decimal string, so it is parsed here before
                    // adding.
                    this.record.totalMinutes = this.record.totalMinutes +Integer.valueOf(record.durationMinutes);
                }
                // Resetting to "0" makes the next record start from an empty duration, and the
                // label shows "0分钟".
                this.record.durationMinutes = "0";
                this.record.durationView.setText(this.record.durationMinutes+"分钟");
                // A selected position of -1 leaves no item highlighted, so every page's adapter is
                // reset and redrawn.
                for(int i = 0; i<this.record.gridViews.size();i++)
                {
                    ((AccompanyTypeAdapter)this.record.gridViews.get(i).getAdapter()).setSelectedPosition(-1);
                    ((AccompanyTypeAdapter)this.record.gridViews.get(i).getAdapter()).notifyDataSetChanged();
                }
                if(startNext)
                {
                    Intent intent = new Intent(this.record , PersonAccompany.class);
                    this.record.startActivity(intent);
                }
            }
            else
            {
                ToastUtils.showToast(json.optString("message",""));
            }
        } catch (JSONException e) {
            // A body that is not JSON is only logged; the dialog was already dismissed above.
            e.printStackTrace();

        }}
}
