/*
 * Loads the image named by the HEAD_IMAGE_PATH extra, shows it for cropping and returns a saved
 * PNG. onCreate decodes and rotates the image on a worker thread, stores it in bitmap and sends
 * message 0 to a CropperHandler, and the save button goes to CropperSaveClickListener. saveBitmap
 * writes the bitmap field into the app image directory, closes progressDialog and finishes with
 * RESULT_OK.
 */
package cn.com.ixvemex.kids.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import cn.com.ixvemex.kids.R;
import cn.com.ixvemex.kids.common.MyBaseActivity;

import java.io.File;

import net.bravatra.library.utils.AndroidUtils;
import net.bravatra.library.utils.AppUtils;
import net.bravatra.library.utils.PhotoUtils;
import net.bravatra.library.view.CropImageView;

/**
 * 裁剪头像：读入HEAD_IMAGE_PATH的图片，保存裁剪结果后把文件路径用HEAD_IMAGE_PATH返回
 */
public class CropperImage extends MyBaseActivity {

    CropImageView cropImageView;
    Bitmap bitmap;
    Dialog progressDialog;
    Handler handler = new CropperHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageName = "裁剪头像";
        setSubContentView(R.layout.activity_cropper);
        setTitle("裁剪头像");
        setLeftButtonVisibility(View.VISIBLE);
        setRightButtonVisibility(View.VISIBLE);
        setRightButtonText("保存");
        setRightButtonOnClickListener(new CropperSaveClickListener(this));
        cropImageView = (CropImageView) findViewById(R.id.crop_image);
        progressDialog = AndroidUtils.createLoadingDialog(this);
        String path = getIntent().getStringExtra("HEAD_IMAGE_PATH");
        final String imagePath = path.startsWith("file://") ? Uri.parse(path).getPath() : path;
        // Decoding and rotation run off the main thread, and handler gets message 0 only after the
        // bitmap field has been filled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                bitmap = PhotoUtils.rotateBitmap(PhotoUtils.decodeSampledBitmap(imagePath, 1024, 1024),
                        PhotoUtils.readExifRotation(imagePath));
                handler.sendEmptyMessage(0);
            }
        }).start();
    }

    final void saveBitmap(String name) {
        File dir = new File(AppUtils.getImageDirectory());
        dir.mkdirs();
        File file = new File(dir, name);
        PhotoUtils.saveBitmapAsPng(bitmap, file);
        progressDialog.dismiss();
        Intent intent = new Intent();
        // The result reuses the HEAD_IMAGE_PATH key, which now holds the saved file's absolute
        // path instead of the input.
        intent.putExtra("HEAD_IMAGE_PATH", file.getAbsolutePath());
        setResult(RESULT_OK, intent);
        finish();
    }
}
