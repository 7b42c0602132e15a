/*
 * Shows liked photos in square cells, where a tap on a cell opens a photo pager at that photo's
 * place in the full list. setData replaces the contents and addData appends to them. Both first
 * drop entries whose photo belongs to the current user, then rebuild or extend rows through
 * formatData and formatAddData. data and rows must hold the same items in the same order, with
 * every row but the last full, because click handling maps a row and cell back to an index in
 * data.
 */
package com.zenralia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Shows liked photos as rows of three square cells. data keeps the flat list and rows the
 * same items cut into threes, so getCount counts rows, not photos.
 */
public class AdapterLiked extends BaseAdapter {
    private Activity context;
    private int imageWidth;
    private List<MJUser2photo> data = new LinkedList<MJUser2photo>();
    private List<List<MJUser2photo>> rows = new LinkedList<List<MJUser2photo>>();

    private LayoutInflater inflater;

    public AdapterLiked(Activity context) {
        super();
        // The window width minus 4 is split three ways by integer division, so a width of 1080
        // gives (1080 - 4) / 3 = 358 for each cell's width and height.
        this.imageWidth = (DeviceTool.getWindowWidth() - 4)/ 3;
        this.context = context;
    }

    @SuppressWarnings("deprecation")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Holder holder = new Holder();
        final List<MJUser2photo> row = rows.get(position);
        if (null == convertView) {
            if (inflater == null) {
                inflater = LayoutInflater.from(context);
            }
            convertView = inflater.inflate(R.layout.item_userinfo, null);
            for (int i = 0; i < 3; i++) {
                // Requires the three cell ids to be consecutive resource ids starting at
                // item_userinfo_1.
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
        // Cells past the row's length are blanked, counting down from the last one, so a recycled
        // view keeps no old image: a row of one clears cells 2 and 1, and a full row clears none.
        for (int i = 2; i >= row.size(); i--) {
            holder.photo[i].setImageBitmap(null);
        }

        for (int i = 0; i < row.size(); i++) {
            setImage(holder.photo[i], row.get(i));
        }

        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Taps that CommonTool reports as a fast double click are ignored.
                if (CommonTool.isFastDoubleClick(CommonTool.FAST_DOUBLE_CLICK_0)) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.item_userinfo_1:
                        if (row.size() > 0) {
                            // Every row before the last holds exactly three items, so position * 3
                            // + cell is the item's index in data; for example, row 2, cell 1 is
                            // index 7.
                            startActivity(row.get(0), position * 3);
                        }
                        break;
                    case R.id.item_userinfo_2:
                        if (row.size() > 1) {
                            startActivity(row.get(1), position * 3 + 1);
                        }
                        break;
                    case R.id.item_userinfo_3:
                        if (row.size() > 2) {
                            startActivity(row.get(2), position * 3 + 2);
                        }
                        break;

                    default:
                        break;
                }

            }
        };

        // A new listener is set on each bind so it captures this row and position, replacing the
        // one left from the view's earlier use.
        for (ImageView v : holder.photo) {
            v.setOnClickListener(mOnClickListener);
        }

        return convertView;
    }

    private void setImage(ImageView imageView, MJUser2photo mjUser2photo) {
        String url = null;
        if(null != mjUser2photo.getPhoto()){
            url = mjUser2photo.getPhoto().getPicture()== null ? null : mjUser2photo.getPhoto().getPicture()
                    .getUrl();
        }
        // A fixed query string with size and format options is appended to the picture URL before
        // it is handed to the image view.
        Uri uriI = Uri.parse(url + "?imageView/2/w/320/h/320/q/92/format/jpg");
        imageView.setImageURI(uriI);
    }

    private void startActivity(MJUser2photo u2p, int position) {
        Intent intent = new Intent("com.zenralia.photo_pager");
        if (Constant.photoPagerMap != null) {
            final String currentKey = "actGraded";
            // The whole flat list is stored under this key rather than just the row, because
            // currentPosition is an index into data.
            Constant.photoPagerMap.put(currentKey, getPhotoList());
            intent.putExtra("currentKey", currentKey);
            intent.putExtra("currentPosition", position);
            intent.putExtra("canSlide", true);
            // Nothing is started when photoPagerMap is null.
            context.startActivityForResult(intent, RequestCode.PHOTO);
        }
    }

    private List<MJPhoto> getPhotoList() {
        List<MJPhoto> list = new ArrayList<MJPhoto>();
        for (MJUser2photo u2p : data) {
            list.add(u2p.getPhoto());
        }
        return list;
    }

    public void setData(List<MJUser2photo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            // Matching entries are removed from the caller's own list, and i-- keeps the index on
            // the element that slid into the removed slot.
            if (data.get(i).getPhoto().getUser().equals(MJUser.getCurrentUser(MJUser.class))) {
                data.remove(i);
                i--;
            }
        }
        // The filtered list itself becomes data, and rows are rebuilt from scratch.
        this.data = data;
        this.rows.clear();
        formatData(data);
        notifyDataSetChanged();
    }

    public void addData(List<MJUser2photo> data) {
        if (data == null || data.size() == 0) {
            return;
        }
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getPhoto().getUser().equals(MJUser.getCurrentUser(MJUser.class))) {
                data.remove(i);
                i--;
            }
        }
        // Items go into data before formatAddData, because formatAddData empties the list it is
        // given as it places items into rows.
        this.data.addAll(data);
        formatAddData(data);
        notifyDataSetChanged();
    }

    // Groups the items into rows of three.
    private void formatData(List<MJUser2photo> items) {
        List<MJUser2photo> tmp = null;
        for(int i = 0 ; i < items.size() ; i++){
            if(tmp == null){
                tmp = new LinkedList<MJUser2photo>();
            }
            if(tmp.size() < 3){
                tmp.add(items.get(i));
                // The last item always stores the current row, so a short final row is kept.
                if(i == items.size()-1){
                    rows.add(tmp);
                    tmp = null;
                }
            }else{
                // When the row is full, i is stepped back so the same item is retried and lands in
                // a fresh row after the full one is stored; for example, 7 items give rows of 3, 3
                // and 1.
                i--;
                rows.add(tmp);
                tmp = null;
            }
        }
    }

    // Fills up the last row first, then appends new rows for the rest.
    private void formatAddData(List<MJUser2photo> items) {
        // With no rows yet (before setData, after deleteAll, or when setData kept no item) there is
        // no last row to fill, so the items are grouped from the start.
        if (rows.isEmpty()) {
            formatData(items);
            return;
        }
        // Example: the last row holds 1 item, so free = 2. Adding 5 items puts 2 into that row, and
        // the remaining 3 become a new row.
        List<MJUser2photo> lastRow = rows.get(rows.size() -1);
        int free = 3 - lastRow.size();
        if(free >= items.size()){
            rows.get(rows.size()-1).addAll(items);
            // items is emptied so that the formatData call below adds no rows.
            items.clear();
        }else{
            for(int i = 0 ; i < free ; i++){
                // Items are taken from the head so their order is kept.
                rows.get(rows.size()-1).add(items.get(0));
                items.remove(0);
            }
        }
        formatData(items);

    }

    @Override
    public int getCount() {
        // Rows are counted rather than photos, so the ListView asks for one view for every three
        // photos.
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

    public void deleteAll(){
        rows.clear();
        data.clear();
        notifyDataSetChanged();
    }

    public void deleteItem(int index){
        data.remove(index);
        rows.clear();
        // Every row is rebuilt, because removing one item shifts each later item back by one cell.
        formatData(data);
        notifyDataSetChanged();
    }

    class Holder {
        ImageView[] photo = new ImageView[3];
    }
}
