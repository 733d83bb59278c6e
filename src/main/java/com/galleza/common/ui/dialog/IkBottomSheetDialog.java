/*
 * Shows a bottom-anchored dialog whose content slides up and fades in when shown, and slides down
 * and fades out before the window is actually dismissed. Every setContentView overload records the
 * view in contentView, which both animations run on. MenuBuilder wraps its entries as MenuItem
 * objects and feeds them to MenuFactory, which binds a ListView through MenuItemAdapter and wires
 * a single bottom button. MenuTitleBuilder instead fills MessageMenuView, which inflates each row
 * straight into a LinearLayout with its own backgrounds and dividers. Calling dismiss() while the
 * hide animation runs does nothing; the real dismissal is posted once the animation ends.
 */
package com.galleza.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.galleza.common.ui.R;

import java.util.ArrayList;
import java.util.List;

import util.DisplayUtils;

public class IkBottomSheetDialog extends BaseDialog {
    /**
     * Set by every setContentView overload; showAnimation and hideAnimation both read it and
     * return early when it is null.
     */
    private View contentView;
    /**
     * True from the start of the hide animation until its end, so a dismiss() made in that window
     * is ignored instead of starting a second slide-out.
     */
    private boolean isAnimating = false;
    private OnBottomSheetShowListener bottomSheetShowListener;

    public interface OnBottomSheetShowListener {
        void onShow();
    }

    public void setOnBottomSheetShowListener(OnBottomSheetShowListener listener) {
        this.bottomSheetShowListener = listener;
    }

