/*
 * Shows one horizontal row of tag labels for a channel and tracks which tag is committed as the
 * current filter. initView wires a leanback adapter chain and a selection listener, setTagList
 * refills the row, onKey handles remote keys, and getVideoTag returns the committed tag's value.
 * The listener, setFocus and onKey share moveOut, the committed view (tagSelectedItem), the last
 * highlighted view (tagItem) and selectedPosition to decide how the committed item is drawn. Focus
 * leaving the row is handed to MainActivity.
 */
package com.calveno.gztvvideo.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.FocusHighlight;
import androidx.leanback.widget.FocusHighlightHelper;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.base.BaseFragment;
import com.calveno.gztvvideo.databinding.FragmentTagBinding;
import com.calveno.gztvvideo.model.SearchBox;
import com.calveno.gztvvideo.ui.activity.MainActivity;
import com.calveno.gztvvideo.ui.presenter.TagPresenter;
import com.calveno.gztvvideo.ui.view.SelectedTextView;
import com.calveno.gztvvideo.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class TagFragment extends BaseFragment {
    private final String TAG = "视频类型";
    private FragmentTagBinding binding;
    /**
     * The channel id travels through the arguments Bundle and is read back in initContentView.
     */
    public static TagFragment newInstance(String channel_id) {

        Bundle args = new Bundle();
        args.putString("channel_id", channel_id);
        TagFragment fragment = new TagFragment();
        fragment.setArguments(args);
        return fragment;
    }
    private String channel_id = "";

    @Override
    public View initContentView() {
        binding = FragmentTagBinding.inflate(getLayoutInflater());
        // Without arguments, channel_id keeps its empty default.
        Bundle data = getArguments();
        if(data != null) {
            channel_id = data.getString("channel_id");
        }
        return binding.getRoot();
    }

    @Override
    public void initView() {
        // tagAdapter must exist before initTagList runs below, otherwise initTagList does nothing.
        tagAdapter = new ArrayObjectAdapter(new TagPresenter(getLayoutInflater()));
        ItemBridgeAdapter bridgeAdapter = new ItemBridgeAdapter(tagAdapter);
        binding.tagList.setNumRows(1);
        binding.tagList.setGravity(Gravity.CENTER_VERTICAL);
        binding.tagList.setAdapter(bridgeAdapter);
        binding.tagList.setItemSpacing(SystemUtils.dip2px(5));
        initTagList();
        FocusHighlightHelper.setupBrowseItemFocusHighlight(bridgeAdapter, FocusHighlight.ZOOM_FACTOR_XSMALL, false);

        binding.tagList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener(){
            @Override
            public void onChildViewHolderSelected(@NonNull RecyclerView parent, @Nullable RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                Log.d(TAG,"onChildViewHolderSelected:   "+position);
                if (position >= 0) {
                    tagItem = child.itemView.findViewById(R.id.tag_name);
                    // The first selection after loading makes the highlighted item the committed
                    // one. Later, while focus is outside the row (moveOut), the committed item
                    // keeps its selected look. Inside the row, setSelectedState gets true only
                    // when the highlight is off selectedPosition.
                    if (isInitData) {
                        isInitData = false;
                        tagItem.setSelectedState(true);
                        tagSelectedItem = tagItem;

                    }
                    else if(tagSelectedItem != null) {
//                        根据标识控制上下出界和左右选择分类并切换时碰触
                        if(moveOut) tagSelectedItem.setSelected(true);
                        else tagSelectedItem.setSelectedState(position != selectedPosition);

                    }
                }

            }
        });
    }


    ArrayObjectAdapter tagAdapter;
    /**
     * Every refill resets selectedPosition to 0, so getVideoTag then reads the first tag.
     */
    private void initTagList() {
        if(tagAdapter != null) {
            tagAdapter.clear();
            tagAdapter.addAll(0, tagList);
            selectedPosition = 0;
        }
    }

    List<SearchBox.SearchBoxLabe> tagList;

    @Override
    public void initData() {
        // The list is created lazily because setTagList clears and adds to it without a null
        // check. initData must run first.
        if(tagList == null) tagList = new ArrayList<>();
        tagList.clear();
    }

    /**
     * Entering the row clears moveOut and the committed item's state, so the listener switches to
     * the in-row rule.
     */
    public void setFocus() {
        moveOut = false;
        if(tagSelectedItem != null) {
            tagSelectedItem.setSelectedState(false);
        }
        binding.tagList.requestFocus();
    }
    /**
     * Starts true, so the committed item looks selected until the row first gets focus.
     */
    private boolean moveOut = true;

    private SelectedTextView tagSelectedItem, tagItem;
    private int selectedPosition = 0;

    public boolean isEmpty() {
        return tagList == null || tagList.isEmpty();
    }
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // This is the currently highlighted row, while selectedPosition is the committed tag that
        // getVideoTag reads.
        int position = binding.tagList.getSelectedPosition();
        // While MainActivity reports a request in progress, these keys are still consumed, but
        // nothing is committed and focus does not move.
        boolean request = ((MainActivity) getActivity()).isRequest();
        boolean handled = false;
        // focus target code passed on to MainActivity.setFocus
        int focusTarget = -1;
        switch (keyCode) {
            // Left is consumed only at the first item. Elsewhere it returns false so the list
            // moves normally.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                if(position == 0) {
                    if(event.getAction() == KeyEvent.ACTION_DOWN && !request) {
                        focusTarget = 5;
                    }
                    handled = true;
                }
                break;

            // Down is always consumed, key-up included. Only key-down without a pending request
            // moves focus out.
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(event.getAction() == KeyEvent.ACTION_DOWN && !request) {
                    focusTarget = 257;
                }
                handled = true;
                break;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                if(event.getAction() == KeyEvent.ACTION_DOWN && !request) {
                    if(tagSelectedItem != null) {
                        tagSelectedItem.setSelectedState(false);
                    }
                    // Commit: the highlighted row and its view become the committed tag before
                    // MainActivity reloads its pager with it.
                    selectedPosition = position;
                    tagSelectedItem = tagItem;

                    ((MainActivity) getActivity()).reInitDataChannelsPager();
                }
                handled = true;
                break;
        }
        // When focus leaves the row, the committed item is redrawn as selected and the highlight
        // jumps back to it. Example: highlight at 4 with committed 1 moves back to 1.
        if(focusTarget > 0) {
            moveOut = true;
            if (tagSelectedItem != null) {
                tagSelectedItem.setSelectedState(true);
            }
            binding.tagList.setSelectedPosition(selectedPosition);
            ((MainActivity) getActivity()).setFocus(focusTarget);
        }
        return handled;
    }

    public void setTagList(List<SearchBox.SearchBoxLabe> searchBoxLabes) {
        tagList.clear();
        tagList.addAll(searchBoxLabes);
        initTagList();
    }

    public String getChannel_id() {
        return channel_id;
    }

    @Override
    public void initInfo(String json) {

    }

    public String getVideoTag() {
        String tag = "";
        // The size check covers an empty or shorter list, for example size 0 with selectedPosition
        // 0, which returns "".
        if(tagList != null && tagList.size() > selectedPosition) {
            tag = tagList.get(selectedPosition).value;
        }
        // A null value from the label is turned into "".
        return !TextUtils.isEmpty(tag) ? tag : "";
    }
}
