/*
 * Generic RecyclerView adapter that holds a list of items and leaves view holder creation and
 * per-item binding to subclasses. Each insert and remove method changes the list and then calls
 * the matching notify method. Every item view shares one click and long-click listener. That
 * listener finds the view's holder through the view tag and passes the holder's current adapter
 * position to the OnItemClickListener, if one is set.
 */
package com.core.app.lucky.calendarview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerViewAdapter<T> extends RecyclerView.Adapter {
    private List<T> mItems;
    protected LayoutInflater mInflater;
    protected Context mContext;

    public BaseRecyclerViewAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mItems = new ArrayList<T>();
        // The listener reads mOnItemClickListener only when a click happens, so
        // setOnItemClickListener works whether it is called before or after the item views exist.
        this.mOnClickListener = new OnClickListener() {

            @Override
            void onClick(View v, int position) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemClick(v, position);
                }
            }

            @Override
            void onLongClick(View v, int position) {
                if (null != mOnItemClickListener) {
                    mOnItemClickListener.onItemLongClick(v, position);
                }
            }
        };
    }

    /**
     * Replaces the items rather than appending: 3 items followed by addAll of a 2-item list leaves
     * 2 items. A null list is ignored and leaves the items as they were. An empty list clears
     * them.
     */
    public void addAll(List<T> itemList) {
        if (mItems != null && itemList != null) {
            mItems.clear();
            mItems.addAll(itemList);
            notifyDataSetChanged();
        }
    }

    public void addItem(T item) {
        if (mItems != null && item != null) {
            mItems.add(item);
            // The new item is at index size - 1. For example, a list that grows to 4 items
            // notifies an insert at 3.
            notifyItemInserted(mItems.size() - 1);
        }
    }

    public void addItem(T item, int position) {
        if (mItems != null && item != null) {
            // List.add accepts positions 0 to size and throws IndexOutOfBoundsException for any
            // other value. This method does no range check of its own.
            mItems.add(position, item);
            notifyItemInserted(position);
        }
    }

    public void clearAll() {
        // Clears by passing an empty list to addAll, so the whole list is refreshed with
        // notifyDataSetChanged.
        addAll(new ArrayList<T>());
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing.
        if (mItems != null && position >= 0 && position < mItems.size()) {
            return mItems.get(position);
        }else{
            return null;
        }
    }

    @Override
    public int getItemCount() {
        int itemCount = 0;
        if (mItems != null) {
            itemCount = mItems.size();
        }
        return itemCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder != null) {
            if (mItems != null && mItems.size() > 0) {
                T item = mItems.get(position);
                onBindViewHolder(viewHolder, item, position);
            }
        }
    }

    protected abstract void onBindViewHolder(RecyclerView.ViewHolder viewHolder, T item, int position);

    protected abstract RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = onCreateDefaultViewHolder(parent, viewType);
        if (holder != null) {
            // Keeps the holder in the view tag. The shared listener gets the clicked view's
            // position from this tag.
            holder.itemView.setTag(holder);
            holder.itemView.setOnClickListener(mOnClickListener);
            holder.itemView.setOnLongClickListener(mOnClickListener);
        }
        return holder;
    }

    public void removeItem(int position) {
        if (mItems != null && position >= 0 && position < mItems.size()) {
            mItems.remove(position);
            notifyItemRemoved(position);
        }
    }

    public void removeItem(T item) {
        if (mItems != null && item != null) {
            // indexOf matches with equals and returns the first match. If no item matches it
            // returns -1, and removeItem(int) then ignores the call because of its range check.
            int position = mItems.indexOf(item);
            removeItem(position);
        }
    }

    private OnClickListener mOnClickListener;

    /**
     * Turns the View click and long-click callbacks into position-based callbacks, using the
     * holder stored in the view's tag.
     */
    private abstract static class OnClickListener implements View.OnClickListener, View.OnLongClickListener {

        @Override
        public void onClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            // The position is read when the click happens, so it reflects items inserted or
            // removed since binding. The value may be RecyclerView.NO_POSITION, and it is passed
            // on unchanged.
            int position = holder.getAdapterPosition();
            onClick(v, position);
        }

        abstract void onClick(View v, int position);

        abstract void onLongClick(View v, int position);

        @Override
        public boolean onLongClick(View v) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) v.getTag();
            int position = holder.getAdapterPosition();
            onLongClick(v, position);
            // Returning true consumes the long press, so no ordinary click is delivered after it.
            return true;
        }
    }

    /**
     * item 单击/长按事件监听器
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param position 项view所在适配器的位置
         */
        void onItemClick(View v, int position);

        /**
         * 长按事件
         *
         * @param position 项view所在适配器的位置
         */
        void onItemLongClick(View v, int position);
    }

    private OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    /**
     * 安全的设置文本，当文本为空时显示空字符串
     */
    protected void setTextSafely(TextView textView, String text) {
        setTextSafely(textView, text, "");
    }

    protected void setTextSafely(TextView textView, String text, String defaultText) {
        // TextUtils.isEmpty is true for both null and "", so either value shows defaultText.
        if (!TextUtils.isEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(defaultText);
        }
    }
}
