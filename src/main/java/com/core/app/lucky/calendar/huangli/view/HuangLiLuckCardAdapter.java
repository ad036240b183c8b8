/*
 * RecyclerView adapter that shows each DataLuckCard as a single image, used with two layouts: the
 * home card's horizontal strip and the detail page's four-column grid. The layout resource passed
 * in is also returned as the view type, so onCreateDefaultViewHolder can inflate it directly.
 * bindCard picks sizing and the placeholder image by comparing that resource with the two known
 * layouts.
 */
package com.core.app.lucky.calendar.huangli.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.core.app.lucky.calendar.R;
import com.core.app.lucky.calendar.common.ScreenUtils;
import com.core.app.lucky.calendar.databean.huangli.DataLuckCard;
import com.core.app.lucky.calendar.library.glide.GlideImageLoader;
import com.core.app.lucky.calendarview.BaseRecyclerViewAdapter;

public class HuangLiLuckCardAdapter extends BaseRecyclerViewAdapter {
    private int layoutRes;

    public HuangLiLuckCardAdapter(Context context, int layoutRes) {
        super(context);
        this.layoutRes = layoutRes;
    }

    @Override
    protected void onBindViewHolder(RecyclerView.ViewHolder holder, Object item, int position) {
        bindCard(holder, (DataLuckCard) item, position);
    }

    @Override
    public int getItemViewType(int position) {
        // Every item has the same view type, the layout resource id, which
        // onCreateDefaultViewHolder inflates as is.
        return layoutRes;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(viewType, parent, false);
        return new LuckCardViewHolder(view);
    }

    protected void bindCard(RecyclerView.ViewHolder holder, DataLuckCard dataCard, int position) {
        LuckCardViewHolder cardViewHolder = (LuckCardViewHolder) holder;
        if (layoutRes == R.layout.item_huangli_luck_card) { //需要重新设置item宽高
            ViewGroup.LayoutParams params = cardViewHolder.imageView.getLayoutParams();
            // The width is a quarter of the screen width minus the margin on both sides, and the
            // height is 1.408 times the width. For example, a 1080 px screen with a 10 px margin
            // gives 270 - 20 = 250 px wide and (int)(250 × 1.408) = 352 px high.
            params.width = ScreenUtils.getScreenWidth() / 4 - mContext.getResources().getDimensionPixelSize(R.dimen.huangli_luck_card_margin_h) * 2;
            params.height = (int) (params.width * 1.408f); //按比例
            cardViewHolder.imageView.setLayoutParams(params);
            GlideImageLoader.loadImage(mContext, dataCard.getIcon(), cardViewHolder.imageView, R.drawable.ic_huangli_luck_card);
        } else if (layoutRes == R.layout.item_home_huangli_luck_card) {
            GlideImageLoader.loadImage(mContext, dataCard.getIcon(), cardViewHolder.imageView, R.drawable.ic_home_huangli_luck_card);
        }
    }

    private static class LuckCardViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;

        LuckCardViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.huangli_luck_card_img);
        }
    }
}