    public IkBottomSheetDialog(Context context) {
        super(context, R.style.IkBottomSheetDialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Zero decor padding lets the content sit flush against the screen's bottom edge instead
        // of inside the decor's default inset.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER;
        // The width is the smaller of the two reported screen sizes, so the sheet keeps its narrow
        // width when rotated; for example, 1080 and 2340 give 1080.
        lp.width = Math.min(DisplayUtils.getScreenWidth(getContext()), DisplayUtils.getScreenHeight(getContext()));
        getWindow().setAttributes(lp);
        // An outside tap cancels the dialog, and Dialog.cancel goes through the overridden
        // dismiss(), so the slide-out animation still runs.
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's own layout params are dropped; the view is
        // kept for the animations.
        contentView = LayoutInflater.from(getContext()).inflate(layoutResID, null);
        super.setContentView(contentView);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        contentView = view;
        super.setContentView(view, params);
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void setContentView(View view) {
        contentView = view;
        super.setContentView(contentView);
    }

    /**
     * Moves the view from one full view height below its place (relative-to-self Y of 1) up to 0
     * while alpha goes from 0 to 1, over 200 ms with deceleration. Fill-after keeps the final,
     * fully visible state.
     */
    private void showAnimation() {
        View view = contentView;
        if (view == null) {
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1,
                Animation.RELATIVE_TO_SELF, 0);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        view.startAnimation(animationSet);
    }

    /**
     * Mirrors showAnimation: Y goes from 0 to one view height down and alpha from 1 to 0. The base
     * dismiss runs only once that animation ends.
     */
    private void hideAnimation() {
        View view = contentView;
        if (view == null) {
            return;
        }

        // super.dismiss() is BaseDialog's dismiss, which skips the overridden one here and so
        // avoids restarting the animation. Any exception it throws is logged instead of being
        // propagated.
        Runnable dismiss = () -> {
            try {
                super.dismiss();
            } catch (Exception e) {
                Log.w("IkBottomSheetDialog", "dismiss error\n" + Log.getStackTraceString(e));
            }
        };
        // A height of 0 means the view has not been laid out, so a self-relative slide would move
        // nothing and the end callback would only delay closing; the dialog is dismissed at once.
        if (view.getHeight() == 0) {
            dismiss.run();
            return;
        }
        TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(translateAnimation);
        animationSet.addAnimation(alphaAnimation);
        animationSet.setInterpolator(new DecelerateInterpolator());
        animationSet.setDuration(200);
        animationSet.setFillAfter(true);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                isAnimating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isAnimating = false;
                // Posting runs the real dismiss after this animation callback has returned, rather
                // than removing the window from inside it.
                contentView.post(dismiss);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animationSet);
    }

    @Override
    public void show() {
        // super.show() comes first so the window and content view are attached before the
        // animation starts. The listener fires right after the animation starts, not after it
        // finishes.
        super.show();
        showAnimation();
        if (bottomSheetShowListener != null) {
            bottomSheetShowListener.onShow();
        }
    }

    @Override
    public void dismiss() {
        // Ignores calls made while the hide animation is running.
        if (isAnimating) return;
        hideAnimation();
    }

    public static class Builder {
        private Context context;

        public Builder(Context context) {
            this.context = context;
        }
    }

    /**
     * which is the position of the clicked row in the list of items.
     */
    public interface OnMenuClickListener {
        void onMenuClick(DialogInterface dialog, int which);
    }

    /**
     * A textColor of 0 means "not set"; MenuItemAdapter then uses its fixed default color.
     */
    public static class MenuItem {
        public MenuItem(String text) {
            this.text = text;
        }

        public MenuItem(String text, int textColor) {
            this.text = text;
            this.textColor = textColor;
        }

        public String text;
        public int textColor;
    }

    public static class MenuBuilder {

        private Context context;
        private List<MenuItem> items;
        private OnMenuClickListener menuClickListener;
        private DialogInterface.OnClickListener buttonListener;
        private CharSequence buttonText;
        private int buttonTextColor;

        public MenuBuilder(Context context) {
            this.context = context;
        }

        /**
         * Each string becomes a MenuItem with textColor 0, so every row gets the adapter's default
         * color.
         */
        public MenuBuilder setItems(List<String> items, OnMenuClickListener listener) {
            List<MenuItem> data = new ArrayList<>();
            for (String item : items) {
                data.add(new MenuItem(item));
            }
            this.items = data;
            this.menuClickListener = listener;
            return this;
        }

        public MenuBuilder setMenuItems(List<MenuItem> items, OnMenuClickListener listener) {
            // Copied so that later changes to the caller's list do not change the menu.
            this.items = new ArrayList<>(items);
            this.menuClickListener = listener;
            return this;
        }

        public MenuBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
            // A color of 0 leaves the button with the color from its layout.
            setButton(text, 0, listener);
            return this;
        }

        public MenuBuilder setButton(CharSequence text, int textColor, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            this.buttonTextColor = textColor;
            return this;
        }

        /**
         * Item clicks send the dialog and the row position to menuClickListener without closing
         * the dialog. The button first notifies buttonListener with BUTTON_POSITIVE and then
         * always dismisses, which plays the slide-out.
         */
        public IkBottomSheetDialog create() {
            IkBottomSheetDialog dialog = new IkBottomSheetDialog(context);
            AdapterView.OnItemClickListener itemClickListener = (parent, view, position, id) -> {
                menuClickListener.onMenuClick(dialog, position);
            };
            MenuFactory menuFactory = new MenuFactory(context);
            menuFactory.setItems(items);
            menuFactory.setOnItemClickListener(itemClickListener);
            menuFactory.setButton(this.buttonText, this.buttonTextColor, (v) -> {
                if (buttonListener != null) {
                    buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            });
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // This overload records the menu view as contentView, so the animations have a target.
            dialog.setContentView(menuFactory.getView(), lp);
            return dialog;
        }

        public IkBottomSheetDialog show() {
            IkBottomSheetDialog dialog = create();
            dialog.show();
            return dialog;
        }

    }

    /**
     * Inflates the menu layout once and keeps its ListView and bottom button, so the builder can
     * fill them before handing the root view to the dialog.
     */
    static class MenuFactory {
        private View view;
        private ListView listView;
        private Button negativeButton;

        public MenuFactory(Context context) {
            view = LayoutInflater.from(context).inflate(R.layout.ik_bottom_menu_dialog, null);
            listView = view.findViewById(R.id.listview);
            negativeButton = view.findViewById(R.id.negative_button);
        }

        public void setItems(List<MenuItem> items) {
            MenuItemAdapter adapter = new MenuItemAdapter(items);
            listView.setAdapter(adapter);
        }

        public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
            listView.setOnItemClickListener(listener);
        }

        public void setButton(CharSequence text, int textColor, View.OnClickListener listener) {
            // Text is applied even when null. A textColor of 0 keeps the layout's button color.
            negativeButton.setText(text);
            if (textColor != 0) {
                negativeButton.setTextColor(textColor);
            }
            negativeButton.setOnClickListener(listener);
        }

        public View getView() {
            return view;
        }
    }

    /**
     * Holds a private copy of the items; a null list gives a count of 0 and so no rows.
     */
    static class MenuItemAdapter extends BaseAdapter {

