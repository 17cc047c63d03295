/*
 * Stand-in for GPUImage 1.x's brightness filter. No GL renderer here: the filter only holds the
 * values it is given, and GPUImageView keeps it.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
    private float brightness;

    public GPUImageBrightnessFilter(float brightness) {
        this.brightness = brightness;
    }

    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }
}
