/*
 * Timer task that, on each run, bumps the recorder's count, shows it on the progress bar, and at
 * the maximum stops recording and notifies any finish listener.
 */
package net.bravatra.library.view;

import java.util.TimerTask;

class RecordProgressTask extends TimerTask {


    RecordProgressTask(MovieRecorderView movierecorderview) {
        recorder = movierecorderview;
    }

    @Override
    public void run() {
        recorder.timeCount++;
        recorder.progressBar.setProgress(recorder.timeCount);
        if(recorder.timeCount == recorder.recordMaxTime) {
            recorder.stop();
            if(recorder.recordFinishListener != null)
                recorder.recordFinishListener.onRecordFinish();
        }
    }

    final MovieRecorderView recorder;
}
