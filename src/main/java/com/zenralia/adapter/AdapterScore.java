/*
 * Shows a grid of photos three to a list row, keeping only photos whose stat is 0, and a tap opens
 * the pager on that single photo. Incoming lists are filtered in place, appended to the flat
 * photos list and grouped into rows by formatData, or by formatAddData for later pages. The grid
 * is drawn only from rows; the flat list serves getItemCount and the add and delete helpers.
 */
package com.zenralia.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJPhoto;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DeviceTool;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class AdapterScore extends BaseAdapter {

    /**
     * Flat list of kept photos; getItemCount reports its size while getCount reports the number of
     * rows.
     */
    private List<MJPhoto> photos;
    private List<List<MJPhoto>> rows;

    private LayoutInflater inflater;
    private Activity context;

    /**
     * Cell side in pixels: for a 1080-pixel window, (1080 - 4) / 3 = 358.
     */
    private int imageWidth;

    public AdapterScore(Activity context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // 获取实际显示图片大小（图片宽高一致）
        imageWidth = (DeviceTool.getWindowWidth() - 4) / 3;
        if (photos == null) {
            photos = new LinkedList<MJPhoto>();
        }
        if (rows == null) {
            rows = new LinkedList<List<MJPhoto>>();
        }
    }

    @SuppressLint("InflateParams") 
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The current row of up to three photos.
        final List<MJPhoto> row = rows.get(position);
        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        MyHolder holder = null;
        if (convertView == null || convertView.getTag() == null) {
            convertView = inflater.inflate(R.layout.item_userinfo, null);
            holder = getCommonHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        setViewData(holder, row);
        // Taps resolve straight to the photo in the captured row, so no flat index is needed.
        OnClickListener mOnClickListener = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick(CommonTool.FAST_DOUBLE_CLICK_0)) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.item_userinfo_1:
                        if (row.size() > 0) {
                            startActivity(row.get(0));
                        }
                        break;
                    case R.id.item_userinfo_2:
                        if (row.size() > 1) {
                            startActivity(row.get(1));
                        }
                        break;
                    case R.id.item_userinfo_3:
                        if (row.size() > 2) {
                            startActivity(row.get(2));
                        }
                        break;

                    default:
                        break;
                }

            }
        };

        for (ImageView v : holder.photo) {
            v.setOnClickListener(mOnClickListener);
        }

        return convertView;
    }

    /**
     * Stores a one-element list under the photo's own object id and opens the pager at index 0;
     * nothing opens if the shared map is null.
     */
    private void startActivity(final MJPhoto photo) {
        Intent intent = new Intent("com.zenralia.photo_pager");
        if (Constant.photoPagerMap == null) {
            return;
        }
        String currentKey = photo.getObjectId();
        List<MJPhoto> l = new ArrayList<MJPhoto>();
        l.add(photo);
        Constant.photoPagerMap.put(currentKey, l);
        intent.putExtra("currentKey", currentKey);
        intent.putExtra("currentPosition", 0);
        intent.putExtra("canSlide", true);
        context.startActivityForResult(intent, RequestCode.PHOTO);
    }

    /**
     * With big set the side spans two cells plus a one-pixel gap, 358 * 2 + 1 = 717;
     * getCommonHolder asks only for the small size.
     */
    private LayoutParams getLP(View view, final boolean big) {
        LayoutParams lp = view.getLayoutParams();
        if (big) {
            lp.width = imageWidth * 2 + 1;
            lp.height = lp.width;
        } else {
            lp.width = imageWidth;
            lp.height = lp.width;
        }
        return lp;
    }

    private MyHolder getCommonHolder(View convertView) {
        MyHolder holder = new MyHolder();
        for (int i = 0; i < holder.photo.length; i++) {
            holder.photo[i] = (SimpleDraweeView) convertView
                    .findViewById(R.id.item_userinfo_1 + i);
            holder.photo[i].setLayoutParams(getLP(holder.photo[i], false));
        }
        return holder;
    }

    /**
     * Cell visibility is never changed here; cells a short row leaves unused are blanked instead.
     */
    private void setViewData(MyHolder holder, List<MJPhoto> row) {
        for (int i = 0; i < row.size(); i++) {
            setImage(holder.photo[i], row.get(i));
        }
        // A recycled view may still show another row's photos in the cells a short row leaves
        // unused.
        for (int i = 2; i >= row.size(); i--) {
            holder.photo[i].setImageURI(null);
        }
    }

    private void setImage(ImageView image, MJPhoto photo) {
        Uri uri = Uri.parse((photo.getPicture() == null ? null : photo.getPicture().getUrl())
                + "?imageView/2/w/320/h/320/q/92/format/jpg");
        image.setImageURI(uri);
    }

    /**
     * Removes each photo whose stat is not 0 from the given list itself, then appends rows of
     * three to rows without clearing it. There is no null check, so callers pass a non-null list.
     * For example, 5 kept photos add [0,1,2] and [3,4].
     */
    private void formatData(List<MJPhoto> items) {
        // 只保留状态为 0 的图片
        Iterator<MJPhoto> it = items.iterator();
        while (it.hasNext()) {
            if (it.next().getStat() != 0) {
                it.remove();
            }
        }
        List<MJPhoto> tmp = null;
        // Taken after filtering, so the loop covers only kept photos.
        int size = items.size();
        for (int i = 0; i < size; i++) {
            if (tmp == null) {
                tmp = new LinkedList<MJPhoto>();
            }
            if (tmp.size() < 3) {
                tmp.add(items.get(i));
                if (i == items.size() - 1) {
                    rows.add(tmp);
                    tmp = null;
                }
            } else {
                // The photo that found the group full is visited again with a fresh group after
                // this step back.
                i--;
                rows.add(tmp);
                tmp = null;
            }
        }
    }

    /**
     * Tops up the last row first, taking photos from the head of the given list, then groups the
     * rest into new rows. With no rows yet the photos are grouped from the start.
     */
    private void formatAddData(List<MJPhoto> items) {
        if (rows.isEmpty()) {
            formatData(items);
            return;
        }
        List<MJPhoto> lastRow = rows.get(rows.size() - 1);
        int free = 3 - lastRow.size();
        // With 1 photo in the last row, 2 cells are free: 2 new photos both join it, while 5 new
        // photos give 2 to it and the other 3 form a new row.
        if (free >= items.size()) {
            rows.get(rows.size() - 1).addAll(items);
            items.clear();
            // Setting items to null makes the check below skip grouping.
            items = null;
        } else {
            // 依次把头部的图片补进最后一行
            for (int j = 0; j < free; j++) {
                rows.get(rows.size() - 1).add(items.get(0));
                items.remove(0);
            }
        }
        if (items != null) {
            formatData(items);
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    /**
     * Counts photos, not rows: for 7 kept photos this is 7 while getCount gives 3.
     */
    public int getItemCount() {
        return photos.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addData(List<MJPhoto> photos) {
        if (photos != null && photos.size() != 0) {
            // Photos whose stat is not 0 are dropped first, as formatData drops them, so none tops
            // up the last row or enters the flat list.
            Iterator<MJPhoto> it = photos.iterator();
            while (it.hasNext()) {
                if (it.next().getStat() != 0) {
                    it.remove();
                }
            }
            // Copied before formatAddData, which empties the given list while topping up the last
            // row.
            this.photos.addAll(photos);
            formatAddData(photos);
            notifyDataSetChanged();
        }
    }

    /**
     * Null or empty lists are ignored, so the old rows stay shown. Otherwise the given list,
     * filtered in place by formatData, becomes the flat list.
     */
    public void setData(List<MJPhoto> photos) {
        if (photos != null && photos.size() != 0) {
            this.photos = photos;
            rows.clear();
            formatData(photos);
            notifyDataSetChanged();
        }
    }

    /**
     * 头部插入
     *
     * @param photo
     */
    public void addStartItem(MJPhoto photo) {
        // Touches only the flat list; rows are not regrouped and no change is notified.
        this.photos.add(0, photo);
    }

    /**
     * 尾部插入
     *
     * @param photo
     */
    public void addEndItem(MJPhoto photo) {
        this.photos.add(photo);
    }

    /**
     * 删除数据
     *
     * @param position
     */
    public void deleteItem(int position) {
        // Removes from the flat list only; the shown rows keep the photo until setData rebuilds
        // them.
        photos.remove(position);
    }

    private class MyHolder {
        SimpleDraweeView[] photo = new SimpleDraweeView[3];
    }

    public List<MJPhoto> getPhotos() {
        return photos;
    }

    /**
     * Replaces the flat list without touching rows.
     */
    public void setPhotos(List<MJPhoto> photos) {
        this.photos = photos;
    }
}
