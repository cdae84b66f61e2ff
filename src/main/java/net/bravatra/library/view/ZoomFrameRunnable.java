package net.bravatra.library.view;

class ZoomFrameRunnable implements Runnable {

    /**
     * The array is kept, not copied, and needs four entries; a null entry throws when unboxed.
     */
    ZoomFrameRunnable(ZoomImageView.ZoomImageFrameSetter zoomimageframesetter, Integer ainteger[]) {
        this.zoomimageframesetter = zoomimageframesetter;
        frame = ainteger;
    }

    @Override
    public void run() {
        // frame holds left, top, right and bottom of the owning ZoomImageView
        zoomimageframesetter.this$0.setFrame(frame[0], frame[1], frame[2], frame[3]);
    }

    final ZoomImageView.ZoomImageFrameSetter zoomimageframesetter;

    final Integer frame[];
}
