/*
 * Feeds the home recommendation RecyclerView with content items mixed with native express ad
 * views. Content lives in list and ads live in allAdList. getItemCount, getAdPosition and
 * getAdShowedCount together map each adapter position to either an ad index or a content index:
 * the first ad sits at position 1 and another follows every ITEMS_PER_AD positions while ads
 * remain. getItemViewType picks a row type from the item's playtype, onCreateViewHolder turns it
 * into a layout, and onBindViewHolder binds the ad or the content.
 */
package com.welvefen.wunews.ui.home.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.welvefen.wunews.R;
import com.welvefen.wunews.data.entity.HomeEntity;
import com.welvefen.wunews.type.HomePlayType;
import com.welvefen.wunews.ui.home.adapter.interf.OnItemClickListener;
import com.welvefen.wunews.ui.home.adapter.viewholder.BaseHomeViewHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.PictureViewHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.RecommendAdViewHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.SfhImgHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.SfhTextViewHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.StyleGridViewHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.StyleLargeViewHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.StyleSmallViewHolder;
import com.welvefen.wunews.ui.home.adapter.viewholder.StyleTextViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 首页推荐数据adapter
 */
public class RecommendAdapter extends RecyclerView.Adapter<BaseHomeViewHolder> {

    /* @ 第一个广告出现的位置 */
    public static int FIRST_AD_POSITION = 1;

    /* @ 广告出现的间隔位置数 */
    public static int ITEMS_PER_AD = 5;

    /**
     * Holds content items only; ads are kept apart in allAdList.
     */
    public List<HomeEntity.HomeItemEntity> list = new ArrayList<>();

    /**
     * Guards content reads and writes in the methods below; the ad list and the position math
     * don't take it.
     */
    public Object lock = new Object();

    private Activity mContext;

    private LayoutInflater layoutInflater;

    private OnItemClickListener mOnItemClickListener;

    /**
     * Keeps ads in display order: index 0 fills the first ad slot, index 1 the next, and so on.
     */
    private List<NativeExpressADView> allAdList = new ArrayList<>();

