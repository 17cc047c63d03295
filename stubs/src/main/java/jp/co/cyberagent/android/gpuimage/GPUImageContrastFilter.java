/*
 * Stand-in for GPUImage 1.x's contrast filter. No GL renderer here: the filter only holds the
 * values it is given, and GPUImageView keeps it.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
    private float contrast;

    public GPUImageContrastFilter(float contrast) {
        this.contrast = contrast;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }
}
