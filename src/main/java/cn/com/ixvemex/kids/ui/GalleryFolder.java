/*
 * Lets the user pick an image folder. It queries the media store for every external image path,
 * groups the paths by the name of their parent directory, and shows one list row per group.
 * Tapping a row starts GalleryList for that group and forwards the single-select flag and the
 * currentNum and maxNum limits this screen received. When that screen returns RESULT_OK, its
 * result Intent is handed back unchanged to this screen's caller.
 */
package cn.com.ixvemex.kids.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.adapter.ImageFolderAdapter;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.bravatra.library.entity.ImgFileTraversal;

public class GalleryFolder extends MyBaseActivity implements AdapterView.OnItemClickListener {

    private ListView folderList;
    private List<ImgFileTraversal> folders;
    private ImageFolderAdapter folderAdapter;
    /**
     * These three values are read from the launching Intent in onCreate and never changed here;
     * they are only passed through to GalleryList.
     */
    private boolean isSelectOne=false;
    private int currentNum=0;
    private int maxNum=Integer.MAX_VALUE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSubContentView(R.layout.ui_gallery_folder);
        pageName = "图库文件夹界面";
        isSelectOne=getIntent().getBooleanExtra("is_select_one",false);
        currentNum=getIntent().getIntExtra("currentNum",0);
        maxNum=getIntent().getIntExtra("maxNum",Integer.MAX_VALUE);
        initTitleBar();
        initViews();
    }

    private void initTitleBar() {
        setTitle(R.string.title_gallery_folder);
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.GONE);
    }

    private void initViews() {
        folderList = (ListView) findViewById(R.id.listView);
        folderList.setEmptyView(View.inflate(this, R.layout.blank_text, null));
        // The media store query runs while the screen is being built, so the full folder list
        // exists before the adapter is attached.
        folders = LocalImgFileList();
        folderAdapter = new ImageFolderAdapter(this, folders);
        folderList.setAdapter(folderAdapter);
        folderList.setOnItemClickListener(this);
    }

    /**
     * 获取本地的实际图片，并将图片地址打包成集合
     */
    public List<ImgFileTraversal> LocalImgFileList() {
        // Works in three passes: first the folder name of every path, then the distinct names
        // sorted by the TreeSet, then for each name a scan of all paths that adds every path whose
        // folder name matches. Grouping is by folder name alone, so /a/Camera/x.jpg and
        // /b/Camera/y.jpg land in one entry named Camera, and each path with a folder name ends up
        // in exactly one entry, in media store order.
        List<ImgFileTraversal> list = new ArrayList<ImgFileTraversal>();
        List<String> allFileList = listAlldir();
        List<String> infoStrings = new ArrayList<String>();
        if (allFileList != null) {
            Set<String> set = new TreeSet<String>();
            // 比较图片的分类
            for (int i = 0; i < allFileList.size(); i++) {
                if (getfileinfo(allFileList.get(i)) != null) {
                    infoStrings.add(getfileinfo(allFileList.get(i)));
                }
            }

            for (int i = 0; i < infoStrings.size(); i++) {
                set.add(infoStrings.get(i));
            }
            String[] str = set.toArray(new String[]{});
            for (int i = 0; i < str.length; i++) {
                String filename = str[i];

                ImgFileTraversal target = new ImgFileTraversal();
                target.filename = filename;
                list.add(target);
            }
            /**
             * 添加具体的图片路径
             */
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < allFileList.size(); j++) {
                    // This pass costs folders times paths comparisons; a path whose folder name is
                    // null matches no entry and is dropped.
                    if (list.get(i).filename.equals(getfileinfo(allFileList.get(j))) && getfileinfo(allFileList.get(j)) != null) {
                        list.get(i).filecontent.add(allFileList.get(j));
                    }
                }
            }
        }

        return list;

    }

    /**
     * 根据路径获取所在文件夹的名字
     *
     */
    public String getfileinfo(String file) {
        // Returns the second-to-last '/' segment: "/storage/DCIM/Camera/a.jpg" splits into ["",
        // "storage", "DCIM", "Camera", "a.jpg"] and gives "Camera", while a bare "a.jpg" has one
        // segment and gives null.
        String[] temp = file.split("/");
        if (temp != null) {
            if (temp.length >= 2) {
                String folderName = temp[temp.length - 2];
                return folderName;
            }
        }
        return null;

    }

    /**
     * 获取本地全部的图片路径，并打包成集合
     *
     */
    public ArrayList<String> listAlldir() {
        Uri mImageUri;
        // The ACTION_PICK Intent only carries the external images content URI, which getData
        // returns for the query below.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mImageUri = intent.getData();
        ArrayList<String> image = new ArrayList<String>();
        String[] proj = {MediaStore.Images.Media.DATA}; // 只查这几个列
        Cursor cursor = getContentResolver().query(mImageUri, proj, null, null, null);
        // One row per image; each DATA value is turned into an absolute path through File before
        // it is stored.
        while (cursor.moveToNext()) {
            String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
            File file = new File(path);
            image.add(file.getAbsolutePath());
        }
        cursor.close();
        return image;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The tapped folder is passed as the "info" extra together with the unchanged selection
        // limits; request code 5004 identifies the reply in onActivityResult.
        Intent intent = new Intent(this, GalleryList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("info", folders.get(position));
        intent.putExtra("is_select_one",isSelectOne);
        intent.putExtra("currentNum",currentNum);
        intent.putExtra("maxNum",maxNum);
        startActivityForResult(intent, 5004);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // Any other result code, such as the user backing out of GalleryList, leaves this screen
        // open so another folder can be chosen.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 5004:
                    setResult(RESULT_OK, data);
                    finish();
                default:
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
}