    public RecommendAdapter(Activity context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * 清空所有数据
     */
    public void clearAll() {
        synchronized (lock) {
            if (list != null) {
                list.clear();
            }
        }
    }

    /**
     * 添加广告数据
     *
     * @param list
     */
    public void addADView(List<NativeExpressADView> list, String direction) {
        // "up" appends the new ads after the existing ones, while "down" puts them in front and
        // moves every ad already shown back by the number added. Any other direction adds nothing
        // but still refreshes the view.
        if ("up".equals(direction)) {
            // Duplicates are removed from the caller's own list before it is added.
            removeDuplicates(list);
            this.allAdList.addAll(list);
        } else if ("down".equals(direction)) {
            removeDuplicates(list);
            this.allAdList.addAll(0, list);
        }
        notifyDataSetChanged();
    }

    /*
    * 去除重复广告数据 */
    public void removeDuplicates(List<NativeExpressADView> src) {
        if (allAdList == null || src == null) {
            return;
        }
        // An index loop is used because src shrinks while it is walked; after a removal, i-- makes
        // the element that slid into slot i the next one checked.
        for (int i = 0; i < src.size(); i++) {
            NativeExpressADView tempAd = src.get(i);
            if (tempAd != null) {
                for (NativeExpressADView adView : allAdList) {
                    if (adView == null) {
                        continue;
                    }
                    // Two ads match only when both bound AdData objects are non-null and
                    // equalsAdData agrees; null views are skipped.
                    if (isEqualAd(adView.getBoundData(), tempAd.getBoundData())) {
                        Log.e("================", "true");
                        src.remove(tempAd);
                        i--;
                        break;
                    }
                }
            }
        }
    }

    public boolean isEqualAd(AdData adData, AdData targetData) {
        return adData != null && targetData != null && adData.equalsAdData(targetData);
    }

    /**
     * 设置更多数据
     */
    public void setData(List<HomeEntity.HomeItemEntity> list) {
        synchronized (lock) {
            if (list != null) {
                // Appends to the end of the content.
                this.list.addAll(list);
                notifyDataSetChanged();
            }

        }
    }

    /**
     * 设置上拉更多数据
     */
    public void setTopData(List<HomeEntity.HomeItemEntity> list) {
        synchronized (lock) {
            if (list != null) {
                // Prepends: a batch of 3 arriving over 10 items becomes content indexes 0 to 2,
                // and the older items move to 3 to 12.
                this.list.addAll(0, list);
                notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取数据
     */
    public List<HomeEntity.HomeItemEntity> getData() {
        synchronized (lock) {
            // Returns the live list, not a copy.
            return list;
        }
    }

    public HomeEntity.HomeItemEntity getItemData(int position) {
        synchronized (lock) {
            return list.get(position);
        }
    }

    @Override
    public int getItemCount() {
        //没有实际数据时，也不显示广告
        if (list == null || list.size() == 0) {
            // With no content there are no rows at all, even when ads are loaded.
            return 0;
        }
        //按数据条数估算可以放置的广告位个数
        int possibleAdCount = (list.size() - 1) / 4 + 1;
        //广告数量足够时，每个广告位都放上广告
        if (allAdList.size() >= possibleAdCount) {
            // One ad slot follows the first item and another follows each further group of four
            // content rows, which is ITEMS_PER_AD minus one. For example, 10 items give 9/4+1 = 3
            // slots and 13 rows: item 0, ad 0, items 1-4, ad 1, items 5-8, ad 2, item 9. With only
            // 1 ad loaded, the same items give 11 rows.
            return list.size() + possibleAdCount;
        } else {
            //广告数量不够时，只加上实际的广告个数
            return list.size() + allAdList.size();
        }

    }


    /**
     * Returns the ad index shown at a position, or -1 for a content row. Position 1 gives ad 0
     * when any ad exists; position 6 gives loc 5 and ad 1, and position 11 gives ad 2, each only
     * when allAdList holds that index. Otherwise the slot becomes a content row.
     */
    public int getAdPosition(int position) {
        int adPosition = -1;
        if (position == FIRST_AD_POSITION && allAdList.size() > 0) {//第一个广告位对应第0个广告
            adPosition = 0;
        } else {
            //之后每隔5个位置出现一个广告位
            int loc = position - FIRST_AD_POSITION;
            // loc > 0 keeps position 0 out, and the modulo picks every fifth position after the
            // first slot.
            if (loc > 0 && loc % ITEMS_PER_AD == 0) {
                int index = loc / ITEMS_PER_AD;
                if (allAdList.size() > index) {
                    adPosition = index;
                }
            }
        }
        return adPosition;
    }

    /**
     * 获取到该位置为止已显示的广告个数
     *
     * @param position
     * @return
     */
    public int getAdShowedCount(int position) {
        // Counts the ad slots at or before position, capped at the number of ads, so position
        // minus this count is the content index. Positions 1 to 5 give 1, so position 2 maps to
        // item 1; positions 6 to 10 give 2, so position 7 maps to item 5. With a single ad,
        // position 7 gives 1 and maps to item 6, matching getAdPosition turning later slots into
        // content.
        if (allAdList.size() == 0 || position == 0) {
            return 0;
        }
        int index = (position - FIRST_AD_POSITION) / ITEMS_PER_AD + 1;
        return index > allAdList.size() ? allAdList.size() : index;
    }

    @Override
    public int getItemViewType(int position) {
        super.getItemViewType(position);
        // Ad slots are settled first; only positions that are not ads reach the content lookup
        // below.
        int adPosition = getAdPosition(position);
        if (adPosition >= 0) {
            return HomePlayType.AD.getTypeId();
        }
        Log.e("=============", "adshowcount:" + getAdShowedCount(position) + "  position：" + position + "  list size:" + list.size());
        // Subtracting the ads shown so far turns the adapter position into a content index.
        HomeEntity.HomeItemEntity homeItemEntity = list.get(position - getAdShowedCount(position));
        String playType = homeItemEntity.playtype;
        // A null or unknown playtype leaves Integer.MAX_VALUE, which onCreateViewHolder sends to
        // its default holder.
        int type = Integer.MAX_VALUE;
        if (HomePlayType.SMALL.getValue().equals(playType)) {
            type = HomePlayType.SMALL.getTypeId();
        } else if (HomePlayType.LARGE.getValue().equals(playType)) {
            type = HomePlayType.LARGE.getTypeId();
        } else if (HomePlayType.GRID.getValue().equals(playType)) {
            type = HomePlayType.GRID.getTypeId();
        } else if (HomePlayType.TEXT.getValue().equals(playType)) {
            type = HomePlayType.TEXT.getTypeId();
        } else if (HomePlayType.IMG.getValue().equals(playType)) {
            type = HomePlayType.IMG.getTypeId();
        } else if (HomePlayType.SFHTEXT.getValue().equals(playType)) {
            type = HomePlayType.SFHTEXT.getTypeId();
        } else if (HomePlayType.SFHIMG.getValue().equals(playType)) {
            type = HomePlayType.SFHIMG.getTypeId();
        }
        return type;
    }

    @NonNull
    @Override
    public BaseHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == HomePlayType.SMALL.getTypeId()) {
            return new StyleSmallViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_two, parent, false));
        } else if (viewType == HomePlayType.LARGE.getTypeId()) {
            return new StyleLargeViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_three, parent, false));
        } else if (viewType == HomePlayType.GRID.getTypeId()) {
            return new StyleGridViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_one, parent, false));
        } else if (viewType == HomePlayType.AD.getTypeId()) {
            return new RecommendAdViewHolder(layoutInflater.inflate(R.layout.layout_recommend_ad_item, parent, false));
        } else if (viewType == HomePlayType.IMG.getTypeId()) {
            return new PictureViewHolder(layoutInflater.inflate(R.layout.layout_picture_item, parent, false), mContext);
        } else if (viewType == HomePlayType.SFHIMG.getTypeId()) {
            return new SfhImgHolder(layoutInflater.inflate(R.layout.layout_sfh_item_img, parent, false), mContext);
        } else if (viewType == HomePlayType.SFHTEXT.getTypeId()) {
            return new SfhTextViewHolder(layoutInflater.inflate(R.layout.layout_sfh_item_text, parent, false), mContext);
        } else {
            // TEXT has no branch of its own, so it shares this default StyleTextViewHolder with
            // unknown types.
            return new StyleTextViewHolder(layoutInflater.inflate(R.layout.layout_recommend_item_style_four, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final BaseHomeViewHolder holder, final int position) {
        // The cast holds because onCreateViewHolder builds a RecommendAdViewHolder for the AD type
        // id.
        if (getItemViewType(position) == HomePlayType.AD.getTypeId()) {
            ((RecommendAdViewHolder) holder).bindView(allAdList.get(getAdPosition(position)));
        } else {
            if (mOnItemClickListener != null) {
                int type = getItemViewType(position);
                // SFHTEXT and SFHIMG rows get no click listener here.
                if (type != HomePlayType.SFHTEXT.getTypeId() && type != HomePlayType.SFHIMG.getTypeId()) {
                    holder.itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reports the content index rather than the adapter position, so
                            // callers can index getData with it; position is the value captured at
                            // bind time.
                            mOnItemClickListener.onItemClick(holder.itemView, position - getAdShowedCount(position));
                        }
                    });
                }
            }
            // Uses the same conversion as getItemViewType, so both pick the same item for a row.
            holder.bindData(list.get(position - getAdShowedCount(position)));
            Log.e("=========", "position:" + position + " AdShowedCount:" + getAdShowedCount(position) + " cal position:" + (position - getAdShowedCount(position)));
        }
    }

    /**
     * The listener is read at bind time, so rows bound before it is set keep the old one until
     * they are bound again.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

}
