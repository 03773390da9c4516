/*
 * A ViewPager that advances pages on a timer and filters touch input. A main-looper Handler runs
 * scrollOnce for each message 0 and then reposts it after interval, so startAutoScroll and
 * stopAutoScroll only add or remove that pending message, and autoScrolling records which state
 * holds. dispatchTouchEvent pauses auto scroll on touch down and resumes it on release when
 * stopScrollWhenTouch is set. It also handles drags at the first or last page according to
 * slideBorderMode, and otherwise lets a drag through only when the matching canGoLeft or
 * canGoRight flag allows its direction.
 */
package com.common.beat.google.cycleround;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.view.MotionEventCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import lombok.Getter;

public class AutoScrollViewPager extends ViewPager {
    // constants
    /************************************************/

    private static final int LEFT = 0;
    /**
     * getDirection reports every direction value other than LEFT as RIGHT.
     */
    private static final int RIGHT = 1;

    /**
     * Cycle mode jumps to the mirrored page on an edge drag; to-parent mode lets the parent
     * intercept that drag.
     */
    private static final int SLIDE_BORDER_MODE_CYCLE = 1;
    private static final int SLIDE_BORDER_MODE_TO_PARENT = 2;

    /**
     * -- GETTER --
     * 得到滚动的时间间隔
     *
     * @return 得到滚动的时间间隔
     */
    // auto scroll time in milliseconds
    @Getter
    public long interval;
    // auto scroll direction; while touching, 2 means the finger moves left and 1 right
    public int direction;
    /**
     * -- GETTER --
     * 得到 手指滑动到边缘时，再滑动的反应模式
     *
     * @return 得到 手指滑动到边缘时，再滑动的反应模式
     */
    // how to process when sliding at the last or first item
    @Getter
    public int slideBorderMode;
    /**
     * Lets scrollOnce wrap from one end to the other; edge drags are governed by slideBorderMode
     * instead.
     */
    public boolean cycle;
    /**
     * Animation flag for wrap-around and edge jumps; ordinary one-page steps always animate.
     */
    public boolean borderAnimation;
    public double swipeScrollDurationFactor;
    public double autoScrollDurationFactor;
    /**
     * Cleared on every touch down; while true, events go straight to the ViewPager.
     */
    public boolean scrollLocked;
    /**
     * X of the latest touch down, the reference for the drag direction on each move.
     */
    public float touchDownX;
    public float touchX;
    /**
     * Down X for the edge check; touchX holds the current event's X.
     */
    public float downX;
    public Handler handler;
    /**
     * Drag gates: canGoRight allows drags with direction 2 (finger moving left), canGoLeft allows
     * direction 1.
     */
    public boolean canGoRight;
    public boolean canGoLeft;
    /**
     * Set when a touch down pauses auto scroll, so that the release restarts it.
     */
    public boolean resumeOnRelease;
    public boolean stopScrollWhenTouch;
    // whether auto scroll started
    public boolean autoScrolling;

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Each message runs one step and posts the next after interval, so the loop runs until
        // message 0 is removed.
        handler = new Handler(Looper.getMainLooper(), msg -> {
            scrollOnce();
            handler.sendEmptyMessageDelayed(0, interval);
            return true;
        });
    }

    /**
     * 画面をタッチして滞在中に画像の送りを自動的に解除する
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = MotionEventCompat.getActionMasked(ev);
        if (stopScrollWhenTouch) {
            // A down during auto scroll pauses it; an up with resumeOnRelease set restarts the
            // timer from a full interval.
            if ((action == MotionEvent.ACTION_DOWN) && autoScrolling) {
                resumeOnRelease = true;
                stopAutoScroll();

            } else {
                // 静置画面解除
                if (ev.getAction() == MotionEvent.ACTION_UP && resumeOnRelease) {
                    startAutoScroll();
                }
            }
        }

        // 边缘检测
        if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT
                || slideBorderMode == SLIDE_BORDER_MODE_CYCLE) {
            touchX = ev.getX();
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                downX = touchX;
            }
            int currentItem = getCurrentItem();
            PagerAdapter adapter = getAdapter();
            int pageCount = adapter == null ? 0 : adapter.getCount();
            // At the first page with a rightward drag, or at the last page with a leftward drag.
            // For example, with 5 pages: item 4 with the finger moving left.
            if ((currentItem == 0 && downX < touchX) || (currentItem == pageCount - 1
                    && downX > touchX)) {
                if (slideBorderMode == SLIDE_BORDER_MODE_TO_PARENT) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    // A single page would mirror onto itself, so no jump is made.
                    if (pageCount > 1) {
                        // Jumps to the mirrored page: with 5 pages, item 0 goes to 4 (5 - 0 - 1)
                        // and item 4 goes to 0 (5 - 4 - 1).
                        setCurrentItem(pageCount - currentItem - 1, borderAnimation);
                    }
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.dispatchTouchEvent(ev);
            }
        }

        float x = 0;
        float y = 0;
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x = ev.getX();
            y = ev.getY();
            scrollLocked = false;
            touchDownX = ev.getX();
        }

        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            // Recomputed on every move from the touch-down X: 2 when the finger is left of it,
            // otherwise 1, including no movement.
            direction = (ev.getX() - touchDownX < 0) ? 2 : 1;
        }

        if (ev.getAction() == MotionEvent.ACTION_UP) {
            float upX = ev.getX();
            float upY = ev.getY();
            float deltaY = y - upY;
            // An up more than 50 pixels right of x is dispatched; one more than 50 pixels left is
            // consumed without reaching the pager.
            if (upX - x > 50) {
                // right swipe
                return super.dispatchTouchEvent(ev);
            } else if (x - upX > 50) {
                // left swipe
                return true;
            }
        }

        if (scrollLocked) {
            return super.dispatchTouchEvent(ev);
        }

        // Past the cases above, events are dispatched only when the current drag direction is
        // allowed; any other direction value is consumed, which blocks the swipe.
        if (direction == 2 && canGoRight) {
            return super.dispatchTouchEvent(ev);
        }
        if (direction == 1 && canGoLeft) {
            return super.dispatchTouchEvent(ev);
        }

        return true;
    }

    /**
     * 得到滚动的方向
     *
     * @return 得到滚动的方向（integer）
     */
    public int getDirection() {
        // Touch codes 1 and 2 both differ from LEFT, so either one makes scrollOnce move forward.
        return (this.direction == AutoScrollViewPager.LEFT ? AutoScrollViewPager.LEFT
                : AutoScrollViewPager.RIGHT);
    }

    /**
     * 设置滚动的方向
     *
     * @param direction
     *            滚动的方向
     */
    public void setDirection(int direction) {
        // Every touch move overwrites this field, so a direction set here lasts only until the
        // next drag.
        this.direction = direction;
    }

    /**
     * 设置滚动的时间间隔
     *
     * @param interval
     *            滚动的时间间隔
     */
    public void setInterval(long interval) {
        // The handler reads this at each repost, so a change applies from the next scheduled step.
        this.interval = interval;
    }

    /**
     * 设置 手指滑动到边缘时，再滑动的反应模式
     *
     * @param slideBorderMode
     *            th mode
     */
    public void setSlideBorderMode(int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    /**
     * 设置是否循环
     *
     * @param cycle
     *            cycle
     */
    public void setCycle(boolean cycle) {
        this.cycle = cycle;
    }

    /**
     * 设置
     *
     * @param borderAnimation
     *            borderAnimation
     */
    public void setBorderAnimation(boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /**
     * 设置滑动时的动画时间倍率
     *
     * @param duration
     * durationFactor
     */
    public void setSwipeScrollDurationFactor(double duration) {
        this.swipeScrollDurationFactor = duration;
    }

    /**
     * 设置自动滑动时的动画时间倍率
     *
     * @param duration
     *            durationFactor
     */
    public void setAutoScrollDurationFactor(double duration) {
        this.autoScrollDurationFactor = duration;
    }

    public void setStopScrollWhenTouch(boolean value) {
        this.stopScrollWhenTouch = value;
    }

    public void setCanGoRight(boolean value) {
        this.canGoRight = value;
    }

    public void setCanGoLeft(boolean value) {
        this.canGoLeft = value;
    }

    public void startAutoScroll() {
        this.autoScrolling = true;
        // Removing any pending message first keeps repeated starts from running two timers at
        // once.
        handler.removeMessages(0);
        handler.sendEmptyMessageDelayed(0, interval);
    }

    /**
     * Moves one page in the scroll direction; past either end it wraps only when cycle is set.
     */
    public void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int pageCount = adapter == null ? 0 : adapter.getCount();
        // With zero or one page nothing moves, but the handler keeps reposting.
        if (pageCount <= 1) {
            return;
        }
        // For example, with 3 pages moving right from item 2, next is 3, which wraps to 0 only
        // when cycle is set; otherwise the pager stays on the last page.
        int next = getDirection() == LEFT ? getCurrentItem() - 1 : getCurrentItem() + 1;
        if (next < 0) {
            if (cycle) {
                setCurrentItem(pageCount - 1, borderAnimation);
            }
        } else if (next == pageCount) {
            if (cycle) {
                setCurrentItem(0, borderAnimation);
            }
        } else {
            setCurrentItem(next, true);
        }
    }

    /**
     * Removing message 0 ends the loop, since each step is posted by the one before it.
     */
    public void stopAutoScroll() {
        autoScrolling = false;
        this.handler.removeMessages(0);
    }

}
