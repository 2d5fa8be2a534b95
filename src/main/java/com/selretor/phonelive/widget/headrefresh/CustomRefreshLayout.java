/*
 * Scrolls itself to move the content: the header is laid out just above the top edge and the
 * footer just below the bottom, so a negative scroll reveals the header and a positive one the
 * footer. Touches pass through onInterceptTouchEvent or onTouchEvent into startPull, which picks a
 * pull direction; moves then scroll by half the finger travel and report progress to the header or
 * footer, and release either starts the refresh or load or animates back to zero. A state field
 * guards the cycle: while refreshing or loading no new pull starts until the matching stop call
 * returns it to idle.
 */
package com.selretor.phonelive.widget.headrefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Pull-to-refresh and pull-up-to-load-more around one scrolling child. Pulling the child down
 * from its top past the header's height refreshes, pulling it up from its bottom past the
 * footer's height loads more; the listener is told, and the host ends either with stopRefresh
 * or stopLoadMore. Reaching the bottom of a list also tells the listener (onLoadBottom).
 */
public class CustomRefreshLayout extends ViewGroup {

    /**
     * Exactly one of these at a time; the pulling states exist only between startPull and release.
     */
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int REFRESHING = 2;
    private static final int PULLING_UP = 3;
    private static final int LOADING = 4;

    /**
     * The child moves half as far as the finger.
     */
    private static final float DRAG_RATE = 0.5f;

    private final CustomHeadRefresh header;
    private final CustomFooterLoadMore footer;
    private View content;
    private OnRefreshListener onRefreshListener;
    private boolean canRefresh = true;
    private boolean canLoad = true;
    private int state = IDLE;
    private final int touchSlop;
    /**
     * Offsets are measured from the down position, not from where the pull began, so the slop
     * distance is part of the pull.
     */
    private float downY;
    private float lastY;
    /**
     * Only one scroll animation runs; a new one cancels the last so they do not fight over the
     * scroll position.
     */
    private ValueAnimator animator;

    public CustomRefreshLayout(Context context) {
        this(context, null);
    }

