/*
 * Draws a vertical strip of index labels and turns touches on it into list jumps. onDraw splits
 * the height evenly among the labels and stores the slot height, which getSectionIndex uses to map
 * a touch's y to a label. On press and drag, updateSection shows that label in a floating header
 * and selects the list position the adapter gives for the section with the same text; release or
 * cancel hides the header.
 */
package net.bravatra.library.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.firstedu.kids.R;

import cn.com.ixvemex.kids.adapter.ContactAdapter;

import com.easemob.util.DensityUtil;

public class Sidebar extends View {
	private TextView floatingHeader;
	private ListView listView;
    private String[] sections;
    private Paint paint;
    private Context context;
    /**
     * Written by onDraw, so section lookup relies on the view having been drawn.
     */
    private float sectionHeight;
    
    public void setListView(ListView _listView) {
        listView = _listView;
    }
    public Sidebar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initSections();
    }
    
    private void initSections()
    {
        sections = new String[]{ context.getString(R.string.search_new),"#", "A","B", "C", "D", "E", "F", "G", "H",
                "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", };
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#8C8C8C"));
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DensityUtil.sp2px(context, 10f));
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        final float widthCenter = getWidth() / 2 ;
        // The division is done in integers before the float is stored: 570 pixels over the 28
        // labels gives 20, leaving 10 pixels unused at the bottom.
        sectionHeight=(getHeight()) / sections.length;
        for (int i = sections.length - 1; i > -1; i--) {
            // Each baseline sits at the bottom of its slot, so with slots of 20 the first label is
            // drawn at y 20 and the last at 560.
            canvas.drawText(sections[i], widthCenter, sectionHeight * (i + 1), paint);
        }
    }
    
    
    private int getSectionIndex(float y) {

        // With slots of 20, y 45 gives index 2, which is "A"; drags above or below the strip are
        // clamped to the first or last label.
        int index = (int) (y / sectionHeight);
        if (index < 0) {
            index = 0;
        }
        if (index > sections.length - 1) {
            index = sections.length - 1;
        }
        return  index;
    }
    
    private void updateSection(MotionEvent event)
    {
        if (listView != null) {
            String sectionText = sections[getSectionIndex(event.getY())];
            floatingHeader.setText(sectionText);
            ContactAdapter sectionAdapter = (ContactAdapter) listView.getAdapter();
            // This local hides the label field; a label with no match in the adapter's sections
            // leaves the list where it is, and exceptions from the adapter are logged.
            String[] sections=(String[])sectionAdapter.getSections();
            try
            {
                for (int i = sections.length - 1; i >-1; i--) {
                    if(sections[i].equals(sectionText))
                    {
                        listView.setSelection(sectionAdapter.getPositionForSection(i));
                        return;
                    }
                }
            }catch (Exception e)
            {
                Log.e("setHeaderTextAndscroll", e.getMessage());
            }
           
        }
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The header is looked up in the parent only on a press, and ACTION_UP and
                // ACTION_CANCEL depend on that lookup having happened.
                if (floatingHeader == null) {
                    floatingHeader = (TextView) ((View) getParent()).findViewById(R.id.floating_header);
                }
                updateSection(event);
                floatingHeader.setVisibility(View.VISIBLE);
                setBackgroundResource(R.drawable.sidebar_background_pressed);
                break;

            case MotionEvent.ACTION_MOVE:
                updateSection(event);
                break;

            case MotionEvent.ACTION_UP:
                floatingHeader.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            case MotionEvent.ACTION_CANCEL:
                floatingHeader.setVisibility(View.INVISIBLE);
                setBackgroundColor(Color.TRANSPARENT);
                break;
            default:
                result = super.onTouchEvent(event);
                break;
        }

        return result;
    }
}
