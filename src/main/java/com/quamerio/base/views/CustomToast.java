package com.quamerio.base.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.quamerio.taianlvyou1218.R;

/**
 * A toast with a success or failure sign above its text.
 */
public class CustomToast extends Toast {
    private ImageView iconView;
    private TextView titleView;

    public CustomToast(Context context) {
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.apps_custom_toast, null);
        iconView = (ImageView) view.findViewById(R.id.apps_custom_toast_icon);
        titleView = (TextView) view.findViewById(R.id.apps_custom_toast_title);
        setView(view);
    }

    public void setToastTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Shows the success sign when true, the failure sign when false.
     */
    public void setToastTextView(boolean success) {
        iconView.setImageResource(success ? R.drawable.apps_toast_success : R.drawable.apps_toast_fail);
    }
}
