/*
 * Shows a list of notices. Each row combines a sender avatar, an HTML sentence built from the
 * sender's name and a phrase chosen by notice type, optional content, a formatted time and a
 * thumbnail of the target photo. getView recycles rows through MyHolder, fills them in setViewData
 * and attaches one listener that opens either the sender's profile or the target photo. A profile
 * is opened by caching the user in Constant.userMap under its objectId and passing only that id. A
 * photo is opened by storing a one-photo list in Constant.photoPagerMap. setData, addData,
 * addStartItem, addEndItem and clear each notify the list view.
 */
package com.zenralia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.common.Constant;
import com.zenralia.common.RequestCode;
import com.zenralia.entity.MJNotice;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.CommonTool;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.ToastTool;
import com.zenralia.view.MJTextView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterNotice extends BaseAdapter {
    private Activity context;
    private LayoutInflater inflater;
    private List<MJNotice> notices;

    public AdapterNotice(Activity context) {
        super();
        this.context = context;
        inflater = LayoutInflater.from(context);
        // notices is always null at this point, so an empty list is created and getCount works
        // before any setData.
        if (notices == null) {
            notices = new ArrayList<MJNotice>();
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final MJNotice notice = notices.get(position);

        if (inflater == null) {
            inflater = LayoutInflater.from(context);
        }
        MyHolder holder;
        if (null == convertView) {
            holder = new MyHolder();
            convertView = inflater.inflate(R.layout.item_notice, null);
            holder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.item_notify_avtar);
            holder.nameTv = (TextView) convertView.findViewById(R.id.item_notify_name);
            holder.contentTv = (TextView) convertView.findViewById(R.id.item_notify_content);
            holder.timeTv = (TextView) convertView.findViewById(R.id.item_notify_time);
            holder.btnTv = (MJTextView) convertView.findViewById(R.id.item_notify_btn);
            holder.photoIv = (SimpleDraweeView) convertView.findViewById(R.id.item_notify_iv);
            convertView.setTag(holder);
        } else {
            holder = (MyHolder) convertView.getTag();
        }
        // All text and images are rewritten on each bind, and contentTv's visibility is set both
        // ways, so a recycled row's content state is reset.
        setViewData(holder, notice);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (CommonTool.isFastDoubleClick(CommonTool.FAST_DOUBLE_CLICK_0)) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.item_notify_avtar: {
                        MJUser user = notice.getUserFrom();
                        if (user != null) {
                            // The user object is stored in the shared map under its objectId so
                            // that the profile screen can be opened with just the id.
                            Constant.userMap.put(user.getObjectId(), user);
                            Intent intent = new Intent("com.zenralia.user_info");
                            intent.putExtra("userId", user.getObjectId());
                            context.startActivity(intent);
                        }

                        break;
                    }

                    case R.id.item_notify_rl: {
                        // Followed notices open the sender's profile, and every other type opens
                        // the target photo.
                        if (notice.getType() == MJNotice.NOTICE_TYPE_FOLLOWED) {
                            MJUser user = notice.getUserFrom();
                            if (user != null) {
                                Constant.userMap.put(user.getObjectId(), user);
                                Intent intent = new Intent("com.zenralia.user_info");
                                intent.putExtra("userId", user.getObjectId());
                                // Unlike the avatar tap, this one waits for a result, under the
                                // literal request code 273.
                                context.startActivityForResult(intent, 273);
                            }
                        } else {
                            MJPhoto photo = notice.getTarget();
                            // Only a photo whose type is POPULAR is opened, and a missing photo or
                            // any other type shows a toast instead.
                            if (photo != null && photo.getType() == MJPhoto.POPULAR) {
                                Intent intent = new Intent("com.zenralia.photo_pager");
                                if (Constant.photoPagerMap != null) {
                                    final String currentKey = photo.getObjectId();
                                    List<MJPhoto> l = new ArrayList<MJPhoto>();
                                    l.add(photo);
                                    Constant.photoPagerMap.put(currentKey, l);
                                    intent.putExtra("currentKey", currentKey);
                                    intent.putExtra("currentPosition", 0);
                                    // The stored list holds just this photo at index 0, keyed by
                                    // its objectId, and sliding is switched off.
                                    intent.putExtra("canSlide", false);
                                    context.startActivityForResult(intent, RequestCode.PHOTO_FROM_NOTICE);
                                }
                            } else {
                                ToastTool.zenraliaToast(context, "照片不存在", 0);
                            }
                        }
                        break;
                    }

                    default:
                        break;
                }

            }
        };

        holder.avatar.setOnClickListener(mOnClickListener);
        holder.btnTv.setOnClickListener(mOnClickListener);
        // The row container is looked up on every bind because it is not held in MyHolder.
        convertView.findViewById(R.id.item_notify_rl).setOnClickListener(mOnClickListener);

        return convertView;
    }

    private class MyHolder {
        SimpleDraweeView avatar;
        TextView nameTv;
        TextView contentTv;
        TextView timeTv;
        SimpleDraweeView photoIv;
        MJTextView btnTv;
    }

    private void setViewData(final MyHolder holder, MJNotice notice) {
        MJUser userFrom = notice.getUserFrom();
        String avatarUrl = null;
         int defAvatar = R.drawable.default_avatar;
        String name = null;
        if (userFrom != null) {
            name = userFrom.getNickname();
            avatarUrl = notice.getUserFrom().getAvatar() == null ? null : notice.getUserFrom()
                    .getAvatar().getUrl();
        }
        Date date = notice.getCreatedAt();
        long time;
        // A notice with no creation date is shown with the current time.
        if (date == null) {
            time = DateTool.getCurrentTime();
        } else {
            time = date.getTime();
        }
        holder.timeTv.setText(DateTool.formatTimeSensitive(time));

        if (TextUtils.isEmpty(notice.getContent())) {
            holder.contentTv.setVisibility(View.GONE);
        } else {
            holder.contentTv.setVisibility(View.VISIBLE);
            holder.contentTv.setText(notice.getContent());
        }

        int type = notice.getType();
        String typeStr = "赞美了你的照片";
        MJPhoto p = notice.getTarget();
        String coverUrl = p == null || p.getPicture() == null ? null : p.getPicture().getUrl();
        double grade = CommonTool.getDoubleOne(notice.getGrade());
        // Any grade above 9.9 after getDoubleOne is shown as 9.9.
        if(grade > 9.9){
            grade = 9.9;
        }

        // Each case picks the phrase and which of the button, content and photo views are shown.
        // LIKE keeps the default phrase set above, and an unknown type keeps that phrase and
        // leaves visibility as the recycled view had it.
        switch (type) {
            case MJNotice.NOTICE_TYPE_LIKE: {
                holder.btnTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                break;
            }
            case MJNotice.NOTICE_TYPE_COMMENT: {
                typeStr = "评论了你的照片";
                holder.btnTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                break;
            }
            case MJNotice.NOTICE_TYPE_RE_COMMENT: {
                typeStr = "回复了你的评论";
                holder.btnTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                break;
            }
            case MJNotice.NOTICE_TYPE_GRADE_3: {
                typeStr = "赞美了你的照片";
                holder.btnTv.setVisibility(View.GONE);
                holder.contentTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                break;
            }
            case MJNotice.NOTICE_TYPE_GRADE_1: {
                typeStr = "你的照片初始颜值是 " + grade + "，继续加油哦";
                // These grade notices drop the sender: the avatar falls back to the owl
                // placeholder and the name is empty. The notice's userFrom is also cleared, so a
                // later avatar tap finds no user and does nothing.
                avatarUrl = null;
                defAvatar = R.drawable.signup_owl;
                holder.btnTv.setVisibility(View.GONE);
                holder.contentTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                name = "";
                notice.setUserFrom(null);
                break;
            }
            case MJNotice.NOTICE_TYPE_GRADE_2: {
                typeStr = "恭喜，你的照片颜值上升到了 " + grade;
                avatarUrl = null;
                defAvatar = R.drawable.signup_owl;
                holder.btnTv.setVisibility(View.GONE);
                holder.contentTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                name = "";
                notice.setUserFrom(null);
                break;
            }
            case MJNotice.NOTICE_TYPE_GRADE_4: {
                typeStr = "赞美了你的照片，初始颜值是 " + grade + "，继续加油哦";
                holder.btnTv.setVisibility(View.GONE);
                holder.contentTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                break;
            }
            case MJNotice.NOTICE_TYPE_GRADE_5: {
                typeStr = "赞美了你的照片，颜值上升到了 " + grade + "，继续加油哦";
                holder.btnTv.setVisibility(View.GONE);
                holder.contentTv.setVisibility(View.GONE);
                holder.photoIv.setVisibility(View.VISIBLE);
                break;
            }
            // Followed notices have no target photo, so the thumbnail is hidden.
            case MJNotice.NOTICE_TYPE_FOLLOWED: {
                typeStr = "关注了你";
                holder.photoIv.setVisibility(View.GONE);
                break;
            }
            default:
                break;
        }
        // The placeholder is set on every bind because the grade cases switch it to the owl image,
        // and a recycled view would otherwise keep that image.
        holder.avatar.getHierarchy().setPlaceholderImage(defAvatar);
        // Both images take a fixed query string with size and format options, appended to the
        // stored URL.
        Uri uriA = Uri.parse(avatarUrl + "?imageView/2/w/128/h/128/q/92/format/jpg");
        holder.avatar.setImageURI(uriA);

        Uri uriI = Uri.parse(coverUrl + "?imageView/2/w/128/h/128/q/92/format/jpg");
        holder.photoIv.setImageURI(uriI);
        if(!TextUtils.isEmpty(name)){
            // The nickname is HTML-escaped before it is wrapped in a coloured font tag, so markup
            // inside a name is shown as text by Html.fromHtml.
            name = "<font color='#808190'>" + TextUtils.htmlEncode(name) + "</font>";
        }
        // The name and phrase are joined with one space, so an empty name from the grade cases
        // leaves a leading space before the phrase.
        typeStr = name + " " + typeStr;
        holder.nameTv.setText(Html.fromHtml(typeStr));
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 替换
     */
    public void setData(List<MJNotice> notices) {
        if (notices == null || notices.size() == 0) {
            return;
        }
        // The caller's list becomes the backing list, and a null or empty argument leaves the
        // current list in place, so clear() is the way to empty the adapter.
        this.notices = notices;
        this.notifyDataSetChanged();
    }

    public void addData(List<MJNotice> notices) {
        if (notices == null || notices.size() == 0) {
            return;
        }
        // Appends into whichever list setData last installed.
        this.notices.addAll(notices);
        this.notifyDataSetChanged();
    }

    public void addStartItem(MJNotice notice) {
        // Inserting at 0 shifts every existing position up by one.
        this.notices.add(0, notice);
        this.notifyDataSetChanged();
    }

    public void addEndItem(MJNotice notice) {
        this.notices.add(notice);
        this.notifyDataSetChanged();
    }

    public void deleteItem(int position) {
        // An index outside 0 to getCount() - 1 makes the list throw.
        this.notices.remove(position);
    }

    public void clear() {
        this.notices.clear();
        this.notifyDataSetChanged();
    }
}
