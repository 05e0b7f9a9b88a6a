/*
 * Shows one channel's videos one server page at a time in a TV grid, fetching pages from the
 * /video/filter endpoint as the user pages right. Each successful reply is kept as its own entry
 * in videoList: `page` indexes the entry on screen, and `current_page` is the next server page to
 * ask for. Paging left replays stored entries, and paging right past the last one sends a request.
 * The first reply may also pass the channel's tag filter options to MainActivity. D-pad presses at
 * the grid's edges hand focus back to MainActivity with a focus code, and the clicked position is
 * kept so focus can return to it after the detail screen.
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
import com.calveno.gztvvideo.databinding.FragmentChannelsPagerBinding;
import com.calveno.gztvvideo.model.BaseVideo;
import com.calveno.gztvvideo.model.CategoryItem;
import com.calveno.gztvvideo.model.SearchBox;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.net.ReaderParams;
import com.calveno.gztvvideo.ui.activity.MainActivity;
import com.calveno.gztvvideo.ui.activity.VideoInfoActivity;
import com.calveno.gztvvideo.ui.adapter.GridAdapter;
import com.calveno.gztvvideo.ui.utils.MyToash;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class ChannelsPagerFragment extends BaseFragment {
    private final String TAG = "频道详情";

    FragmentChannelsPagerBinding binding;
    /**
     * One entry per server page received, in arrival order, and index `page` is the one on screen.
     * It is created in initData, and showPage reads it with no null check, so initData must run
     * first.
     */
    List<List<BaseVideo>> videoList;
    GridAdapter mAdapter;
    /**
     * Sent as the channel_id request parameter and passed to MainActivity with the tag list. It
     * stays empty when the fragment has no arguments, and it becomes null if the arguments lack
     * the key.
     */
    private String channel_id = "";
    /**
     * Starts true so that initInfo searches only the first reply for tag options. setVideoList
     * clears it to skip that step.
     */
    private boolean isRefarshTag = true;
    /**
     * Kept so that onKey can clear the highlight on the selected cell when focus leaves the grid.
     */
    MyItemListener itemListener;

    @Override
    public View initContentView() {
        binding = FragmentChannelsPagerBinding.inflate(getLayoutInflater());
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            channel_id = mBundle.getString("channel_id");
        }
        return binding.getRoot();
    }

    @Override
    public void initView() {
        mAdapter = new GridAdapter(getContext());
        // Fills the new adapter with any page already held, such as one given through
        // setVideoList. It does nothing while page is -1.
        showPage();
        Log.d(TAG, "初始化" + page);
        binding.videoList.setAdapter(mAdapter);
        itemListener = new MyItemListener();
        binding.videoList.setOnItemListener(itemListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // An item click sets clickPosition, and a key that moves focus out of the grid resets it
        // to -1. So returning from VideoInfoActivity puts the selection back on the clicked item
        // only if focus never left the grid.
        if (clickPosition > -1) {
            binding.videoList.setSelection(clickPosition);
            setFocus();
        }
    }

    /**
     * Replaces the adapter's contents with the stored page at index `page`. The range check makes
     * it a no-op when page is -1 or past the last stored page.
     */
    private void showPage() {
        if (videoList.size() > page && page >= 0) {
            mAdapter.clearDatas();
            mAdapter.appendDatas(videoList.get(page));
            mAdapter.notifyDataSetChanged();
        }
    }

    public String getChannel_id() {
        return channel_id;
    }

    @Override
    public void initData() {
        // A page of -1 means nothing is shown yet, and a current_page of 1 makes the next request
        // fetch the first server page. The adapter is cleared too, so the grid does not keep
        // showing the previous data.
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

    }

    /**
     * Only one request runs at a time. isRequest is set here and cleared in both response
     * callbacks, so calls made while a request is in flight are dropped, not queued. Sort and tag
     * are read from MainActivity at call time, so the host activity must be a MainActivity.
     */
    public synchronized void requestData() {
        if (!isRequest) {
            isRequest = true;
            Log.d(TAG, "请求数据");
            readerParams = new ReaderParams(getContext());
            readerParams.putExtraParams("type", "1");
            readerParams.putExtraParams("page_size", Constant.REQUEST_CHANNELS_PAGE_NUM);
            readerParams.putExtraParams("page_num", String.valueOf(current_page));
            readerParams.putExtraParams("channel_id", channel_id);
            readerParams.putExtraParams("sort", ((MainActivity) getActivity()).getSort());
            readerParams.putExtraParams("tag", ((MainActivity) getActivity()).getVideoTag());
            HttpUtils.getInstance(activity).sendRequestRequestParams("/video/filter", readerParams.generateParamsJson(), true, responseListener);
        }
    }

    /**
     * On the last stored page, this asks the server for the next page, and initInfo advances
     * `page` when it arrives. On an earlier page, it just moves to the next stored one. With
     * nothing stored, page is -1 and size is 0, so page equals size - 1 and the first page is
     * requested.
     */
    public void showRightPager() {
        if (page == videoList.size() - 1) {
            requestData();
        } else if (page < videoList.size() - 1) {
            page++;
            showPage();
        }
    }

    /**
     * Stops at index 0. No page is fetched again, because every page received stays in videoList.
     */
    public void showLeftPager() {
        if (page > 0) {
            page--;
            showPage();
        }
    }

    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String response) {
            isRequest = false;
            // The reply can arrive after the activity is gone. isRequest is still cleared first so
            // that a later requestData is not blocked.
            if (activity == null || activity.isFinishing()) {
                return;
            }
            initInfo(response);
        }

        @Override
        public void onErrorResponse(String message) {
            isRequest = false;
            if (activity == null || activity.isFinishing()) {
                return;
            }
            MyToash.Toash(getContext(), "请求失败:" + message);
        }
    };

    @Override
    public void initInfo(String data) {
        // An empty or missing list leaves page and current_page unchanged. The next showRightPager
        // then asks for the same server page again.
        CategoryItem categoryItem = gson.fromJson(data, CategoryItem.class);
        if (categoryItem.list != null && !categoryItem.list.isEmpty()) {
            page++;
            current_page++;
            videoList.add(categoryItem.list);
            showPage();
        }
        // Runs once per fragment, on the first reply, even when that reply had no videos. The
        // first search box whose field is "tag" and whose list is not empty goes to MainActivity
        // together with channel_id, and the loop stops there.
        if (isRefarshTag) {
            isRefarshTag = false;
            for (SearchBox searchBox : categoryItem.search_box) {
                if (searchBox.list == null || searchBox.list.isEmpty()) {
                    continue;
                }
                if (searchBox.field.equals("tag") && searchBox.getList() != null) {
                    ((MainActivity) getActivity()).initTagFragment(searchBox.getList(), channel_id);
                    break;
                }
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The first time the fragment is shown with isInitData set, it loads its first page.
        // setVideoList clears isInitData, so a preloaded fragment does not request again here.
        if (!hidden) {
            if (isInitData) {
                isInitData = false;
                requestData();
            }
        }
    }

    /**
     * Returns true when no page is shown or the shown page has no videos. Any exception also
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

    public void setFocus() {
        binding.videoList.requestFocus();
        getBaseActivity().getFocusBorder().setVisible(true);
    }

    /**
     * Installs a preloaded first page as index 0. current_page 2 makes the next request ask for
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

    public static ChannelsPagerFragment newInstance(String channel_id) {
        Bundle args = new Bundle();
        args.putString("channel_id", channel_id);
        ChannelsPagerFragment fragment = new ChannelsPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Highlights the selected cell by turning its title red and showing its play icon, and undoes
     * the highlight on the previous cell. focusTv and focusIv hold that previous cell, so onKey
     * can also clear it when focus leaves.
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
                // The adapter holds only the current page, so the grid position indexes directly
                // into videoList.get(page). An index out of range leaves baseVideo null, and the
                // click is ignored.
                baseVideo = videoList.get(page).get(position);
            } catch (Exception e) {

            }
            if (baseVideo != null) {
                Log.d(TAG, "onItemClick" + position + "\n视频信息:" + baseVideo);
                clickPosition = position;
                Intent in = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("baseVideo", videoList.get(page).get(position));
                in.setClass(getActivity(), VideoInfoActivity.class);
                in.putExtra("videoInfo", bundle);
                startActivity(in);
            }
        }
    }

    /**
     * -1 means onResume has no position to restore.
     */
    private int clickPosition = -1;

    /**
     * Selects index 6 when the grid has at least seven items, otherwise the last item; for
     * example, 4 items gives index 3. With 0 items this passes -1.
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
     * Left is caught at positions 0, 7 and 14, right at 6, 13 and 20 (or at the last item when
     * there are fewer than seven), and up at any position below 7. A matching key is reported as
     * handled for both its down and up events, but only ACTION_DOWN clears the highlight and picks
     * a focus code.
     */
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        boolean handled = false;
        int focus = -1;
        int selection = binding.videoList.getSelectedPosition();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT && (selection == 0 || selection == 7 || selection == 14)) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focus = 3;
                if (itemListener != null && itemListener.focusTv != null) {
                    itemListener.focusTv.setTextColor(Color.WHITE);
                    itemListener.focusIv.setVisibility(View.GONE);
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT && (selection == 6 || selection == 13 || selection == 20 || (binding.videoList.getItemCount() < 7 && selection == binding.videoList.getItemCount() - 1))) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focus = 4;
                if (itemListener != null && itemListener.focusTv != null) {
                    itemListener.focusTv.setTextColor(Color.WHITE);
                    itemListener.focusIv.setVisibility(View.GONE);
                }
            }
        }else if (keyCode == KeyEvent.KEYCODE_DPAD_UP && (selection < 7)) {
            handled = true;
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                focus = 5;
                if (itemListener != null && itemListener.focusTv != null) {
                    itemListener.focusTv.setTextColor(Color.WHITE);
                    itemListener.focusIv.setVisibility(View.GONE);
                }
            }
        }
        // Clearing clickPosition stops onResume from pulling focus back into the grid after focus
        // has been handed to MainActivity with the chosen code.
        if (focus > 0) {
            clickPosition = -1;
            ((MainActivity) getActivity()).setFocus(focus);
        }
        return handled;
    }
}
