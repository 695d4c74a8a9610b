/*
 * Lists the device's images as albums. onCreate queries the external MediaStore images and groups
 * rows by bucket id into PhotoAibum objects. Each holds a name, a thumbnail id, a count and the
 * list of image items, and all are shown in a grid. The pick limit and type from the launching
 * intent are kept in fields so the item click listener can pass them on to the photo screen.
 */
package com.zalrovio.frm.roadbookdata;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;

import com.zalrovio.entity.PhotoAibum;
import com.zalrovio.entity.PhotoItem;
import com.zalrovio.frame.R;
import com.zalrovio.frm.myactivity.KMOtherActivity;
import com.zalrovio.util.StringUtils2;
import com.zalrovio.view.AlbumAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PhotoAlbumActivity extends KMOtherActivity {
    /**
     * Column order matters: rows are read by index, with 1 as the file path, 3 as the image id, 4
     * as the bucket id and 5 as the bucket name.
     */
    private static final String[] PROJECTION = { "_display_name", "_data", "longitude", "_id", "bucket_id", "bucket_display_name" };
    private GridView gridView;
    private AlbumAdapter albumAdapter;
    private Button backButton = null;
    List<PhotoAibum> albums;
    int maxCount;
    String pickType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photoalbumactivity);
        Intent i = getIntent();
        maxCount = i.getIntExtra("count", 0);
        pickType = i.getStringExtra("type");
        backButton = (Button) findViewById(R.id.btnBack);
        Drawable[] ds = backButton.getCompoundDrawables();
        ds[0].setBounds(0, 0, StringUtils2.dpToPx(this, 30), StringUtils2.dpToPx(this, 30));
        backButton.setCompoundDrawables(ds[0], ds[1], ds[2], ds[3]);
        backButton.setOnClickListener(new PhotoAlbumBackClickListener(this));

        gridView = (GridView) findViewById(R.id.album_gridview);

        List<PhotoAibum> aibumList = new ArrayList<PhotoAibum>();

        Cursor c = MediaStore.Images.Media.query(getContentResolver(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION);
        Map<String, PhotoAibum> map = new HashMap<String, PhotoAibum>();

        // group the images by their bucket
        while (c.moveToNext()) {
            PhotoAibum al;
            String path = c.getString(1);
            String thumbid = c.getString(3);
            String id = c.getString(4);
            String name = c.getString(5);
            // The first image seen in a bucket creates the album and supplies its name and
            // thumbnail id; its _id is parsed as an integer.
            if (!map.containsKey(id)) {
                al = new PhotoAibum();
                al.setName(name);
                al.setBitmap(Integer.parseInt(thumbid));
                al.setCount("1");
                al.getBitList().add(new PhotoItem(Integer.valueOf(thumbid), path));
                map.put(id, al);
            } else {
                al = map.get(id);
                // The count is kept as a string and incremented by parsing, e.g. "2" becomes "3"
                // for the third image in that bucket.
                al.setCount(String.valueOf((Integer.parseInt(al.getCount()) + 1)));
                al.getBitList().add(new PhotoItem(Integer.valueOf(thumbid), path));
            }
        }
        c.close();

        // Albums come from the HashMap's key set, so their order follows the map's iteration
        // order, not the query order.
        Iterator<String> iterator = map.keySet().iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            PhotoAibum aibum = map.get(key);
            aibumList.add(aibum);
        }

        albums = aibumList;
        albumAdapter = new AlbumAdapter(albums, this, gridView);
        gridView.setAdapter(albumAdapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    AdapterView.OnItemClickListener itemClickListener = new PhotoAlbumItemClickListener(this);

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