        private List<MenuItem> items;

        public MenuItemAdapter(List<MenuItem> items) {
            this.items = items != null ? new ArrayList<>(items) : null;
        }

        @Override
        public int getCount() {
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        // 0 = top, 1 = middle, 2 = bottom, 3 = single item
        @Override
        public int getItemViewType(int position) {
            // The type comes only from position and count. With 3 items, positions 0, 1 and 2 give
            // types 0, 1 and 2; with 1 item the type is 3. No view-type count is declared, so
            // recycled views all share one pool.
            int type;
            if (getCount() == 1) {
                type = 3;
            } else if (position == 0) {
                type = 0;
            } else if (position == getCount() - 1) {
                type = 2;
            } else {
                type = 1;
            }
            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView itemText;
            if (convertView == null) {
                itemText = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.ik_bottom_menu_list_item, parent, false);
            } else {
                itemText = (TextView) convertView;
            }
            // A recycled convertView may carry another position's background and color, so both
            // are set again on every bind.
            int type = getItemViewType(position);
            setItemBackground(itemText, type);
            String text = items.get(position).text;
            itemText.setText(text != null ? text : "");
            int textColor = items.get(position).textColor;
            // A textColor of 0 falls back to a fixed blue; any other value is used as given.
            if (textColor != 0) {
                itemText.setTextColor(textColor);
            } else {
                itemText.setTextColor(Color.parseColor("#0076FF"));
            }
            return itemText;
        }

