package net.bravatra.library.view;

import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

/**
 * The interface that Zoomable image must implement
 */
public interface ZoomableImage {
    /**
     * Returns true if the Zoomable is currently zoomable.
     *
     * @return true if zooming is enabled.
     */
    boolean isZoomable();

    /**
     * Return the minimum scale value for use when zooming
     *
     * @return minimum scale
     */
    float getMinimumScale();

    /**
     * Return the middle scale value for use when zooming
     *
     * @return middle scale
     */
    float getMediumScale();

    /**
     * Return the maximum scale value for use when zooming
     *
     * @return maximum scale
     */
    float getMaximumScale();

    /**
     * Return the current scale value
     *
     * @return current scale
     */
    float getScale();

    /**
     * Return the current scale type in use by the Zoomable.
     */
    ImageView.ScaleType getScaleType();

    /**
     * Use Zoomable.
     *
     * @param zoomable Zoomable it if is to be Zoomable.
     */
    void setZoomable(boolean zoomable);

    /**
     * Allows you to set the minimum scale level of the Zoomable.
     *
     * @param minimumScale the scale to set the minimum scale to.
     */
    void setMinimumScale(float minimumScale);

    /**
     * Allows you to set the middle scale level of the Zoomable.
     *
     * @param mediumScale the scale to set the middle scale to.
     */
    void setMediumScale(float mediumScale);

    /**
     * Rotates the Zoomable to the given angle.
     *
     * @param rotationDegree RotationTo angle
     */
    void setRotationTo(float rotationDegree);

    /**
     * Sets the scale to a specified focal point.
     *
     * @param scale the target scale
     * @param focalX x-coordinate of focal point in the ImageView coordinate system
     * @param focalY y-coordinate of focal point in the ImageView coordinate system
     */
    void setScale(float scale, float focalX, float focalY);

    /**
     * Sets the ScaleType used by the Zoomable.
     *
     * @param scaleType - ScaleType to be used.
     * @see android.widget.ImageView.ScaleType
     */
    void setScaleType(ImageView.ScaleType scaleType);

    /**
     * Sets whether the parent view may intercept touches at the edge of the image.
     *
     * @param allowIntercept true to allow the parent to handle the event
     */
    void setAllowParentInterceptOnEdge(boolean allowIntercept);

    /**
     * Allows setting of a listener which will be called when the Zoomable's current matrix
     * (display area of the
     * image) is updated.
     *
     * @param listener listener
     */
    void setOnMatrixChangeListener(ZoomAttacher.MatrixChangeListener listener);


    /**
     * Allows setting a listener
     *
     * @param listener listener
     */
    void setOnLongClickListener(View.OnLongClickListener listener);

    /**
     * Allows setting a click listener on the full view
     *
     * @param listener listener
     */

    void setOnViewTapListener(ZoomAttacher.ViewTapListener listener);

    /**
     * Allows setting a click listener on the full photo image
     *
     * @param listener listener
     */
    void setOnPhotoTapListener(ZoomAttacher.PhotoTapListener listener);

    /**
     * Gets a RectF of the displayed bounds
     *
     * @return RectF of the displayed bounds
     */
    RectF getDisplayRect();
}
