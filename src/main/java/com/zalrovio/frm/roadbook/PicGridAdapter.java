/*
 * Grid adapter for the edit screen's photos. The bitmaps list holds the photos followed by two
 * fixed tiles: the second-to-last opens the camera and the last opens the album. Both tiles act
 * only in "addpic" mode and while there are fewer than 9 photos. Each photo cell has a delete
 * button tagged with its position. The click listeners read activity, bitmaps, photoCount and
 * routeId from this adapter. setBitmaps must run before the grid asks for views, because it also
 * gets the inflater.
 */
package com.zalrovio.frm.roadbook;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import com.zalrovio.frame.R;

import java.util.List;

final class PicGridAdapter extends BaseAdapter
{

    Edit_RoadBookDataActivity activity;

    /** 存储需要显示的图片 */
    List<Bitmap> bitmaps;

    private LayoutInflater inflater;

    /** 模式 */
    private String mode;

    /** 一共可以添加的图片数 */
    int photoCount;

    /** 所属路书路线 */
    String routeId;

    public PicGridAdapter(Edit_RoadBookDataActivity activity, String mode,
            int photoCount, String routeId)
    {
        super();
        this.activity = activity;
        this.mode = mode;
        this.photoCount = photoCount;
        this.routeId = routeId;
    }

    /**
     * Recycles every bitmap, tiles included, and empties the list, so getCount returns 0 until the
     * list is filled again.
     */
    public final void recycleBitmaps()
    {
        for (Bitmap bitmap : bitmaps)
        {
            if (bitmap != null)
                bitmap.recycle();
        }
        bitmaps.clear();
    }

    public final void setBitmaps(List<Bitmap> bitmaps)
    {
        this.bitmaps = bitmaps;
        inflater = (LayoutInflater) activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount()
    {
        return bitmaps.size();
    }

    public Object getItem(int position)
    {
        return bitmaps.get(position);
    }

    public long getItemId(int position)
    {
        // The position doubles as the id, so ids shift when a photo is removed.
        return position;
    }

    public View getView(final int position, View view, ViewGroup parent)
    {
        GridViewHolder viewHolder;
        if (view == null)
        {
            view = inflater.inflate(R.layout.gridadapter_item, null);
            viewHolder = new GridViewHolder(this);
            viewHolder.image = (ImageView) view.findViewById(R.id.imageItem);
            view.setTag(viewHolder);
        }
        else
        {
            viewHolder = (GridViewHolder) view.getTag();
        }

        // 删除图片按钮设置
        ImageButton deletePicButton = (ImageButton) view
                .findViewById(R.id.delPic);
        // DeletePicClickListener turns this position tag back into the index it passes to
        // removeItem.
        deletePicButton.setTag(position);
        // The two tiles never show a delete button.
        if (position == bitmaps.size() - 1 || position == bitmaps.size() - 2)
        {
            deletePicButton.setVisibility(View.GONE);
        }
        else
        {
            deletePicButton.setVisibility(View.VISIBLE);
        }
        deletePicButton.setOnClickListener(new DeletePicClickListener(this));
        // 显示图片
        Bitmap b = bitmaps.get(position);
        viewHolder.image.setImageBitmap(b);
        // A recycled cell may have been a tile, so its click listener is cleared before the tile
        // checks below add one back.
        view.setOnClickListener(null);
        view.setClickable(false);
        // 最后一张图片
        if (position == bitmaps.size() - 1 && mode != null)
        {
            // Size minus 2 is the photo count, so once there are 9 photos the album tile gets no
            // listener.
            if (bitmaps.size() - 2 < 9)
            {
                if (mode.equals("addpic"))
                {
                    view.setOnClickListener(new AddMorePicClickListener(this));
                }
                else
                {
                    // Outside "addpic" mode, the last tile shows the limit toast each time it is
                    // bound instead of opening the album.
                    Toast.makeText(
                            activity,
                            activity.getString(R.string.roadbookdata_activity_1)
                                    + "9"
                                    + activity
                                            .getString(R.string.roadbookdata_activity_2),
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
        // 倒数第二张图片
        else if (position == bitmaps.size() - 2 && mode != null)
        {
            // The camera tile uses the same limit. At 9 or more photos, the toast appears whenever
            // this cell is bound.
            if (bitmaps.size() - 2 < 9)
            {
                if (mode.equals("addpic"))
                {
                    view.setOnClickListener(new CameraClickListener(this));
                }
            }
            else
            {
                Toast.makeText(
                        activity,
                        activity.getString(R.string.roadbookdata_activity_1)
                                + "9"
                                + activity
                                        .getString(R.string.roadbookdata_activity_2),
                        Toast.LENGTH_SHORT).show();
            }
        }

        return view;
    }
}
