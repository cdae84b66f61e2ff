/*
 * A LinearLayout that keeps at most one RadioButton checked among buttons anywhere beneath it, not
 * only among direct children. Each added child's subtree is walked once to attach a shared
 * listener. When a button turns on, the listener unchecks the previous button (found by id),
 * records the new id and notifies the group listener.
 */
package net.bravatra.library.view.tag;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * 单选组：RadioButton可以放在任意一层子布局里（如多行排列的标签），同时只有一个被选中
 */
public class RadioGroup extends LinearLayout {

    /**
     * Id of the checked button, or NO_ID; if several buttons arrive already checked, the last one
     * walked wins.
     */
    private int checkedId = View.NO_ID;
    /**
     * Set while the group itself unchecks the old button, so that change isn't handled as a new
     * choice.
     */
    private boolean protectFromCheckedChange;
    private OnCheckedChangeListener onCheckedChangeListener;
    private final CompoundButton.OnCheckedChangeListener childListener = new CheckedStateTracker();

    public interface OnCheckedChangeListener {
        void onCheckedChanged(RadioGroup group, int checkedId);
    }

    public RadioGroup(Context context) {
        super(context);
    }

    public RadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        onCheckedChangeListener = listener;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        trackRadioButtons(child);
    }

    private void trackRadioButtons(View view) {
        if (view instanceof RadioButton) {
            ((RadioButton) view).setOnCheckedChangeListener(childListener);
            if (((RadioButton) view).isChecked()) {
                checkedId = view.getId();
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                trackRadioButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private class CheckedStateTracker implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton button, boolean isChecked) {
            // Uncheck events are ignored; only a button turning on changes the group's state.
            if (protectFromCheckedChange || !isChecked) {
                return;
            }
            if (checkedId != View.NO_ID && checkedId != button.getId()) {
                // Relies on button ids being unique under the group. If A (id 1) is checked and B
                // (id 2) is tapped, A is unchecked, checkedId becomes 2 and the listener receives
                // 2.
                View old = findViewById(checkedId);
                if (old instanceof RadioButton) {
                    protectFromCheckedChange = true;
                    ((RadioButton) old).setChecked(false);
                    protectFromCheckedChange = false;
                }
            }
            checkedId = button.getId();
            if (onCheckedChangeListener != null) {
                onCheckedChangeListener.onCheckedChanged(RadioGroup.this, checkedId);
            }
        }
    }
}
