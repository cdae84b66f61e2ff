/*
 * Comparator that orders Rects by their left edge, ascending.
 */
package net.bravatra.library.view;

import android.graphics.Rect;

import java.util.Comparator;

class RectLeftComparator implements Comparator{

    RectLeftComparator(MixtureTextView mixturetextview) {
        textView = mixturetextview;
    }

    @Override
    public int compare(Object obj, Object obj1) {
        // Both arguments must be Rects, or the cast throws ClassCastException.
        return compareByLeft((Rect)obj, (Rect)obj1);
    }

    public int compareByLeft(Rect rect, Rect rect1) {
        // Lefts 10 and 4 give 1, equal lefts give 0, and 4 against 10 gives -1.
        while(rect.left > rect1.left) 
            return 1;
        return rect.left == rect1.left ? 0 : -1;
    }

    final MixtureTextView textView;
}
