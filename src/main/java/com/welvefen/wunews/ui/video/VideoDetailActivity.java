/*
 * Plays one video and shows its texts, a recommendation list and a comment box. onCreate reads
 * both extras and sets the player up from the feed item. It resumes playback if the feed player
 * had started, then calls videoDetail, whose reply overwrites the texts and count and fills
 * RecommendAdapter. A successful comment raises the local count and posts a
 * VideoCommentChangeEvent carrying the rowkey. Back, pause and destroy go through JZVideoPlayer's
 * static helpers.
 */
package com.welvefen.wunews.ui.video;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.core.connection.base.BaseEntity;
import com.android.core.imageloader.ImageLoaderCompact;
import com.welvefen.wunews.R;
import com.welvefen.wunews.base.BaseActivity;
import com.welvefen.wunews.callback.ConnectionCallBack;
import com.welvefen.wunews.data.VideoRepository;
import com.welvefen.wunews.data.entity.VideoDetailEntity;
import com.welvefen.wunews.data.entity.VideoEntity;
import com.welvefen.wunews.eventbus.EventBusHelper;
import com.welvefen.wunews.eventbus.event.VideoCommentChangeEvent;
import com.welvefen.wunews.manager.UserManager;
import com.welvefen.wunews.utils.JsonUtils;
import com.welvefen.wunews.utils.RouterPathConstants;
import com.welvefen.wunews.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * Video detail: the player, the video's detail and its recommendations from
 * VideoRepository.videoDetail, and a comment box. The extras are "entity" (the feed item, as JSON
 * from withObject) and "currentState", the feed player's state when tapped: a video that was
 * already started there goes on playing here.
 */
