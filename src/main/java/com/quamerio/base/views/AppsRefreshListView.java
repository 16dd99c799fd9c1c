/*
 * Adds to a ListView a pull-down header and a load-more footer, both driven by touch and scroll
 * events and reported to one RefreshListViewListener. Dragging down at the top grows the header by
 * the finger travel divided by DRAG_RATE. Releasing beyond headerHeight starts a refresh;
 * otherwise the header collapses. The footer starts loading when tapped or when a scroll stops at
 * the last position. The refreshing and loadingMore flags stay set until the owner calls
 * stopRefresh or stopLoadMore, and they block repeat requests in the meantime.
 */
package com.quamerio.base.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quamerio.taianlvyou1218.R;

/**
 * A ListView with a pull-down header that asks for a refresh and a footer that asks for the
 * next page. The footer asks when it is tapped or when a scroll stops with the last row shown,
 * unless the list is on its last page. The owner calls stopRefresh / stopLoadMore when its
 * request is done.
 */
public class AppsRefreshListView extends ListView implements AbsListView.OnScrollListener {
    /** Finger travel per pixel of header height. */
    private static final float DRAG_RATE = 1.8f;

    private RefreshListViewListener listener;
    private View headerContent;
    private TextView headerText;
    private ProgressBar headerProgress;
    private View footerContent;
    private TextView footerText;
    private ProgressBar footerProgress;
    /**
     * The header height, 60dp in pixels, that a pull must pass to start a refresh and that the
     * header keeps while refreshing.
     */
    private int headerHeight;
    private boolean pullRefreshEnable = true;
    /**
     * Off by default, so the footer stays hidden until setPullLoadEnable(true) is called.
     */
    private boolean pullLoadEnable;
    private boolean isLastPage;
    private boolean refreshing;
    private boolean loadingMore;
    /**
     * -1 means no drag is being tracked. Raw screen Y is used so that the header growing
     * underneath the finger does not shift the reference point.
     */
    private float lastY = -1;
    /** When set, drags that are more sideways than up or down are left to the rows. */
    private GestureDetector gestureDetector;

    public AppsRefreshListView(Context context) {
        super(context);
        init(context);
    }

