/*
 * Callback contract for player events: screen mode, playback progress, state transitions from
 * preparing to completion, error display and view visibility.
 */
package com.calveno.gztvvideo.model;

public interface JzvdStdSetInterface {


    void setScreenFullscreen(boolean isFS);
    void progrssTime(long time);
    void changeOption();
    void changeSource();
    void onStatePreparingPlaying();
    void onStatePlaying();
    void onStatePause();
    void onStateAutoComplete();
    boolean changeUiToError();
    void set();
    void jzvdUiINVISIBLE(boolean isVisibility);

}
