/*
 * Binds a list whose rows each show up to two albums side by side. Entry 0 of an item's
 * getAppsPhotoInforsList fills the left cell and entry 1 fills the right. getView inflates a row
 * once, keeps its views in a CellViewHolder stored as the row's tag, and then, for each cell,
 * shows or hides it and sets the title and picture count. It also starts an image load from the
 * picture2 URL. Each cell's clicks go to FirstCellClickListener or SecondCellClickListener with
 * the row position, and release empties and drops the items and context.
 */
package com.quamerio.shell.tabs.photo_gallery.layout6;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quamerio.base.tabs.adapter.ListBaseAdapter;
import com.quamerio.base.utilities.ImageLoader2;
import com.quamerio.base.views.AppsImageView;
import com.quamerio.base.vo.nh.AppsPhotoInforsList;
import com.quamerio.taianlvyou1218.R;

import java.util.HashMap;
import java.util.List;

public final class PhotoGalleryLayout6Adapter extends  ListBaseAdapter<AppsPhotoInforsList> {

    /**
     * One options map, left empty here, is passed to every image load this adapter starts.
     */
    HashMap<String, Object> imageOptions = new HashMap<String, Object>();

    final Photo_GalleryLayout6Fragment parentFragment;

    public PhotoGalleryLayout6Adapter(Photo_GalleryLayout6Fragment parentFragment, List<AppsPhotoInforsList> items, Context _context) {
        super(items, _context);
        this.parentFragment = parentFragment;
    }

    @Override
    @SuppressWarnings("deprecation")
    public final View getView(final int position, View convertView, ViewGroup parent) {
        CellViewHolder cellViewHolder;
        // A row is inflated and its holder built only when convertView is null; otherwise the
        // holder saved by setTag is reused. Because a recycled row keeps the previous position's
        // state, every branch below resets visibility and content.
        if (convertView == null) {
            cellViewHolder = new CellViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_tabs_photo_gallery_layout6_cell, null);
            cellViewHolder.firstImage = (AppsImageView) convertView.findViewById(R.id.photo_gallery_layout6_img);
            cellViewHolder.firstTitle = (TextView) convertView.findViewById(R.id.photo_gallery_layout6_title1);
            cellViewHolder.firstCount = (Button) convertView.findViewById(R.id.photo_gallery_layout6_iconnum);

            cellViewHolder.secondImage = (AppsImageView) convertView.findViewById(R.id.photo_gallery_layout6_img2);
            cellViewHolder.secondTitle = (TextView) convertView.findViewById(R.id.photo_gallery_layout6_title2);
            cellViewHolder.secondCount = (Button) convertView.findViewById(R.id.photo_gallery_layout6_iconnum2);

            cellViewHolder.firstContent = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_layout6_content1);
            cellViewHolder.secondContent = (RelativeLayout) convertView.findViewById(R.id.photo_gallery_layout6_content2);

            convertView.setTag(cellViewHolder);
        } else {
            cellViewHolder = (CellViewHolder) convertView.getTag();
        }

        // With null items or a position past the end, the recycled row keeps its old content, but
        // the listeners below are still replaced.
        if(items != null && position <items.size()) {
            // The left cell needs a non-null list whose first entry is non-null. Otherwise the
            // whole cell is made INVISIBLE rather than GONE, so its space stays reserved.
            if (items.get(position).getAppsPhotoInforsList() != null && items.get(position).getAppsPhotoInforsList().size() > 0
                    && items.get(position).getAppsPhotoInforsList().get(0) != null) {
                cellViewHolder.firstContent.setVisibility(View.VISIBLE);
                cellViewHolder.firstTitle.setText(items.get(position).getAppsPhotoInforsList().get(0).getTitle());
                cellViewHolder.firstCount.setText(items.get(position).getAppsPhotoInforsList().get(0).getPictureTotal());

                if (!TextUtils.isEmpty(items.get(position).getAppsPhotoInforsList().get(0).getPicture2())) {
                    String picture2URL = items.get(position).getAppsPhotoInforsList().get(0).getPicture2();
                    cellViewHolder.firstImage.setVisibility(View.VISIBLE);
                    // The URL is rewritten by ImageLoader2.dealImageURL with a fixed size suffix
                    // before loading.
                    picture2URL = ImageLoader2.dealImageURL(picture2URL, "_r232x232");

                    cellViewHolder.firstImage.startLoadImage(picture2URL, 0, true, imageOptions);
                } else {
                    // Clearing the background and hiding the image stops a recycled row from
                    // showing the previous album's picture when this album has none.
                    cellViewHolder.firstImage.setBackgroundDrawable(null);
                    cellViewHolder.firstImage.setVisibility(View.INVISIBLE);
                }
            } else {
                cellViewHolder.firstContent.setVisibility(View.INVISIBLE);
            }

            // The right cell needs at least two entries; an item holding one album shows the left
            // cell and hides the right.
            if (items.get(position).getAppsPhotoInforsList() != null && items.get(position).getAppsPhotoInforsList().size() >= 2
                    && items.get(position).getAppsPhotoInforsList().get(1) != null) {
                cellViewHolder.secondContent.setVisibility(View.VISIBLE);
                cellViewHolder.secondTitle.setText(items.get(position).getAppsPhotoInforsList().get(1).getTitle());
                cellViewHolder.secondCount.setText(items.get(position).getAppsPhotoInforsList().get(1).getPictureTotal());

                if (!TextUtils.isEmpty(items.get(position).getAppsPhotoInforsList().get(1).getPicture2())) {
                    String picture2URL = items.get(position).getAppsPhotoInforsList().get(1).getPicture2();
                    cellViewHolder.secondImage.setVisibility(View.VISIBLE);
                    picture2URL = ImageLoader2.dealImageURL(picture2URL, "_r232x232");

                    cellViewHolder.secondImage.startLoadImage(picture2URL, 0, true, imageOptions);
                } else {
                    cellViewHolder.secondImage.setBackgroundDrawable(null);
                    cellViewHolder.secondImage.setVisibility(View.INVISIBLE);
                }
            } else {
                cellViewHolder.secondContent.setVisibility(View.INVISIBLE);
            }
        }

        // New listeners are made on every bind, so a recycled row's clicks report the current
        // position, not the one it was inflated for.
        cellViewHolder.firstContent.setOnClickListener(new FirstCellClickListener(this, position));
        cellViewHolder.secondContent.setOnClickListener(new SecondCellClickListener(this, position));
        return convertView;
    }

    @Override
    public final void release() {
        // The list is cleared and notifyDataSetChanged called before the reference is dropped, so
        // attached views redraw empty. After release, context is null and no new row can be
        // inflated.
        if(items != null) {
            items.clear();
            notifyDataSetChanged();
            items = null;
        }
        context = null;
    }
}
