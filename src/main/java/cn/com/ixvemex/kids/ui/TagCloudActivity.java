/*
 * Lets the user choose up to three tags from a resource list or type a new one, then returns them
 * as "tagList". allTags holds every resource tag while visibleTags, the adapter's data, holds the
 * current filter result; both hold the same objects, so a selection made through one shows in the
 * other. filterTags rebuilds visibleTags from allTags and puts the typed text on top when no tag
 * equals it. The right button gathers selected tags from both lists and finishes with RESULT_OK.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.TagCloudAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.util.ArrayList;

import net.bravatra.library.entity.ItemList;
import net.bravatra.library.entity.TagCloudeInfo;
import net.bravatra.library.utils.ToastUtils;

public class TagCloudActivity extends MyBaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {


    EditText searchEdit;
    private ImageView searchIcon;
    private ListView tagListView;
    private TagCloudAdapter tagAdapter;
    /**
     * Shown list; filterTags clears and refills it, so entries found only here, such as a typed
     * tag, are lost on the next filter.
     */
    private ItemList<TagCloudeInfo> visibleTags = new ItemList<TagCloudeInfo>();
    private ItemList<TagCloudeInfo> allTags = new ItemList<TagCloudeInfo>();

    /**
     * The watcher is given this activity when the field initialises, before onCreate runs.
     */
    private TextWatcher searchWatcher = new SearchTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "添加标签";
        setSubContentView(R.layout.ui_tag_cloud);
        loadTagsFromResources();
        setupTitleBar();
        initViews();
    }

    private void loadTagsFromResources() {
        visibleTags.clear();
        Resources resources = getResources();
        String[] tags = resources.getStringArray(R.array.tag);
        for (String tag : tags) {
            TagCloudeInfo tagInfo = new TagCloudeInfo();
            // Resource entry "sleep" becomes "#sleep#".
            tagInfo.setContent("#" + tag + "#");
            visibleTags.add(tagInfo);
        }

        // allTags is never cleared, so it is filled only once, from this onCreate call.
        allTags.addAll(visibleTags);
    }

    private void setupTitleBar() {
        setTitle(R.string.title_add_tag);
        setRightButtonText(R.string.conform);
        setRightButtonOnClickListener(this);

    }

    private void initViews() {
        searchEdit = (EditText) findViewById(R.id.key);
        searchEdit.addTextChangedListener(searchWatcher);
        searchIcon = (ImageView) findViewById(R.id.search);

        tagListView = (ListView) findViewById(R.id.listView);
        tagAdapter = new TagCloudAdapter(this, visibleTags);
        tagListView.setAdapter(tagAdapter);
        tagListView.setOnItemClickListener(this);

    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.right:
                Intent intent = new Intent();
                ArrayList<String> stringArrayList = getSelectedTags();
                intent.putStringArrayListExtra("tagList", stringArrayList);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // A selected tag can always be deselected; only new selections count toward the limit.
        if (visibleTags.get(position).isSelect()) {
            visibleTags.get(position).setSelect(!visibleTags.get(position).isSelect());
            tagAdapter.notifyDataSetChanged();
        } else {
            // The count spans both lists, so with three selected a fourth tap only shows the
            // toast.
            int selectedNumber = getSelectedTags().size();
            if (selectedNumber < 3) {
                visibleTags.get(position).setSelect(visibleTags.get(position).isSelect() ? false : true);
                tagAdapter.notifyDataSetChanged();
            } else
                ToastUtils.showToast("最多选择3个标签");
        }
    }

    /**
     * The first pass takes resource tags; the second adds typed tags that exist only in
     * visibleTags, with contains() dropping duplicates by content.
     */
    private ArrayList<String> getSelectedTags() {
        ArrayList<String> selected = new ArrayList<>();
        for (int i = 0; i < allTags.size(); i++)
            if (allTags.get(i).isSelect())
                selected.add(allTags.get(i).getContent());
        for (int i = 0; i < visibleTags.size(); i++)
            if (visibleTags.get(i).isSelect() && !selected.contains(visibleTags.get(i).getContent()))
                selected.add(visibleTags.get(i).getContent());
        return selected;
    }

    /**
     * Package-private so code in this package can call it.
     */
    void filterTags(String tagContent) {
        if (TextUtils.isEmpty(tagContent)) {
            visibleTags.clear();
            visibleTags.addAll(allTags);
            tagAdapter.notifyDataSetChanged();
        } else {
            visibleTags.clear();
            // Typing "sleep" shows "#sleep#" plus a new "sleep" entry on top; typing "#sleep#"
            // matches exactly and adds nothing.
            boolean noExactMatch = true;
            for (int i = 0;
                 i < allTags.size(); i++
                    ) {
                if (allTags.get(i).getContent().contains(tagContent)) {
                    visibleTags.add(allTags.get(i));
                }
                if (allTags.get(i).getContent().equals(tagContent))
                    noExactMatch = false;
            }
            if (noExactMatch) {
                TagCloudeInfo newTag = new TagCloudeInfo();
                newTag.setContent(tagContent);
                // The new tag has no "#" wrapping and sits only in visibleTags, so its selection
                // survives only until the text changes.
                visibleTags.insert(0, newTag);
            }
            tagAdapter.notifyDataSetChanged();
        }

    }
}
