package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

/**
 * The placeholder a page shows instead of its list: no content, or no network. The page shows
 * and hides the view itself.
 */
public class AppsEmptyView extends LinearLayout {
    private ImageView emptyImage;
    public TextView emptyText;

    public AppsEmptyView(Context context) {
        super(context);
        init(context);
    }

    public AppsEmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        LayoutInflater.from(context).inflate(R.layout.apps_empty_view, this, true);
        emptyImage = (ImageView) findViewById(R.id.apps_empty_view_image);
        emptyText = (TextView) findViewById(R.id.apps_empty_view_text);
    }

    /** The page has nothing to show. */
    public void setEmptyContentShow() {
        setEmptyContentShow(getResources().getString(R.string.views_empty_content));
    }

    /** The page has nothing to show, for the given reason. */
    public void setEmptyContentShow(String text) {
        emptyImage.setImageResource(R.drawable.apps_empty_icon);
        emptyText.setText(text);
    }

    /** A list that came back without rows. */
    public void setEmptyShow() {
        setEmptyContentShow(getResources().getString(R.string.views_empty_data));
    }

    /** The request failed: no network. */
    public void setNotNetShow() {
        emptyImage.setImageResource(R.drawable.apps_no_net_icon);
        emptyText.setText(R.string.views_no_net);
    }
}
