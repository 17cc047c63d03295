/*
 * Lets one seek bar drive many GPUImage filters. A FilterAdjuster wraps one filter: canAdjust
 * tells whether the filter is an instance of one of the thirteen handled types, and adjust maps a
 * 0 to 100 percentage linearly onto that type's value range and sets the one parameter chosen for
 * it. Callers should check canAdjust first, because adjust does nothing for any other filter.
 */
package com.altaza.manphotosuiteditor.util;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageExposureFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGammaFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageHueFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageLevelsFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageMonochromeFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageRGBFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSharpenFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageVignetteFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

public class GPUImageFilterTools {

    /**
     * Maps the seek bar's 0 to 100 onto the value range of the filters that EffectActivity gives
     * a starting value; other filters can't be adjusted.
     */
    public static class FilterAdjuster {
        /**
         * Must list the same types as the branches in adjust; a type listed only here would pass
         * canAdjust but be left unchanged by adjust.
         */
        private static final Class<?>[] ADJUSTABLE = {
                GPUImageContrastFilter.class, GPUImageGammaFilter.class, GPUImageBrightnessFilter.class,
                GPUImageSaturationFilter.class, GPUImageHighlightShadowFilter.class,
                GPUImageMonochromeFilter.class, GPUImageHueFilter.class, GPUImageRGBFilter.class,
                GPUImageExposureFilter.class, GPUImageWhiteBalanceFilter.class, GPUImageLevelsFilter.class,
                GPUImageVignetteFilter.class, GPUImageSharpenFilter.class};

        /**
         * The setters change this filter instance in place; no copy is made.
         */
        private final GPUImageFilter filter;

        public FilterAdjuster(GPUImageFilter filter) {
            this.filter = filter;
        }

        public boolean canAdjust() {
            for (Class<?> type : ADJUSTABLE) {
                // isInstance also matches subclasses, so a filter that extends one of these types
                // counts as adjustable.
                if (type.isInstance(filter)) {
                    return true;
                }
            }
            return false;
        }

        public void adjust(int percentage) {
            // Each branch sets one parameter only: shadows but not highlights, red but not green
            // or blue, the vignette start but not its end, the temperature but not the tint, and
            // the middle argument of the levels minimum, with 0 and 1 fixed around it. For
            // example, 25 on contrast gives 0 + 4 × 25 / 100 = 1.0.
            if (filter instanceof GPUImageContrastFilter) {
                ((GPUImageContrastFilter) filter).setContrast(range(percentage, 0.0f, 4.0f));
            } else if (filter instanceof GPUImageGammaFilter) {
                ((GPUImageGammaFilter) filter).setGamma(range(percentage, 0.0f, 3.0f));
            } else if (filter instanceof GPUImageBrightnessFilter) {
                ((GPUImageBrightnessFilter) filter).setBrightness(range(percentage, -1.0f, 1.0f));
            } else if (filter instanceof GPUImageSaturationFilter) {
                ((GPUImageSaturationFilter) filter).setSaturation(range(percentage, 0.0f, 2.0f));
            } else if (filter instanceof GPUImageHighlightShadowFilter) {
                ((GPUImageHighlightShadowFilter) filter).setShadows(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageMonochromeFilter) {
                ((GPUImageMonochromeFilter) filter).setIntensity(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageHueFilter) {
                ((GPUImageHueFilter) filter).setHue(range(percentage, 0.0f, 360.0f));
            } else if (filter instanceof GPUImageRGBFilter) {
                ((GPUImageRGBFilter) filter).setRed(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageExposureFilter) {
                ((GPUImageExposureFilter) filter).setExposure(range(percentage, -10.0f, 10.0f));
            } else if (filter instanceof GPUImageWhiteBalanceFilter) {
                ((GPUImageWhiteBalanceFilter) filter).setTemperature(range(percentage, 2000.0f, 8000.0f));
            } else if (filter instanceof GPUImageLevelsFilter) {
                ((GPUImageLevelsFilter) filter).setMin(0.0f, range(percentage, 0.0f, 3.0f), 1.0f);
            } else if (filter instanceof GPUImageVignetteFilter) {
                ((GPUImageVignetteFilter) filter).setVignetteStart(range(percentage, 0.0f, 1.0f));
            } else if (filter instanceof GPUImageSharpenFilter) {
                ((GPUImageSharpenFilter) filter).setSharpness(range(percentage, -4.0f, 4.0f));
            }
        }

        /**
         * A linear map in which 0 gives start and 100 gives end; 50 on brightness gives -1 + 2 ×
         * 50 / 100 = 0. Values outside 0 to 100 are not clamped and land past the ends, so 150 on
         * saturation gives 3.0.
         */
        private static float range(int percentage, float start, float end) {
            return start + (end - start) * percentage / 100.0f;
        }
    }
}
