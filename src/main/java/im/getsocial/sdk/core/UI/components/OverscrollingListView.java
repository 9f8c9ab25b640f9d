/*
 * A list that reveals a view above its first row when pulled down. The top view sits in a header
 * frame whose measured height follows headerHeight. dispatchTouchEvent turns a downward drag at
 * the top of the list into a growing header and reports the visible pixels. Pulling works only
 * when the top view implements OnOverscrollListener. On release, that listener sets the height the
 * header rests at and can later call back to close it. A bottom view, if given, becomes a footer
 * that cannot be selected.
 */
package im.getsocial.sdk.core.UI.components;

import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ListView;

// The first header holds the top view, aligned to its bottom; pulling down at the top opens it.
public class OverscrollingListView extends ListView {

  private FrameLayout header;
  private OnOverscrollListener listener;
  private int headerHeight;
  private float downY;
  private boolean pulling;

  public OverscrollingListView(Context context, View top, View bottom) {
    super(context);
    if (top != null) {
      header = new FrameLayout(context) {
        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
          // The child is measured without a height limit so it keeps its full height, and the
          // frame then shows only headerHeight of it. With bottom gravity, the part shown is the
          // child's bottom edge.
          super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
          // a pixel while closed keeps the header laid out at the top, so a pull can open it
          setMeasuredDimension(getMeasuredWidth(), Math.max(1, headerHeight));
        }
      };
      header.addView(top, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
          FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
      // Passing false for isSelectable keeps the header from taking clicks or selection.
      addHeaderView(header, null, false);
      if (top instanceof OnOverscrollListener) {
        listener = (OnOverscrollListener) top;
      }
    }
    if (bottom != null) {
      addFooterView(bottom, null, false);
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent event) {
    // Without a listener the header never grows, so every touch goes straight to the list.
    if (listener == null) {
      return super.dispatchTouchEvent(event);
    }
    float y = event.getY();
    switch (event.getActionMasked()) {
      case MotionEvent.ACTION_DOWN:
        downY = y;
        pulling = false;
        break;
      case MotionEvent.ACTION_MOVE:
        // The list is not at its top when the first visible position is not 0, when it has no
        // children, or when its first child is scrolled partly off.
        if (!pulling && (getFirstVisiblePosition() != 0 || getChildCount() == 0 || getChildAt(0).getTop() < 0)) {
          // not at the top yet: the pull starts from where the top is reached
          downY = y;
        } else if (!pulling && y - downY > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
          pulling = true;
          // the list and its rows stop handling this gesture (no scroll, click or long press)
          MotionEvent cancel = MotionEvent.obtain(event);
          cancel.setAction(MotionEvent.ACTION_CANCEL);
          super.dispatchTouchEvent(cancel);
          cancel.recycle();
        }
        if (pulling) {
          // The header grows at half the finger's speed: a drag 200 pixels past downY opens it 100
          // pixels. Dragging back above downY holds it at 0.
          setHeaderHeight(Math.max(0, (int) (y - downY) / 2));
          listener.onVisiblePixelsChanged(headerHeight);
          // Returning true keeps move events from the list while pulling, so the list does not
          // scroll.
          return true;
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (pulling) {
          pulling = false;
          // Whatever height the listener returns becomes the resting height. The callback it
          // receives closes the header to 0 when the listener calls it.
          setHeaderHeight(listener.onReleasedAt(headerHeight, new OnOverscrollActionDoneListener() {
            public void onOverscrollActionDone() {
              setHeaderHeight(0);
            }
          }));
          return true;
        }
        break;
    }
    return super.dispatchTouchEvent(event);
  }

  /**
   * header exists only when top was given. This method is reached only when listener is set, and
   * the listener can only come from top.
   */
  private void setHeaderHeight(int height) {
    headerHeight = height;
    header.requestLayout();
  }

  public interface OnOverscrollListener {
    void onVisiblePixelsChanged(int visiblePixels);

    int onReleasedAt(int visiblePixels, OnOverscrollActionDoneListener listener);
  }

  public interface OnOverscrollActionDoneListener {
    void onOverscrollActionDone();
  }
}
