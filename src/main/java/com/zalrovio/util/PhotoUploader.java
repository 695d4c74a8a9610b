/*
 * Prepares local photos for upload and sends them one at a time. Each file is decoded at reduced
 * size, scaled to at most 1200 pixels wide and stamped with the photo_watermark drawable in its
 * lower right corner. It is then compressed to JPEG and Base64-encoded. Each encoded image goes to
 * WebServiceDao.uploadPicList2 as a single-entry JSON map under the caller's key, and every reply
 * that parses as a JSON map is merged into the returned map.
 */
package com.zalrovio.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.media.ThumbnailUtils;

import com.zalrovio.dao.WebServiceDao;
import com.zalrovio.frame.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class PhotoUploader {
    private final String bbsName = "carmanbbs";
    private final String sessionId = "";
    private final String token = "";
    private com.remote.api.client.ApiClient apiClient;

    public PhotoUploader() {
        apiClient = new com.remote.api.client.ApiClient();
        apiClient.setSessionId(this.sessionId);
        apiClient.setToken(this.token);
    }

    /**
     * picMap maps caller-chosen keys to file paths. Keys whose file does not exist, and keys whose
     * upload reply is an error code or empty, add nothing to the result. A null or empty picMap
     * yields an empty map. Replies are merged with putAll, so a key that appears in several
     * replies keeps the value from the later upload.
     */
    public static Map<String, String> uploadPhotos(Map<String, String> picMap,
                                                   Context context, String userId) throws IOException {
        Map<String, String> midimages = new HashMap<String, String>();
        Map<String, String> resultMap = new HashMap<String, String>();

        WebServiceDao webServiceDao = new WebServiceDao();
        resultMap.clear();
        if (picMap != null && picMap.size() > 0) {
            for (String key : picMap.keySet()) {
                File picFile = new File(picMap.get(key));
                if (!picFile.exists()) {
                    continue;
                }
                String filePath = picMap.get(key);
                ByteArrayOutputStream baos = null;
                BitmapFactory.Options opt = new BitmapFactory.Options();
                // The first decode reads only the image size, without allocating pixels, so the
                // sample size can be chosen before the real decode.
                opt.inJustDecodeBounds = true;
                opt.inPreferredConfig = Bitmap.Config.RGB_565;
                BitmapFactory.decodeFile(filePath, opt);
                opt.inJustDecodeBounds = false;
                float factor = 1200F;
                if (opt.outWidth > factor) {
                    // Uses integer subsampling. A 3000-pixel-wide photo gives (int)(3000 / 1200) =
                    // 2 and decodes at about 1500 pixels wide. A width from 1201 to 2399 gives 1
                    // and decodes at full size.
                    opt.inSampleSize = (int) (opt.outWidth / factor);
                }
                // Keeps the sample size at least 1 for images 1200 pixels wide or less, where it
                // was never set above.
                if (opt.inSampleSize <= 0) {
                    opt.inSampleSize = 1;
                }
                Bitmap bitmap = BitmapFactory.decodeFile(filePath, opt);
                if (bitmap == null) {
                    baos = null;
                } else {
                    // scale down to at most 1200px wide, then stamp the watermark in the lower right corner
                    int oldW = bitmap.getWidth();
                    int oldH = bitmap.getHeight();
                    float newW = factor;
                    // Keeps the aspect ratio; for example, 1500 x 1000 becomes 1200 x 800.
                    float newH = oldH * (newW / oldW);

                    Bitmap smallBitmap = null;

                    // Images already 1200 pixels wide or less are used unscaled.
                    if (oldW > factor) {
                        smallBitmap = ThumbnailUtils.extractThumbnail(
                                bitmap, (int) newW, (int) newH);
                        if (bitmap != null && bitmap.isRecycled()) {
                            bitmap.recycle();
                        }
                    } else {
                        smallBitmap = bitmap;
                    }

                    Bitmap bmp = null;
                    if (smallBitmap == null) {
                        bmp = null;
                    } else {
                        oldW = smallBitmap.getWidth();
                        oldH = smallBitmap.getHeight();
                        Bitmap drawable = BitmapFactory.decodeResource(
                                context.getResources(),
                                R.drawable.photo_watermark);
                        int textW = drawable.getWidth();
                        int textH = drawable.getHeight();
                        // shrink the watermark if it is wider than half the photo
                        if ((oldW * 0.5) - textW - 5 < 0) {
                            float txtW = drawable
                                    .getWidth();
                            float txtH = drawable
                                    .getHeight();
                            int width = (int) ((oldW * 0.5) - 5);
                            int height = (int) (txtH * (width / txtW));
                            if (txtW > width) {
                                drawable = ThumbnailUtils
                                        .extractThumbnail(drawable,
                                                width, height);
                                textW = drawable.getWidth();
                                textH = drawable
                                        .getHeight();
                            }
                        }
                        // Redraws the photo onto a new RGB_565 bitmap of the same size and places
                        // the watermark 5 pixels in from the right and bottom edges. Afterwards
                        // only bmp is needed, so the source and watermark bitmaps are recycled.
                        bmp = Bitmap
                                .createBitmap(
                                        oldW,
                                        oldH,
                                        Bitmap.Config.RGB_565);
                        Canvas canvas = new Canvas(bmp);
                        canvas.drawBitmap(smallBitmap, 0, 0, null);
                        canvas.drawBitmap(drawable, oldW - textW
                                        - 5, oldH - textH - 5, null);
                        canvas.save(Canvas.ALL_SAVE_FLAG);
                        canvas.restore();
                        if (smallBitmap != null
                                && !smallBitmap.isRecycled()) {
                            smallBitmap.recycle();
                        }
                        if (drawable != null
                                && !drawable.isRecycled()) {
                            drawable.recycle();
                        }
                    }
                    baos = compressBitmap(bmp);
                    if (bmp != null && bmp.isRecycled()) {
                        bmp.recycle();
                    }
                }

                // The map is reused for every file and cleared first, so each upload carries only
                // the current key. A file that failed to decode is sent with a null value.
                midimages.clear();
                if (baos != null) {
                    midimages.put(key, Base64Util.encode(baos.toByteArray()));
                } else {
                    midimages.put(key, null);
                }

                try {
                    if (baos != null) {
                        baos.flush();
                        baos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                String resultStr = webServiceDao.uploadPicList2(userId,
                        JsonUtil.toJson(midimages));

                // Replies "-1" to "-4" and empty or "{}"-style replies all skip the merge, so that
                // file contributes nothing to the result.
                if (resultStr.equals("-1") || resultStr.equals("-2")
                        || resultStr.equals("-3") || resultStr.equals("-4")) {
                    continue;
                }
                else if ("anyType{}".equals(resultStr) || "{}".equals(resultStr)
                        || StringUtils2.isEmpty(resultStr)) {
                    continue;
                } else {
                    // Any other reply is parsed as a JSON object of string pairs and merged into
                    // the result.
                    Map<String, String> temp = JsonUtil.jsonToMap(resultStr);
                    resultMap.putAll(temp);
                }
            }
            return resultMap;
        }
        return resultMap;
    }

    // lowers the JPEG quality in steps of 10 until the result is at most 300 KB or the quality reaches 30
    private static ByteArrayOutputStream compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int quality = 100;
        // Sizes are compared in whole KB by integer division, so the loop stops once the output is
        // under 301 KB. The quality check runs before recompressing, so the lowest quality
        // actually written is 40. The sequence goes 100, 90, and so on down to 40; at 30 the loop
        // breaks and returns the quality-40 bytes even if they are still larger.
        while (baos.toByteArray().length / 1024 > 300) {
            quality = quality - 10;
            if (quality <= 30) {
                break;
            }
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        return baos;
    }

}
