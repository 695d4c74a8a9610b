/*
 * Lets the user turn, crop and save a roadbook image. The image comes from the "path" extra, or
 * from a gallery pick when "IsTitle" is set, and initView loads it and sizes the preview to the
 * screen width. The left and right buttons change rotation by 90 degrees and rebuild rotatedBitmap
 * from originalBitmap. Crop writes the current bitmap to a temp file and starts a crop activity
 * whose output becomes the new original. Save writes the current bitmap to the "path" extra's
 * file, drops cached copies, broadcasts refresh actions and finishes.
 */
package com.zalrovio.frame;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.frm.roadbook.RoadBookActivity;
import com.zalrovio.frm.routemap.RouteShowActivity;
import com.zalrovio.util.FileStorageUtil;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.util.TimeUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 类说明 旋转图片
 */
public class RotateImageActivity extends KMOtherActivity {

    private String path = null;
    private int roadbookIndex;
    private WindowManager windowManager = null;
    /**
     * Width of the display in pixels, read once in initView.
     */
    private float screenWidth = 0;
    /**
     * Display factor of screen width over bitmap width, fixed in initView and reused by
     * rotateImage so a turned image keeps the same on-screen size per pixel.
     */
    private float scale = 0;
    private Bitmap originalBitmap, rotatedBitmap;
    private ImageView previewImage;
    /**
     * Total turn in degrees, changed in steps of plus or minus 90 and never wrapped, so it can
     * pass 360 or go below zero.
     */
    private int rotation;
    /**
     * Pixel size of originalBitmap, read again at each rotateImage so it follows a new original
     * after a crop.
     */
    private float bitmapWidth;
    private float bitmapHeight;

    private boolean isTitle = false;

    private Button backButton;
    private TextView titleText;

    /**
     * 根目录
     */
    private String roadbookDir = Environment.getExternalStorageDirectory().toString() + "/.zalrovio/" + "roadbookdata/";
    /**
     * File that initView loads: the "path" extra, or the file path returned by the gallery query.
     */
    private String imagePath;

    /**
     * imagePath must be set before this runs. onCreate therefore calls it directly only when
     * IsTitle is not set; otherwise the gallery result calls it. It also resets rotation to 0.
     */
    private void initView() {
        setContentView(R.layout.rotateimage);

        windowManager = getWindowManager();
        screenWidth = windowManager.getDefaultDisplay().getWidth();

        titleText = (TextView) findViewById(R.id.page_title_text);
        backButton = (Button) findViewById(R.id.btnBack);
        // Index 0 of getCompoundDrawables is the left drawable. setCompoundDrawables draws each
        // drawable at its bounds, so the bounds are set to 30dp square first and the other three
        // sides are passed back unchanged.
        Drawable drawable = backButton.getCompoundDrawables()[0];
        drawable.setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
        backButton.setCompoundDrawables(drawable, backButton.getCompoundDrawables()[1], backButton.getCompoundDrawables()[2], backButton.getCompoundDrawables()[3]);
        backButton.setOnClickListener(new FinishClickListener(this));
        titleText.setText("图片编辑");

        previewImage = (ImageView) findViewById(R.id.rotate_imageView);
        rotation = 0;
        originalBitmap = FileStorageUtil.loadScaledBitmap(imagePath, 1200);
        bitmapWidth = originalBitmap.getWidth();
        bitmapHeight = originalBitmap.getHeight();

        // 缩放图片显示
        scale = screenWidth / bitmapWidth;
        ViewGroup.LayoutParams lp = previewImage.getLayoutParams();
        lp.height = (int) (bitmapHeight * scale);
        lp.width = (int) (bitmapWidth * scale);
        previewImage.setLayoutParams(lp);
        previewImage.setImageBitmap(originalBitmap);
    }

