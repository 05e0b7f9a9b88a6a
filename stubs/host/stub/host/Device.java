// The device's part for Robolectric runs: what a real TV box does for the player and nothing
// more. It lists an H.264 video decoder (Robolectric's fake MediaCodec), hands the player's
// TextureView a surface (nothing draws a TextureView here, so no surface would ever come) and
// lets time pass for the main looper, ExoPlayer's threads and the fake system clock.
package stub.host;

import android.graphics.SurfaceTexture;
import android.media.MediaCodecInfo.CodecCapabilities;
import android.media.MediaCodecInfo.CodecProfileLevel;
import android.media.MediaFormat;
import android.view.TextureView;

import cn.jzvd.Jzvd;

import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaCodec;
import org.robolectric.shadows.ShadowMediaCodecList;

import java.util.concurrent.TimeUnit;

public class Device {
    private static final String AVC = "video/avc", DECODER = "device.avc.decoder";

    /** Lists an AVC decoder that turns every sample into one frame. Call once per test. */
    public static void installVideoDecoder() {
        int[] profiles = {CodecProfileLevel.AVCProfileBaseline, CodecProfileLevel.AVCProfileMain,
                CodecProfileLevel.AVCProfileHigh};
        CodecProfileLevel[] levels = new CodecProfileLevel[profiles.length];
        for (int i = 0; i < profiles.length; i++) {
            levels[i] = new CodecProfileLevel();
            levels[i].profile = profiles[i];
            levels[i].level = CodecProfileLevel.AVCLevel51;
        }
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName(DECODER)
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder()
                        .setMediaFormat(MediaFormat.createVideoFormat(AVC, 1920, 1080))
                        .setProfileLevels(levels)
                        .setColorFormats(new int[]{CodecCapabilities.COLOR_FormatYUV420Flexible})
                        .build())
                .build());
        ShadowMediaCodec.addDecoder(DECODER, new ShadowMediaCodec.CodecConfig(1 << 20, 1 << 16,
                (in, out) -> { }));
    }

    /** Hands the player's TextureView a surface once it is shown, as drawing it would. */
    public static void handSurface(Jzvd jzvd) {
        TextureView view = jzvd == null ? null : jzvd.textureView;
        if (view == null || view.isAvailable() || !view.isShown()) return;
        SurfaceTexture surface = new SurfaceTexture(0);
        view.setSurfaceTexture(surface);
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(surface, view.getWidth(), view.getHeight());
    }

    /**
     * Lets ms pass on the main looper and the system clock in 10 ms steps, kept in step with real
     * time, so ExoPlayer's threads, HTTP and java.util.Timer tasks keep up as on a device.
     */
    public static void advance(long ms) {
        long start = System.nanoTime();
        for (long done = 0; done < ms; ) {
            handSurface(Jzvd.CURRENT_JZVD);
            long step = Math.min(10, ms - done);
            ShadowLooper.idleMainLooper(step, TimeUnit.MILLISECONDS);
            done += step;
            long ahead = done - (System.nanoTime() - start) / 1000000;
            if (ahead > 0) {
                try {
                    Thread.sleep(ahead); // not SystemClock.sleep: Robolectric's only moves its clock
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }
}
