/*
 * Adds pinch zoom, drag, double-tap zoom and tap callbacks to an ImageView by setting itself as
 * the view's touch listener. Every gesture edits suppMatrix, then checkAndDisplayMatrix pulls the
 * image back inside the view and pushes the combined matrix to the ImageView. update rebuilds
 * baseMatrix from the drawable size, the view's content size and scaleType, and clears user zoom.
 * It must be called again after the drawable or view size changes. checkMatrixBounds records in
 * scrollEdge which horizontal edge is reached; onScroll reads it to hand horizontal drags back to
 * the parent.
 */
package net.bravatra.library.view;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * 给ImageView加上缩放：双指缩放、拖动、双击切换缩放级别，单击/长按回调。
 * 显示矩阵 = 按ScaleType算出的基础矩阵 × 用户手势产生的附加矩阵。
 */
public class ZoomAttacher implements ZoomableImage, View.OnTouchListener {

    public interface MatrixChangeListener {
        void onMatrixChanged(RectF rect);
    }

    public interface PhotoTapListener {
        /**
         * x、y 是点击处在图片上的相对位置（0~1）
         */
        void onPhotoTap(View view, float x, float y);
    }

    public interface ViewTapListener {
        void onViewTap(View view, float x, float y);
    }

    /**
     * Which horizontal edge of the image lines up with the view: neither, left, right, or both
     * when the image is no wider than the view.
     */
    private static final int EDGE_NONE = -1, EDGE_LEFT = 0, EDGE_RIGHT = 1, EDGE_BOTH = 2;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Reused buffer: getDrawMatrix refills and returns this same object on every call, so callers
     * should not keep it.
     */
    private final Matrix drawMatrix = new Matrix();
    /**
     * Reused as well, so getDisplayRect and the matrix-change listener always receive this one
     * instance, overwritten on the next call.
     */
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];
    private final GestureDetector gestureDetector;
    private final ScaleGestureDetector scaleDetector;
    /**
     * Scale levels relative to the base fit, because getScale reads only suppMatrix; 1 means the
     * image as scaleType fits it.
     */
    private float minScale = 1f, midScale = 1.75f, maxScale = 3f;
    private boolean zoomEnabled = true;
    private boolean allowParentInterceptOnEdge = true;
    private int scrollEdge = EDGE_BOTH;
    private ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
    private MatrixChangeListener matrixChangeListener;
    private PhotoTapListener photoTapListener;
    private ViewTapListener viewTapListener;
    private View.OnLongClickListener longClickListener;

    public ZoomAttacher(ImageView imageView) {
        this.imageView = imageView;
        // setOnTouchListener holds a single listener, so this replaces any touch listener set on
        // the view before.
        imageView.setOnTouchListener(this);
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureListener());
        scaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleListener());
        // Before the view is laid out its size is 0, so baseMatrix stays identity until update
        // runs again.
        update();
    }

    /**
     * 图片或大小变化后重新计算基础矩阵并复位缩放
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        // Padding is removed so the image is fitted to the content box.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        // A missing drawable, a drawable without an intrinsic size (reported as -1), or an unlaid
        // view leaves baseMatrix as identity.
        if (d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0 && viewWidth > 0 && viewHeight > 0) {
            float dw = d.getIntrinsicWidth(), dh = d.getIntrinsicHeight();
            float widthScale = viewWidth / dw, heightScale = viewHeight / dh;
            if (scaleType == ImageView.ScaleType.CENTER) {
                // CENTER only centres without scaling: a 600 px wide image in a 400 px view is
                // shifted by -100.
                baseMatrix.postTranslate((viewWidth - dw) / 2, (viewHeight - dh) / 2);
            } else if (scaleType == ImageView.ScaleType.CENTER_CROP || scaleType == ImageView.ScaleType.CENTER_INSIDE) {
                // For an 800x400 image in a 400x300 view, widthScale is 0.5 and heightScale 0.75.
                // CENTER_CROP takes 0.75, so the image becomes 600x300 and shifts by -100, 0.
                // CENTER_INSIDE takes min(1, 0.5), so it becomes 400x200 and shifts by 0, 50.
                // CENTER_INSIDE never enlarges.
                float scale = scaleType == ImageView.ScaleType.CENTER_CROP ? Math.max(widthScale, heightScale)
                        : Math.min(1f, Math.min(widthScale, heightScale));
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - dw * scale) / 2, (viewHeight - dh * scale) / 2);
            } else {
                // FIT_CENTER and any other remaining type fall back to ScaleToFit.CENTER.
                Matrix.ScaleToFit fit = scaleType == ImageView.ScaleType.FIT_START ? Matrix.ScaleToFit.START
                        : scaleType == ImageView.ScaleType.FIT_END ? Matrix.ScaleToFit.END
                        : scaleType == ImageView.ScaleType.FIT_XY ? Matrix.ScaleToFit.FILL : Matrix.ScaleToFit.CENTER;
                baseMatrix.setRectToRect(new RectF(0, 0, dw, dh), new RectF(0, 0, viewWidth, viewHeight), fit);
            }
        }
        // Every rebuild drops the user's zoom and pan.
        suppMatrix.reset();
        checkAndDisplayMatrix();
    }

    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        // postConcat applies suppMatrix after baseMatrix, so user transforms act in view
        // coordinates and touch focal points can be passed in directly.
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private void checkAndDisplayMatrix() {
        checkMatrixBounds();
        imageView.setImageMatrix(getDrawMatrix());
        if (matrixChangeListener != null && getDisplayRect() != null) {
            matrixChangeListener.onMatrixChanged(getDisplayRect());
        }
    }

    /**
     * 图片比视图小时居中，比视图大时不留空边；同时记下横向是否已到边
     */
    private void checkMatrixBounds() {
        RectF rect = getDisplayRect();
        if (rect == null) {
            return;
        }
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        float dx = 0, dy = 0;
        // Vertical rule: a shorter image is centred, and a taller one is pulled back to close any
        // gap at the top or bottom. With viewHeight 500 and rect 50..350, dy = (500-300)/2 - 50 =
        // 50, moving the top to 100.
        if (rect.height() <= viewHeight) {
            dy = (viewHeight - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < viewHeight) {
            dy = viewHeight - rect.bottom;
        }
        if (rect.width() <= viewWidth) {
            dx = (viewWidth - rect.width()) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        } else if (rect.left >= 0) {
            dx = -rect.left;
            scrollEdge = EDGE_LEFT;
        } else if (rect.right <= viewWidth) {
            dx = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        } else {
            scrollEdge = EDGE_NONE;
        }
        // The correction goes into suppMatrix, so the next getDrawMatrix and getDisplayRect
        // already include it.
        suppMatrix.postTranslate(dx, dy);
    }

    @Override
    public RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null) {
            return null;
        }
        // Maps the drawable's intrinsic bounds through the current matrix to give where the image
        // lands on screen.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getDrawMatrix().mapRect(displayRect);
        return displayRect;
    }

    @Override
    public boolean isZoomable() {
        return zoomEnabled;
    }

    @Override
    public void setZoomable(boolean zoomable) {
        zoomEnabled = zoomable;
        // Toggling zoom calls update, which also resets any current zoom and pan.
        update();
    }

    @Override
    public float getMinimumScale() {
        return minScale;
    }

    @Override
    public float getMediumScale() {
        return midScale;
    }

    @Override
    public float getMaximumScale() {
        return maxScale;
    }

    @Override
    public void setMinimumScale(float minimumScale) {
        // Neither scale setter re-checks the current zoom; a new minimum is only applied at the
        // next finger release.
        minScale = minimumScale;
    }

    @Override
    public void setMediumScale(float mediumScale) {
        midScale = mediumScale;
    }

    @Override
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Hypot of MSCALE_X and MSKEW_Y gives the scale even when rotated: at 90° and scale 2
        // these are 0 and 2, giving 2.
        return (float) Math.hypot(matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
    }

    @Override
    public void setScale(float scale, float focalX, float focalY) {
        // The target is turned into a relative factor: from 1.5 to 3 the matrix is post-scaled by
        // 2 around the focal point.
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        checkAndDisplayMatrix();
    }

    @Override
    public void setRotationTo(float rotationDegree) {
        // setRotate replaces all of suppMatrix with a rotation about the origin, so the previous
        // zoom and pan are dropped before bounds are checked.
        suppMatrix.setRotate(rotationDegree % 360);
        checkAndDisplayMatrix();
    }

    @Override
    public ImageView.ScaleType getScaleType() {
        return scaleType;
    }

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        // MATRIX is ignored because this class supplies the matrix itself.
        if (scaleType != ImageView.ScaleType.MATRIX) {
            this.scaleType = scaleType;
            update();
        }
    }

    @Override
    public void setAllowParentInterceptOnEdge(boolean allowIntercept) {
        allowParentInterceptOnEdge = allowIntercept;
    }

    @Override
    public void setOnMatrixChangeListener(MatrixChangeListener listener) {
        matrixChangeListener = listener;
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener) {
        longClickListener = listener;
    }

    @Override
    public void setOnViewTapListener(ViewTapListener listener) {
        viewTapListener = listener;
    }

    @Override
    public void setOnPhotoTapListener(PhotoTapListener listener) {
        photoTapListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!zoomEnabled || imageView.getDrawable() == null) {
            // Returning false lets the view's own touch handling see the event when zoom is off or
            // there is no image.
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each gesture starts by keeping the parent from intercepting; onScroll may
                // release this at an edge.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (getScale() < minScale) {
                    // A pinch that ends below the minimum snaps back to it around the view centre.
                    setScale(minScale, v.getWidth() / 2f, v.getHeight() / 2f);
                }
                break;
        }
        // Every event goes to both detectors, scale first, so onScroll can see whether a pinch is
        // in progress.
        scaleDetector.onTouchEvent(ev);
        gestureDetector.onTouchEvent(ev);
        return true;
    }

    private class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            float factor = detector.getScaleFactor();
            // Zooming in is accepted only while the scale is below the maximum; zooming out is
            // always accepted.
            if (getScale() < maxScale || factor < 1f) {
                suppMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkAndDisplayMatrix();
            }
            return true;
        }
    }

    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (scaleDetector.isInProgress()) {
                // Panning is ignored while two fingers are pinching.
                return false;
            }
            // The gesture distance is the previous position minus the current one, so it is
            // negated to move the image with the finger.
            suppMatrix.postTranslate(-distanceX, -distanceY);
            checkAndDisplayMatrix();
            // 横向拖到图片边缘时把事件交还给父view（如ViewPager翻页）
            if (allowParentInterceptOnEdge && (scrollEdge == EDGE_BOTH
                    || (scrollEdge == EDGE_LEFT && distanceX <= -1f) || (scrollEdge == EDGE_RIGHT && distanceX >= 1f))) {
                // distanceX is negative when the finger moves right. A rightward drag of at least
                // 1 px at the left edge, a leftward one at the right edge, or any drag when the
                // image fits the width lets the parent take over.
                imageView.getParent().requestDisallowInterceptTouchEvent(false);
            }
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Cycles min → medium → max → min: with defaults, scale 1 goes to 1.75, 2 goes to 3,
            // and 3 returns to 1.
            float scale = getScale();
            if (scale < midScale) {
                setScale(midScale, e.getX(), e.getY());
            } else if (scale < maxScale) {
                setScale(maxScale, e.getX(), e.getY());
            } else {
                setScale(minScale, e.getX(), e.getY());
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            RectF rect = getDisplayRect();
            if (photoTapListener != null && rect != null && rect.contains(e.getX(), e.getY())) {
                // Position as a fraction of the shown image: with rect.left 100 and width 400, a
                // tap at x 300 gives 0.5.
                photoTapListener.onPhotoTap(imageView, (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
            } else if (viewTapListener != null) {
                viewTapListener.onViewTap(imageView, e.getX(), e.getY());
            } else {
                // Falls back to performClick so ordinary click listeners on the view still fire.
                imageView.performClick();
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            if (longClickListener != null) {
                // The listener's return value is ignored; the long press is already delivered.
                longClickListener.onLongClick(imageView);
            }
        }
    }
}
