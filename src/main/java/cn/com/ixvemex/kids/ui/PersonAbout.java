/*
 * Shows the about screen: a title bar with only the left button visible, and the app's version
 * name read from PackageManager, prefixed with "V ".
 */
package cn.com.ixvemex.kids.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.FamilyAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import net.bravatra.library.entity.FamilyListInfo;
import net.bravatra.library.entity.ItemList;

public class PersonAbout extends MyBaseActivity implements View.OnClickListener {
    private ListView listView;

    private TextView versionText;
    private RelativeLayout contentLayout;

    private FamilyAdapter familyAdapter;
    private ItemList<FamilyListInfo> familyList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.activity_person_about);
        initTitleBar();
        initViews();
    }

    private void initViews() {
        // 版本号
        versionText = (TextView) findViewById(R.id.person_about_verson);
        versionText.setText("V "
                + getVersionName());
    }

    /**
     * Looks up this package's own PackageInfo; if the lookup throws, the stack trace is printed
     * and "" is returned, so the label reads "V ".
     */
    private String getVersionName() {
        String result = "";
        try {
            PackageManager pm = getPackageManager();
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            result = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;

    }

    private void initTitleBar() {
        setTitle("关于我们");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.GONE);
    }

    /**
     * Finishes the screen when the view with id left is tapped; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
        }
    }
}
