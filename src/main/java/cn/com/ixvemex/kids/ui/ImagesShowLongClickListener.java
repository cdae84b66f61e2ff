/*
 * On a long press, passes the ll_myphotos view from placeholderView to savePhotos and stores the
 * returned popup in show.popupWindow so other code can reach it.
 */
package cn.com.ixvemex.kids.ui;

import cn.com.ixvemex.kids.R;

/**
 * 长按事件监听
 */
class ImagesShowLongClickListener implements ImagesShow.OnImageLongClickListener {
        final ImagesShow show;

        ImagesShowLongClickListener(ImagesShow show) { this.show = show; }

        @Override
        public void onImageLongClick(int position) {
            show.popupWindow = show.savePhotos(show, show.placeholderView.findViewById(R.id.ll_myphotos));
        }
}
