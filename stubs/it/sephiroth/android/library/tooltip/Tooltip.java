package it.sephiroth.android.library.tooltip;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Stand-in for the tooltip library (not served), with the members that the app calls: after the
 * show delay, the text as HTML in a popup below the anchor, closed by a touch as the close policy
 * says (after the activate delay) or when its time runs out. No arrow, overlay or animation.
 */
public final class Tooltip {

    public enum Gravity { BOTTOM }

    public static final class AnimationBuilder {
        public static final AnimationBuilder DEFAULT = new AnimationBuilder();
    }

    public static final class ClosePolicy {
        private boolean inside;
        private boolean outside;

        /**
         * The consume argument is ignored here, as it is in outsidePolicy.
         */
        public ClosePolicy insidePolicy(boolean close, boolean consume) {
            inside = close;
            return this;
        }

        public ClosePolicy outsidePolicy(boolean close, boolean consume) {
            outside = close;
            return this;
        }
    }

    public static final class Builder {
        private View anchor;
        private ClosePolicy closePolicy = new ClosePolicy();
        private long closeDelay;
        private long activateDelay;
        private long showDelay;
        private CharSequence text = "";
        private int maxWidth;

        /**
         * The id is ignored in this stub.
         */
        public Builder(int id) {
        }

        /**
         * Gravity is ignored; the popup always opens below the anchor through showAsDropDown.
         */
        public Builder anchor(View view, Gravity gravity) {
            anchor = view;
            return this;
        }

        public Builder closePolicy(ClosePolicy policy, long milliseconds) {
            closePolicy = policy;
            closeDelay = milliseconds;
            return this;
        }

        public Builder activateDelay(long milliseconds) {
            activateDelay = milliseconds;
            return this;
        }

        public Builder showDelay(long milliseconds) {
            showDelay = milliseconds;
            return this;
        }

        public Builder text(CharSequence text) {
            this.text = text;
            return this;
        }

        public Builder maxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }

        public Builder withArrow(boolean value) {
            return this;
        }

        public Builder withOverlay(boolean value) {
            return this;
        }

        public Builder floatingAnimation(AnimationBuilder animation) {
            return this;
        }

        public Builder build() {
            return this;
        }
    }

    public static TooltipView make(Context context, Builder builder) {
        return new TooltipView(context, builder);
    }

    public static final class TooltipView {
        private final Context context;
        private final Builder builder;
        private final Handler handler = new Handler(Looper.getMainLooper());

        TooltipView(Context context, Builder builder) {
            this.context = context;
            this.builder = builder;
        }

        public void show() {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    open();
                }
            }, builder.showDelay);
        }

        private void open() {
            TextView view = new TextView(context);
            view.setText(Html.fromHtml(builder.text.toString(), Html.FROM_HTML_MODE_LEGACY));
            view.setMaxWidth(builder.maxWidth);
            view.setPadding(24, 24, 24, 24);
            view.setTextColor(Color.WHITE);
            view.setBackgroundColor(Color.DKGRAY);
            final PopupWindow popup = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            final long activeAt = SystemClock.uptimeMillis() + builder.activateDelay;
            popup.setOutsideTouchable(true);
            popup.setTouchInterceptor(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    boolean outside = event.getAction() == MotionEvent.ACTION_OUTSIDE;
                    if ((outside || event.getAction() == MotionEvent.ACTION_DOWN) && SystemClock.uptimeMillis() >= activeAt
                            && (outside ? builder.closePolicy.outside : builder.closePolicy.inside)) {
                        popup.dismiss();
                    }
                    return true;
                }
            });
            popup.showAsDropDown(builder.anchor);
            if (builder.closeDelay > 0) {
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        popup.dismiss();
                    }
                }, builder.closeDelay);
            }
        }
    }
}
