/*
 * Builds a TV home screen with a channel list on the left, a video pager and a tag list for the
 * selected channel on the right, hot/newest sort buttons, and a search button. initData posts one
 * filter request, and responseListener passes the reply to initInfo. On the first reply, initInfo
 * fills the channel list, creates one hidden fragment pair per channel, hands tags to the current
 * channel, and starts a one-time update check. Selecting a channel row calls showChannels, which
 * swaps the visible pair and updates channelsIndex. Every key from the root view goes to onKey,
 * which routes it by focusState, and setFocus moves both focusState and the real view focus.
 */
package com.calveno.gztvvideo.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentTransaction;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.base.BaseFragmentActivity;
import com.calveno.gztvvideo.constant.Constant;
import com.calveno.gztvvideo.databinding.ActivityMainBinding;
import com.calveno.gztvvideo.model.AppUpdate;
import com.calveno.gztvvideo.model.CategoryItem;
import com.calveno.gztvvideo.model.SearchBox;
import com.calveno.gztvvideo.net.HttpUtils;
import com.calveno.gztvvideo.ui.dialog.ErrorDialog;
import com.calveno.gztvvideo.ui.dialog.NetErrorDialog;
import com.calveno.gztvvideo.ui.dialog.UpAppPopWindow;
import com.calveno.gztvvideo.ui.fragment.ChannelsPagerFragment;
import com.calveno.gztvvideo.ui.fragment.TagFragment;
import com.calveno.gztvvideo.ui.presenter.ChannelsPresenter;
import com.calveno.gztvvideo.ui.utils.ImageUtil;
import com.calveno.gztvvideo.ui.view.SelectedTextView;
import com.calveno.gztvvideo.utils.ScreenSizeUtils;
import com.calveno.gztvvideo.utils.ShareUitls;
import com.calveno.gztvvideo.utils.UpdateApp;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered in initView as the root view's dispatch-key listener, so every key press reaches
 * onKey before the focused view handles it.
 */
public class MainActivity extends BaseFragmentActivity implements View.OnKeyListener {

    /**
     * Used only as the log tag.
     */
    private final String TAG = "首页";

    /**
     * Set in initContentView; every view in this screen is reached through it.
     */
    ActivityMainBinding binding;
    /**
     * False until checkVersion runs; initInfo checks it, so the update check starts once per
     * activity, on the first successful reply.
     */
    private boolean isInited ;//检查更新

    /**
     * Rows here share their order with channelsPagerList and tagFragments, because all three are
     * filled from the same channel list, so a row position is also a fragment index.
     */
    ArrayObjectAdapter channelsAdapter;//频道列表数据
    /**
     * Null until the first reply has been parsed; the getters below return null in that case.
     */
    ArrayList<ChannelsPagerFragment> channelsPagerList;
    ArrayList<TagFragment> tagFragments;//频道标签列表数据
    /**
     * Index of the channel pair now shown, starting at channel 0.
     */
    int channelsIndex = 0;
    /**
     * Name view of the last selected row; it is marked selected when focus leaves the list and
     * cleared by setFocus(1).
     */
    private SelectedTextView channelsSelectedItem;
    private LinearLayout channelsSelectedLayout;

    /**
     * Either "hot" or "new"; set in initView and by Enter on the sort buttons, then read by
     * getSort, setFocus(5) and initTopLeftSelectedItem.
     */
    private String sortState;//默认：热门
    /**
     * True until the first reply is parsed; while it is true, onKey swallows every key except
     * back, and initInfo builds the channels only on that first pass.
     */
    private boolean isRefarshHead = true;

