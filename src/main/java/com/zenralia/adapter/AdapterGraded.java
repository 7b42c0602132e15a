/*
 * Groups a list of photo links into rows of three for a list view, dropping every item whose
 * photo's user equals the current user. setData replaces the flat list and rebuilds the rows from
 * scratch, while addData appends to it and extends the rows through formatAddData, so both keep
 * the same order. getView binds each row to three square cells. A click opens the photo screen for
 * result and records the clicked cell in photoPosition, which deleteItem later turns back into a
 * flat index to remove that photo and regroup.
 */
package com.zenralia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.entity.MJUser2photo;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.ImageLoaderTool;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the photos in rows of three. data is the flat list and rows holds the same photos
 * split into threes, so getCount counts rows, not photos.
 */
public class AdapterGraded extends BaseAdapter {

    /**
     * Written only by the click listener and read by deleteItem, so it must describe the last
     * photo that was opened.
     */
    private int[] photoPosition=new int[2];				//点击的照片位置  [0]--行  [1]--行内位置
    private List<MJUser2photo> data = new LinkedList<>();
    /**
     * Every row except the last holds exactly three items, which is what lets row * 3 + cell
     * address an item in data.
     */
    private List<List<MJUser2photo>> rows = new LinkedList<>();
    private Activity context;
    private int imageWidth;
    private LayoutInflater inflater;

