/*
 * Deletes the image shown in the viewer's pager once the user confirms in the dialog. It rebuilds
 * imageUrls without the current item, resets both page counters and the adapter, and reselects a
 * nearby page. When only one image is left, it instead returns an empty list and closes the
 * viewer.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.view.View;

import java.util.Arrays;

class ImagesShowDeleteListener implements View.OnClickListener {
        final ImagesShow show;
        final Dialog dialog;

        ImagesShowDeleteListener(ImagesShow show, Dialog dialog) {
            this.show = show;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View view) {
            int position = show.pager.getCurrentItem();
            if (show.imageUrls.length == 1) {
                show.imageUrls = new String[0];
                show.returnResult();
                show.finish();
            } else {
                // The old array is copied because imageUrls is replaced by a shorter array before
                // the loop reads the old entries.
                String[] urls = Arrays.copyOf(show.imageUrls, show.imageUrls.length);
                show.imageUrls = new String[show.imageUrls.length - 1];
                int index = 0;
                // Every index except position is copied in order; for example, deleting index 1
                // from [a,b,c] gives [a,c].
                for (int i = 0; i < urls.length; i++) {
                    if (i != position) {
                        show.imageUrls[index] = urls[i];
                        index++;
                    }
                }

                show.gradeView.setText(position + 1 + " / " + show.imageUrls.length);
                show.gradeTextView.setText(position + 1 + " / " + show.imageUrls.length);
                show.imageAdapter = show.new BigImageShowAdapter(show, null, show.imageUrls);
                show.pager.setAdapter(show.imageAdapter);

                show.pager.setCurrentItem(show.currentIndex);
                if (position == 0) {
                    show.pager.setCurrentItem(position);
                    show.gradeView.setText(position + 1 + " / " + show.imageUrls.length);
                    show.gradeTextView.setText(position + 1 + " / " + show.imageUrls.length);
                } else if (position >= show.imageUrls.length) {
                    show.pager.setCurrentItem(position - 1);
                } else {
                    show.pager.setCurrentItem(position);
                }
            }
            if (dialog != null) {
                dialog.dismiss();
            }
        }
}