    @Override
    public View initContentView() {
        binding = ActivityMainBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // focusState comes from the base class; state 1 means the channel list has focus.
        focusState = 1;
        Glide.with(this).load(R.drawable.tv_right_bg).into(binding.imgBg);

        binding.getRoot().setOnDispatchKeyListener(this);

        channelsAdapter=new ArrayObjectAdapter(new ChannelsPresenter(getLayoutInflater()));
        ItemBridgeAdapter itemBridgeAdapter=new ItemBridgeAdapter(channelsAdapter);
        // Makes a single centred column, which acts as a vertical list, with 20 px between rows
        // and a small zoom on the focused row.
        binding.leftList.setNumColumns(1);
        binding.leftList.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.leftList.setAdapter(itemBridgeAdapter);
        binding.leftList.setItemSpacing(20);
        FocusHighlightHelper.setupBrowseItemFocusHighlight(itemBridgeAdapter, FocusHighlight.ZOOM_FACTOR_XSMALL, false);

        binding.leftList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                Log.d(TAG, "onChildViewHolderSelected:" + position);
                // A negative position means no row is selected, so nothing is switched.
                if (position >= 0) {
                    // Stored so later key handlers can mark this row selected when focus leaves
                    // the list.
                    channelsSelectedItem = child.itemView.findViewById(R.id.channels_name);
                    showChannels(position);
                }
            }
        });

        //初始化排序
        sortState = "hot";
        // With sortState "hot", this gives the hot button its selected-but-unfocused image.
        initTopLeftSelectedItem(false);
        binding.hotIv.setSelected(true);
    }

    /**
     * focusState is read here, before the two-argument setFocus overwrites it, so the previous
     * state reaches that method as oldstate. The focus border is hidden on every move, and only
     * state 2 shows it again.
     */
    public void setFocus(int state) {
        if (getFocusBorder().isVisible()) {
            getFocusBorder().setVisible(false);
        }
        setFocus(state, focusState);
    }

    //初始化频道列表下对应的fregment
    private void initChannelsPager(List<SearchBox.SearchBoxLabe> channels) {
        // Each channel gets one video fragment in right_fl and one tag fragment in tag_fl, all
        // added hidden in one commit. showChannels later reveals one pair. Both lists keep the
        // order of channels.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        channelsPagerList = new ArrayList<>();
        tagFragments = new ArrayList<>();

        for (SearchBox.SearchBoxLabe channel : channels) {
            // Both fragments of a channel are built from the same channel.value; getTagFragment
            // later pairs them by comparing getChannel_id() values.
            ChannelsPagerFragment channelsPagerFragment = ChannelsPagerFragment.newInstance(channel.value);
            channelsPagerList.add(channelsPagerFragment);
            TagFragment tagFragment = TagFragment.newInstance(channel.value);
            tagFragments.add(tagFragment);
            ft.add(R.id.right_fl, channelsPagerFragment).hide(channelsPagerFragment);
            ft.add(R.id.tag_fl, tagFragment).hide(tagFragment);
        }
        // Commit schedules the change, so the fragments may not be attached yet when initInfo uses
        // them right after this call.
        ft.commit();
    }

    /** 显示频道列表下和标签对应的fregment
     *  @param position 用来记录list.item的选中位置 0开始
     *  */
    private synchronized void showChannels(int position) {
        // Selection events can fire before the first reply builds the fragments; those events are
        // ignored here.
        if (channelsPagerList == null || channelsPagerList.isEmpty() || tagFragments == null || tagFragments.isEmpty()) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The old pair is hidden before the new one is shown. When position equals
        // channelsIndex, the same fragments are hidden and shown again in one transaction, so
        // they stay visible.
        transaction.hide(channelsPagerList.get(channelsIndex));
        transaction.show(channelsPagerList.get(position));
        transaction.hide(tagFragments.get(channelsIndex));
        transaction.show(tagFragments.get(position));
        transaction.commit();
        // channelsIndex is the channel shown now. getChannelsFragment and every key handler
        // read it.
        channelsIndex = position;
    }

    @Override
    public void initData() {
        // Asks for the first page at the configured page size. The error dialog's retry button
        // calls this method again with the same parameters.
        readerParams.putExtraParams("type", "1");
        readerParams.putExtraParams("page_size", Constant.REQUEST_CHANNELS_PAGE_NUM);
        readerParams.putExtraParams("page_num","1");
        String paramsStr = readerParams.generateParamsJson();
        HttpUtils.getInstance(activity).sendRequestRequestParams("/video/filter", paramsStr, true,responseListener);
    }

    /**
     * Non-null only while the no-network dialog is open; its dismiss listener resets it, and the
     * update callback shows nothing while it is set.
     */
    NetErrorDialog  netErrorDialog;//网络错误弹窗

    private void checkVersion(){
        // Set before the request starts, so a second reply arriving during the check does not
        // start another one.
        isInited=true;
        UpdateApp updateApp =new UpdateApp(this);
        updateApp.getRequestData(false, new UpdateApp.UpdateAppInterface() {
            @Override
            public void Next(String error, AppUpdate result) {
                // No update popup is stacked over an open network error dialog, or shown on a
                // closing activity.
                if (netErrorDialog != null) {
                    return;
                }
                if(isFinishing()) {
                    return;
                }
                try {
                    // The popup appears only when a non-empty "Update" value is stored in shared
                    // preferences and the returned status is non-zero.
                    if (!TextUtils.isEmpty(ShareUitls.getString(activity, "Update", ""))) {
                        if (result.version_update.getStatus() != 0) {
                            // Example: on a 1080 px screen where 100 dp is 150 px, screenHeight is
                            // 930 and popupHeight is (int)(930 × 0.8) = 744.
                            int screenHeight = ScreenSizeUtils.getInstance(activity).getScreenHeight()-ImageUtil.dp2px(activity,100.0f);
                            int popupHeight = (int) (screenHeight * 0.8f);
                            UpAppPopWindow upAppPopWindow = new UpAppPopWindow(
                                    MainActivity.this, popupHeight,
                                    screenHeight, result.version_update, null);
                            upAppPopWindow.show();
                        }
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    @Override
    public void initInfo(String info) {
        Log.d(TAG, "返回:" + info);
        if (isFinishing()) {
            return;
        }
        // The content area shows only after the first data arrives.
        if (binding.contentContainer.getVisibility() != View.VISIBLE) {
            binding.contentContainer.setVisibility(View.VISIBLE);
        }
        if(!isInited){
            checkVersion();
        }

        CategoryItem resultData = gson.fromJson(info, CategoryItem.class);
        if (isRefarshHead) {//第一次获取数据给频道搜索标签
            isRefarshHead = false;
            // datasize is 0 when search_box is null or empty, which skips both loops.
            int datasize = resultData.search_box == null || resultData.search_box.isEmpty() ? 0 : resultData.search_box.size();
            if (datasize > 0) {
                //频道列表
                for (SearchBox searchBox : resultData.search_box) {
                    if (searchBox.list == null || searchBox.list.isEmpty() || !searchBox.field.equals("channel_id") || searchBox.getList() == null) {
                        continue;
                    }
                    // The adapter is cleared before the insert, so the rows always equal this one
                    // channel list.
                    channelsAdapter.clear();
                    channelsAdapter.addAll(0, searchBox.getList());
                    initChannelsPager(searchBox.getList());
                    break;
                }
                //频道下的标签
                for (SearchBox searchBox : resultData.search_box) {
                    // getChannelsFragment() is null when no channel entry was found above, so in
                    // that case no tags are set.
                    if (searchBox.list == null || searchBox.list.isEmpty() || !searchBox.field.equals("tag") || searchBox.getList() == null || getChannelsFragment() == null) {
                        continue;
                    }
                    // Tags go only to the tag fragment of the channel at channelsIndex, which
                    // is the first channel on the first response.
                    initTagFragment(searchBox.getList(),getChannelsFragment().getChannel_id());//获取第一个频道fregment id
                    break;
                }
            }
        }
        // The reply's videos always go to the first pager, whichever channel is selected.
        if (resultData.list != null && !resultData.list.isEmpty() && channelsPagerList != null && channelsPagerList.size()>0) {
            channelsPagerList.get(0).setVideoList(resultData.list);
        }
        //默认获取焦点
        binding.leftList.requestFocus();
    }

    //初始化频道下对应标签
    public void initTagFragment(List<SearchBox.SearchBoxLabe> labelList, String channels_id) {
        TagFragment fragment = getTagFragment(channels_id);
        if (fragment != null) {
            fragment.setTagList(labelList);
        }
    }

    /**
     * Linear search that returns the first fragment whose id matches; it returns null when the
     * lists are not built or nothing matches.
     */
    private TagFragment getTagFragment(String channels_id){
        if (tagFragments != null && !tagFragments.isEmpty()){
            for(TagFragment fragment : tagFragments){
                if(fragment.getChannel_id().equals(channels_id)){
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Null until channels are built, or if channelsIndex is past the end of the list.
     */
    private ChannelsPagerFragment getChannelsFragment(){
        // Guards against a channelsIndex left past the end of the list.
        if (channelsPagerList != null && channelsPagerList.size() > channelsIndex ){
            return channelsPagerList.get(channelsIndex);
        }
        return null;
    }

    /**
     * 刷新全部频道页
     */
    private void reInitDataAllChannelsPager() {
        if (channelsPagerList != null) {
            for (int i = 0; i < channelsPagerList.size(); i++) {
                ChannelsPagerFragment channelsPagerFragment = channelsPagerList.get(i);
                if (i == channelsIndex) {
                    channelsPagerFragment.initData();
                    channelsPagerFragment.requestData();
                } else {
                    channelsPagerFragment.reInitData();
                }
            }
        }
    }

    /**
     * 刷新当前频道页
     */
    public boolean reInitDataChannelsPager() {
        if (channelsPagerList != null) {
            ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
            if (channelsPagerFragment != null && !channelsPagerFragment.isRequest()) {
                channelsPagerFragment.initData();
                channelsPagerFragment.requestData();
                return true;
            }
        }
        return false;
    }

    /**
     * Reports false when no current pager exists.
     */
    public boolean isRequest() {
        ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
        return channelsPagerFragment != null && channelsPagerFragment.isRequest();
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back closes the screen on key down, and both down and up are consumed, so the base
        // handling never sees back.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                finish();
            }
            return true;
        }

        if (isRefarshHead) {//正在初始化不处理按键事件
            return true;
        }

        // In the channel list, Right goes to the left pager arrow only when the current channel
        // has videos, and Up on the first channel goes to search. Up and Down elsewhere are left
        // to the list, and all other keys are swallowed.
        if (focusState == 1) {//频道列表
            if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                    if (channelsPagerFragment != null && !channelsPagerFragment.isEmpty()) {
                        if (channelsSelectedItem != null) {
                            channelsSelectedItem.setSelectedState(true);
                        }
                        setFocus(3);
                    }
                }
            } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP || keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                // Uses channelsIndex, the selected row, to tell whether the list is at its top.
                if (keyCode == KeyEvent.KEYCODE_DPAD_UP && channelsIndex == 0) {
                    if (event.getAction() == KeyEvent.ACTION_DOWN) {
                        ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                        if (channelsPagerFragment != null && !channelsPagerFragment.isEmpty()) {
                            if (channelsSelectedItem != null) {
                                channelsSelectedItem.setSelectedState(true);
                            }
                        }
                        setFocus(2);
                    }
                    return true;
                }
                // The grid then moves its own selection, and its selection listener calls
                // showChannels.
                return false;
            }
            return true;
        } else if (focusState == 2) {//搜索按钮
            // From search, Down returns to the list, Right goes to the pager arrow if there are
            // videos, and Enter opens SearchActivity.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                    setFocus(1);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                    if (channelsPagerFragment != null && !channelsPagerFragment.isEmpty()) {
                        if (channelsSelectedItem != null) {
                            channelsSelectedItem.setSelectedState(true);
                        }
                        setFocus(3);
                    }
                }else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    Intent intent = new Intent();
                    intent.setClass(this,SearchActivity.class);
                    startActivity(intent);
                }
            }
            return true;
        } else if (focusState == 3) {//频道左切换按钮
            // On the left pager arrow, Left returns to the list and Right enters the video list.
            // Enter pages left only while no request is running.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    setFocus(1);
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    setFocus(257);
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                    if (channelsPagerFragment != null && !channelsPagerFragment.isRequest()) {
                        channelsPagerFragment.showLeftPager();
                    }
                }
            }
            return true;
        } else if (focusState == 4) {//频道右切换按钮
            // Left goes to the video list; since oldstate is then 4, the video list selects its
            // last item.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    setFocus(257);
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                    if (channelsPagerFragment != null) {
                        channelsPagerFragment.showRightPager();
                    }
                }
            }
            return true;
        } else if (focusState == 6) {//热门按钮
            // Down goes to the videos only when the channel has content, and first resets the sort
            // button to its unfocused image.
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                        if (channelsPagerFragment != null && !channelsPagerFragment.isEmpty()) {
                            initTopLeftSelectedItem(false);
                            setFocus(257);
                        }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    setFocus(7);
                } else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (!isChannelsPagerRequest()) {
                        // getSort returns the new value from here on, before the reload starts;
                        // the buttons' selected flags then follow sortState.
                        sortState ="hot";//热门状态
                        reInitDataAllChannelsPager();
                        binding.hotIv.requestFocus();
                        binding.hotIv.setSelected(true);
                        binding.newestIv.setSelected(false);
                    }
                }
            }
            return true;
        } else if (focusState == 7) {//最新按钮
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                        if (channelsPagerFragment != null && !channelsPagerFragment.isEmpty()) {
                            initTopLeftSelectedItem(false);
                            setFocus(257);
                        }
                } else if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
                    setFocus(6);
                }else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
                    // Focus moves to the tag list only when the current channel's tag fragment
                    // exists and has tags.
                    TagFragment tagFragment = getTagFragment(getChannelsFragment().getChannel_id());
                    if (tagFragment != null && !tagFragment.isEmpty()) {
                        initTopLeftSelectedItem(false);
                        setFocus(8);
                    }
                }else if (keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
                    if (!isChannelsPagerRequest()) {
                        sortState = "new";//最新状态
                        reInitDataAllChannelsPager();
                        binding.newestIv.setSelected(true);
                        binding.hotIv.setSelected(false);
                    }
                }
            }
            return true;
        } else if (focusState == 8) {//标签列表定义
            // While the tag list has focus, every key goes to the tag fragment, and its return
            // value decides whether the key is consumed.
            TagFragment tagFragment = getTagFragment(getChannelsFragment().getChannel_id());
            if (tagFragment != null) {
                return tagFragment.onKey(v,keyCode,event);
            }
            return true;
        } else if (focusState == 257) {//右侧视频列表
            // While the video list has focus, every key goes to the current pager.
            ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
            if (channelsPagerFragment != null) {
                return channelsPagerFragment.onKey(v, keyCode, event);
            }
            return true;
        }

        // Any focusState not listed above leaves the key unconsumed.
        return false;
    }

    private boolean isChannelsPagerRequest() {
        ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
        return channelsPagerFragment != null && channelsPagerFragment.isRequest();
    }

    /**
     * Stores state first, then moves the view focus. oldstate matters only for state 257, where it
     * tells whether focus came from the right pager arrow.
     */
    public void setFocus(int state, int oldstate) {
        setFocusState(state);
        switch (state) {
            case 1://频道列表
                if (channelsSelectedItem != null) {
                    channelsSelectedItem.setSelectedState(false);
                }
                binding.leftList.requestFocus();
                break;
            case 2://搜索按钮焦点
                // The search button is the only target that moves the focus border, scaled 1.1
                // times.
                onMoveFocusBorder(binding.searchTv, 1.1f);
                binding.searchTv.requestFocus();
                break;
            case 3://频道左切换按钮
                binding.channelsLeftIv.requestFocus();
                break;
            case 4://频道右切换按钮
                binding.channelsRightIv.requestFocus();
                break;
            case 257://频道视频列表焦点
                // Coming from the right arrow selects the end of the video list; from any other
                // state the pager picks its own focus.
                if (oldstate == 4) {
                    ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                    if (channelsPagerFragment != null && !channelsPagerFragment.isEmpty()) {
                        channelsPagerFragment.selectedVideoListEnd();
                    }
                    break;
                }
                ChannelsPagerFragment channelsPagerFragment = getChannelsFragment();
                if (channelsPagerFragment != null && !channelsPagerFragment.isEmpty()) {
                        channelsPagerFragment.setFocus();
                }
                break;
            case 5://筛选排序焦点
                // State 5 is a redirect to whichever sort button is active, through setFocus(int);
                // that button's focused image is applied afterwards.
                if (sortState.equals("hot")) {
                    setFocus(6);
                } else {
                    setFocus(7);
                }
                initTopLeftSelectedItem(true);
                break;
            case 6://热门按钮
                binding.hotIv.requestFocus();
                break;
            case 7://最新按钮
                binding.newestIv.requestFocus();
                break;
            case 8://标签列表
                TagFragment tagFragment = getTagFragment(getChannelsFragment().getChannel_id());
                if (tagFragment != null) {
                    tagFragment.setFocus();
                }
                break;
        }
    }

    /**
     * Changes only the active sort button's image: the focused variant when isFocus is true,
     * otherwise the plain selected variant. The other button's image is left as it was.
     */
    private void initTopLeftSelectedItem(boolean isFocus) {
        if (isFocus) {
            if (sortState.equals("hot")) {
                binding.hotIv.setImageDrawable(getResources().getDrawable(R.drawable.hot_selected));
            } else {
                binding.newestIv.setImageDrawable(getResources().getDrawable(R.drawable.newest_selected));
            }
        } else {
            if (sortState.equals("hot")) {
                binding.hotIv.setImageDrawable(getResources().getDrawable(R.drawable.hot_button_selected));
            } else {
                binding.newestIv.setImageDrawable(getResources().getDrawable(R.drawable.newest_button_selected));
            }
        }
    }

    public String getSort() {
        return sortState;
    }

    public String getVideoTag() {
        // Returns "" when the current channel has no tag fragment.
        TagFragment tagFragment = getTagFragment(getChannelsFragment().getChannel_id());
        return tagFragment != null ? tagFragment.getVideoTag() : "";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Receives the reply to the initData request.
     */
    protected HttpUtils.ResponseListener responseListener = new HttpUtils.ResponseListener() {
        @Override
        public void onResponse(String json) {
            initInfo(json);
        }

        @Override
        public void onErrorResponse(String message) {
            if(isFinishing()) {
                return;
            }
            // A null error message becomes a generic text, so the checks below never see null.
            if (message == null) {
                message = "未知错误";
            }
            // "no_net" and DNS failures open the network dialog; every other error opens a dialog
            // whose retry resends the request and whose close button finishes the activity.
            if ("no_net".equals(message) || message.startsWith("Unable to resolve host")) {
                netErrorDialog = new NetErrorDialog(MainActivity.this);
                netErrorDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // Clearing the field lets later update popups show and lets a new network
                        // dialog be created.
                        netErrorDialog = null;
                    }
                });
                netErrorDialog.show();
                return;
            }
            new ErrorDialog(MainActivity.this).setTitle("提示")
                    .setMsg("出错了！" + message)
                    .setPositiveListener("重试", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // If the first request failed, isRefarshHead is still true, so a
                            // successful retry builds the channels.
                            initData();
                        }
                    }).setNagativeListener("关闭", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            }).show();
        }
    };
}
