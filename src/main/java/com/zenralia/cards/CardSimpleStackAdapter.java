/*
 * Builds each card's view from its CardModel and attached MJPhoto. getCardView inflates item_card
 * and caches its children in a Holder tag. A model marked first then shows a full-card guide
 * image. Any other model gets its name, age, distance and a focus-cropped photo. Sizes are
 * computed once per adapter from the window width. The listener passed to setOnclickListener is
 * attached to the name and photo of non-guide cards.
 */
package com.zenralia.cards;

import android.content.Context;
import android.graphics.PointF;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zenralia.R;
import com.zenralia.entity.MJPhoto;
import com.zenralia.entity.MJUser;
import com.zenralia.tools.AmapLocationTool;
import com.zenralia.tools.DateTool;
import com.zenralia.tools.DeviceTool;
import com.zenralia.tools.SysConfigTool;

public final class CardSimpleStackAdapter extends CardStackAdapter {

	public CardSimpleStackAdapter(Context context) {
		super(context);

	}

	/**
	 * Field initializers run after super(context), so getContext() works here. With a 1080 px
	 * window and padding16 of 48 px, the width is 1080 - 96 - 2 = 982.
	 */
	private int width = DeviceTool.getWindowWidth()
			- getContext().getResources().getDimensionPixelSize(
					R.dimen.padding16) * 2 - 2;

	private int bottomPadding = getContext().getResources()
			.getDimensionPixelSize(R.dimen.padding32);

	private LayoutInflater inflater = LayoutInflater.from(getContext());

	class Holder {
		SimpleDraweeView iv;
		TextView name;
		TextView dis;
		SimpleDraweeView guide;
	}

	@Override
	public View getCardView(int position, CardModel model, View convertView,
			ViewGroup parent) {
		MJPhoto photo = model.getPhoto();
		MJUser user = photo.getUser();
		if (inflater == null) {
			inflater = LayoutInflater.from(getContext());
		}
		Holder holder;
		// CardStackAdapter.getView always passes null here, so each call inflates a fresh view and
		// a new Holder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_card, parent, false);
			holder = new Holder();
			holder.iv = (SimpleDraweeView) convertView
					.findViewById(R.id.item_card_iv);
			holder.name = (TextView) convertView
					.findViewById(R.id.item_card_name);

			holder.dis = (TextView) convertView.findViewById(R.id.item_card_dis);

			holder.guide = (SimpleDraweeView) convertView
					.findViewById(R.id.item_card_guide);

			// The photo is forced square at the card width, and the root view is 2 px wider than
			// the photo.
			holder.iv.getLayoutParams().width = width;
			holder.iv.getLayoutParams().height = width;
			convertView.getLayoutParams().width = width + 2;
			convertView.setTag(holder);
		} else {
			holder = (Holder) convertView.getTag();
		}
		// The guide covers the card plus the bottom padding and loads the model URL unchanged; the
		// text fields and listeners are left untouched.
		if (model.isFirst()) {
			holder.guide.getLayoutParams().width = width + 2;
			holder.guide.getLayoutParams().height = width + 2 + bottomPadding;
			holder.guide.setVisibility(View.VISIBLE);
			Uri u = Uri.parse(model.getUrl());
			holder.guide.setImageURI(u);
		} else {
			holder.guide.setVisibility(View.GONE);
			double la = photo.getLocation().getLatitude();
			double lo = photo.getLocation().getLongitude();
			holder.name.setText(user.getNickname() + "，"
					+ DateTool.formatAge(user.getBirth()));
			String disStr = AmapLocationTool.getKMDistance(la, lo,
					SysConfigTool.getLatitude(), SysConfigTool.getLongitude());
			holder.dis.setText(disStr);
			GenericDraweeHierarchy hierarchy = holder.iv
					.getHierarchy();
			// The focus point is the centre of the photo's crop rectangle: X1 0.2 and X2 0.6 give
			// x 0.4.
			float x = (float) ((photo.getRectScaleX2() - photo.getRectScaleX1())
					/ 2.0 + photo.getRectScaleX1());
			float y = (float) ((photo.getRectScaleY2() - photo.getRectScaleY1())
					/ 2.0 + photo.getRectScaleY1());
			PointF focusPoint = new PointF(x, y);
			hierarchy.setActualImageFocusPoint(focusPoint);
			Uri u = Uri.parse(model.getUrl() + "?imageView/2/w/800/h/800/"
					+ "q/92/format/jpg");

			holder.iv.setImageURI(u);
			// These receive null until setOnclickListener is called.
			holder.name.setOnClickListener(clickListener);
			holder.iv.setOnClickListener(clickListener);
		}
		return convertView;
	}

	private View.OnClickListener clickListener;

	public void setOnclickListener(View.OnClickListener listener) {
		this.clickListener = listener;
	}

}
