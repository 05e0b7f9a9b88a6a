/*
 * Drives a TV search screen: a five-column on-screen keyboard sits on the left and a
 * SearchFragment, added into the right container, shows results. Remote key events reach onKey
 * through the root view's dispatch listener, and focusState decides whether the keyboard handles
 * them (1025) or the results hold focus (1026). The selection listener keeps keybordPosition in
 * step with the highlighted cell. onKey uses that index into key to append, delete, clear or
 * submit the typed text to the fragment. Cells 36 and 37 get swapped images while highlighted.
 */
package com.calveno.gztvvideo.ui.activity;

import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.OnChildViewHolderSelectedListener;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.base.BaseFragmentActivity;
import com.calveno.gztvvideo.databinding.ActivitySearchBinding;
import com.calveno.gztvvideo.ui.fragment.SearchFragment;
import com.calveno.gztvvideo.ui.presenter.AlphabatPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索页
 *
 */

public class SearchActivity extends BaseFragmentActivity implements View.OnKeyListener {
    private List<DelegateAdapter.Adapter> adapters;
    ActivitySearchBinding binding;
    ArrayObjectAdapter channelsAdapter;
    SearchFragment searchFragment;

    /**
     * Label for each grid position, read by onKey as key[keybordPosition]; it must stay the same
     * length and order as img (39 entries), where the last three are command keys rather than
     * characters.
     */
    String[] key = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
                    "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z",
                    "0", "1", "2", "3", "4", "5", "6", "7", "8", "9",
                    "CLR", "SUB", "DEL"};

    /**
     * Drawable for each keyboard cell in the same order as key, so adapter position i shows img[i]
     * and acts as key[i].
     */
    Integer[] img = {R.drawable.number_a, R.drawable.number_b, R.drawable.number_c,
                     R.drawable.number_d, R.drawable.number_e, R.drawable.number_f,
                     R.drawable.number_g, R.drawable.number_h, R.drawable.number_i,
                     R.drawable.number_j, R.drawable.number_k, R.drawable.number_l,
                     R.drawable.number_m, R.drawable.number_n, R.drawable.number_o,
                     R.drawable.number_p, R.drawable.number_q, R.drawable.number_r,
                     R.drawable.number_s, R.drawable.number_t, R.drawable.number_u,
                     R.drawable.number_v, R.drawable.number_w, R.drawable.number_x,
                     R.drawable.number_y, R.drawable.number_z, R.drawable.number_zero,
                     R.drawable.number_one, R.drawable.number_two, R.drawable.number_three,
                     R.drawable.number_four, R.drawable.number_five, R.drawable.number_six,
                     R.drawable.number_seven, R.drawable.number_eight, R.drawable.number_nine,
                     R.drawable.delete, R.drawable.determine, R.drawable.number_remove};

    /**
     * Text typed so far; an empty string means the hint is showing in searchTv.
     */
    String searchText = "";
    /**
     * Index of the highlighted keyboard cell, written by the selection listener and read by onKey
     * both for the key lookup and for the last-column test.
     */
    int keybordPosition = 0;

    /**
     * Item view of cell 36 while it is highlighted, otherwise null; cleanFunBtnFocus restores its
     * look and clears it.
     */
    View deleteSelectedItem = null;
    View determineSelectedItem = null;

    @Override
    public View initContentView() {
        binding = ActivitySearchBinding.inflate(getLayoutInflater());
        return binding.getRoot();
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        channelsAdapter = new ArrayObjectAdapter(new AlphabatPresenter(getLayoutInflater()));
        ItemBridgeAdapter headersAdapter = new ItemBridgeAdapter(channelsAdapter);

        // Fills the presenter adapter with one entry per drawable, starting at index 0 so
        // positions line up with key.
        channelsAdapter.addAll(0, getKeyData());

        binding.leftList.focusSearch(View.FOCUS_LEFT);

        // With five columns, position p sits in column p%5; onKey relies on this to detect the
        // rightmost column.
        binding.leftList.setNumColumns(5);
        binding.leftList.setGravity(Gravity.CENTER_HORIZONTAL);
        binding.leftList.setAdapter(headersAdapter);

        binding.leftList.setOnChildViewHolderSelectedListener(new OnChildViewHolderSelectedListener() {
            @Override
            public void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition) {
                super.onChildViewHolderSelected(parent, child, position, subposition);
                Log.d("搜索页", "onChildViewHolderSelected:"+position);
                keybordPosition = position;

                // cleanFunBtnFocus runs first in every branch, so at most one of cells 36 and 37
                // carries the selected style at a time.
                if(keybordPosition==36){
                    cleanFunBtnFocus();
                    deleteSelectedItem = child.itemView;
                    setFunBtnFocusStyle();
                }else if(keybordPosition == 37){
                    cleanFunBtnFocus();
                    determineSelectedItem = child.itemView;
                    setFunBtnFocusStyle();
                }else{
                    cleanFunBtnFocus();
                }
            }
        });

        // Starts with the keyboard owning key input; 1025 is the state that both onKey and
        // setFocus treat as keyboard focus.
        focusState = 1025;

        searchFragment = new SearchFragment();
        getSupportFragmentManager().beginTransaction().add(R.id.right_fl, searchFragment).commit();
        // Routes dispatched key events from the root layout to onKey.
        binding.getRoot().setOnDispatchKeyListener(this);

    }

    /**
     * Gives whichever special cell is currently stored a transparent background and its selected
     * icon in number_up_iv.
     */
    private void setFunBtnFocusStyle(){
        if(deleteSelectedItem!=null){
            deleteSelectedItem.setBackgroundResource(R.color.transparent);
            ((ImageView) deleteSelectedItem.findViewById(R.id.number_up_iv)).setImageResource(R.drawable.delete_selected);
        }
        if(determineSelectedItem!=null){
            determineSelectedItem.setBackgroundResource(R.color.transparent);
            ((ImageView) determineSelectedItem.findViewById(R.id.number_up_iv)).setImageResource(R.drawable.determine_selected);
        }
    }

    /**
     * Puts back the normal background and icon and nulls each reference, so a later call does
     * nothing for an already restored cell.
     */
    private void cleanFunBtnFocus(){
        if(deleteSelectedItem!=null){
            deleteSelectedItem.setBackgroundResource(R.drawable.number_bg_selected);
            ((ImageView) deleteSelectedItem.findViewById(R.id.number_up_iv)).setImageResource(R.drawable.delete);
            deleteSelectedItem = null;
        }
        if(determineSelectedItem!=null){
            determineSelectedItem.setBackgroundResource(R.drawable.number_bg_selected);
            ((ImageView) determineSelectedItem.findViewById(R.id.number_up_iv)).setImageResource(R.drawable.determine);
            determineSelectedItem = null;
        }
    }

    /**
     * Boxes the img array into a list because ArrayObjectAdapter.addAll takes a Collection.
     */
    private List<Integer> getKeyData(){

        List<Integer> keyImages = new ArrayList<Integer>(img.length);
        Collections.addAll(keyImages, img);

        return keyImages;

    }

    @Override
    public void initInfo(String result) {

    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        Log.d("搜索页", "onKey, focusState:"+focusState+", onKey:"+keyCode+",event:"+keyEvent.getAction());

        // In any other state, onKey returns false and the event is not consumed here.
        if(focusState==1025){

            if(keyCode==KeyEvent.KEYCODE_DPAD_RIGHT){
                // Rightmost keyboard column hands focus over to the result list
                if(keybordPosition%5==4 && keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                    setFocus(1026);
                    return true;
                }
            }else if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER||keyCode==KeyEvent.KEYCODE_ENTER){

                // Both down and up events are consumed below, but only the down event edits the
                // text, so one press acts once.
                if(keyEvent.getAction()==KeyEvent.ACTION_DOWN){
                    String keyName = key[keybordPosition];
                    if(keyName.equals("CLR")){
                        searchText = "";
                        binding.searchTv.setText("拼音首字母速查，如《太极》选择TJ");
                        binding.searchTv.setTextColor(Color.parseColor("#5c649c"));
                    }else if(keyName.equals("SUB")){
                        // SUB with empty text does nothing; otherwise the fragment is reset, given
                        // the keyword and asked to load.
                        if(searchText.length()>0){
                            searchFragment.initData();
                            searchFragment.setKeyword(searchText);
                            searchFragment.requestData();
                        }
                    }else if(keyName.equals("DEL")){
                        if(searchText.length()>0){
                            // Drops the last character. When that leaves nothing, the hint and its
                            // colour are restored instead of showing an empty field.
                            searchText = searchText.substring(0,searchText.length()-1);
                            if(searchText.length()>0){
                                binding.searchTv.setText(searchText);
                            }else{
                                searchText = "";
                                binding.searchTv.setText("拼音首字母速查，如《太极》选择TJ");
                                binding.searchTv.setTextColor(Color.parseColor("#5c649c"));
                            }
                        }
                    }else{
                        // Letters and digits are appended as they are, and the text turns white to
                        // mark real input instead of the hint.
                        searchText = searchText + keyName;
                        binding.searchTv.setText(searchText);
                        binding.searchTv.setTextColor(Color.parseColor("#ffffff"));
                    }
                }
                // Center and Enter are always consumed while the keyboard has focus, whatever key
                // was pressed.
                return true;
            }
        }

        return false;
    }

    /**
     * Hides the shared focus border before focus moves, then passes the current state as the old
     * one.
     */
    public void setFocus(int state) {
        if (getFocusBorder().isVisible())
            getFocusBorder().setVisible(false);
        setFocus(state, focusState);
    }

    /**
     * stateOld is only logged. The new state is stored first, then 1025 focuses the keyboard grid
     * and 1026 hands focus to the fragment; any other value only stores the state.
     */
    public void setFocus(int state, int stateOld) {

        Log.d("搜索页", "setFocus:"+state+",stateOld:"+stateOld);
        setFocusState(state);

        switch (state) {
            case 1025:
                binding.leftList.requestFocus();
                break;
            case 1026:
                searchFragment.setFocus();
                break;
        }

    }

    /**
     * Exposes the current focus state, 1025 or 1026 as set by this class.
     */
    public int getFocuseStatue() {
        return this.focusState;
    }
}
