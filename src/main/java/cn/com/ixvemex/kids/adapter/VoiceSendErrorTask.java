/*
 * On a failed voice send, hides the row's progress bar. The value 4 is View.INVISIBLE, so the bar
 * keeps its space in the layout.
 */
package cn.com.ixvemex.kids.adapter;

class VoiceSendErrorTask implements Runnable
{
    final VoiceSendCallBack parent;

    VoiceSendErrorTask(VoiceSendCallBack voicesendcallback)
    {
        parent = voicesendcallback;
    }

    @Override
    public void run()
    {
        parent.holder.progressBar.setVisibility(4);
    }
}