    public CustomRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new CustomHeadRefresh(context);
        footer = new CustomFooterLoadMore(context);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Header and footer are the first two children; children from XML are added after them.
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The content is the first child that is neither header nor footer, so normally the first
        // child from XML.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != header && child != footer) {
                content = child;
                break;
            }
        }
        if (content instanceof RecyclerView) {
            ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy > 0 is a scroll towards the end; with no room left this fires on each
                    // such scroll event, so it can reach the listener several times.
                    if (dy > 0 && !recyclerView.canScrollVertically(1) && onRefreshListener != null) {
                        onRefreshListener.onLoadBottom();
                    }
                }
            });
        }
    }

    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCanLoad(boolean canLoad) {
        this.canLoad = canLoad;
    }

    public boolean isRefreshing() {
        return state == REFRESHING;
    }

    public boolean isLoadingMore() {
        return state == LOADING;
    }

    /**
     * Starts a refresh once the layout is done, so a listener set after this call still hears
     * it.
     */
    public void setAutoRefresh(boolean autoRefresh) {
        if (autoRefresh) {
            post(this::autoRefresh);
        }
    }

    /**
     * Shows the header and refreshes, as a pull past the header does.
     */
    public void autoRefresh() {
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        startRefresh();
    }

    private void startRefresh() {
        state = REFRESHING;
        int height = header.getMeasuredHeight();
        header.onRefreshing(height, height, 100);
        // Scrolling to minus the header height shows the whole header, which sits from -height to
        // 0.
        animateTo(-height);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    private void startLoadMore() {
        state = LOADING;
        int height = footer.getMeasuredHeight();
        footer.onLoading(height);
        // A positive scroll of the footer's height brings it into view below the content.
        animateTo(height);
        if (onRefreshListener != null) {
            onRefreshListener.onLoadMore();
        }
    }

    public void stopRefresh(boolean isSuccess) {
        // A stop in any other state does nothing, so a repeated or mismatched stop call is
        // ignored.
        if (state != REFRESHING) {
            return;
        }
        int height = header.getMeasuredHeight();
        header.onRefreshComplete(height, height, 100, isSuccess);
        // Idle is set before the spring-back, so a new pull can start during the animation.
        state = IDLE;
        animateTo(0);
    }

    public void stopLoadMore(boolean isSuccess) {
        if (state != LOADING) {
            return;
        }
        footer.onLoadComplete(footer.getMeasuredHeight(), isSuccess);
        state = IDLE;
        animateTo(0);
    }

    private void animateTo(int target) {
        if (animator != null) {
            animator.cancel();
        }
        // Runs from wherever the scroll is now to the target over 250 ms, scrolling only
        // vertically.
        animator = ValueAnimator.ofInt(getScrollY(), target);
        animator.setDuration(250);
        animator.addUpdateListener(animation -> scrollTo(0, (Integer) animation.getAnimatedValue()));
        animator.start();
    }

    private boolean contentAtTop() {
        // A missing content counts as being at both edges, so pulls still work.
        return content == null || !content.canScrollVertically(-1);
    }

    private boolean contentAtBottom() {
        return content == null || !content.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // No touches are intercepted while busy, so the children keep them.
        if (state == REFRESHING || state == LOADING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY());
            default:
                break;
        }
        return false;
    }

    /**
     * Starts a pull once the finger moved past the touch slop towards an edge the content is at.
     */
    private boolean startPull(float y) {
        float dy = y - downY;
        // With a slop of 8, a move 10 px down from the down point at the content's top starts a
        // pull down and 10 px up at its bottom starts a pull up; anything shorter stays with the
        // child.
        if (dy > touchSlop && canRefresh && contentAtTop()) {
            state = PULLING_DOWN;
        } else if (dy < -touchSlop && canLoad && contentAtBottom()) {
            state = PULLING_UP;
        } else {
            return false;
        }
        lastY = y;
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                // Without a child that takes the touch, moves come here with no interception.
                if (state == IDLE && !startPull(y)) {
                    return true;
                }
                // Down at 100 and the finger at 300 give an offset of 100; with an 80 tall header
                // the ratio is 125 and the header is told it is ready.
                int offset = (int) ((y - downY) * DRAG_RATE);
                lastY = y;
                if (state == PULLING_DOWN) {
                    // Reversing past the start point clamps at zero rather than pulling the other
                    // way.
                    offset = Math.max(0, offset);
                    scrollTo(0, -offset);
                    int height = header.getMeasuredHeight();
                    // Zero header height gives ratio 0 instead of dividing by zero.
                    int ratio = height == 0 ? 0 : offset * 100 / height;
                    if (offset >= height) {
                        header.onRefreshReady(offset, height, ratio);
                    } else {
                        header.onRefreshBefore(offset, height, ratio);
                    }
                } else if (state == PULLING_UP) {
                    // Pull-up offsets are negative; scrolling to their negation reveals the
                    // footer.
                    offset = Math.min(0, offset);
                    scrollTo(0, -offset);
                    if (-offset >= footer.getMeasuredHeight()) {
                        footer.onLoadReady(offset);
                    } else {
                        footer.onLoadBefore(offset);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                // Every event is consumed so the gesture keeps coming here.
                return true;
        }
    }

    /**
     * A pull past the header's or footer's height starts the refresh or load; a shorter one
     * springs back.
     */
    private void release() {
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        // Read from the scroll itself: positive after a pull down, negative after a pull up.
        int offset = -getScrollY();
        if (state == PULLING_DOWN) {
            int height = header.getMeasuredHeight();
            header.onRefreshAfter(offset, height, height == 0 ? 0 : offset * 100 / height);
            // Reaching exactly the header height counts as far enough.
            if (offset >= height) {
                startRefresh();
                return;
            }
            header.onRefreshCancel(offset, height, 0);
        } else if (state == PULLING_UP) {
            footer.onLoadAfter(offset);
            if (-offset >= footer.getMeasuredHeight()) {
                startLoadMore();
                return;
            }
            footer.onLoadCancel(offset);
        }
        // A tap or a move that never started a pull also lands here and just animates to zero.
        state = IDLE;
        animateTo(0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == content) {
                // Content fills the layout exactly; header and footer may be as tall as the layout
                // at most.
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST));
            }
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        // Header and footer lie outside the bounds and show only through the scroll offset.
        header.layout(0, -header.getMeasuredHeight(), width, 0);
        if (content != null) {
            content.layout(0, 0, width, height);
        }
        footer.layout(0, height, width, height + footer.getMeasuredHeight());
    }
}
