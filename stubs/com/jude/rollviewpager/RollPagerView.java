// Stand-in for RollViewPager's banner: a ViewPager that plays on by itself every play delay, with a dot hint at its foot.
package com.jude.rollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.ShapeHintView;

public class RollPagerView extends FrameLayout {

    public interface OnItemClickListener {
        /** position: the real page tapped. */
        void onItemClick(int position);
    }

    private final ViewPager pager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ShapeHintView hintView;
    private OnItemClickListener onItemClickListener;
    private int playDelay;
    private boolean playing;

    private final Runnable playNext = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = pager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                pager.setCurrentItem((pager.getCurrentItem() + 1) % adapter.getCount());
            }
            handler.postDelayed(this, playDelay);
        }
    };

    /**
     * attrs goes only to FrameLayout, so nothing plays and no hint shows until the setters run;
     * RollPagerView reads settings such as its play delay from XML attributes.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        pager = new ViewPager(context);
        pager.setId(generateViewId());
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showHint();
            }
        });
    }

    /** Milliseconds between pages when playing; 0 or less plays nothing. */
    public void setPlayDelay(int delay) {
        playDelay = delay;
        if (playing) {
            resume();
        }
    }

    /** Sets the pages, starting a looping adapter in the middle of its loops, and starts playing. */
    public void setAdapter(PagerAdapter adapter) {
        pager.setAdapter(adapter);
        if (adapter instanceof LoopPagerAdapter) {
            int real = ((LoopPagerAdapter) adapter).getRealCount();
            if (real > 1) {
                int middle = adapter.getCount() / 2;
                pager.setCurrentItem(middle - middle % real, false);
            }
        }
        onDataChanged();
        resume();
    }

    public void setHintView(ShapeHintView hintView) {
        if (this.hintView != null) {
            removeView(this.hintView);
        }
        this.hintView = hintView;
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM);
        params.bottomMargin = Util.dip2px(getContext(), 8);
        addView(hintView, params);
        onDataChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /** Plays on from the current page, every play delay. */
    public void resume() {
        handler.removeCallbacks(playNext);
        playing = playDelay > 0;
        if (playing) {
            handler.postDelayed(playNext, playDelay);
        }
    }

    /** Stops playing; the current page stays. */
    public void pause() {
        playing = false;
        handler.removeCallbacks(playNext);
    }

    @Override
    protected void onDetachedFromWindow() {
        pause();
        super.onDetachedFromWindow();
    }

    /** Called by LoopPagerAdapter when a page is tapped. */
    public void onPageClick(int realPosition) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(realPosition);
        }
    }

    /** Called by LoopPagerAdapter when its data change: the hint gets one dot a real page. */
    public void onDataChanged() {
        if (hintView != null && pager.getAdapter() != null) {
            hintView.initView(realCount());
            showHint();
        }
    }

    private int realCount() {
        PagerAdapter adapter = pager.getAdapter();
        return adapter instanceof LoopPagerAdapter ? ((LoopPagerAdapter) adapter).getRealCount() : adapter.getCount();
    }

    private void showHint() {
        if (hintView != null && realCount() > 0) {
            hintView.setCurrent(pager.getCurrentItem() % realCount());
        }
    }
}
