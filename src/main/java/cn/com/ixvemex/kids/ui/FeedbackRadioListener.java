/*
 * Stores a fixed feedback label in PersonAdvice.feedbackType for whichever of the four handled ids
 * is checked. The chosen option is kept as text rather than as a view id.
 */
package cn.com.ixvemex.kids.ui;

import cn.com.ixvemex.kids.R;

import net.bravatra.library.view.tag.RadioGroup;

class FeedbackRadioListener implements RadioGroup.OnCheckedChangeListener {
    final PersonAdvice activity;

    FeedbackRadioListener(PersonAdvice activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkId) {
        switch (checkId) {
            case R.id.r1:
                this.activity.feedbackType = "内容不感兴趣";
                return;
            case R.id.r2:
                this.activity.feedbackType = "界面错位、不美";
                return;
            case R.id.r3:
                this.activity.feedbackType = "应用闪退、卡顿";
                return;
            case R.id.r4:
                this.activity.feedbackType = "我还有其他意见";
                return;
            // Any other id leaves feedbackType unchanged, so the previously stored label, if any,
            // remains.
            default:
                return;
        }
    }
}
