/*
 * Drives FrameWatchdog on the main looper with virtual time, and checks the fps lines and the
 * freeze message logged under the CameraStatistics tag.
 */
package app.gl;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import java.time.Duration;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class FrameWatchdogTest {
    @Test
    public void freezeLoggedAfterTwoEmptyIntervalsThenStops() {
        TextureHelper helper = new TextureHelper();
        helper.handler = new Handler(Looper.getMainLooper());
        FrameWatchdog watchdog = new FrameWatchdog(helper, null);
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // Frames are counted per two-second interval and halved: 60 gives 30 fps and 2 gives 1.
        // One empty interval only logs 0. The second empty interval in a row adds the freeze line,
        // and nothing more is logged in the remaining time.
        watchdog.frameCount = 60;
        looper.idleFor(Duration.ofSeconds(4));
        watchdog.frameCount = 2;
        looper.idleFor(Duration.ofSeconds(2));
        looper.idleFor(Duration.ofSeconds(20));
        assertEquals(List.of("Camera fps: 30.", "Camera fps: 0.", "Camera fps: 1.", "Camera fps: 0.",
                "Camera fps: 0.", "Camera freezed."), ShadowLog.getLogsForTag("CameraStatistics").stream()
                .map(log -> log.msg).collect(Collectors.toList()));
        // A null helper is refused at construction.
        assertThrows(IllegalArgumentException.class, () -> new FrameWatchdog(null, null));
    }
}