@Route(path = RouterPathConstants.VIDEO_DETAIL_PATH)
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener {

    private JZVideoPlayerStandard jzVideoPlayer;
    private TextView video_detail_title;
    private TextView video_detail_from;
    private TextView video_detail_comment_count;
    private EditText video_detail_comment;
    private RecommendAdapter mAdapter;

    /**
     * The item being shown. Both the detail reply and addComment update its commentcnt, so the two
     * paths show the same count.
     */
    public VideoEntity.ItemEntity entity;
    /**
     * The feed player's state as passed in, or CURRENT_STATE_NORMAL when the extra is absent.
     */
    public int currentState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_detail);
        TitleView titleView = (TitleView) findViewById(R.id.title_view);
        titleView.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        jzVideoPlayer = (JZVideoPlayerStandard) findViewById(R.id.video_detail_player);
        video_detail_title = (TextView) findViewById(R.id.video_detail_title);
        video_detail_from = (TextView) findViewById(R.id.video_detail_from);
        video_detail_comment_count = (TextView) findViewById(R.id.video_detail_comment_count);
        video_detail_comment = (EditText) findViewById(R.id.video_detail_comment);
        findViewById(R.id.video_detail_comment_send).setOnClickListener(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.video_detail_recommend);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new RecommendAdapter();
        recyclerView.setAdapter(mAdapter);

        // VideoViewHolder sends the state with withInt, FavoriteVideoViewHolder with withObject
        // (its JSON text).
        Object state = getIntent().getExtras() != null ? getIntent().getExtras().get("currentState") : null;
        // String.valueOf followed by parseInt accepts both forms: an Integer 3 becomes "3" and
        // then 3, and a JSON text "3" parses the same way. A value that is not numeric text throws
        // NumberFormatException here.
        currentState = state == null ? JZVideoPlayer.CURRENT_STATE_NORMAL : Integer.parseInt(String.valueOf(state));
        entity = JsonUtils.parseJson(getIntent().getStringExtra("entity"), VideoEntity.ItemEntity.class);
        if (entity != null) {
            showVideo(entity);
            // Any state numbered above CURRENT_STATE_NORMAL counts as started. Normal, and a
            // missing extra, leave the player waiting for a tap.
            if (currentState > JZVideoPlayer.CURRENT_STATE_NORMAL) {
                // startVideo must follow showVideo, because it plays the URL that setUp stored
                // there.
                jzVideoPlayer.startVideo();
            }
            // The request runs after the item is shown, so the feed's texts appear at once and are
            // replaced when the reply arrives.
            videoDetail(entity.rowkey);
        }
    }

    private void showVideo(VideoEntity.ItemEntity item) {
        // The item title doubles as the player's title, and SCREEN_WINDOW_NORMAL sets the player
        // up inline.
        jzVideoPlayer.setUp(item.video_path, JZVideoPlayerStandard.SCREEN_WINDOW_NORMAL, item.title);
        if (item.imgs != null && item.imgs.size() > 0) {
            // Only the first image becomes the thumbnail; with no images the player keeps its
            // default thumb.
            ImageLoaderCompact.getInstance().loadImage(item.imgs.get(0), jzVideoPlayer.thumbImageView);
        }
        video_detail_title.setText(item.title);
        video_detail_from.setText(item.source);
        video_detail_comment_count.setText(item.commentcnt + "评论");
    }

    public void videoDetail(String rowKey) {
        VideoRepository.createRepository().videoDetail(rowKey, new ConnectionCallBack<VideoDetailEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(VideoDetailEntity data) {
                // A reply that arrives after the activity began finishing is ignored, so the views
                // of a closing screen are not touched.
                if (data == null || isFinishing()) {
                    return;
                }
                // The detail replaces the texts only: the player keeps the feed's setup.
                if (data.datail != null) {
                    // Copied into entity so that a later comment counts up from the server's
                    // number, not the feed's.
                    entity.commentcnt = data.datail.commentcnt;
                    video_detail_title.setText(data.datail.title);
                    video_detail_from.setText(data.datail.source);
                    video_detail_comment_count.setText(entity.commentcnt + "评论");
                }
                // Called even when datail is missing; a null tuijian clears the list.
                mAdapter.setData(data.tuijian);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.video_detail_comment_send) {
            String content = video_detail_comment.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            } else if (!UserManager.getInstance().isLogin(this)) {
                ARouter.getInstance().build(RouterPathConstants.MINE_LOGIN).navigation();
            } else if (entity != null) {
                addComment(content);
            }
        }
    }

    public void addComment(String content) {
        VideoRepository.createRepository().videoAddComment(entity.rowkey, content, "", "", new ConnectionCallBack<BaseEntity>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(BaseEntity baseEntity) {
                video_detail_comment.setText("");
                // Counted locally rather than fetched again: with 12 shown, a success shows 13.
                entity.commentcnt++;
                video_detail_comment_count.setText(entity.commentcnt + "评论");
                Toast.makeText(VideoDetailActivity.this, "评论成功", Toast.LENGTH_SHORT).show();
                VideoCommentChangeEvent event = new VideoCommentChangeEvent();
                event.rowKey = entity.rowkey;
                // The event carries only the rowkey, not the new count.
                EventBusHelper.sendEvent(event);
            }

            @Override
            public void onFailure(Throwable e, boolean isNetWorkError) {

            }

            @Override
            public void onEnd() {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaves fullscreen first.
        if (JZVideoPlayer.backPress()) {
            // When backPress returns true the player has taken the press, and the activity stays
            // open.
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback while the screen is hidden.
        JZVideoPlayer.goOnPlayOnPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases every player the library holds, not only this screen's one.
        JZVideoPlayer.releaseAllVideos();
    }

    /**
     * The recommended videos; a tap opens the detail of that video.
     */
    private class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * Owned by the adapter; setData copies into it, so later changes to the reply's list do
         * not show here.
         */
        private final List<VideoEntity.ItemEntity> list = new ArrayList<>();

        public void setData(List<VideoEntity.ItemEntity> data) {
            list.clear();
            if (data != null) {
                list.addAll(data);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An anonymous subclass is needed because RecyclerView.ViewHolder is abstract; the
            // row's views are looked up again on each bind.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_video_recommend_item, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            final VideoEntity.ItemEntity item = list.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_title)).setText(item.title);
            ((TextView) holder.itemView.findViewById(R.id.tv_from)).setText(item.source);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another detail screen on top of this one with state normal, so the
                    // recommended video waits for a tap instead of starting on its own.
                    ARouter.getInstance()
                            .build(RouterPathConstants.VIDEO_DETAIL_PATH)
                            .withInt("currentState", JZVideoPlayer.CURRENT_STATE_NORMAL)
                            .withObject("entity", item)
                            .navigation();
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