    public AdapterGraded(final Activity context) {
        // Four pixels come off the window width before it is split into three square cells. For
        // example, a 1080-pixel window gives (1080 - 4) / 3 = 358 pixels per cell.
        imageWidth = (DeviceTool.getWindowWidth() - 4) / 3;
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();

        final List<MJUser2photo> row = rows.get(position);

        if (convertView == null) {
            if(inflater==null){
                inflater=LayoutInflater.from(context);
            }
            convertView = inflater.inflate(R.layout.item_userinfo, null);
            for (int i = 0; i < 3; i++) {
                // Relies on the three cell ids being consecutive integers, so item_userinfo_1 + i
                // reaches the second and third cells.
                holder.photo[i] = (ImageView) convertView.findViewById(R.id.item_userinfo_1 + i);
                ViewGroup.LayoutParams lp = holder.photo[i].getLayoutParams();
                lp.width = imageWidth;
                lp.height = imageWidth;
                holder.photo[i].setLayoutParams(lp);
            }
            convertView.setTag(holder);

        } else {
            holder = (Holder) convertView.getTag();
        }
        // Counts down from the last cell to row.size() and clears the cells a short row leaves
        // empty, since a recycled view may still show another row's images. A full row skips the
        // loop, and a row of one clears cells 2 and 1.
        for (int i = 2; i >= row.size(); i--) {
            holder.photo[i].setImageBitmap(null);
        }
        for (int i = 0; i < row.size(); i++) {
            setImage(holder.photo[i], row.get(i));
        }
        // A new listener is built on every bind so that it captures this row and position. A
        // recycled view therefore opens the photos it currently shows.
        View.OnClickListener mOnClickListener=new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // When CommonTool.isFastDoubleClick(500) reports true, the click is ignored and
                // photoPosition keeps its previous value.
                if (CommonTool.isFastDoubleClick(500)) {
                    return;
                }
                photoPosition[0]=position;
                switch (v.getId()) {
                    case R.id.item_userinfo_1:
                        if (row.size() > 0) {
                            startActivity(row.get(0));
                            photoPosition[1]=0;
                        }
                        break;
                    case R.id.item_userinfo_2:
                        if (row.size() > 1) {
                            startActivity(row.get(1));
                            photoPosition[1]=1;
                        }
                        break;
                    case R.id.item_userinfo_3:
                        if (row.size() > 2) {
                            startActivity(row.get(2));
                            photoPosition[1]=2;
                        }
                        break;
                }
            }
        };
        for(ImageView v:holder.photo){
            v.setOnClickListener(mOnClickListener);
        }

        return convertView;
    }

    private void setImage(final ImageView imageView, MJUser2photo mjUser2photo) {
        // url stays null when the item has no photo or the photo has no picture, and
        // ImageLoaderTool is then called with null.
        String url = null;
        if(mjUser2photo.getPhoto()!=null){
                if(mjUser2photo.getPhoto().getPicture()==null){
                url=null;
            }else{
                url=mjUser2photo.getPhoto().getPicture().getUrl();
            }
        }
        ImageLoaderTool.display(imageView, url, "?imageView/2/w/320/h/320/q/92/format/jpg", R.drawable.loading_placeholder, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {
                imageView.setImageResource(R.drawable.loading_placeholder);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                imageView.setImageBitmap(null);
            }

            @Override
            public void onLoadingComplete(String imageUri, View view,Bitmap loadedImage) {
                // The bitmap is shown only if the view's tag still equals the URI that finished
                // loading; otherwise it is recycled. This keeps a cell that has since been bound
                // to another photo from showing the older image.
                Object obj = imageView.getTag();
                String uri = obj == null ? null : (String) obj;
                if (TextUtils.equals(uri, imageUri))
                    imageView.setImageBitmap(loadedImage);
                else
                    loadedImage.recycle();
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    /**
     * Stores the photo in the shared Constant.photoMap under its objectId and passes only that id
     * in the intent, starting the screen with RequestCode.PHOTO. An item without a photo does
     * nothing.
     */
    private void startActivity(MJUser2photo u2p) {
        Intent intent = new Intent("com.zenralia.photo");
        MJPhoto p=u2p.getPhoto();
        if(p!=null){
            Constant.photoMap.put(p.getObjectId(), p);
            intent.putExtra("photoId", p.getObjectId());
            context.startActivityForResult(intent, RequestCode.PHOTO);
        }
    }

    /**
     * On null or empty input nothing changes, so the old rows stay. Every entry must have a photo
     * with a user, because getPhoto().getUser() is called without a null check.
     */
    public void setData(List<MJUser2photo> photos) {
        if (photos == null || photos.size() == 0) {
            return;
        }
        //去掉自己上传的照片
        for (int i=0;i< photos.size();i++) {
            if(photos.get(i).getPhoto().getUser().equals(MJUser.getCurrentUser(MJUser.class))){
                // Removes from the caller's own list, then steps i back so the element that
                // shifted into slot i is checked next.
                photos.remove(i);
                i--;
            }
        }
        // data becomes the caller's list itself, so later addData, deleteAll and deleteItem calls
        // change that list too.
        this.data = photos;
        rows.clear();
        formatData(photos);
        notifyDataSetChanged();
    }

    public void addData(List<MJUser2photo> photos) {
        if (photos == null || photos.size() == 0) {
            return;
        }
        //去掉自己上传的照片
        for (int i=0;i< photos.size();i++) {
            if(photos.get(i).getPhoto().getUser().equals(MJUser.getCurrentUser(MJUser.class))){
                photos.remove(i);
                i--;
            }
        }
        // data is extended before formatAddData runs, because formatAddData empties photos from
        // the front while grouping.
        this.data.addAll(photos);
        formatAddData(photos);
        notifyDataSetChanged();
    }

    // 按每行3张分组
    private void formatData(List<MJUser2photo> items) {
        List<MJUser2photo> tmp = null;
        // When tmp already holds three items, the else branch closes it and i-- makes the loop
        // revisit the same item for a new row. For example, with 7 items the rows close at i = 3
        // and i = 6, and item 6 ends a row of one on the last index.
        for (int i = 0; i < items.size(); i++) {
            if (tmp == null) {
                tmp = new LinkedList<>();
            }
            if (tmp.size() < 3) {
                tmp.add(items.get(i));
                if (i == items.size() - 1) {
                    rows.add(tmp);
                    tmp = null;
                }
            } else {
                i--;
                rows.add(tmp);
                tmp = null;
            }
        }
    }

    // 先补满最后一行，剩余的再分组
    private void formatAddData(List<MJUser2photo> items){
        // With no rows yet (before setData, after deleteAll, or when setData kept no photo) there
        // is no last row to fill, so the photos are grouped from the start.
        if (rows.isEmpty()) {
            formatData(items);
            return;
        }
        int free;
        List<MJUser2photo> lastRow = rows.get(rows.size() - 1);
        free = 3 - lastRow.size();
        // If the new items fit in the last row's free slots, they all go there and items becomes
        // null, so nothing more is grouped. Otherwise the first free items move across from the
        // front. For example, a last row of 2 with 5 new items takes 1, and the other 4 form rows
        // of 3 and 1.
        if (free >= items.size()) {
            rows.get(rows.size() - 1).addAll(items);
            items.clear();
            items = null;
        } else {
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

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class Holder {
        ImageView[] photo = new ImageView[3];
    }

    /**
     * data may be the list that was passed to setData, so that list is emptied as well.
     */
    public void deleteAll(){
        rows.clear();
        data.clear();
        notifyDataSetChanged();

    }
    public void deleteItem(){
        // For example, row 2 and cell 1 give index 7. After the removal all rows are rebuilt from
        // data, so the later photos shift back one cell.
        int location=photoPosition[0]*3+photoPosition[1];
        data.remove(location);
        rows.clear();
        formatData(data);
        notifyDataSetChanged();
    }
}
