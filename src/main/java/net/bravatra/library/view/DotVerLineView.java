package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.utils.LogUtils;

/**
 * 画个竖虚线
 */
public class DotVerLineView extends View {
    /**
     * Only printed inside the init log message; nothing else reads it.
     */
    private boolean debugLog = true;

    public DotVerLineView(Context context) {
        super(context);

    }

    public DotVerLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public DotVerLineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        LogUtils.e("=dispatchDraw=============dispatchDraw===========================dispatchDraw=================");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LogUtils.e("=11111=============if竖线===========================if竖线=================");
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(Color.RED);
        Path path = new Path();
        LogUtils.e("=22222222=============if竖线===========================if竖线=================");
        // The path runs from (10, 0) to (10, height) with a 4 px stroke. The dash pattern set
        // below alternates 2 px drawn and 2 px gap, starting 1 px into the first dash.
        path.moveTo(10, 0);
        path.lineTo(10, getHeight());
        //数组依次为实线和空白的长度，第二个参数是虚线开始距离起始点的偏移量
        paint.setPathEffect(new DashPathEffect(new float[]{2, 2, 2, 2}, 1));
        paint.setColor(Color.RED);
        // With DST_ATOP the stroke shows only where the canvas beneath is transparent, and pixels
        // that are already opaque under it keep their colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        canvas.drawPath(path, paint);
        LogUtils.e("=33333=============if竖线===========================if竖线=================");
    }


    /**
     * 控件初始化 获取XML配置参数
     */
    public void init(AttributeSet attrs) {
        // The styled attributes are obtained and recycled at once, and no value is read from them.
        getContext().obtainStyledAttributes(attrs, R.styleable.DotVerLineView).recycle();
        // Clears the will-not-draw flag so the framework does not skip onDraw.
        setWillNotDraw(false);
        LogUtils.e(debugLog + "==============init===========================init=================" + debugLog);
    }
}
