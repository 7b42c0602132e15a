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

/**
 * Adapter for the drawer menu. Its five entries are built once in the constructor and never
 * change, so getCount is always 5.
 */
public class AdapterDrawer extends BaseAdapter {
    private LayoutInflater inflater;
    private List<DrawerItem> data;

    public AdapterDrawer(Context context) {
        super();
        this.inflater = LayoutInflater.from(context);
        // The context is needed here to resolve the label strings from resources.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        DrawerItem di = data.get(position);
        // A row is tagged with its holder only when it is inflated here, so every recycled row can
        // rely on getTag returning a ViewHolder.
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_drawer, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_drawer_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.item_drawer_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.iv.setImageResource(di.getIvId());
        holder.tv.setText(di.getText());
        return convertView;
    }

    class ViewHolder {
        public ImageView iv;
        public TextView tv;
    }

    /**
     * Row position is the order of the add calls below, not the number in the variable name:
     * item25 is the second row and item3 the third.
     */
    private void setData(Context context) {
        data = new ArrayList<DrawerItem>();

        DrawerItem item2 = new DrawerItem();
        item2.setIvId(R.drawable.menu_like);
        item2.setText(context.getString(R.string.title_liked));

        DrawerItem item25 = new DrawerItem();
        item25.setIvId(R.drawable.menu_search);
        item25.setText(context.getString(R.string.search_user));

        DrawerItem item3 = new DrawerItem();
        item3.setIvId(R.drawable.menu_recommend);
        item3.setText(context.getString(R.string.drawer_item_share));

        DrawerItem item4 = new DrawerItem();
        item4.setIvId(R.drawable.menu_setting);
        item4.setText(context.getString(R.string.drawer_item_setting));

        DrawerItem item5 = new DrawerItem();
        item5.setIvId(R.drawable.menu_about);
        item5.setText(context.getString(R.string.drawer_item_about));

        data.add(item2);
        data.add(item25);
        data.add(item3);
        data.add(item4);
        data.add(item5);
    }

    /**
     * Pairs an icon drawable resource id with an already resolved label.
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
