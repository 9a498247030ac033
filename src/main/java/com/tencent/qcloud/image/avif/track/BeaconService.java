/*
 * Builds AVIF decode telemetry and passes it to TrackService. Each public report method calls
 * getCommonParams for a fresh string map, adds outcome keys (a success flag, an animation flag,
 * error code and message), then hands the map to report. report applies an on/off switch, an
 * availability check and one-in-ten sampling of successes before calling TrackService.track. The
 * single instance is created lazily through SingletonLoader. Its constructor initializes
 * TrackService once, using the provider's context and the isCloseBeacon value current at that
 * moment. The nested holder classes carry optional geometry and frame data, and getCommonParams
 * leaves out any of it that is null.
 */
package com.tencent.qcloud.image.avif.track;

import android.content.Context;

import com.tencent.qcloud.image.avif.AvifInitProvider;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class BeaconService {

    private static final String TAG = "BeaconProxy";
    private static final boolean IS_DEBUG = false;

    /**
     * Static and mutable through setIsCloseBeacon. It is read twice: once, when the constructor
     * passes it to TrackService.init, and again by report on every call, so later changes still
     * stop reporting.
     */
    private static boolean isCloseBeacon = false;

    /**
     * Event codes. prepare is used only by the two reportPrepare methods, and decode is used by
     * every other report method.
     */
    private static final String EVENT_CODE_IMAGE_PREPARE = "prepare";
    private static final String EVENT_CODE_IMAGE_DECODE = "decode";
    private static final String EVENT_PARAMS_AVIF = "AVIF";
    private static final String APP_KEY = "YOUR_BEACON_APP_KEY";

    private final Context applicationContext;

    /**
     * Runs only once, when the first getInstance call initializes SingletonLoader. Any
     * setIsCloseBeacon call made before then is already reflected in the TrackService.init
     * arguments.
     */
    private BeaconService() {
        applicationContext = AvifInitProvider.getInitContext();
        TrackService.init(applicationContext, APP_KEY, IS_DEBUG, isCloseBeacon);
    }

    /**
     * Holder idiom. The JVM initializes this class once, under its class-initialization lock, so
     * concurrent first calls to getInstance all receive the same instance and the constructor
     * never runs twice.
     */
    public static class SingletonLoader {
        private static final BeaconService INSTANCE = new BeaconService();

        private SingletonLoader() {}
    }

    public static BeaconService getInstance() {
        return SingletonLoader.INSTANCE;
    }

    /**
     * startTime must be a System.nanoTime() reading, because the duration is the difference from
     * nanoTime taken here. That means it measures up to the moment the report method is called.
     * For example, a startTime taken 25,400,000 ns earlier gives decode_duration "25". The
     * returned HashMap is new and mutable so that callers can add their outcome keys.
     */
    private Map<String, String> getCommonParams(long startTime, long dataSize, DecodeRegion decodeRegion, AnimationInfo animationInfo, OriginalImageInfo originalImageInfo){

        Map<String, String> params = new HashMap<>();
        // TimeUnit.convert truncates toward zero, so a 999,999 ns decode reports "0".
        params.put("decode_duration", String.valueOf(TimeUnit.MILLISECONDS.convert(System.nanoTime() - startTime, TimeUnit.NANOSECONDS)));
        params.put("data_size", String.valueOf(dataSize));
        params.put("image_format", EVENT_PARAMS_AVIF);
        // Version name and code are fixed strings sent unchanged with every event.
        params.put("decode_sdk_version_name", "1.1.0");
        params.put("decode_sdk_version_code", String.valueOf(10010));

        // Only non-null boxed fields become keys. For example, DecodeRegion(200, 100) yields
        // decode_width "200" and decode_height "100", with no decode_x, decode_y or decode_sample.
        if(decodeRegion != null){
            if(decodeRegion.width != null) params.put("decode_width", String.valueOf(decodeRegion.width));
            if(decodeRegion.height != null) params.put("decode_height", String.valueOf(decodeRegion.height));
            if(decodeRegion.x != null) params.put("decode_x", String.valueOf(decodeRegion.x));
            if(decodeRegion.y != null) params.put("decode_y", String.valueOf(decodeRegion.y));
            if(decodeRegion.sample != null) params.put("decode_sample", String.valueOf(decodeRegion.sample));
        }

        if(animationInfo != null){
            if(animationInfo.index != null) params.put("decode_index", String.valueOf(animationInfo.index));
            if(animationInfo.count != null) params.put("animation_count", String.valueOf(animationInfo.count));
        }

        // OriginalImageInfo holds primitives, so whenever the object is passed, both
        // original_width and original_height are always emitted.
        if(originalImageInfo != null){
            params.put("original_width", String.valueOf(originalImageInfo.width));
            params.put("original_height", String.valueOf(originalImageInfo.height));
        }

        return params;
    }

    /**
     * Checks run in this order: the static close flag, then TrackService.isIncludeBeacon, then
     * sampling. Any one of them can drop the event silently, with no return value or log to show
     * it.
     */
    private void report(String eventCode, Map<String, String> params){
        if(isCloseBeacon){
            return;
        }

        if(!TrackService.isIncludeBeacon()) {
            return;
        }

        // Successful events are only reported for about one in ten calls
        if(params.containsKey("decode_success") && "1".equals(params.get("decode_success"))){
            // nextInt(10) is uniform over 0 to 9, and only a draw of 3 passes, so about 10% of
            // successes are sent. A decode_success of "0" skips this block entirely, so failures
            // are sent whenever the earlier checks pass.
            if(new Random().nextInt(10) != 3){
                return;
            }
        }

        // No public method sets both decode_success and prepare_success, so each success event
        // faces exactly one sampling draw, never two.
        if(params.containsKey("prepare_success") && "1".equals(params.get("prepare_success"))){
            if(new Random().nextInt(10) != 3){
                return;
            }
        }

        TrackService.getInstance().track(APP_KEY, eventCode, params);
    }

    /**
     * Static, so it can be called before getInstance to affect both the init argument and later
     * report calls.
     */
    public static void setIsCloseBeacon(boolean isCloseBeacon) {
        BeaconService.isCloseBeacon = isCloseBeacon;
    }

    /**
     * With all three holders null, the map holds only the five common keys plus prepare_success
     * "1", and it is subject to sampling.
     */
    public void reportPrepareSuccess(long startTime, long dataSize) {
        Map<String, String> params = getCommonParams(startTime, dataSize, null, null ,null);
        params.put("prepare_success", String.valueOf(1));
        report(EVENT_CODE_IMAGE_PREPARE, params);
    }

    /**
     * A failed prepare is never sampled out. HashMap accepts null values, so a null errorCode or
     * errorMsg is stored as a null entry.
     */
    public void reportPrepareError(long startTime, long dataSize, String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, null, null ,null);
        params.put("prepare_success", String.valueOf(0));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_PREPARE, params);
    }

    /**
     * An AnimationInfo adds decode_index and animation_count, and OriginalImageInfo adds the
     * original size. With no DecodeRegion, no decode_width or other region keys appear.
     */
    public void reportAnimationSuccess(long startTime, long dataSize, int index, int count, int originalWidth, int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, null, new AnimationInfo(index, count),
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(1));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Same keys as reportAnimationSuccess but with decode_success "0" plus the error pair, so it
     * bypasses sampling.
     */
    public void reportAnimationError(long startTime, long dataSize, int index, int count, int originalWidth, int originalHeight,
                                     String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, null, new AnimationInfo(index, count),
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(1));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Full-image decode: only the original size and animation "0" describe the image.
     */
    public void reportSuccess(long startTime, long dataSize, int originalWidth, int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, null, null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(0));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Error counterpart of reportSuccess, and always forwarded once the close and availability
     * checks pass.
     */
    public void reportError(long startTime, long dataSize, int originalWidth, int originalHeight,
                            String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, null, null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(0));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * The two-argument DecodeRegion leaves x, y and sample null, so only decode_width and
     * decode_height are added.
     */
    public void reportScaledSuccess(long startTime, long dataSize, int width, int height, int originalWidth,
                                    int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height), null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(0));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Same keys as reportScaledSuccess with decode_success "0" and the error pair.
     */
    public void reportScaledError(long startTime, long dataSize, int width, int height, int originalWidth,
                                     int originalHeight, String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height), null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(0));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Combines frame keys from AnimationInfo with target size keys from the two-argument
     * DecodeRegion.
     */
    public void reportAnimationScaledSuccess(long startTime, long dataSize, int index, int count,
                                             int width, int height, int originalWidth, int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height),
                new AnimationInfo(index, count), new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(1));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Animated scaled failure: the same map as the success case, but with decode_success "0" and
     * error fields.
     */
    public void reportAnimationScaledError(long startTime, long dataSize, int index, int count,
                                           int width, int height, int originalWidth, int originalHeight,
                                           String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height),
                new AnimationInfo(index, count), new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(1));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * The four-argument DecodeRegion adds decode_x and decode_y to the width and height, while
     * sample stays null and is omitted.
     */
    public void reportCropedSuccess(long startTime, long dataSize, int width, int height, int x, int y, int originalWidth,
                                    int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y), null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(0));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Cropped failure: the same region keys as reportCropedSuccess plus the error pair.
     */
    public void reportCropedError(long startTime, long dataSize, int width, int height, int x, int y,
                                  int originalWidth, int originalHeight, String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y), null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(0));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Cropped animated frame: decode_index, animation_count, the four region keys and the original
     * size.
     */
    public void reportAnimationCropedSuccess(long startTime, long dataSize, int index, int count,
                                             int width, int height, int x, int y,  int originalWidth, int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y),
                new AnimationInfo(index, count), new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(1));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Error form of reportAnimationCropedSuccess, which is never sampled.
     */
    public void reportAnimationCropedError(long startTime, long dataSize, int index, int count, int width, int height,
                                           int x, int y,  int originalWidth, int originalHeight, String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y),
                new AnimationInfo(index, count), new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(1));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * The five-argument DecodeRegion sets every field, so all five decode_* region keys are
     * emitted.
     */
    public void reportRectedSuccess(long startTime, long dataSize, int width, int height, int x, int y, int sample,
                                    int originalWidth,
                                    int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y, sample), null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(0));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Region-with-sample failure, carrying the same region keys as reportRectedSuccess.
     */
    public void reportRectedError(long startTime, long dataSize, int width, int height, int x, int y, int sample,
                                  int originalWidth, int originalHeight, String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y, sample), null,
                new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(0));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }


    /**
     * The largest success map: frame keys, all five region keys and the original size.
     */
    public void reportAnimationRectedSuccess(long startTime, long dataSize, int index, int count, int width, int height,
                                             int x, int y, int sample, int originalWidth, int originalHeight) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y, sample),
                new AnimationInfo(index, count), new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(1));
        params.put("animation", String.valueOf(1));
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Error form of reportAnimationRectedSuccess, with decode_success "0" and the error pair.
     */
    public void reportAnimationRectedError(long startTime, long dataSize, int index, int count, int width, int height,
                                           int x, int y, int sample, int originalWidth, int originalHeight, String errorCode, String errorMsg) {
        Map<String, String> params = getCommonParams(startTime, dataSize, new DecodeRegion(width, height, x, y, sample),
                new AnimationInfo(index, count), new OriginalImageInfo(originalWidth, originalHeight));
        params.put("decode_success", String.valueOf(0));
        params.put("animation", String.valueOf(1));
        params.put("error_code", errorCode);
        params.put("error_message", errorMsg);
        report(EVENT_CODE_IMAGE_DECODE, params);
    }

    /**
     * Original image dimensions. Every decode report method passes one, so every decode event
     * carries original_width and original_height.
     */
    public static class OriginalImageInfo{
        private final int width;
        private final int height;

        public OriginalImageInfo(int width, int height){
            this.width = width;
            this.height = height;
        }
    }

    /**
     * x, y and sample are not final because only some constructors assign them. Those left unset
     * stay null and getCommonParams skips them, which is how each constructor chooses which region
     * keys appear.
     */
    public static class DecodeRegion{
        private final Integer width;
        private final Integer height;
        private Integer x;
        private Integer y;
        private Integer sample;

        public DecodeRegion(Integer width, Integer height){
            this.width = width;
            this.height = height;
        }

        public DecodeRegion(Integer width, Integer height, Integer x, Integer y){
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
        }

        public DecodeRegion(Integer width, Integer height, Integer x, Integer y, Integer sample){
            this.width = width;
            this.height = height;
            this.x = x;
            this.y = y;
            this.sample = sample;
        }
    }

    /**
     * Callers pass ints, which are autoboxed, so from these call sites index and count are never
     * null and both keys always appear.
     */
    public static class AnimationInfo{
        private final Integer index;
        private final Integer count;

        public AnimationInfo(Integer index, Integer count){
            this.index = index;
            this.count = count;
        }
    }
}
