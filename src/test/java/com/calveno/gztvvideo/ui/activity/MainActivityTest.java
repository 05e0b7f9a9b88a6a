/*
 * Robolectric tests that launch the app through StartHost, press remote keys and inspect
 * MainActivity's windows, grids and dialogs against the stub server. Each test starts the host,
 * with or without a working server. It then waits up to 5000 ms for a view condition rather than
 * sleeping. Helpers walk a window's view tree for shown TextViews and grids, find the view that
 * holds focus, and check dialogs. The count of WaitDialogs ever shown stands for the number of
 * requests made.
 */
package com.calveno.gztvvideo.ui.activity;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewRootImpl;
import android.widget.TextView;

import com.calveno.gztvvideo.R;
import com.calveno.gztvvideo.constant.Constant;
import com.calveno.gztvvideo.model.BaseVideo;
import com.calveno.gztvvideo.ui.adapter.GridAdapter;
import com.calveno.gztvvideo.ui.dialog.ErrorDialog;
import com.calveno.gztvvideo.ui.dialog.NetErrorDialog;
import com.calveno.gztvvideo.ui.dialog.WaitDialog;
import com.owen.tvrecyclerview.widget.TvRecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.host.StartHost;

/**
 * The home screen from the launcher, driven by the remote's keys against the stub server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
public class MainActivityTest {
    private final StartHost host = new StartHost();

    @After
    public void stop() {
        // Tolerates a host whose server was never set.
        if (host.server != null) host.server.stop();
    }

    @Test
    public void startShowsChannelsTagsAndFirstPage() throws Exception {
        start(false);
        // 21 titles is the full first page of the first channel.
        await(() -> texts(0, R.id.video_tv).size() == 21);
        assertEquals(asList("电影", "电视剧", "动漫", "综艺"), texts(0, R.id.channels_name));
        assertEquals(asList("全部", "动作", "喜剧", "爱情", "科幻", "悬疑", "战争"), texts(0, R.id.tag_name));
        assertEquals(1045, first());
        // Focus starts in the channel list, and a single request at start has filled the channels,
        // tags and first page.
        assertTrue(focusIn(R.id.left_list));
        assertEquals(1, requests());
        assertFalse(busy());
    }

    @Test
    public void downShowsTheNextChannel() throws Exception {
        start(false);
        // DOWN in the channel list moves to the second channel. Its five tags and its eight
        // videos, ids 2001 to 2008, replace the first channel's.
        host.press("DOWN");
        await(() -> texts(0, R.id.video_tv).size() == 8);
        assertEquals(asList("全部", "古装", "都市", "家庭", "悬疑"), texts(0, R.id.tag_name));
        for (long id : ids()) assertTrue("" + id, id > 2000 && id <= 2008);
    }

    @Test
    public void newestReloadsInTheOtherOrder() throws Exception {
        start(false);
        // Two RIGHTs reach the grid and UP reaches the hot button. RIGHT and ENTER then pick the
        // order next to it, which puts 1020 first.
        host.press("RIGHT", "RIGHT", "UP");
        assertTrue(focusIn(R.id.hot_iv));
        host.press("RIGHT", "ENTER");
        await(() -> first() == 1020);
        assertEquals(asList(1020L, 1010L, 1050L), ids().subList(0, 3));
    }

    @Test
    public void enterOnATagReloadsWithIt() throws Exception {
        start(false);
        // Up from the grid into the header, then right along the order buttons and tags to 科幻,
        // whose ten videos start with 1045 and 1003.
        host.press("RIGHT", "RIGHT", "UP", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER");
        await(() -> texts(0, R.id.video_tv).size() == 10); // 科幻
        assertEquals(asList(1045L, 1003L), ids().subList(0, 2));
    }

    @Test
    public void enterOnAVideoOpensItsDetails() throws Exception {
        start(false);
        host.press("RIGHT", "RIGHT", "ENTER");
        // Waits both for the details activity and for the chosen video's name, 机器觉醒, among its
        // shown texts.
        await(() -> host.front() instanceof VideoInfoActivity && texts(0, R.id.video_name).contains("机器觉醒"));
    }

    @Test
    public void errorsShowDialogs() throws Exception {
        // With the server down at start, the first request fails and an ErrorDialog shows.
        start(true);
        await(() -> showing(ErrorDialog.class));
        // Reads every shown text in the top window, the dialog, in layout order: title, message,
        // then its two buttons.
        List<String> texts = texts(-1, 0);
        assertTrue(texts.toString(), texts.get(1).startsWith("出错了！"));
        assertEquals(asList("提示", "重试", "关闭"), asList(texts.get(0), texts.get(2), texts.get(3)));
        // Points the app back at the running stub, so 重试, the focused button, succeeds on ENTER.
        Constant.API_URL = host.server.baseUrl();
        host.press("ENTER");
        await(() -> texts(0, R.id.video_tv).size() == 21);
        assertFalse(showing(ErrorDialog.class));

        Application app = RuntimeEnvironment.getApplication();
        // Removes the network, then launches MainActivity again so that it shows NetErrorDialog
        // instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        host.open(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, MainActivity.class));
        await(() -> showing(NetErrorDialog.class));
        assertEquals(asList("网络连接失败，请检查网络设置", "网络设置", "关闭"), texts(-1, 0));
    }

    @Test
    public void firstAnswerWithoutAChannelBoxBuildsNoChannels() throws Exception {
        start(true);
        await(() -> showing(ErrorDialog.class));
        // Feeds a reply without a channel box straight to initInfo. No channels are built, and the
        // grid stays empty even though the list has a video.
        main().initInfo("{\"list\":[{\"video_id\":1001}],\"search_box\":[{\"field\":\"tag\",\"list\":[{\"value\":\"\",\"display\":\"全部\"}]}]}");
        assertTrue(texts(0, R.id.channels_name).isEmpty());
        assertTrue(ids().isEmpty());
    }

    @Test
    public void pageEdges() throws Exception {
        start(false);
        // On page 1 the previous-page button makes no request, so the count stays 1.
        host.press("RIGHT", "ENTER"); // left button on page 1
        assertEquals(1, requests());
        assertEquals(1045, first());
        // Moves to the next-page button. Each ENTER on it loads the following page: 1031 leads
        // page 2 and 1030 leads page 3, which has 12 videos.
        host.press("RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "RIGHT", "ENTER");
        await(() -> first() == 1031);
        host.press("ENTER");
        await(() -> first() == 1030 && texts(0, R.id.video_tv).size() == 12);
        host.press("ENTER"); // page 4 is empty
        // The empty page 4 counts as a request but leaves page 3 on screen.
        await(() -> requests() == 4 && !main().isRequest());
        assertEquals(1030, first());
        assertEquals(12, texts(0, R.id.video_tv).size());
        host.press("ENTER"); // asks for page 4 again
        await(() -> requests() == 5 && !main().isRequest());
        host.press("LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "LEFT", "ENTER");
        await(() -> first() == 1031);
        assertEquals(5, requests()); // page 2 is already loaded
    }

    @Test
    public void laterResponsesKeepChannelsAndFailedPagesToast() throws Exception {
        start(false);
        host.press("RIGHT", "RIGHT");
        assertFalse(focusIn(R.id.left_list));
        main().initData(); // what 重试 does
        // The counts show that the second answer did not add a second set of channels or tags.
        await(() -> focusIn(R.id.left_list));
        assertEquals(4, texts(0, R.id.channels_name).size());
        assertEquals(7, texts(0, R.id.tag_name).size());
        assertEquals(8, main().getSupportFragmentManager().getFragments().size());

        // An address with no stub behind it, so the page request for the next channel fails and
        // its toast starts with 请求失败:.
        Constant.API_URL = "http://127.0.0.1:1";
        host.press("DOWN");
        await(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("请求失败:"));
    }

    private void start(boolean serverDown) throws Exception {
        host.settle = 100;
        // serverDown is passed as start's third argument. errorsShowDialogs relies on it making
        // the first request fail.
        host.start(0, false, serverDown);
        // front() is the foreground activity, and it must exist once start returns.
        assertNotNull(host.front());
    }

    private void await(BooleanSupplier condition) throws Exception {
        assertTrue(host.waitFor(condition, 5000));
    }

    private MainActivity main() {
        return (MainActivity) host.front();
    }

    /** Texts of the shown TextViews with this id (0: any) in window i (-1: the top one). */
    private List<String> texts(int i, int id) {
        List<ViewRootImpl> w = host.windows();
        List<String> out = new ArrayList<>();
        // An index of -1 counts from the end, so the top window, for example a dialog above the
        // activity, is read with -1.
        texts(w.get(i < 0 ? w.size() + i : i).getView(), id, out);
        return out;
    }

    private static void texts(View v, int id, List<String> out) {
        // A hidden view is skipped together with all its children.
        if (!v.isShown()) return;
        // Id 0 matches any TextView. Texts are added depth first, so they come in layout order.
        if (v instanceof TextView && (id == 0 || v.getId() == id)) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), id, out);
    }

    /** Ids of the videos in the shown grid. */
    private List<Long> ids() {
        List<Long> ids = new ArrayList<>();
        // Only shown grids in window 0, the activity window, are read, so hidden channel pages are
        // left out.
        for (TvRecyclerView grid : shownGrids(host.windows().get(0).getView(), new ArrayList<>())) {
            GridAdapter a = (GridAdapter) grid.getAdapter();
            // Items are read from the adapter, not from the child views, so items scrolled out of
            // sight still count.
            for (int i = 0; i < a.getItemCount(); i++) ids.add(((BaseVideo) a.getItem(i)).video_id);
        }
        return ids;
    }

    private static List<TvRecyclerView> shownGrids(View v, List<TvRecyclerView> out) {
        if (v instanceof TvRecyclerView && v.isShown()) out.add((TvRecyclerView) v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) shownGrids(((ViewGroup) v).getChildAt(i), out);
        return out;
    }

    private long first() {
        List<Long> ids = ids();
        // -1 stands for an empty grid.
        return ids.isEmpty() ? -1 : ids.get(0);
    }

    private boolean focusIn(int id) {
        List<ViewRootImpl> w = host.windows();
        // Walks from the focused view of the top window up through its parents, so focus inside a
        // container matches the container's id.
        for (View v = w.get(w.size() - 1).getView().findFocus(); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getId() == id) return true;
        }
        return false;
    }

    private static boolean showing(Class<? extends Dialog> type) {
        // Only dialogs still showing count, since ShadowDialog keeps every dialog ever shown.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) return true;
        return false;
    }

    /** How many requests showed the wait dialog. */
    private static int requests() {
        int n = 0;
        // Counts dismissed wait dialogs too. A request sent without a wait dialog is not counted.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d instanceof WaitDialog) n++;
        return n;
    }

    private static boolean busy() {
        return showing(WaitDialog.class);
    }
}
