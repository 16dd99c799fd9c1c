/*
 * A ListView that is measured to the full height of its rows so it can sit inside a scrolling
 * parent. Its footer asks a LoadMoreListener for the next page when tapped. A tap sets loading and
 * shows the progress bar. The owner must then call setIsLastPage when the page arrives; that
 * clears loading and decides whether the footer stays visible. Until that call, further taps do
 * nothing.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

/**
 * A ListView as tall as all its rows, for lists inside a ScrollView. Its footer asks the load
 * more listener for the next page when tapped, until the owner says it has the last page.
 */
public class AppsExpansListView extends ListView {
    private View footerContent;
    private TextView footerText;
    private ProgressBar footerProgress;
    private LoadMoreListener loadMoreListener;
    /**
     * Loading is allowed by default, so the footer shows from the start unless the owner disables
     * it.
     */
    private boolean pullLoadEnable = true;
    private boolean isLastPage;
    /**
     * Set by a footer tap and cleared only by setIsLastPage; it keeps a second request from
     * starting while one is pending.
     */
    private boolean loading;

    public AppsExpansListView(Context context) {
        super(context);
        init(context);
    }

    public AppsExpansListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        View footer = LayoutInflater.from(context).inflate(R.layout.apps_refresh_list_footer, this, false);
        footerContent = footer.findViewById(R.id.apps_refresh_footer_content);
        footerText = (TextView) footer.findViewById(R.id.apps_refresh_footer_text);
        footerProgress = (ProgressBar) footer.findViewById(R.id.apps_refresh_footer_progress);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap is ignored unless loading is enabled, the last page has not been reached,
                // no request is pending and a listener is set.
                if (pullLoadEnable && !isLastPage && !loading && loadMoreListener != null) {
                    loading = true;
                    footerText.setText(R.string.views_loading_more);
                    footerProgress.setVisibility(View.VISIBLE);
                    loadMoreListener.onLoadMore();
                }
            }
        });
        // The footer is added in the constructor, before any adapter, and is passed as not
        // selectable, so it never counts as a row click.
        addFooterView(footer, null, false);
        updateFooter();
    }

    public void setMAppsExpansListViewLoadMoreListenter(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** Called by the owner after each page arrives; ends the footer's loading state. */
    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
        loading = false;
        footerProgress.setVisibility(View.GONE);
        updateFooter();
    }

    private void updateFooter() {
        // The footer content is hidden once loading is disabled or the last page has arrived; the
        // text always goes back to the load-more prompt.
        footerContent.setVisibility(pullLoadEnable && !isLastPage ? View.VISIBLE : View.GONE);
        footerText.setText(R.string.views_load_more);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // In AT_MOST mode a ListView sums its rows' heights, so with this huge bound the list
        // grows to fit every row. Shifting by 2 gives 2^29 - 1 (536870911), which fits in the 30
        // size bits of a MeasureSpec.
        int expanded = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expanded);
    }
}
