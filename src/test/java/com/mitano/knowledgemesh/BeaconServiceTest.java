/*
 * Drives BeaconService's report methods and reads what they produce from the TrackService
 * singleton's event list, which keeps growing across tests. Each test therefore notes the list
 * size first and checks only the events added after it. One test checks how positional report
 * arguments map to named parameters. The other checks that successes are sampled and that closing
 * the beacon stops reports.
 */
package com.mitano.knowledgemesh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.qcloud.image.avif.track.BeaconService;
import com.tencent.qcloud.image.avif.track.TrackService;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The AVIF decoder's telemetry: what the decoder reports through BeaconService reaches the
 * telemetry service with its parameters.
 */
@RunWith(RobolectricTestRunner.class)
public class BeaconServiceTest {

    private final TrackService track = TrackService.getInstance();

    /**
     * Reopens the beacon after each test, because closing it goes through a static setter and
     * would otherwise silence reports in the tests that follow.
     */
    @After
    public void openBeacon() {
        BeaconService.setIsCloseBeacon(false);
    }

    @Test
    public void decodeErrorsAreReportedWithTheirParameters() {
        // The decoder's part: a 2048-byte animated image whose header is read, then whose third
        // frame fails to decode at half size in a 200 x 100 region at (10, 20).
        long start = System.nanoTime();
        int before = track.getEvents().size();
        BeaconService.getInstance().reportPrepareError(start, 2048, "-2", "bad header");
        // Every numeric argument has a distinct value, so any swapped pair of positional arguments
        // shows up below as a wrong parameter.
        BeaconService.getInstance().reportAnimationRectedError(start, 2048, 3, 12, 200, 100, 10, 20, 2, 800, 600,
                "-1", "frame broken");

        List<TrackService.Event> events = track.getEvents().subList(before, track.getEvents().size());
        assertEquals(2, events.size());
        assertEquals("prepare", events.get(0).eventCode);
        assertEquals("0", events.get(0).params.get("prepare_success"));
        assertEquals("bad header", events.get(0).params.get("error_message"));
        assertEquals("2048", events.get(0).params.get("data_size"));
        // The format is never passed in, yet the prepare event must carry "AVIF".
        assertEquals("AVIF", events.get(0).params.get("image_format"));
        TrackService.Event decode = events.get(1);
        assertEquals("decode", decode.eventCode);
        String[][] expected = {{"decode_success", "0"}, {"animation", "1"}, {"decode_index", "3"},
                {"animation_count", "12"}, {"decode_width", "200"}, {"decode_height", "100"}, {"decode_x", "10"},
                {"decode_y", "20"}, {"decode_sample", "2"}, {"original_width", "800"}, {"original_height", "600"},
                {"error_code", "-1"}, {"error_message", "frame broken"}};
        for (String[] param : expected) {
            // The parameter name is the failure message, so a failing run names the wrong key.
            assertEquals(param[0], param[1], decode.params.get(param[0]));
        }
    }

    @Test
    public void successesAreSampledAndAClosedBeaconReportsNothing() {
        int before = track.getEvents().size();
        for (int i = 0; i < 300; i++) {
            BeaconService.getInstance().reportSuccess(System.nanoTime(), 4096, 64, 64);
        }
        int sampled = track.getEvents().size() - before;
        // About one in ten goes through: none of 300, or all, would be far outside the draw.
        assertTrue(sampled > 0 && sampled < 300);
        // The first event after the mark is the first success that passed the sampling.
        assertEquals("1", track.getEvents().get(before).params.get("decode_success"));

        BeaconService.setIsCloseBeacon(true);
        // The mark is taken again, so only events reported while the beacon is closed are counted.
        before = track.getEvents().size();
        BeaconService.getInstance().reportError(System.nanoTime(), 4096, 64, 64, "-1", "broken");
        assertEquals(before, track.getEvents().size());
    }
}