        /**
         * Maps the type from getItemViewType to the matching rounded-corner drawable; any other
         * value leaves the background unchanged.
         */
        private void setItemBackground(View view, int type) {
            switch (type) {
                case 0:
                    view.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_top);
                    break;
                case 1:
                    view.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_middle);
                    break;
                case 2:
                    view.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_bottom);
                    break;
                case 3:
                    view.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_single);
                    break;
            }
        }
    }

    /**
     * Builds a menu that can show non-clickable message rows above the clickable items, using
     * MessageMenuView instead of a ListView.
     */
    public static class MenuTitleBuilder {
        private Context context;
        private List<CharSequence> headers;
        private List<CharSequence> items;
        private OnMenuClickListener itemClickListener;
        private DialogInterface.OnClickListener buttonListener;
        private CharSequence buttonText;
        private int buttonTextColor;

        public MenuTitleBuilder(Context context) {
            this.context = context;
        }

        public MenuTitleBuilder setItems(List<CharSequence> items, OnMenuClickListener listener) {
            // The list is copied; clicks report a position within this list.
            this.items = new ArrayList<>(items);
            this.itemClickListener = listener;
            return this;
        }

        public MenuTitleBuilder setButton(CharSequence text, DialogInterface.OnClickListener listener) {
            setButton(text, 0, listener);
            return this;
        }

        public MenuTitleBuilder setButton(CharSequence text, int textColor, DialogInterface.OnClickListener listener) {
            this.buttonText = text;
            this.buttonListener = listener;
            this.buttonTextColor = textColor;
            return this;
        }

        public IkBottomSheetDialog create() {
            IkBottomSheetDialog dialog = new IkBottomSheetDialog(context);
            // Checks for a null listener, so creating the menu without a click listener is
            // allowed.
            MessageMenuView.ItemClickCallback callback = position -> {
                if (itemClickListener != null) {
                    itemClickListener.onMenuClick(dialog, position);
                }
            };

            // contentView is still null at this point, so the menu layout is inflated without a
            // parent view.
            MessageMenuView menuView = new MessageMenuView(context, (ViewGroup) dialog.getContentView());
            // Both lists go to setData in one SparseArray keyed by TYPE_HEADER and TYPE_NORMAL.
            SparseArray<List<CharSequence>> data = new SparseArray<>();
            data.put(MessageMenuView.TYPE_HEADER, headers);
            data.put(MessageMenuView.TYPE_NORMAL, items);
            menuView.setData(data);
            menuView.setItemClickCallback(callback);
            menuView.setButton(buttonText, buttonTextColor, v -> {
                if (buttonListener != null) {
                    buttonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
                dialog.dismiss();
            });

            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Setting the content view records it, which gives the show and hide animations their
            // target.
            dialog.setContentView(menuView.getView(), lp);
            return dialog;
        }
    }

    /**
     * Lays out rows directly in a LinearLayout: first the header rows, which have no click
     * handler, then the item rows, which report their index. Rows get top, middle, bottom or
     * single backgrounds by position, with dividers between them.
     */
    public static class MessageMenuView {
        public static final int TYPE_HEADER = 1;
        public static final int TYPE_NORMAL = 2;

        private View view;
        private LinearLayout listLayout;
        private Button negativeButton;
        private List<CharSequence> headers;
        private List<CharSequence> items;
        private List<View> itemViews;
        private ItemClickCallback itemClickCallback;

        public MessageMenuView(Context context, ViewGroup root) {
            view = LayoutInflater.from(context).inflate(R.layout.ik_bottom_message_menu_dialog, root, false);
            listLayout = view.findViewById(R.id.list_layout);
            negativeButton = view.findViewById(R.id.negative_button);
        }

        public View getView() {
            return view;
        }

        /**
         * Replaces both lists and rebuilds every row immediately.
         */
        public void setData(SparseArray<List<CharSequence>> data) {
            headers = data.get(TYPE_HEADER);
            items = data.get(TYPE_NORMAL);
            rebuildItems();
        }

        /**
         * Can be set after setData, because the row click handlers read this field when clicked.
         */
        public void setItemClickCallback(ItemClickCallback callback) {
            this.itemClickCallback = callback;
        }

        public void setButton(CharSequence text, int textColor, View.OnClickListener listener) {
            negativeButton.setText(text);
            if (textColor != 0) {
                negativeButton.setTextColor(textColor);
            }
            negativeButton.setOnClickListener(listener);
        }

        /**
         * Clears earlier rows and starts a fresh list of row views, so calling it again does not
         * duplicate rows. No rows are added when both lists are empty or null.
         */
        private void rebuildItems() {
            if (listLayout.getChildCount() > 0) {
                listLayout.removeAllViews();
            }
            itemViews = new ArrayList<>();
            if (getTotalCount() == 0) {
                return;
            }
            if (headers != null && !headers.isEmpty()) {
                for (CharSequence item : headers) {
                    TextView itemView = (TextView) LayoutInflater.from(listLayout.getContext()).inflate(R.layout.ik_bottom_menu_list_message_item, listLayout, false);
                    itemView.setText(item);
                    itemViews.add(itemView);
                }
            }
            if (items != null && !items.isEmpty()) {
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    CharSequence item = items.get(i);
                    TextView itemView = (TextView) LayoutInflater.from(listLayout.getContext()).inflate(R.layout.ik_bottom_menu_list_item, listLayout, false);
                    itemView.setText(item);
                    // The index counts only within items, so headers do not shift it: with 2
                    // headers, the first item still reports 0.
                    final int index = i;
                    itemView.setOnClickListener(v -> {
                        if (itemClickCallback != null) {
                            itemClickCallback.onItemClick(index);
                        }
                    });
                    itemViews.add(itemView);
                }
            }
            // A single row, header or item, gets the single-row background and no divider.
            if (itemViews.size() == 1) {
                View child = itemViews.get(0);
                child.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_press_single);
                listLayout.addView(child);
            } else {
                int size = itemViews.size();
                for (int i = 0; i < size; i++) {
                    View child = itemViews.get(i);
                    // A divider follows every row except the last. For example, 3 rows give top,
                    // divider, middle, divider, bottom, which is 5 children.
                    if (i == 0) {
                        child.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_press_top);
                        listLayout.addView(child);
                        View divide = LayoutInflater.from(listLayout.getContext()).inflate(R.layout.ik_bottom_menu_list_divide, listLayout, false);
                        listLayout.addView(divide);
                    } else if (i == size - 1) {
                        child.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_press_bottom);
                        listLayout.addView(child);
                    } else {
                        child.setBackgroundResource(R.drawable.ik_bottom_menu_list_item_press_middle);
                        listLayout.addView(child);
                        View divide = LayoutInflater.from(listLayout.getContext()).inflate(R.layout.ik_bottom_menu_list_divide, listLayout, false);
                        listLayout.addView(divide);
                    }
                }
            }
        }

        /**
         * Sums the sizes of both lists and treats a null list as 0.
         */
        private int getTotalCount() {
            int count = 0;
            if (headers != null) {
                count += headers.size();
            }
            if (items != null) {
                count += items.size();
            }
            return count;
        }

        @FunctionalInterface
        public interface ItemClickCallback {
            void onItemClick(int position);
        }
    }
}
