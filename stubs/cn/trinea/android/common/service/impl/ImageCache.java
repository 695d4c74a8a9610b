// Stand-in for trinea android-common's ImageCache: the image memory cache; with no OnGetDataListener set it
// decodes the key itself, an http(s) URL or a file path, shrunk by the CompressListener's sample size.
package cn.trinea.android.common.service.impl;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;

import cn.trinea.android.common.entity.CacheObject;

public class ImageCache extends ImageMemoryCache {

    public interface CompressListener {
        int getCompressSize(String imagePath);
    }

    private CompressListener compressListener;

    public CompressListener getCompressListener() {
        return compressListener;
    }

    public void setCompressListener(CompressListener compressListener) {
        this.compressListener = compressListener;
    }

    @Override
    protected CacheObject<Bitmap> load(String url) {
        if (onGetDataListener != null) {
            return super.load(url);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = compressListener == null ? 1 : Math.max(1, compressListener.getCompressSize(url));
        Bitmap bitmap;
        if (url.startsWith("http://") || url.startsWith("https://")) {
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in, null, options);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(url, options);
        }
        return bitmap == null ? null : new CacheObject<Bitmap>(bitmap);
    }
}
