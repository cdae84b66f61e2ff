/*
 * Activity with no behavior of its own; everything it does comes from MyBaseActivity.
 */
package cn.com.ixvemex.kids.ui;

import cn.com.ixvemex.kids.common.MyBaseActivity;

public class Activity_Reward extends MyBaseActivity {

}
