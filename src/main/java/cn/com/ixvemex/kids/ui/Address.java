/*
 * Activity that only places the address layout in the base activity's content area.
 */
package cn.com.ixvemex.kids.ui;

import android.os.Bundle;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

public class Address extends MyBaseActivity {

    private String addressHint="填写收货地址";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.address);
    }
}
