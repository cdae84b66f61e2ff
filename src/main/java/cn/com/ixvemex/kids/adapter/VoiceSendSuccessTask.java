/*
 * Hides the progress bar (4 is View.INVISIBLE) and redraws the adapter so that the row is rebuilt
 * from the message's current state.
 */
package cn.com.ixvemex.kids.adapter;

class VoiceSendSuccessTask implements Runnable
{
    final VoiceSendCallBack parent;

    VoiceSendSuccessTask(VoiceSendCallBack voicesendcallback)
    {
        parent = voicesendcallback;
    }

    @Override
    public void run()
    {
        parent.holder.progressBar.setVisibility(4);
        parent.adapter.notifyDataSetChanged();
    }
}
