/*
 * A single tap on any image closes the viewer.
 */
package cn.com.ixvemex.kids.ui;

/**
 * 单击事件监听
 */
class ImagesShowImageClickListener implements ImagesShow.OnImageClickListener {
        final ImagesShow show;

        ImagesShowImageClickListener(ImagesShow show) { this.show = show; }

        @Override
        public void onImageClick(int position) {
            show.finish();
        }
}
