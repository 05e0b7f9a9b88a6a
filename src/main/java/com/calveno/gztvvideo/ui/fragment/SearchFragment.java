/*
 * Shows keyword search results from the /search/letter-result endpoint in a TV grid that grows as
 * the user scrolls. Each reply's videos are appended to the adapter, and the grid's load-more
 * callback asks for the next server page. setKeyword and initData start a new search. initData
 * also records whether a request for the previous search is still in flight, so its reply can be
 * dropped and replaced by a request for the new keyword. The first page of each search sets the
 * result count and resets the grid's load-more state, and Left on matching positions hands focus
 * to SearchActivity.
 */
package com.calveno.gztvvideo.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.base.BaseFragment;
import com.calveno.gztvvideo.constant.Constant;
import com.calveno.gztvvideo.databinding.FragmentSearchBinding;
import com.calveno.gztvvideo.model.BaseVideo;
import com.calveno.gztvvideo.model.CategoryItem;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;
import com.calveno.gztvvideo.ui.activity.SearchActivity;
import com.calveno.gztvvideo.ui.activity.VideoInfoActivity;
import com.calveno.gztvvideo.ui.adapter.GridAdapter;
import com.calveno.gztvvideo.ui.utils.MyToash;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends BaseFragment implements View.OnKeyListener {
    public final static String TAG = "搜索页";

    FragmentSearchBinding binding;
    /**
     * Keeps each reply as a separate entry, and `page` indexes the newest one, while the adapter
     * holds all pages joined together.
     */
    List<List<BaseVideo>> videoList;
    GridAdapter mAdapter;
    /**
     * Stays null until setKeyword is called, and requestData does nothing while it is null.
     */
    private String keyword = null;
    private boolean isRefarshTag = true;
    MyItemListener itemListener;

    @Override
    public View initContentView() {
        binding = FragmentSearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // Routes key events from the root layout to onKey.
        binding.getRoot().setOnDispatchKeyListener(this);
        mAdapter = new GridAdapter(getContext());
        // Appends a page already held, such as one given through setVideoList. It does nothing
        // while page is -1.
        showPage();
        Log.d(TAG, "初始化" + page);
        binding.videoList.setAdapter(mAdapter);
        itemListener = new MyItemListener();
        binding.videoList.setOnItemListener(itemListener);
        // Scrolling near the end asks for the next page. Extra triggers while a request runs are
        // dropped by requestData.
        binding.videoList.setOnLoadMoreListener(new TvRecyclerView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                Log.i(TAG, "onLoadMore");
                requestData();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (clickPosition > -1) {
            binding.videoList.setSelection(clickPosition);
            setFocus();
        }
    }

    /**
     * Appends instead of replacing, so the grid shows every page of the current search in order.
     * Only initData empties it.
     */
    private void showPage() {
        if (videoList.size() > page && page >= 0) {
            mAdapter.appendDatas(videoList.get(page));
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public void initData() {
        // Must be read before the reset. A requestData call made now would be dropped by the
        // isRequest check, so this flag is what gets the new search requested once the old reply
        // lands.
        isOldRequest = isRequest;
        page = -1;
        current_page = 1;
        if (videoList == null) {
            videoList = new ArrayList<>();
        } else {
            videoList.clear();
        }
        if (mAdapter != null) {
            mAdapter.clearDatas();
            mAdapter.notifyDataSetChanged();
        }
        if (binding != null && binding.tvCount != null) {
            binding.tvCount.setText(null);
        }

    }

    /**
     * Set while the reply of the request on its way belongs to an earlier search.
     */
    private boolean isOldRequest;

    /**
     * Drops the reply of an earlier search's request and asks for the current search in its place.
     */
    private boolean askAgainForOldReply() {
        // Example: a search is in flight when the keyword changes. initData sets the flag, and the
        // new requestData is ignored. When the old reply arrives, isRequest is already false, so
        // this clears the flag and sends page 1 for the new keyword. The caller then skips the old
        // reply. Only one stale reply is dropped per reset.
        if (!isOldRequest) return false;
        isOldRequest = false;
        requestData();
        return true;
    }

    public synchronized void requestData() {
        if (keyword == null) return;
        if (!isRequest) {
            isRequest = true;
            Log.d(TAG, "请求数据");
            readerParams = new ReaderParams(getContext());
            readerParams.putExtraParams("keyword", keyword);
            readerParams.putExtraParams("page_size", Constant.REQUEST_CHANNELS_PAGE_NUM);
            readerParams.putExtraParams("page_num", String.valueOf(current_page));
            HttpUtils.getInstance(activity).sendRequestRequestParams("/search/letter-result", readerParams.generateParamsJson(), true, responseListener);
        }
    }

    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            // isRequest is cleared before askAgainForOldReply so that the request it sends is not
            // blocked.
            isRequest = false;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (askAgainForOldReply()) return;
            initSearchInfo(response);
        }

        @Override
        public void onErrorResponse(String error) {
            isRequest = false;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (askAgainForOldReply()) return;
            MyToash.Toash(getContext(), "请求失败:" + error);
        }
    };

    public void initSearchInfo(String data) {
        CategoryItem categoryItem = gson.fromJson(data, CategoryItem.class);
        // current_page is 1 only for the first reply of a search. So the count text, the has-more
        // flag and the scroll to the top are reset once per search.
        if (current_page == 1) {
            binding.tvCount.setText(String.format("共%s部影片", categoryItem.total_count));
            binding.videoList.setHasMoreData(true);
            binding.videoList.scrollToPosition(0);
        }
        // Uses the reply's own page numbers. Once its current page reaches the total, the grid is
        // told no more data follows; otherwise it only ends the loading state so the next load can
        // fire.
        if (categoryItem.current_page >= categoryItem.total_page) {
            binding.videoList.finishLoadMoreWithNoMore();
        } else {
            binding.videoList.finishLoadMore();
        }
        // An empty list leaves page and current_page unchanged, so the next load asks for the same
        // server page.
        if (categoryItem.list != null && !categoryItem.list.isEmpty()) {
            page++;
            current_page++;
            videoList.add(categoryItem.list);
            showPage();
        }
        // Focus moves into the grid only when SearchActivity reports status 1026.
        if (activity instanceof SearchActivity && (((SearchActivity) activity).getFocuseStatue() == 1026)) {
            setFocus();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Returns true when no page is held or the newest page has no videos. Any exception also
     * leaves the result true.
     */
    public boolean isEmpty() {
        boolean isEmpty = true;
        try {
            if (page > -1) {
                if (videoList != null && videoList.size() > page) {
                    if (videoList.get(page).size() > 0) {
                        isEmpty = false;
                    }
                }
            }
        } catch (Exception e) {

        }
        return isEmpty;
    }

    /**
     * 记录焦点的位置
     */
    private int focusPosition = 0;

    /**
     * Restores the selection remembered by onItemSelected and gives the grid focus.
     */
    public void setFocus() {
        Log.d(TAG, "fragment setFocus, focusPosition:" + focusPosition);
        // A position stored from an earlier, longer result list falls back to 0 when it is past
        // the current list's last item.
        if (focusPosition >= binding.videoList.getItemCount()) focusPosition = 0;
        binding.videoList.setSelection(focusPosition);
        binding.videoList.requestFocus();
    }

    /**
     * Installs a preloaded first page as index 0, with current_page 2 so the next request asks for
     * the second server page. videoList must already exist, which means initData has run.
     */
    public void setVideoList(List<BaseVideo> videoList) {
        isInitData = false;
        isRefarshTag = false;
        this.videoList.clear();
        this.videoList.add(videoList);
        page = 0;
        current_page = 2;
    }

    /**
     * Records the selected position for setFocus and highlights the selected cell. It undoes the
     * previous highlight held in focusTv and focusIv, which onKey also clears when focus leaves.
     */
    class MyItemListener implements TvRecyclerView.OnItemListener {
        TextView focusTv = null;
        ImageView focusIv = null;

        @Override
        public void onItemPreSelected(TvRecyclerView parent, View itemView, int position) {
            Log.d(TAG, "onItemPreSelected" + position);
        }

        @Override
        public void onItemSelected(TvRecyclerView parent, View itemView, int position) {
            Log.d(TAG, "onItemSelected" + position);
            focusPosition = position;
            TextView textView = itemView.findViewById(R.id.video_tv);
            if (focusTv != null) focusTv.setTextColor(Color.WHITE);
            textView.setTextColor(Color.parseColor("#ff5166"));
            focusTv = textView;
            ImageView imageView = itemView.findViewById(R.id.play_img);
            if (focusIv != null) focusIv.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            focusIv = imageView;
        }

        @Override
        public void onItemClick(TvRecyclerView parent, View itemView, int position) {
            BaseVideo baseVideo = null;
            try {
                // Positions index the adapter, because it holds every page appended so far. An
                // invalid position leaves baseVideo null, and the click is ignored.
                baseVideo = mAdapter.getItem(position);
            } catch (Exception e) {

            }
            if (baseVideo != null) {
                Log.d(TAG, "onItemClick" + position + "\n视频信息:" + baseVideo);
                clickPosition = position;
                Intent in = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("baseVideo", mAdapter.getItem(position));
                in.setClass(getActivity(), VideoInfoActivity.class);
                in.putExtra("videoInfo", bundle);
                startActivity(in);
            }
        }
    }

    private int clickPosition = -1;

    /**
     * Puts focus in the grid, then selects index 6 when there are at least seven items, otherwise
     * the last item; for 3 items that is index 2.
     */
    public void selectedVideoListEnd() {
        setFocus();
        int itemCount = binding.videoList.getItemCount();
        if (itemCount >= 7) {
            binding.videoList.setSelection(6);
        } else {
            binding.videoList.setSelection(itemCount - 1);
        }
    }

    /**
     * Replies go through initSearchInfo instead, so this hook does nothing here.
     */
    @Override
    public void initInfo(String data) {

    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        int focus = -1;
        int selection = binding.videoList.getSelectedPosition();
        // Left is caught at any position divisible by 5 (0, 5, 10 and so on) or when nothing is
        // selected (-1). Both down and up events are reported as handled, but only the down event
        // clears the highlight and picks focus code 1025.
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && (selection % 5 == 0 || selection == -1)) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focus = 1025;
                if (itemListener != null && itemListener.focusTv != null) {
                    itemListener.focusTv.setTextColor(Color.WHITE);
                    itemListener.focusIv.setVisibility(View.GONE);
                }
            }
        }
        if (focus > 0) {
            // Clearing clickPosition keeps onResume from pulling focus back into the grid after
            // SearchActivity takes it.
            clickPosition = -1;
            ((SearchActivity) getActivity()).setFocus(focus);
        }
        return handled;
    }
}
