/*
 * Small working replacement of the MDDialog library (not served here): a Dialog with an optional
 * title and icon, a content view inflated from a layout and handed to an operator, and two buttons
 * that call both of their listeners.
 */
package cn.carbs.android.library;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MDDialog {

    public interface ContentViewOperator {
        void operate(Dialog dialog, View contentView);
    }

    public interface OnMultiClickListener {
        void onClick(Dialog dialog, View clickedView, View contentView);
    }

    private final Dialog dialog;

    private MDDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        dialog.show();
    }

    public static class Builder {
        private final Context context;
        private int contentViewId;
        private String title;
        private int iconId;
        private ContentViewOperator operator;
        private String negativeText;
        private String positiveText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;
        private OnMultiClickListener negativeMultiListener;
        private OnMultiClickListener positiveMultiListener;
        private int primaryTextColor = Color.BLACK;
        private int widthMaxDp;
        private boolean showTitle = true;
        private boolean showButtons = true;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setContentView(int layoutId) {
            this.contentViewId = layoutId;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setIcon(int iconId) {
            this.iconId = iconId;
            return this;
        }

        public Builder setContentViewOperator(ContentViewOperator operator) {
            this.operator = operator;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        public Builder setNegativeButtonMultiListener(OnMultiClickListener listener) {
            this.negativeMultiListener = listener;
            return this;
        }

        public Builder setPositiveButtonMultiListener(OnMultiClickListener listener) {
            this.positiveMultiListener = listener;
            return this;
        }

        public Builder setPrimaryTextColor(int color) {
            this.primaryTextColor = color;
            return this;
        }

        public Builder setWidthMaxDp(int widthMaxDp) {
            this.widthMaxDp = widthMaxDp;
            return this;
        }

        public Builder setShowTitle(boolean showTitle) {
            this.showTitle = showTitle;
            return this;
        }

        public Builder setShowButtons(boolean showButtons) {
            this.showButtons = showButtons;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public MDDialog create() {
            final Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(cancelable);
            int pad = dp(16);
            LinearLayout root = new LinearLayout(context);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(Color.WHITE);
            root.setPadding(pad, pad, pad, pad);
            if (showTitle) {
                LinearLayout titleRow = new LinearLayout(context);
                titleRow.setGravity(Gravity.CENTER_VERTICAL);
                if (iconId != 0) {
                    ImageView icon = new ImageView(context);
                    icon.setImageResource(iconId);
                    titleRow.addView(icon, new LinearLayout.LayoutParams(dp(32), dp(32)));
                }
                TextView titleView = new TextView(context);
                titleView.setText(title);
                titleView.setTextColor(Color.BLACK);
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                titleView.setPadding(dp(8), 0, 0, dp(8));
                titleRow.addView(titleView);
                root.addView(titleRow);
            }
            final View contentView = contentViewId == 0 ? null
                    : LayoutInflater.from(context).inflate(contentViewId, root, false);
            if (contentView != null) {
                root.addView(contentView);
            }
            if (showButtons) {
                LinearLayout buttons = new LinearLayout(context);
                buttons.setGravity(Gravity.END);
                buttons.addView(button(dialog, contentView, negativeText, negativeListener, negativeMultiListener));
                buttons.addView(button(dialog, contentView, positiveText, positiveListener, positiveMultiListener));
                root.addView(buttons);
            }
            int width = context.getResources().getDisplayMetrics().widthPixels * 9 / 10;
            if (widthMaxDp > 0) {
                width = Math.min(width, dp(widthMaxDp));
            }
            dialog.setContentView(root, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
            if (operator != null) {
                operator.operate(dialog, contentView);
            }
            return new MDDialog(dialog);
        }

        private Button button(final Dialog dialog, final View contentView, String text,
                              final View.OnClickListener listener, final OnMultiClickListener multiListener) {
            Button button = new Button(context);
            button.setText(text);
            button.setTextColor(primaryTextColor);
            button.setBackgroundColor(Color.TRANSPARENT);
            button.setVisibility(text == null ? View.GONE : View.VISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClick(v);
                    }
                    if (multiListener != null) {
                        multiListener.onClick(dialog, v, contentView);
                    }
                }
            });
            return button;
        }

        private int dp(int dp) {
            return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