    public AppsRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AppsRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View header = inflater.inflate(R.layout.apps_refresh_list_header, this, false);
        headerContent = header.findViewById(R.id.apps_refresh_header_content);
        headerText = (TextView) header.findViewById(R.id.apps_refresh_header_text);
        headerProgress = (ProgressBar) header.findViewById(R.id.apps_refresh_header_progress);
        // The header is added as not selectable, so it never reports as a clicked row.
        addHeaderView(header, null, false);
        View footer = inflater.inflate(R.layout.apps_refresh_list_footer, this, false);
        footerContent = footer.findViewById(R.id.apps_refresh_footer_content);
        footerText = (TextView) footer.findViewById(R.id.apps_refresh_footer_text);
        footerProgress = (ProgressBar) footer.findViewById(R.id.apps_refresh_footer_progress);
        footerContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
        addFooterView(footer, null, false);
        // At density 3.0 this is 180 px.
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        // The header starts collapsed, so nothing of it shows until a pull.
        setHeaderHeight(0);
        updateFooter();
        // The list registers itself as its own scroll listener to catch scrolling that stops at
        // the end. A later setOnScrollListener call would replace it and end scroll-triggered
        // loading.
        super.setOnScrollListener(this);
    }

    public void setRefreshListViewListener(RefreshListViewListener listener) {
        this.listener = listener;
    }

    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        // Disabling collapses the header at once; it does not clear a refresh that is already
        // running.
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        updateFooter();
    }

    /** On the last page the footer says so and asks for no more pages. */
    public void setIsLastPage(boolean isLastPage) {
        this.isLastPage = isLastPage;
        updateFooter();
    }

    /** Shows the refreshing header and asks the listener for a refresh. */
    public void autoRefresh() {
        // Jumps to the top first so the refreshing header is in view, then goes straight to
        // startRefresh, which also runs while pull refresh is disabled.
        setSelection(0);
        startRefresh();
    }

    /**
     * The text is reset to the pull prompt so the next drag starts from it; the footer is left as
     * it is.
     */
    public void stopRefresh() {
        refreshing = false;
        headerProgress.setVisibility(View.GONE);
        headerText.setText(R.string.views_refresh_pull);
        setHeaderHeight(0);
    }

    /**
     * loadingMore is cleared before updateFooter, because updateFooter only rewrites the text when
     * no load is pending; this shows the last-page or load-more text again.
     */
    public void stopLoadMore() {
        loadingMore = false;
        footerProgress.setVisibility(View.GONE);
        updateFooter();
    }

    /** White header and footer texts, for lists on a dark background. */
    public void setHeadAndFootTextViewColor() {
        headerText.setTextColor(Color.WHITE);
        footerText.setTextColor(Color.WHITE);
    }

    public void removeItemClickListener() {
        setOnItemClickListener(null);
    }

    /**
     * With open set, the list keeps only drags that go more up or down than sideways, so rows
     * holding a sideways pager still get their swipes.
     */
    public void isOpenGestureDetector(boolean open) {
        if (open) {
            gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                    // Reports true only when the step moved at least as far up or down as
                    // sideways. For example, dx 30 and dy 10 returns false.
                    return Math.abs(distanceY) >= Math.abs(distanceX);
                }
            });
        } else {
            gestureDetector = null;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean intercept = super.onInterceptTouchEvent(ev);
        if (gestureDetector != null) {
            // The list intercepts only when it would do so itself and the detector sees a mostly
            // vertical move, so sideways drags stay with the child row.
            return gestureDetector.onTouchEvent(ev) && intercept;
        }
        return intercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN:
            lastY = ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
            // A drag whose down event went to a child row reaches this point with lastY still -1;
            // taking the current Y here makes the first step 0 instead of a jump.
            if (lastY == -1) {
                lastY = ev.getRawY();
            }
            float deltaY = ev.getRawY() - lastY;
            lastY = ev.getRawY();
            // The header's current height is the amount already pulled.
            int visible = headerContent.getLayoutParams().height;
            // The header grows or shrinks only at the top of the list, and only once it is open or
            // the finger moves down. Moving up with the header collapsed scrolls the list
            // normally.
            if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                    && (visible > 0 || deltaY > 0)) {
                // Moving the finger 90 px down grows the header by 90 / 1.8 = 50 px. Moving up
                // shrinks it, clamped at 0 by setHeaderHeight.
                setHeaderHeight(visible + (int) (deltaY / DRAG_RATE));
                headerText.setText(headerContent.getLayoutParams().height > headerHeight
                        ? R.string.views_refresh_release : R.string.views_refresh_pull);
                // Keeps the header pinned at the top while it changes size.
                setSelection(0);
            }
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            lastY = -1;
            // At density 3.0, headerHeight is 180 px, so a refresh needs more than 180 × 1.8 = 324
            // px of downward finger travel.
            if (pullRefreshEnable && !refreshing) {
                if (headerContent.getLayoutParams().height > headerHeight) {
                    startRefresh();
                } else {
                    setHeaderHeight(0);
                }
            }
            break;
        default:
            break;
        }
        // Every event is still passed to the base class, so normal scrolling and row clicks carry
        // on during a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // getCount includes the header and footer, so an empty adapter gives 2 and never triggers
        // loading.
        boolean hasRows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
        // The last position is the footer row, so this fires only when a scroll stops with the
        // footer on screen.
        if (scrollState == SCROLL_STATE_IDLE && hasRows && getLastVisiblePosition() == getCount() - 1) {
            startLoadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    private void startRefresh() {
        refreshing = true;
        // The header is held open at the threshold height. onTouchEvent ignores drags while
        // refreshing is set.
        setHeaderHeight(headerHeight);
        headerText.setText(R.string.views_refreshing);
        headerProgress.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        // Loading also refuses to start during a refresh, so at most one request of either kind is
        // pending at a time.
        if (!pullLoadEnable || isLastPage || loadingMore || refreshing) {
            return;
        }
        loadingMore = true;
        footerText.setText(R.string.views_loading_more);
        footerProgress.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    private void setHeaderHeight(int height) {
        ViewGroup.LayoutParams params = headerContent.getLayoutParams();
        // Upward drags can compute a negative height; it is clamped to 0.
        params.height = Math.max(height, 0);
        headerContent.setLayoutParams(params);
    }

    private void updateFooter() {
        // Only the footer content is hidden; the footer row stays in the list, and the end-of-list
        // check at idle still counts it.
        footerContent.setVisibility(pullLoadEnable ? View.VISIBLE : View.GONE);
        // While a page is loading the loading text stays. A setIsLastPage call made in that time
        // takes effect on screen at stopLoadMore.
        if (!loadingMore) {
            footerText.setText(isLastPage ? R.string.views_load_last : R.string.views_load_more);
        }
    }
}
