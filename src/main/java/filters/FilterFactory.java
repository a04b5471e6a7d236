/*
 * Turns a numeric filter type into a new GPUImage filter and, through FilterRunner, maps a 0 to
 * 100 slider value onto that filter's own parameter by straight-line interpolation. createFilter
 * builds a fresh object per call, so each use keeps its own settings. FilterRunner chooses by the
 * filter's runtime class, so it must be given the object createFilter returned. Unknown types give
 * a null filter and filters with no matching branch give a null listener, so callers check both.
 */
package filters;

import android.content.Context;
import android.graphics.PointF;

import java.util.Arrays;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageCGAColorspaceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorBalanceFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageColorInvertFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageEmbossFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFalseColorFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageGrayscaleFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageKuwaharaFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageOpacityFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePixelationFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImagePosterizeFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSepiaToneFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSketchFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSobelEdgeDetectionFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageSwirlFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToneCurveFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageToonFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageWhiteBalanceFilter;

/**
 * Makes the GPUImage filter for each type the filter screen names, and a runner that sets a
 * filter's strength.
 */
public final class FilterFactory {

    /**
     * Types are sparse: 6, 11, 15, 16, 24 to 48, 50, 51, 53, 55, 58 to 64, 66, and any value below
     * 1 or above 68 reach default and return null.
     */
    public static GPUImageFilter createFilter(Context context, int type) {
        switch (type) {
            case 1: return new GPUImageContrastFilter();
            case 2: return new GPUImageGrayscaleFilter();
            case 3: return new GPUImageSharpenFilter();
            case 4: return new GPUImageSepiaToneFilter();
            case 5: return new GPUImageSobelEdgeDetectionFilter();
            // The group applies its filters in list order: contrast, then grayscale, then emboss.
            // A group matches no FilterRunner branch, so this type has no strength slider.
            case 7: return new GPUImageFilterGroup(Arrays.asList(new GPUImageContrastFilter(), new GPUImageGrayscaleFilter(), new GPUImageEmbossFilter()));
            case 8: return new GPUImageEmbossFilter();
            case 9: return new GPUImagePosterizeFilter();
            case 10: return new GPUImageGammaFilter();
            case 12: return new GPUImageColorInvertFilter();
            case 13: return new GPUImageHueFilter();
            case 14: return new GPUImagePixelationFilter();
            case 17: return new GPUImageHighlightShadowFilter();
            case 18: return new GPUImageMonochromeFilter();
            // Starts fully opaque; the runner then moves opacity between 0 and 1.
            case 19: return new GPUImageOpacityFilter(1.0f);
            case 20: return new GPUImageRGBFilter();
            // Built with a temperature of 7000 and a tint of 0; no runner branch handles it, so
            // these values stay fixed.
            case 21: return new GPUImageWhiteBalanceFilter(7000.0f, 0.0f);
            case 22: return new GPUImageVignetteFilter();
            case 23: {
                // A gentle S curve: darker shadows, brighter highlights.
                GPUImageToneCurveFilter toneCurve = new GPUImageToneCurveFilter();
                // Points are x,y pairs in 0 to 1: an input of 0.25 becomes 0.18 and 0.75 becomes
                // 0.82, while 0 and 1 stay fixed.
                toneCurve.setRgbCompositeControlPoints(new PointF[]{new PointF(0f, 0f), new PointF(0.25f, 0.18f), new PointF(0.75f, 0.82f), new PointF(1f, 1f)});
                return toneCurve;
            }
            case 49: return new GPUImageGaussianBlurFilter();
            case 52: return new GPUImageCGAColorspaceFilter();
            case 54: return new GPUImageKuwaharaFilter();
            case 56: return new GPUImageSketchFilter();
            case 57: return new GPUImageToonFilter();
            case 65: return new GPUImageSwirlFilter();
            case 67: return new GPUImageFalseColorFilter();
            case 68: return new GPUImageColorBalanceFilter();
            default: return null;
        }
    }

    /**
     * Holds a listener that maps a strength of 0 to 100 onto the filter's own parameter; null for
     * filters that have no strength here.
     */
    public static final class FilterRunner {

        /**
         * Stays null when no branch below matches, for example for the contrast, grayscale or
         * tone-curve filters, so adjust can only be called after a null check.
         */
        public FilterListener listener;

        public FilterRunner(GPUImageFilter filter) {
            if (filter instanceof GPUImageSharpenFilter f) {
                // Example: 0 gives -4, 50 gives 8 * 50 / 100 - 4 = 0, and 100 gives 4.
                listener = p -> f.setSharpness(range(p, -4.0f, 4.0f));
            } else if (filter instanceof GPUImageSepiaToneFilter f) {
                listener = p -> f.setIntensity(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSobelEdgeDetectionFilter f) {
                listener = p -> f.setLineSize(range(p, 0.0f, 5.0f));
            } else if (filter instanceof GPUImageEmbossFilter f) {
                listener = p -> f.setIntensity(range(p, 0.0f, 4.0f));
            } else if (filter instanceof GPUImagePosterizeFilter f) {
                // The cast truncates: 0 gives 1 level, 50 gives 25.5 and so 25, 100 gives 50.
                listener = p -> f.setColorLevels((int) range(p, 1.0f, 50.0f));
            } else if (filter instanceof GPUImageGammaFilter f) {
                listener = p -> f.setGamma(range(p, 0.0f, 3.0f));
            } else if (filter instanceof GPUImageHueFilter f) {
                // Degrees of hue: 25 gives 90, 100 gives a full 360.
                listener = p -> f.setHue(range(p, 0.0f, 360.0f));
            } else if (filter instanceof GPUImagePixelationFilter f) {
                listener = p -> f.setPixel(range(p, 1.0f, 100.0f));
            } else if (filter instanceof GPUImageHighlightShadowFilter f) {
                // One slider drives both values in opposite directions: at 0 shadows are 0 and
                // highlights 1, at 100 the reverse, at 50 both are 0.5.
                listener = p -> {
                    f.setShadows(range(p, 0.0f, 1.0f));
                    f.setHighlights(range(p, 1.0f, 0.0f));
                };
            } else if (filter instanceof GPUImageMonochromeFilter f) {
                listener = p -> f.setIntensity(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageOpacityFilter f) {
                listener = p -> f.setOpacity(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageRGBFilter f) {
                // Only the red channel follows the slider; green and blue keep the filter's own
                // values.
                listener = p -> f.setRed(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageVignetteFilter f) {
                listener = p -> f.setVignetteStart(range(p, 0.0f, 0.75f));
            } else if (filter instanceof GPUImageGaussianBlurFilter f) {
                listener = p -> f.setBlurSize(range(p, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSwirlFilter f) {
                listener = p -> f.setAngle(range(p, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageColorBalanceFilter f) {
                // Only the first entry of the midtones array follows the slider; the other two are
                // fixed at 0 on every change.
                listener = p -> f.setMidtones(new float[]{range(p, 0.0f, 1.0f), 0.0f, 0.0f});
            }
        }

        public interface FilterListener {
            void adjust(int percentage);
        }

        /**
         * Returns start at 0 and end at 100, in a straight line between them; an end below start
         * reverses the direction. Values outside 0 to 100 extrapolate, e.g. 150 over 0 to 1 gives
         * 1.5, so the caller keeps the slider inside that range.
         */
        public static float range(int percentage, float start, float end) {
            return (end - start) * percentage / 100.0f + start;
        }
    }
}