    /***
     * 保存Bitmap到文件
     * @param path
     * @param bitmap
     * @throws IOException
     */
    private static void saveBitmap(String path, Bitmap bitmap) throws IOException {
        // createNewFile can throw IOException, for example when the folder does not exist. That
        // exception reaches the caller, and crop and save both catch it.
        File file = new File(path);
        file.createNewFile();

        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // Writes PNG data at quality 100 whatever the file name's extension is.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
        try {
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 转向
     */
    private void rotateImage() {
        Matrix matrix = new Matrix();
        matrix.postScale(bitmapWidth, bitmapHeight);
        // rotation is a multiple of 90, so rotation*5 differs from rotation by a whole number of
        // turns and the image turns by rotation degrees. For example, 90 gives 450, which is the
        // same as 90, and -90 gives -450, which is the same as -90.
        matrix.setRotate(rotation * 5);
        bitmapWidth = originalBitmap.getWidth();
        bitmapHeight = originalBitmap.getHeight();
        // Always starts from originalBitmap, never from the last rotatedBitmap, so turns are not
        // stacked on top of each other. With the matrix applied, the result has the rotated size,
        // so a 1200×800 source turned 90 degrees gives an 800×1200 bitmap.
        rotatedBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, (int) bitmapWidth, (int) bitmapHeight, matrix, true);

        ViewGroup.LayoutParams lp = previewImage.getLayoutParams();
        // Uses the scale from initView: with scale 0.9, the 800×1200 turned bitmap is shown at
        // 720×1080.
        lp.height = (int) (rotatedBitmap.getHeight() * scale);
        lp.width = (int) (rotatedBitmap.getWidth() * scale);
        previewImage.setLayoutParams(lp);
        previewImage.setImageBitmap(rotatedBitmap);
    }

    /**
     * 截图
     */
    private File tempFile;
    private String cropFileName;

    /**
     * If there has been no turn yet, the unrotated original is used. The current image is written
     * to temp.jpg in roadbookDir, and the crop activity is started with request code 2 to write
     * its result to a new file in the same folder.
     */
    public void crop(View view) {
        if (rotatedBitmap == null) {
            rotatedBitmap = originalBitmap;
        }
        try {
            saveBitmap(roadbookDir + "temp.jpg", rotatedBitmap);
        } catch (IOException e) {
            e.printStackTrace();
        }
        tempFile = new File(roadbookDir + "temp.jpg");
        // The timestamp name is kept in a field because onActivityResult needs it to find the crop
        // output. Two crops in the same second get the same name.
        cropFileName = TimeUtil.formatNow("yyyyMMddHHmmss") + ".jpg";
        File file = new File(roadbookDir, cropFileName);
        Uri uri = Uri.fromFile(tempFile);
        Uri cropUri = Uri.fromFile(file);
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        // With return-data false and EXTRA_OUTPUT set, the crop result is written to cropUri
        // rather than returned as bitmap data in the result intent.
        intent.putExtra("return-data", false);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("scaleUpIfNeeded", true);
        startActivityForResult(intent, 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2: {// 截图
                File file = new File(roadbookDir, cropFileName);
                // Checks the output file rather than resultCode. File.length() is 0 for a missing
                // file, so a cancelled or failed crop leaves the current image unchanged.
                if (file.length() > 0) {
                    originalBitmap = FileStorageUtil.loadScaledBitmap(file.getPath(), 0);
                    // The cropped image already carries the rotation, so it becomes the new
                    // original and the turn starts again from zero.
                    rotation = 0;
                    rotateImage();
                }
                break;
            }
            case 3:// 从图库选取封面图
                // A gallery pick returns a content Uri. Its DATA column is queried for the file
                // path, which then goes to initView. If the pick is cancelled, the activity closes
                // with a toast.
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    // 选择图片列位置
                    int colum_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();
                    imagePath = cursor.getString(colum_index);
                    initView();
                } else {
                    finish();
                    Toast.makeText(this, "选择图片失败,请重新选择", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        path = getIntent().getStringExtra("path");
        roadbookIndex = getIntent().getIntExtra("index", 0);
        isTitle = getIntent().getBooleanExtra("IsTitle", false);

        // In title mode no layout is set here; initView runs only after the gallery result arrives
        // with request code 3.
        if (isTitle) {// 首页封面，从图库选取
            Intent intent = new Intent(Intent.ACTION_PICK, null);
            intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
            startActivityForResult(intent, 3);
        } else {
            imagePath = path;
            initView();
        }
    }

    @Override
    protected void onDestroy() {
        previewImage = null;
        if (originalBitmap != null && originalBitmap.isRecycled()) {
            originalBitmap.recycle();
        }
        if (rotatedBitmap != null && rotatedBitmap.isRecycled()) {
            rotatedBitmap.recycle();
        }
        super.onDestroy();
    }

    /**
     * 保存图片
     *
     * @param view
     */
    public void save(View view) {
        // Writes over the file at the "path" extra. If no turn was made, the original is written
        // back.
        try {
            if (rotatedBitmap == null) {
                rotatedBitmap = originalBitmap;
            }
            saveBitmap(path, rotatedBitmap);
            Toast.makeText(this, "保存成功!", 2000).show();
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "保存失败!", 2000).show();
        }
        // Cached images are keyed by path and are removed so the screens that use these caches
        // reload the changed file.
        MainActivity.imageCache.remove(path);
        RoadBookActivity.imageCache.remove(path);
        RouteShowActivity.imageCache.remove(path);
        // One intent is reused: setAction replaces the action before each send, and every one of
        // the four broadcasts carries the same "index" extra.
        Intent intent = new Intent();
        intent.putExtra("index", roadbookIndex);
        intent.setAction("refreshroadbook3");
        sendBroadcast(intent);
        intent.setAction("refreshroute");
        sendBroadcast(intent);
        intent.setAction("updateRoadbook");
        sendBroadcast(intent);
        intent.setAction("updateRoadbook2");
        sendBroadcast(intent);

        setResult(RESULT_OK);
        finish();
    }

    /**
     * 左转
     *
     * @param view
     */
    public void toLeft(View view) {
        // Only the angle changes here; rotateImage rebuilds the image from the original at the new
        // total angle.
        rotation -= 90;// 左转90度
        rotateImage();
    }

    /**
     * 右转
     *
     * @param view
     */
    public void toRight(View view) {
        rotation += 90;// 右转90度
        rotateImage();
    }
}
