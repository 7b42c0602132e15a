/*
 * Builds a fixed list of five rows, each an icon resource and a label read from the Context in the
 * constructor, and renders them for a ListView. setData fills the list once during construction
 * and nothing changes it afterwards. getView inflates item_drawer rows and caches their image and
 * text views in a ViewHolder stored as the view's tag, so recycled rows skip the findViewById
 * lookups.
 */
package com.zenralia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenralia.R;

import java.util.ArrayList;
import java.util.List;

public class AdapterDrawer extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DrawerItem> data;

    public AdapterDrawer(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        // Labels are resolved here, once, so they keep the strings current at construction until a
        // new adapter is built.
        setData(context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, which stay stable because the list is filled only in the
        // constructor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DrawerItem di = data.get(position);
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_drawer, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_drawer_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.item_drawer_tv);
            // The holder is stored on the view's tag, and the else branch below relies on every
            // recycled view having been created by this branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Icon and text are set on every call, recycled or not, because a recycled row still shows
        // the item it was last bound to.
        holder.iv.setImageResource(di.getIvId());
        holder.tv.setText(di.getText());
        return convertView;
    }

    class ViewHolder {
        public ImageView iv;
        public TextView tv;
    }

    /**
     * Row position is the order of the add calls below.
     */
    private void setData(Context context) {
        data = new ArrayList<DrawerItem>();

        DrawerItem likedItem = new DrawerItem();
        likedItem.setIvId(R.drawable.menu_like);
        likedItem.setText(context.getString(R.string.title_liked));

        DrawerItem searchItem = new DrawerItem();
        searchItem.setIvId(R.drawable.menu_search);
        searchItem.setText(context.getString(R.string.search_user));

        DrawerItem shareItem = new DrawerItem();
        shareItem.setIvId(R.drawable.menu_recommend);
        shareItem.setText(context.getString(R.string.drawer_item_share));

        DrawerItem settingItem = new DrawerItem();
        settingItem.setIvId(R.drawable.menu_setting);
        settingItem.setText(context.getString(R.string.drawer_item_setting));

        DrawerItem aboutItem = new DrawerItem();
        aboutItem.setIvId(R.drawable.menu_about);
        aboutItem.setText(context.getString(R.string.drawer_item_about));

        data.add(likedItem);
        data.add(searchItem);
        data.add(shareItem);
        data.add(settingItem);
        data.add(aboutItem);
    }

    /**
     * Holds one row's icon resource id and label, and ivId stays 0 until setIvId is called.
     */
    private class DrawerItem {
        private int ivId;
        private String text;

        public int getIvId() {
            return ivId;
        }

        public void setIvId(int ivId) {
            this.ivId = ivId;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
