/*
 * Stand-in for BGARefreshLayout (cn.bingoogolapple.refreshlayout; only a pre-AndroidX build is
 * served). A vertical layout around its content: a pull down while the content is at its top
 * shows the header text and, once released past the threshold, asks the delegate to refresh; a
 * pull up at the content's bottom asks it to load more. endRefreshing/endLoadingMore end them.
 */
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BGARefreshLayout extends LinearLayout {
    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private static final int THRESHOLD_DP = 48;
    private final TextView header;
    private BGARefreshLayoutDelegate delegate;
    private BGARefreshViewHolder holder;
    private boolean pullDownRefreshEnable = true;
    private boolean showLoadingMoreView = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // A plain text line stands for the header; BGARefreshLayout shows the view the refresh
        // holder builds and slides it with the pull.
        header = new TextView(context);
        header.setVisibility(GONE);
        addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        this.holder = holder;
    }

    public void setPullDownRefreshEnable(boolean enable) {
        pullDownRefreshEnable = enable;
    }

    /**
     * Stored but never read here; in BGARefreshLayout it decides whether the footer view shows
     * while loading more.
     */
    public void setIsShowLoadingMoreView(boolean show) {
        showLoadingMoreView = show;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void beginRefreshing() {
        if (refreshing || delegate == null) return;
        refreshing = true;
        header.setText(holder != null ? holder.refreshingText : "");
        header.setVisibility(VISIBLE);
        delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    public void beginLoadingMore() {
        if (loadingMore || delegate == null) return;
        loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
    }

    public void endLoadingMore() {
        loadingMore = false;
    }

    private View content() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) downY = event.getY();
        float dy = event.getY() - downY;
        // only a pull down at the content's top or up at its bottom is taken; other moves scroll the content
        View content = content();
        boolean atEdge = content == null || !content.canScrollVertically(dy > 0 ? -1 : 1);
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && atEdge && Math.abs(dy) > 8 * getResources().getDisplayMetrics().density;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        boolean past = Math.abs(dy) > THRESHOLD_DP * getResources().getDisplayMetrics().density;
        View content = content();
        boolean atTop = content == null || !content.canScrollVertically(-1);
        boolean atBottom = content == null || !content.canScrollVertically(1);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && atTop && pullDownRefreshEnable && !refreshing && holder != null) {
                    header.setText(past ? holder.releaseRefreshText : holder.pullDownRefreshText);
                    header.setVisibility(VISIBLE);
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dy > 0 && past && atTop && pullDownRefreshEnable) beginRefreshing();
                else if (!refreshing) header.setVisibility(GONE);
                // Here loading more needs a pull up past the threshold; BGARefreshLayout starts it
                // when its scrolling content comes to rest at the bottom.
                if (dy < 0 && past && atBottom) beginLoadingMore();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
